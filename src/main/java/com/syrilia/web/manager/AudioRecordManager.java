package com.syrilia.web.manager;

import android.media.MediaRecorder;

import com.syrilia.web.app.MainApplication;

import java.io.File;

/**
 * Records one voice remark at a time into a file in the app's cache folder.
 */
public class AudioRecordManager {

    /**
     * Reports whether recording could start.
     */
    public interface AudioRecordStateListener {
        void wellPrepared(boolean isPrepared);
    }

    private static final int MAX_VOICE_LEVEL = 7;

    private static AudioRecordManager sInstance;

    private MediaRecorder mediaRecorder;
    private File audioFile;

    public static AudioRecordManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioRecordManager();
        }
        return sInstance;
    }

    /**
     * Starts recording into a new file and tells the listener at once whether that worked.
     */
    public void prepare(AudioRecordStateListener listener) {
        try {
            File dir = new File(MainApplication.getMainApplication().getCacheDir(), "audio");
            dir.mkdirs();
            audioFile = new File(dir, System.currentTimeMillis() + ".amr");
            audioFile.createNewFile();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            cancel();
            listener.wellPrepared(false);
            return;
        }
        listener.wellPrepared(true);
    }

    /**
     * The loudness since the last call, from 1 (silent) to 7.
     */
    public int getVoiceLevel() {
        if (mediaRecorder == null) {
            return 1;
        }
        try {
            return Math.min(MAX_VOICE_LEVEL, MAX_VOICE_LEVEL * mediaRecorder.getMaxAmplitude() / 32768 + 1);
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Stops recording and hands back the finished file, or null when it could not be finished.
     */
    public File release() {
        File file = audioFile;
        if (!stopRecorder() && file != null) {
            file.delete();
            file = null;
        }
        audioFile = null;
        return file;
    }

    /**
     * Stops recording and deletes the file.
     */
    public void cancel() {
        stopRecorder();
        if (audioFile != null) {
            audioFile.delete();
            audioFile = null;
        }
    }

    private boolean stopRecorder() {
        if (mediaRecorder == null) {
            return false;
        }
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        return stopped;
    }
}
