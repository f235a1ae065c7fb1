/*
 * Wraps the quote endpoints of a purchase order. Each method builds a parameter map from a base
 * class helper, adds the order and quote identifiers, and submits it with the caller's handler,
 * naming PurchaseOrderQuote as the type to map the reply into. Single-record calls start from
 * getAjaxParams. The list call starts from getAjaxPageParams, so the paging values travel with the
 * order ID. No state is kept between calls, so the methods can be called in any order.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.PurchaseOrderQuote;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;

import java.util.Map;

public class PurchaseOrderQuoteNetworkService extends ABaseNetworkService {

    public PurchaseOrderQuoteNetworkService() {
    }

    public PurchaseOrderQuoteNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    /**
     * The delivery amount is sent under the server name transportationMoney and the quote ID under
     * quoteInfoID. The purchase order ID is sent too, identifying which order the quote belongs
     * to.
     */
    public void updateCompanyQuoteDelivery(long purchaseOrderID, long purchaseOrderQuoteID, Double deliveryMoney, AjaxObjectDataHandler<PurchaseOrderQuote> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/quoteInfo/updateFreight";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put("purchaseOrderID", purchaseOrderID);
        requestParams.put("quoteInfoID", purchaseOrderQuoteID);
        requestParams.put("transportationMoney", deliveryMoney);

        submitAjaxObjectDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrderQuote.class);
    }

    /**
     * The free-text reason is sent as msg, alongside the same order and quote identifiers that the
     * freight update uses.
     */
    public void quitCompanyQuote(long purchaseOrderID, long purchaseOrderQuoteID, String quitReason, AjaxObjectDataHandler<PurchaseOrderQuote> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/quoteInfo/quit";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put("purchaseOrderID", purchaseOrderID);
        requestParams.put("quoteInfoID", purchaseOrderQuoteID);
        requestParams.put("msg", quitReason);

        submitAjaxObjectDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrderQuote.class);
    }

    public void getCompanyQuoteList(long purchaseOrderID, int pageIndex, int pageSize, AjaxPageDataHandler<PurchaseOrderQuote> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/quoteInfo/query";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put("purchaseOrderID", purchaseOrderID);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrderQuote.class);
    }

    /**
     * Unlike the list call, this asks the sellerQuery endpoint for a single quote by purchase
     * order alone, with no quote ID or paging.
     */
    public void getCompanyQuote(long purchaseOrderID, AjaxObjectDataHandler<PurchaseOrderQuote> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/quoteInfo/sellerQuery";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put("purchaseOrderID", purchaseOrderID);

        submitAjaxObjectDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrderQuote.class);
    }

}
