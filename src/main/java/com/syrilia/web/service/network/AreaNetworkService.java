/*
 * Fetches the areas, grouped by class, from the server and hands them to a list handler, sending
 * only the base parameters with no keys of its own.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.json.ClassSingleArea;
import com.syrilia.web.service.handler.AjaxListDataHandler;

public class AreaNetworkService extends ABaseNetworkService {

    public AreaNetworkService() {
    }

    public AreaNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    /**
     * Areas grouped under a class name, for the bridge purchase filter.
     */
    public void getAreaList(AjaxListDataHandler<ClassSingleArea> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/area/queryClassArea";

        // No keys are added, so the request carries only what getAjaxParams supplies.
        submitAjaxListDataGetRequest(requestUrl, getAjaxParams(), callbackHandler, ClassSingleArea.class);
    }

}
