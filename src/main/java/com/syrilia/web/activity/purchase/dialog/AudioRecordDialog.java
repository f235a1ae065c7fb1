/*
 * Dialog that shows feedback while the user holds a record button. The AudioRecordButton in its
 * layout is given this dialog and pushes state changes, voice levels and remaining-time notices
 * into it. The dialog swaps the tip text, icons and indicator to match each state. A finished
 * recording is passed on to the listener the owner registered.
 */
package com.syrilia.web.activity.purchase.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.purchase.view.AudioRecordButton;
import com.syrilia.web.enums.EnumAudioRecordState;
import com.syrilia.web.widget.U_BaseDialog;

import java.io.File;

public class AudioRecordDialog extends U_BaseDialog {

	public AudioRecordDialog(Context context, int theme) {
		super(context,theme);
		// The context must be an Activity, or this cast throws.
		this.setOwnerActivity((Activity) context);
	}
	/**
	 * Seven images, one for each voice level from 1 to 7.
	 */
	private int[] audioVoiceLevelResource = new int[] { R.drawable.audio_recorder_voice_level_1,
			R.drawable.audio_recorder_voice_level_2, R.drawable.audio_recorder_voice_level_3,
			R.drawable.audio_recorder_voice_level_4, R.drawable.audio_recorder_voice_level_5,
			R.drawable.audio_recorder_voice_level_6, R.drawable.audio_recorder_voice_level_7, };

	private int voiceLevel;
	private int leftTime;
	/**
	 * Set by updateLastedTime and cleared by the next RECORDING update, so the countdown text is
	 * shown only once per notice.
	 */
	private boolean leftTimeFlag;
	private OnRecordSuccessListener onRecordSuccessListener;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = View.inflate(this.getContext(), R.layout.d_audio_record, null);
		aQuery = new AQuery(rootView);
		AudioRecordButton audioRecordButton = (AudioRecordButton) aQuery.id(R.id.btnPurchaseOrderAudioRecord).getView();
		// Links the button back to this dialog before the first state is applied.
		audioRecordButton.setAudioRecordDialog(this);
		audioRecordButton.updateState(EnumAudioRecordState.STATE_DEFAULT);
		this.setContentView(rootView);
	}

	public void updateState(EnumAudioRecordState audioRecordState) {
		if (audioRecordState == EnumAudioRecordState.STATE_DEFAULT) {
			aQuery.id(R.id.recordIndicator).gone();
		}
		else if (audioRecordState == EnumAudioRecordState.STATE_RECORDING) {
			// Shows the pending countdown once; later recording updates fall back to the normal
			// tip.
			if (leftTimeFlag) {
				aQuery.id(R.id.tips).text("还可以说 " + leftTime + " 秒");
				leftTimeFlag = false;
			}
			else {
				aQuery.id(R.id.tips).text(R.string.purchase_intelli_create_dialog_record_recording);
			}
			aQuery.id(R.id.tips).background(R.color.transparent);
			aQuery.id(R.id.recording).visible();
			aQuery.id(R.id.others).gone();
			aQuery.id(R.id.recordIndicator).visible();
		}
		else if (audioRecordState == EnumAudioRecordState.STATE_RECORDING_CANCEL) {
			aQuery.id(R.id.tips).text(R.string.purchase_intelli_create_dialog_record_cancel);
			aQuery.id(R.id.tips).background(R.drawable.audio_recorder_tips_cancel_bg);
			aQuery.id(R.id.recording).gone();
			aQuery.id(R.id.others).image(R.drawable.audio_recorder_cancel);
			aQuery.id(R.id.others).visible();
			aQuery.id(R.id.recordIndicator).visible();
		}
		else if (audioRecordState == EnumAudioRecordState.STATE_FINISH_SHORT) {
			aQuery.id(R.id.tips).text(R.string.purchase_intelli_create_dialog_record_finished_short);
			aQuery.id(R.id.tips).background(R.color.transparent);
			aQuery.id(R.id.recording).gone();
			aQuery.id(R.id.others).image(R.drawable.audio_recorder_short);
			aQuery.id(R.id.others).visible();
			aQuery.id(R.id.recordIndicator).visible();
		}
		else if (audioRecordState == EnumAudioRecordState.STATE_FINISH) {
			// A finished recording only hides the dialog; the result goes out through
			// onRecordSuccess.
			this.hide();
		}
		else {
			aQuery.id(R.id.recordIndicator).gone();
		}
	}

	public void showDialog() {
		this.show();
		// Hidden after show so the indicator appears only when a recording state arrives.
		aQuery.id(R.id.recordIndicator).gone();
	}

	public void updateVoiceLevel(int voiceLevel) {
		// Skips redundant image swaps. The level starts at 0, so any first call with level 1 to 7
		// applies; level 1 picks the first image, and values outside 1 to 7 index past the array.
		if (this.voiceLevel != voiceLevel) {
			this.voiceLevel = voiceLevel;
			aQuery.id(R.id.audioLevel).image(this.audioVoiceLevelResource[this.voiceLevel - 1]);
		}

	}

	/**
	 * Only stores the value; the text changes on the next RECORDING update.
	 */
	public void updateLastedTime(int leftTime) {
		leftTimeFlag = true;
		this.leftTime = leftTime;
	}

	/**
	 * Does nothing when no listener is registered.
	 */
	public void onRecordSuccess(File audioFile,double time) {
		if (this.onRecordSuccessListener != null) {
			this.onRecordSuccessListener.callback(audioFile,time);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the dialog hides it.
		this.hide();
		return super.onTouchEvent(event);
	}

	public static interface OnRecordSuccessListener {
		public void callback(File audioFile,double audioFileLasted);
	}
	public void setOnRecordSuccessListener(OnRecordSuccessListener onRecordSuccessListener) {
		this.onRecordSuccessListener = onRecordSuccessListener;
	}
}
