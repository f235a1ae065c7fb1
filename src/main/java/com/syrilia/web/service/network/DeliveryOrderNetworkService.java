/*
 * Talks to the dispatch endpoints for delivery orders: the list of states, paged lists seen by the
 * buyer or the seller, a single order by id, and confirmation of receipt. Each method builds a URL
 * from the API root, fills a map from getAjaxParams or getAjaxPageParams, and hands it with the
 * callback and the element class to a base submit helper. Reads use the GET helpers; the
 * confirmation uses the POST one.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.DeliveryOrder;
import com.syrilia.web.entities.json.DeliveryOrderStatus;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;

import java.util.Map;

/**
 * Client for delivery orders, which the server calls dispatches. Null filters are left out of the
 * request.
 */
public class DeliveryOrderNetworkService extends ABaseNetworkService {

    public DeliveryOrderNetworkService() {
    }

    public DeliveryOrderNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    /**
     * Fetches the whole list of delivery order states in one call, with no paging.
     */
    public void getDeliveryOrderStateList(AjaxListDataHandler<DeliveryOrderStatus> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/dispatch/queryDispatchState";

        submitAjaxListDataGetRequest(requestUrl, getAjaxParams(), callbackHandler, DeliveryOrderStatus.class);
    }

    /**
     * Buyer-side page; the boxed Long and Integer parameters let a caller pass null for any filter
     * it does not want.
     */
    public void getDeliveryOrderListForBuyer(Long orderID, Long purchaseManagerCode, Integer deliveryOrderStateCode,
                                             int pageIndex, int pageSize, AjaxPageDataHandler<DeliveryOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/dispatch/queryDispatchForBuyer";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_KEY_ORDER_ID, orderID);
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_MANAGER, purchaseManagerCode);
        // The same state key serves both the buyer and the seller lists.
        requestParams.put(APIConfigs.API_REQUEST_KEY_Delivery_STATE, deliveryOrderStateCode);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, DeliveryOrder.class);
    }

    /**
     * Seller-side mirror of the buyer list, differing only in the endpoint and in sending the sale
     * manager key instead of the purchase manager key.
     */
    public void getDeliveryOrderListForSeller(Long orderID, Long saleManagerCode, Integer deliveryOrderStateCode,
                                              int pageIndex, int pageSize, AjaxPageDataHandler<DeliveryOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/dispatch/queryDispatchForSeller";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_KEY_ORDER_ID, orderID);
        requestParams.put(APIConfigs.API_REQUEST_KEY_SALE_MANAGER, saleManagerCode);
        requestParams.put(APIConfigs.API_REQUEST_KEY_Delivery_STATE, deliveryOrderStateCode);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, DeliveryOrder.class);
    }

    /**
     * Looks up one delivery order by id; the id is a primitive long, so it is always sent.
     */
    public void getDeliveryOrder(long deliveryOrderID, AjaxObjectDataHandler<DeliveryOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/dispatch/queryDispatchByDispatchOrderID";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_DELIVERY_ID, deliveryOrderID);

        submitAjaxObjectDataGetRequest(requestUrl, requestParams, callbackHandler, DeliveryOrder.class);
    }

    /**
     * Confirms receipt; the updated delivery order comes back.
     */
    public void updateDeliveryOrder(long deliveryOrderID, AjaxObjectDataHandler<DeliveryOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/dispatch/confirmDispatchByDispatchOrderID";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_DELIVERY_ID, deliveryOrderID);

        // Goes through the POST helper, whereas getDeliveryOrder sends the same id key by GET.
        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, DeliveryOrder.class);
    }

}
