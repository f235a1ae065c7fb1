package com.syrilia.web.enums;

/**
 * Tracking states as the server sends them: 1 waiting, 2 in progress, 3 closed (finished).
 */
public class EnumTrackOrderState {

    public static int STATE_FINISHED = 3;

}
