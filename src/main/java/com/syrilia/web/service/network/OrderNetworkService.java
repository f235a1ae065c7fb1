/*
 * Queries orders: the list of order states, paged order lists from the buyer or the seller side,
 * and one order by id. Every call is a GET built from a base parameter map, with the role-specific
 * manager key and the shared order state key added for the lists.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.Order;
import com.syrilia.web.entities.json.OrderStatus;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;

import java.util.Map;

/**
 * Client for orders. Null filters are left out of the request.
 */
public class OrderNetworkService extends ABaseNetworkService {

    public OrderNetworkService() {
    }

    public OrderNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    public void getOrderStateList(AjaxListDataHandler<OrderStatus> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/order/queryOrderState";

        submitAjaxListDataGetRequest(requestUrl, getAjaxParams(), callbackHandler, OrderStatus.class);
    }

    /**
     * Buyer-side page, filtered by purchase manager and order state; either filter may be null.
     */
    public void getOrderListForBuyer(Long purchaseManagerCode, Integer orderStateCode, int pageIndex, int pageSize, AjaxPageDataHandler<Order> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/order/queryOrderForBuyer";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_MANAGER, purchaseManagerCode);
        requestParams.put(APIConfigs.API_REQUEST_KEY_ORDER_STATE, orderStateCode);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, Order.class);
    }

    /**
     * Seller-side counterpart, sending the sale manager key in place of the purchase manager one.
     */
    public void getOrderListForSeller(Long saleManagerCode, Integer orderStateCode, int pageIndex, int pageSize, AjaxPageDataHandler<Order> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/order/queryOrderForSeller";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_KEY_SALE_MANAGER, saleManagerCode);
        requestParams.put(APIConfigs.API_REQUEST_KEY_ORDER_STATE, orderStateCode);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, Order.class);
    }

    /**
     * wayAs (EnumWayAs) tells the server from which side the order is viewed.
     */
    public void getOrder(int wayAs, long orderID, AjaxObjectDataHandler<Order> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/order/queryOrderByOrderID";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_ORDER_ID, orderID);
        // wayAs goes under the buyer flag key, so the same order id can be requested from either
        // side.
        requestParams.put(APIConfigs.API_REQUEST_KEY_FLAG_BUYER, wayAs);

        submitAjaxObjectDataGetRequest(requestUrl, requestParams, callbackHandler, Order.class);
    }

}
