/*
 * Wraps two calls on the company goods endpoints: a paged keyword search and the creation of a
 * goods from a purchase order material. Each method starts from a parameter map from the base,
 * with paging fields for the search, adds its own key and passes the map, the handler and
 * Goods.class to a base submit helper.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.Goods;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;

import java.util.Map;

/**
 * Client for the goods of the caller's own company.
 */
public class CompanyGoodsNetworkService extends ABaseNetworkService {

    public CompanyGoodsNetworkService() {
    }

    public CompanyGoodsNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    /**
     * Searches the company's goods by keyword one page at a time; pageIndex and pageSize go to
     * getAjaxPageParams as given.
     */
    public void getGoodsList(String keyValue, int pageIndex, int pageSize, AjaxPageDataHandler<Goods> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/companyGoods/queryGoods";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        // keyValue is stored as given; the method does not trim or check it.
        requestParams.put(APIConfigs.API_REQUEST_KEY_VALUE, keyValue);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, Goods.class);
    }

    /**
     * Creates a company goods from a purchase order material and returns it.
     */
    public void addGoods(long purchaseOrderMaterialId, AjaxObjectDataHandler<Goods> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/companyGoods/createGoodsByMaterialID";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_PURCHASE_MATERIAL_ID, purchaseOrderMaterialId);

        // Sent through the POST helper, where the search uses the GET one.
        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, Goods.class);
    }

}
