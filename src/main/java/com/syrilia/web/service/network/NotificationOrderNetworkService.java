/*
 * Lists, reads and marks the caller's notifications. getNotifyList filters a page by state and
 * type, updateNotify posts a new state for one notification, and getNotify fetches one by id; the
 * two state constants are the values the state key takes.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.NotificationOrder;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;

import java.util.Map;

/**
 * Client for the caller's notifications. Null filters are left out of the request.
 */
public class NotificationOrderNetworkService extends ABaseNetworkService {
    /**
     * Values of the state key and of NotificationOrder.state.
     */
    public static final int NOTIFY_STATE_UNREAD = 0;
    public static final int NOTIFY_STATE_READ = 1;

    public NotificationOrderNetworkService() {
    }

    public NotificationOrderNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    /**
     * To list only unread notifications, pass NOTIFY_STATE_UNREAD (0) as notifyState.
     */
    public void getNotifyList(Integer notifyState, Integer notifyType, int pageIndex, int pageSize, AjaxPageDataHandler<NotificationOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/notify/queryNotify";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_KEY_NOTIFY_STATE, notifyState);
        requestParams.put(APIConfigs.API_REQUEST_KEY_NOTIFY_TYPE, notifyType);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, NotificationOrder.class);
    }

    /**
     * notifyState is a primitive int, so a state is always sent; marking a notification read
     * passes NOTIFY_STATE_READ (1).
     */
    public void updateNotify(Long notifyID, int notifyState, AjaxObjectDataHandler<NotificationOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/notify/updateNotifyState";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_NOTIFY_ID, notifyID);
        requestParams.put(APIConfigs.API_REQUEST_KEY_NOTIFY_STATE, notifyState);

        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, NotificationOrder.class);
    }

    /**
     * Fetches a single notification; unlike in updateNotify, the id here is a primitive long.
     */
    public void getNotify(long notifyID, AjaxObjectDataHandler<NotificationOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/notify/queryNotifyByNotifyID";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_NOTIFY_ID, notifyID);

        submitAjaxObjectDataGetRequest(requestUrl, requestParams, callbackHandler, NotificationOrder.class);
    }

}
