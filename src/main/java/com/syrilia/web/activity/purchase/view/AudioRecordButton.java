/*
 * Turns this button into a hold-to-record control that drives AudioRecordManager and mirrors each
 * state change into an AudioRecordDialog. Pressing prepares the recorder and, once it is ready,
 * starts a Timer that adds 100 ms per tick to audioLasted, requests voice-level updates, counts
 * down the last ten seconds and ends the take at the maximum length. Dragging outside the button
 * switches between recording and a pending cancel, and lifting ends the take as okay, too short or
 * cancelled. The timer thread only posts messages, and the handler applies every state change, so
 * currentAudioRecordState, audioLasted and timer are shared by both threads.
 */
package com.syrilia.web.activity.purchase.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.syrilia.web.R;
import com.syrilia.web.activity.purchase.dialog.AudioRecordDialog;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.enums.EnumAudioRecordState;
import com.syrilia.web.manager.AudioRecordManager;
import com.syrilia.web.util.SuperToastHelper;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频录制界面的点击按钮
 * 
 */
public class AudioRecordButton extends Button {

    /**
     * Message codes read by the handler: RUNNING codes switch between normal and cancel recording,
     * FINISHED_* codes pick an outcome and then queue MSG_AUDIO_RECORD_FINISHED, which does the
     * shared cleanup.
     */
    private static final int MSG_AUDIO_RECORD_RUNNING = 1;
    private static final int MSG_AUDIO_RECORD_RUNNING_CANCEL = 2;
    private static final int MSG_AUDIO_RECORD_UPDATE_VOICE_LEVEL = 3;
    private static final int MSG_AUDIO_RECORD_FINISHED_OKAY    = 4;
    private static final int MSG_AUDIO_RECORD_FINISHED_SHORT   = 5;
    private static final int MSG_AUDIO_RECORD_FINISHED_CANCEL  = 6;
    private static final int MSG_AUDIO_RECORD_FINISHED_TIMER   = 7;
    private static final int MSG_AUDIO_RECORD_FINISHED         = 8;

	/**
	 * Pixels above the button's top edge a finger may go before the recording is marked for
	 * cancel.
	 */
	private int wantCancelY = 100;
	/**
	 * Milliseconds recorded so far; reset to 0 each time the recorder reports it is prepared, then
	 * raised by the timer.
	 */
	private int audioLasted = 0;
	/**
	 * Timer period in ms, also the step added to audioLasted, so all durations below move in 100
	 * ms steps.
	 */
	private int audioLastedInterval = 100;
	/**
	 * Countdown starts once this many ms or fewer remain, so with a 60000 ms limit it shows from
	 * 10 seconds left.
	 */
	private int audioLeftLimit = 10000;
	private int minAudioLasted = 1000;
	private int maxAudioLasted = 60000;

	private Context context;
    private AudioRecordDialog audioRecordDialog;
	private EnumAudioRecordState currentAudioRecordState;
	private Timer timer;

	// 在主线程处理录音状态消息
	private Handler handler = null;

