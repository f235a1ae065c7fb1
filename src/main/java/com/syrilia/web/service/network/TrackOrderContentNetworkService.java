/*
 * Reads and adds the messages of one track order, which the server calls a question. Listing uses
 * inverted paging, anchored on a start ID rather than a page number. Adding builds its map with
 * getAjaxMultiParams so that an image file can be sent along with the text.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.TrackOrderContent;
import com.syrilia.web.service.handler.AjaxInvertedPageDataHandler;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;

import java.io.File;
import java.util.Map;

public class TrackOrderContentNetworkService extends ABaseNetworkService {
    /**
     * These values are meant for the trackOrderContentType argument of addTrackOrderContent, which
     * sends them as questionDisposeType.
     */
    public static int TRACK_ORDER_CONTENT_TYPE_FOR_SELLER = 1;
    public static int TRACK_ORDER_CONTENT_TYPE_FOR_BUYER = 2;

    public TrackOrderContentNetworkService() {
    }

    public TrackOrderContentNetworkService(Activity callerActivity) {
        super(callerActivity);
    }


    public void getTrackOrderContentList(long trackOrderID, long startID, int pageSize, AjaxInvertedPageDataHandler<TrackOrderContent> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/question/queryQuestionContentListByQuestionID";

        // startID and pageSize go into the map through getAjaxInvertedPageParams, and the track
        // order ID is added under the server's name questionID.
        Map<String, Object> requestParams = getAjaxInvertedPageParams(startID, pageSize);
        requestParams.put("questionID", trackOrderID);

        submitAjaxInvertedPageDataGetRequest(requestUrl, requestParams, callbackHandler, TrackOrderContent.class);
    }

    public void addTrackOrderContent(long trackOrderID, int trackOrderContentType, String trackOrderContentText, File trackOrderContentImage, AjaxObjectDataHandler<TrackOrderContent> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/question/createQuestionContent";

        Map<String, Object> requestParams = getAjaxMultiParams();
        requestParams.put("questionID", trackOrderID);
        requestParams.put("questionDisposeType", trackOrderContentType);

        // Text and image are each optional. A null one is left out of the request entirely, so
        // either may be sent alone or both together.
        if (trackOrderContentText != null) {
            requestParams.put("questionContent", trackOrderContentText);
        }

        if (trackOrderContentImage != null) {
            requestParams.put("questionContentImage", trackOrderContentImage);
        }

        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, TrackOrderContent.class);
    }

}
