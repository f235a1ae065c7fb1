/*
 * Pages through the materials of one purchase order and returns them as PurchaseOrderMaterial
 * items through a page handler.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.PurchaseOrderMaterial;
import com.syrilia.web.service.handler.AjaxPageDataHandler;

import java.util.Map;

public class PurchaseOrderMaterialNetworkService extends ABaseNetworkService {

    public PurchaseOrderMaterialNetworkService() {
    }

    public PurchaseOrderMaterialNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    /**
     * Named getGoodsList, but the endpoint and element type are the materials of the purchase
     * order whose id goes under the purchase id key.
     */
    public void getGoodsList(long purchaseOrderID, int pageIndex, int pageSize, AjaxPageDataHandler<PurchaseOrderMaterial> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/purchaseOrder/queryMaterialByPurchaseOrderID";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_ID, purchaseOrderID);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrderMaterial.class);
    }

}