	public AudioRecordButton(Context context) {
		super(context);
		// A Handler built with no Looper uses the looper of the thread that constructs the view,
		// normally the main thread, so view and dialog updates run there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_AUDIO_RECORD_RUNNING:
				    updateState(EnumAudioRecordState.STATE_RECORDING);
					break;
				case MSG_AUDIO_RECORD_RUNNING_CANCEL:
				    updateState(EnumAudioRecordState.STATE_RECORDING_CANCEL);
					break;
				case MSG_AUDIO_RECORD_UPDATE_VOICE_LEVEL:
                    audioRecordDialog.updateVoiceLevel(AudioRecordManager.getInstance().getVoiceLevel());
					break;
				case MSG_AUDIO_RECORD_FINISHED_OKAY:
				    updateState(EnumAudioRecordState.STATE_FINISH_OKAY);
                    handler.sendEmptyMessage(MSG_AUDIO_RECORD_FINISHED);
					break;
				case MSG_AUDIO_RECORD_FINISHED_SHORT:
                    updateState(EnumAudioRecordState.STATE_FINISH_SHORT);
                    // The one-second delay keeps the too-short state on screen before cleanup; a
                    // new press during this wait removes the pending message.
                    handler.sendEmptyMessageDelayed(MSG_AUDIO_RECORD_FINISHED, 1000l);
					break;
				case MSG_AUDIO_RECORD_FINISHED_CANCEL:
                    updateState(EnumAudioRecordState.STATE_FINISH_CANCEL);
					handler.sendEmptyMessage(MSG_AUDIO_RECORD_FINISHED);
					break;
				case MSG_AUDIO_RECORD_FINISHED_TIMER:
				    // Whole seconds left, put in the bundle by the timer task under the same
				    // "time" key.
				    int audioLefted= BundleKeyConfig.get(msg.getData(), "time");
				    audioRecordDialog.updateLastedTime(audioLefted);
                    audioRecordDialog.updateState(EnumAudioRecordState.STATE_RECORDING);
					break;
				case MSG_AUDIO_RECORD_FINISHED:
					timer.cancel();
					// Only a take that ended okay keeps its file; short, cancelled and
					// failed-start takes are discarded.
					if(currentAudioRecordState == EnumAudioRecordState.STATE_FINISH_OKAY) {
                        File wavAudioFile = AudioRecordManager.getInstance().release();
                        // Integer division drops the fraction, so 2500 ms is reported as 2
                        // seconds.
                        audioRecordDialog.onRecordSuccess(wavAudioFile, (audioLasted / 1000));
                    }
					else {
                        AudioRecordManager.getInstance().cancel();
                    }
                    updateState(EnumAudioRecordState.STATE_FINISH);
					break;
				}
				super.handleMessage(msg);
			}
		};
        initValue(context);
	}

	/**
	 * Same handler as the one-argument constructor; a change to the message handling has to be
	 * made in both copies.
	 */
	public AudioRecordButton(final Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_AUDIO_RECORD_RUNNING:
				    updateState(EnumAudioRecordState.STATE_RECORDING);
					break;
				case MSG_AUDIO_RECORD_RUNNING_CANCEL:
				    updateState(EnumAudioRecordState.STATE_RECORDING_CANCEL);
					break;
				case MSG_AUDIO_RECORD_UPDATE_VOICE_LEVEL:
                    audioRecordDialog.updateVoiceLevel(AudioRecordManager.getInstance().getVoiceLevel());
					break;
				case MSG_AUDIO_RECORD_FINISHED_OKAY:
				    updateState(EnumAudioRecordState.STATE_FINISH_OKAY);
                    handler.sendEmptyMessage(MSG_AUDIO_RECORD_FINISHED);
					break;
                case MSG_AUDIO_RECORD_FINISHED_SHORT:
                    updateState(EnumAudioRecordState.STATE_FINISH_SHORT);
                    handler.sendEmptyMessageDelayed(MSG_AUDIO_RECORD_FINISHED, 1000l);
                    break;
				case MSG_AUDIO_RECORD_FINISHED_CANCEL:
                    updateState(EnumAudioRecordState.STATE_FINISH_CANCEL);
					handler.sendEmptyMessage(MSG_AUDIO_RECORD_FINISHED);
					break;
				case MSG_AUDIO_RECORD_FINISHED_TIMER:
				    int audioLefted= BundleKeyConfig.get(msg.getData(), "time");
                    audioRecordDialog.updateLastedTime(audioLefted);
                    audioRecordDialog.updateState(EnumAudioRecordState.STATE_RECORDING);
					break;
                case MSG_AUDIO_RECORD_FINISHED:
                    timer.cancel();
                    if(currentAudioRecordState == EnumAudioRecordState.STATE_FINISH_OKAY) {
                        File wavAudioFile = AudioRecordManager.getInstance().release();
                        audioRecordDialog.onRecordSuccess(wavAudioFile, (audioLasted / 1000));
                    }
                    else {
                        AudioRecordManager.getInstance().cancel();
                    }
                    updateState(EnumAudioRecordState.STATE_FINISH);
                    break;
				}
				super.handleMessage(msg);
			}
		};
        initValue(context);
	}

    private void initValue(Context context) {
        this.context = context;
    }

    /**
     * The dialog must be set before any touch, because updateState and the handler call it without
     * a null check.
     */
    public void setAudioRecordDialog(AudioRecordDialog audioRecordDialog) {
        this.audioRecordDialog = audioRecordDialog;
    }

	/**
	 * Each call replaces timer with a new one starting at once; the MSG_AUDIO_RECORD_FINISHED
	 * handler or a new press cancels it.
	 */
	private void recording() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// audioLasted grows in every state isRecording() accepts. Reaching maxAudioLasted
				// finishes as a release would: FINISHED_OKAY, or FINISHED_CANCEL while cancelling.
				if (currentAudioRecordState.isRecording()) {
					audioLasted += audioLastedInterval;
					handler.sendEmptyMessage(MSG_AUDIO_RECORD_UPDATE_VOICE_LEVEL);
					if (audioLasted >= maxAudioLasted) {
						handler.sendEmptyMessage(currentAudioRecordState == EnumAudioRecordState.STATE_RECORDING ? MSG_AUDIO_RECORD_FINISHED_OKAY : MSG_AUDIO_RECORD_FINISHED_CANCEL);
					}
					else if(currentAudioRecordState == EnumAudioRecordState.STATE_RECORDING){
					    int audioLefted = maxAudioLasted - audioLasted;
					    // The modulo keeps one update per whole second, e.g. at audioLasted 50000
					    // it posts time 10, at 50100 (9900 left) nothing, at 59000 time 1.
					    if(audioLefted <= audioLeftLimit && audioLefted % 1000 == 0) {
	                        Message message = Message.obtain();
	                        message.what = MSG_AUDIO_RECORD_FINISHED_TIMER;
	                        Bundle bundle = new Bundle();
	                        bundle.putInt("time", (audioLefted / 1000));
	                        message.setData(bundle);
	                        handler.sendMessage(message);
					    }
					}
				}
			}
		}, 0, audioLastedInterval);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A too-short recording whose delayed finish is still waiting is ended here, so that
			// finish can't end the new recording and its timer stops with it.
			if (handler.hasMessages(MSG_AUDIO_RECORD_FINISHED)) {
				handler.removeMessages(MSG_AUDIO_RECORD_FINISHED);
				timer.cancel();
				AudioRecordManager.getInstance().cancel();
			}
			// The listener's wellPrepared callback does the rest of the press: it resets the clock
			// and starts the timer whether or not preparation worked.
			AudioRecordManager.getInstance().prepare(new AudioRecordManager.AudioRecordStateListener() {
                @Override
                public void wellPrepared(boolean isPrepared) {
                    audioLasted = 0;
                    recording();
                    if(isPrepared) {
                        handler.sendEmptyMessage(MSG_AUDIO_RECORD_RUNNING);
                    }
                    else {
                        SuperToastHelper.w("录音启动失败");
                        // The timer is already running here; this finish cancels it and discards
                        // the recorder.
                        handler.sendEmptyMessage(MSG_AUDIO_RECORD_FINISHED);
                    }
                }
            });
			break;
		case MotionEvent.ACTION_UP:
			if (currentAudioRecordState.isRecording()){
				if(currentAudioRecordState == EnumAudioRecordState.STATE_RECORDING) {
				    // Under minAudioLasted, e.g. a 700 ms press, the take ends as too short rather
				    // than okay.
				    if(audioLasted < minAudioLasted)
				        handler.sendEmptyMessage(MSG_AUDIO_RECORD_FINISHED_SHORT);
				    else
				        handler.sendEmptyMessage(MSG_AUDIO_RECORD_FINISHED_OKAY);
				}
				else {
                    handler.sendEmptyMessage(MSG_AUDIO_RECORD_FINISHED_CANCEL);
                }
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (currentAudioRecordState.isRecording()) {
				if (wantToCancel(event.getX(), event.getY())) {
					handler.sendEmptyMessage(MSG_AUDIO_RECORD_RUNNING_CANCEL);
				} else {
					handler.sendEmptyMessage(MSG_AUDIO_RECORD_RUNNING);
				}
			}
			break;
		default:
			break;
		}
		// Returning true for every action keeps the later MOVE and UP events of the gesture coming
		// to this view.
		return true;
	}
	
	/**
	 * 判断触摸事件坐标是否要取消录音
	 * 
	 * @param x
	 * @param y
	 * @return true:是, false:否
	 */
	private boolean wantToCancel(float x, float y) {
		// x and y are relative to the button, so e.g. y = -150 (150 px above the top) or any x
		// beyond either side counts as cancel.
		if (x < 0 || x > getWidth() || y < -wantCancelY) {
			return true;
		}
		return false;
	}
	
	/**
	 * @param audioRecordState
	 *            已更新到的状态
	 */
	public void updateState(EnumAudioRecordState audioRecordState) {
		// Repeated moves inside the same zone send the same state, so this check skips redundant
		// text and dialog updates.
		if (currentAudioRecordState != audioRecordState) {
			currentAudioRecordState = audioRecordState;
			if(currentAudioRecordState == EnumAudioRecordState.STATE_RECORDING) {
				this.setText(context.getString(R.string.purchase_intelli_create_button_record_recording));
			}
			else if(currentAudioRecordState == EnumAudioRecordState.STATE_RECORDING_CANCEL) {
				this.setText(context.getString(R.string.purchase_intelli_create_button_record_cancel));
			}
			else {
				this.setText(context.getString(R.string.purchase_intelli_create_button_record_default));
			}
			audioRecordDialog.updateState(currentAudioRecordState);
		}
	}
	
}
