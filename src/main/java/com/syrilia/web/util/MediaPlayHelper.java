/*
 * Keeps one static MediaPlayer for file playback, driven by playSound, pause, resume, stop and
 * release. oggTips plays raw resources on throwaway players. isPause is set only by pause, so
 * resume restarts only a player that pause stopped.
 */
package com.syrilia.web.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;

/**
 * One shared player for audio remarks; short tips get a player of their own.
 */
public class MediaPlayHelper {
    private static MediaPlayer mediaPlayer;
    private static boolean isPause;

    public static void oggTips(Context context, int rawId) {
        MediaPlayer tips = MediaPlayer.create(context, rawId);
        // MediaPlayer.create returns null when the resource cannot be prepared, so the tip is
        // skipped.
        if (tips == null) {
            return;
        }
        tips.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Each tip player releases itself when it finishes.
                mp.release();
            }
        });
        tips.start();
    }

    public static void playSound(File file, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset returns a reused player to the idle state, where setDataSource is allowed
            // again.
            mediaPlayer.reset();
        }
        isPause = false;
        try {
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LogHelper.e(e);
            // Leaves the player idle, so a later playSound or stop still works.
            mediaPlayer.reset();
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    public static void stop() {
        if (mediaPlayer != null) {
            // reset also stops playback and is allowed in every state
            mediaPlayer.reset();
            isPause = false;
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field makes the next playSound build a new player.
            mediaPlayer = null;
            isPause = false;
        }
    }
}
