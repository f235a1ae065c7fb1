package com.syrilia.web.service.entity;

import com.syrilia.web.R;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.util.SuperToastHelper;

/**
 * Outcome of one request: connected tells whether an answer arrived, the other fields are the
 * server's own result flag, error code (200 = normal) and message.
 */
public class AjaxResult {

    public boolean connected;

    public boolean result;

    public int errorCode;

    public String message;

    /**
     * Toasts the network error, the server's refusal message, or (only when showSuccess) its
     * success message.
     */
    public void debug(boolean showSuccess) {
        if (!connected) {
            debugConnectedError();
        } else if (!result) {
            SuperToastHelper.w(message);
        } else if (showSuccess) {
            SuperToastHelper.i(message);
        }
    }

    public static void debugConnectedError() {
        SuperToastHelper.e(MainApplication.getMainApplication().getString(R.string.network_connected_error));
    }
}
