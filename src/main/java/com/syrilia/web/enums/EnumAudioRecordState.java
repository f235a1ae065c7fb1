/*
 * Recording states, from idle through prepare and recording to the finish outcomes. isRecording is
 * true only for STATE_RECORDING and STATE_RECORDING_CANCEL.
 */
package com.syrilia.web.enums;

/**
 * 录音的状态信息
 *
 */
public enum EnumAudioRecordState {

    STATE_DEFAULT,

    STATE_PREPARE,

    STATE_RECORDING,

    STATE_RECORDING_CANCEL,

    STATE_FINISH_CANCEL,

    STATE_FINISH_SHORT,

    STATE_FINISH_OKAY,

    STATE_FINISH;

    public boolean isRecording() {
        return this == STATE_RECORDING || this == STATE_RECORDING_CANCEL;
    }

}
