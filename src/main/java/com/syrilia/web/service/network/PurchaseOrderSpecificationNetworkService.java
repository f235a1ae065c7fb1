/*
 * Fetches the specification rows of one purchase order a page at a time. It starts from the base
 * class's paged parameter map, adds only the order ID, and submits with a page handler typed to
 * PurchaseOrderSpecification.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.PurchaseOrderSpecification;
import com.syrilia.web.service.handler.AjaxPageDataHandler;

import java.util.Map;

public class PurchaseOrderSpecificationNetworkService extends ABaseNetworkService {

    public PurchaseOrderSpecificationNetworkService() {
    }

    public PurchaseOrderSpecificationNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    public void getSpecificationsList(long purchaseOrderID, int pageIndex, int pageSize, AjaxPageDataHandler<PurchaseOrderSpecification> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/specification/query";

        // pageIndex and pageSize are already placed in the map by getAjaxPageParams, so only the
        // order ID needs its own put.
        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put("purchaseOrderID", purchaseOrderID);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrderSpecification.class);
    }

}
