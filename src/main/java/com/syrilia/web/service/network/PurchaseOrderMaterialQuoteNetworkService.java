/*
 * Creates and updates a seller's quote on a purchase order and pages through its per-material
 * lines. addQuote and updateQuote serialize their structured input with JSONHelper.fromObject and
 * post it as one string parameter; the list call is a paged GET keyed by both the purchase order
 * and the quote.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.PurchaseOrderMaterialQuote;
import com.syrilia.web.entities.PurchaseOrderQuote;
import com.syrilia.web.entities.json.ObjectMapper;
import com.syrilia.web.entities.json.PurchaseOrderQuoteForUpdate;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.util.JSONHelper;

import java.util.List;
import java.util.Map;

/**
 * Client for a seller's quote, line by line. The mapper list and the update go as JSON strings.
 */
public class PurchaseOrderMaterialQuoteNetworkService extends ABaseNetworkService {

    public PurchaseOrderMaterialQuoteNetworkService() {
    }

    public PurchaseOrderMaterialQuoteNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    /**
     * Each mapper pairs a material (first) with a goods of the caller's company (second).
     */
    public void addQuote(long purchaseOrderID, List<ObjectMapper> materialGoodsMapperList, AjaxObjectDataHandler<PurchaseOrderQuote> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/quoteInfo/create";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_ID, purchaseOrderID);
        // The whole list becomes one JSON string value, so an empty list still goes out as a
        // single parameter.
        requestParams.put(APIConfigs.API_REQUEST_KEY_OBJECT_MAPPER_LIST, JSONHelper.fromObject(materialGoodsMapperList));

        // Returns the quote as a PurchaseOrderQuote, while the list call returns
        // PurchaseOrderMaterialQuote lines.
        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, PurchaseOrderQuote.class);
    }

    public void updateQuote(PurchaseOrderQuoteForUpdate purchaseOrderQuoteForUpdate, AjaxObjectDataHandler<PurchaseOrderQuote> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/quoteInfo/update";

        Map<String, Object> requestParams = getAjaxParams();
        // Only the serialized object is added; no separate id key is put in the map.
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_QUOTE_FOR_UPATE, JSONHelper.fromObject(purchaseOrderQuoteForUpdate));

        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, PurchaseOrderQuote.class);
    }

    /**
     * Both ids are sent, so the lines returned belong to one quote on one purchase order.
     */
    public void getMaterialQuoteList(long purchaseOrderID, long purchaseOrderQuoteID, int pageIndex, int pageSize,
                                     AjaxPageDataHandler<PurchaseOrderMaterialQuote> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/quoteInfo/queryMaterialQuote";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_ID, purchaseOrderID);
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_QUOTE_ID, purchaseOrderQuoteID);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrderMaterialQuote.class);
    }

}
