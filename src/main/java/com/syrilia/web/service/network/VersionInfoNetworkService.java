/*
 * Queries the checkupdate endpoint for version information. It sends only the base parameters and
 * maps the single reply object into VersionInfo for the caller's handler.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.VersionInfo;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;

import java.util.Map;

public class VersionInfoNetworkService extends ABaseNetworkService {

    public VersionInfoNetworkService() {
    }

    public VersionInfoNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    public void getVersionInfo(AjaxObjectDataHandler<VersionInfo> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/common/checkupdate";

        // No arguments are added, so the request carries only what getAjaxParams supplies.
        Map<String, Object> requestParams = getAjaxParams();

        submitAjaxObjectDataGetRequest(requestUrl, requestParams, callbackHandler, VersionInfo.class);
    }

}
