/*
 * Creates, closes and lists track orders, which the server names questions, and fetches the list
 * of their possible states. Creation posts a map from getAjaxMultiParams tied to a dispatch order.
 * Closing and the lookups go through the base class's object, page and list submit helpers. The
 * buyer and seller list methods mirror each other: each picks its endpoint by whether a delivery
 * order ID is given, and adds only the filters that are not null.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.TrackOrder;
import com.syrilia.web.entities.json.TrackOrderStatus;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.Map;

public class TrackOrderNetworkService extends ABaseNetworkService {

    public TrackOrderNetworkService() {
    }

    public TrackOrderNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    @DebugLog
    public void addTrackOrder(long deliveryOrderID, Long deliveryOrderStepGoodsID, String deliveryOrderStepGoodsName, String trackOrderTitle,
                              File trackOrderImageFile, String trackOrderContent, AjaxObjectDataHandler<TrackOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/question/createQuestionByDispatchOrderID";

        Map<String, Object> requestParams = getAjaxMultiParams();
        requestParams.put("dispatchOrderID", deliveryOrderID);

        // The step goods name is sent only when its ID is non-null, so a name passed without an ID
        // is dropped. The delivery order ID goes out as dispatchOrderID.
        if (deliveryOrderStepGoodsID != null) {
            requestParams.put("stepGoodsID", deliveryOrderStepGoodsID);
            requestParams.put("stepGoodsName", deliveryOrderStepGoodsName);
        }

        // Title and content are always put, even when null, while the image file is added only
        // when present.
        requestParams.put("trackOrderTitle", trackOrderTitle);

        if (trackOrderImageFile != null)
            requestParams.put("trackOrderImage", trackOrderImageFile);

        requestParams.put("trackOrderContent", trackOrderContent);

        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, TrackOrder.class);
    }

    @DebugLog
    public void updateTrackOrder(long trackOrderID, AjaxObjectDataHandler<TrackOrder> callbackHandler) {
        // The only parameter beyond the base set is the ID, sent as questionID to the close
        // endpoint.
        String requestUrl = APIConfigs.API_URL_ROOT + "/question/closeQuestionByQuestionID";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put("questionID", trackOrderID);

        submitAjaxObjectDataGetRequest(requestUrl, requestParams, callbackHandler, TrackOrder.class);
    }

    @DebugLog
    public void getTrackOrderListForBuyer(Long deliveryOrderID, Long purchaseManagerCode,
                                          Integer trackOrderStateCode, int pageIndex, int pageSize,
                                          AjaxPageDataHandler<TrackOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT;

        // With no delivery order ID the general buyer query is used. With one, the linked-dispatch
        // query is used and the ID is sent as dispatchOrderID. For example, deliveryOrderID 42
        // with a null state code gives the linked endpoint with dispatchOrderID=42 and no
        // questionStateCode.
        if (deliveryOrderID == null)
            requestUrl += "/question/queryQuestionForBuyer";
        else
            requestUrl += "/question/queryLinkedDispatchQuestionForBuyer";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);

        if (deliveryOrderID != null)
            requestParams.put("dispatchOrderID", deliveryOrderID);

        // The manager code and state code are optional filters. A null value leaves the key out
        // rather than sending it.
        if (purchaseManagerCode != null)
            requestParams.put("purchaseManagerCode", purchaseManagerCode);

        if (trackOrderStateCode != null)
            requestParams.put("questionStateCode", trackOrderStateCode);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, TrackOrder.class);
    }

    @DebugLog
    public void getTrackOrderListForSeller(Long deliveryOrderID, Long saleManagerCode,
                                           Integer trackOrderStateCode, int pageIndex, int pageSize,
                                           AjaxPageDataHandler<TrackOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT;

        // Same endpoint choice as the buyer variant, but against the seller endpoints, and it
        // filters by saleManagerCode.
        if (deliveryOrderID == null)
            requestUrl += "/question/queryQuestionForSeller";
        else
            requestUrl += "/question/queryLinkedDispatchQuestionForSeller";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);

        if (deliveryOrderID != null)
            requestParams.put("dispatchOrderID", deliveryOrderID);

        if (saleManagerCode != null)
            requestParams.put("saleManagerCode", saleManagerCode);

        if (trackOrderStateCode != null)
            requestParams.put("questionStateCode", trackOrderStateCode);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, TrackOrder.class);
    }

    public void getTrackOrderStateList(AjaxListDataHandler<TrackOrderStatus> callbackHandler) {
        // Takes no filters beyond the base parameters. The reply is decoded as a plain list of
        // TrackOrderStatus, not a page.
        String requestUrl = APIConfigs.API_URL_ROOT + "/question/queryQuestionState";

        Map<String, Object> requestParams = getAjaxParams();

        submitAjaxListDataGetRequest(requestUrl, requestParams, callbackHandler, TrackOrderStatus.class);
    }

}
