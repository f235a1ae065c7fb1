/*
 * Reads and updates the goods lines of one dispatch, and finds the line tied to a question. The
 * list call pages through lines with getAjaxPageParams; the update and the question lookup start
 * from getAjaxParams. All three key their request on ids passed in and deliver
 * DeliveryOrderStepGoods objects through the handler.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.DeliveryOrderStepGoods;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;

import java.util.Map;

/**
 * Client for the goods lines of a dispatch.
 */
public class DeliveryOrderStepGoodsNetworkService extends ABaseNetworkService {

    public DeliveryOrderStepGoodsNetworkService() {
    }

    public DeliveryOrderStepGoodsNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    public void getDeliveryOrderStepGoodsList(long deliveryOrderID, int pageIndex, int pageSize, AjaxPageDataHandler<DeliveryOrderStepGoods> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/dispatch/queryStepGoodsByDispatchOrderID";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_KEY_DELIVERY_ID, deliveryOrderID);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, DeliveryOrderStepGoods.class);
    }

    /**
     * Records how much of one line was received; both the dispatch id and the line id go into the
     * request.
     */
    public void updateDeliveryOrderStepGoods(long deliveryOrderID, long deliveryOrderStepGoodsID, double receivedAmount,
                                             AjaxObjectDataHandler<DeliveryOrderStepGoods> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/dispatch/updateStepGoodsAcceptance";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_DELIVERY_ID, deliveryOrderID);
        requestParams.put(APIConfigs.API_REQUEST_KEY_STEP_GOODS_ID, deliveryOrderStepGoodsID);
        // receivedAmount is a double, so a fractional quantity such as 2.5 goes through as it is.
        requestParams.put(APIConfigs.API_REQUEST_KEY_STEP_GOODS_RECEIVED_COUNT_ID, receivedAmount);

        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, DeliveryOrderStepGoods.class);
    }

    /**
     * The goods line a question was raised about; id 0 when there is none.
     */
    public void getTrackOrderLinkedDeliveryOrderStepGoods(long trackOrderID, AjaxObjectDataHandler<DeliveryOrderStepGoods> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/question/queryStepGoodsByQuestionID";

        Map<String, Object> requestParams = getAjaxParams();
        // The question id goes under the track key, and the request targets the question endpoint
        // rather than the dispatch one.
        requestParams.put(APIConfigs.API_REQUEST_KEY_TRACK_ID, trackOrderID);

        submitAjaxObjectDataGetRequest(requestUrl, requestParams, callbackHandler, DeliveryOrderStepGoods.class);
    }

}
