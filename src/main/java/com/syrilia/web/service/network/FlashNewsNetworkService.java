/*
 * Fetches the flash news slides as a plain list rather than a page, adding one count parameter to
 * the base map.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.FlashNews;
import com.syrilia.web.service.handler.AjaxListDataHandler;

import java.util.Map;

public class FlashNewsNetworkService extends ABaseNetworkService {

    public FlashNewsNetworkService() {
    }

    public FlashNewsNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    /**
     * At most count of the newest slides.
     */
    public void getFlashNewsList(int count, AjaxListDataHandler<FlashNews> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/news/queryFlashNews";

        Map<String, Object> requestParams = getAjaxParams();
        // count goes under the size key; there is no page index, so the result arrives as a single
        // list.
        requestParams.put(APIConfigs.API_REQUEST_KEY_SIZE, count);

        submitAjaxListDataGetRequest(requestUrl, requestParams, callbackHandler, FlashNews.class);
    }

}
