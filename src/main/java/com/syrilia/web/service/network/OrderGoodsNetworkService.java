/*
 * Pages through the goods lines of a single order, keyed by order id, and returns them as
 * OrderGoods through a page handler.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.OrderGoods;
import com.syrilia.web.service.handler.AjaxPageDataHandler;

import java.util.Map;

public class OrderGoodsNetworkService extends ABaseNetworkService {

    public OrderGoodsNetworkService() {
    }

    public OrderGoodsNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    /**
     * Items come back as OrderGoods, the order's own lines; pageIndex and pageSize are passed
     * straight to getAjaxPageParams.
     */
    public void getGoodsList(long orderID, int pageIndex, int pageSize, AjaxPageDataHandler<OrderGoods> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/order/queryOrderGoodsByOrderID";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_KEY_ORDER_ID, orderID);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, OrderGoods.class);
    }

}
