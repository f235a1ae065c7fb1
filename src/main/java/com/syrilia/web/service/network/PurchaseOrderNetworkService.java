/*
 * Covers purchase orders from both sides: the state list, paged buyer and seller lists, one order
 * by id, the running orders, the public bridge announcements, the material match used when
 * quoting, and creation. Each method builds a URL from the API root, adds its keys to a map from
 * getAjaxParams or getAjaxPageParams, and submits it with the handler and the element class. Only
 * addPurchaseOrder posts; the rest are GETs. Its two file lists are serialized to JSON strings
 * before they go into the map.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.PurchaseOrder;
import com.syrilia.web.entities.PurchaseOrderBridge;
import com.syrilia.web.entities.PurchaseOrderMaterialQuote;
import com.syrilia.web.entities.PurchaseOrderRunning;
import com.syrilia.web.entities.json.EmptyObject;
import com.syrilia.web.entities.json.PurchaseOrderStatus;
import com.syrilia.web.entities.json.UploadFile;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.util.JSONHelper;

import java.util.List;
import java.util.Map;

/**
 * Client for purchase orders. Null filters are left out of the request; uploadFile is inherited
 * from the base.
 */
public class PurchaseOrderNetworkService extends ABaseNetworkService {

    public PurchaseOrderNetworkService() {
    }

    public PurchaseOrderNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    /**
     * Fetches all purchase order states in one unpaged list.
     */
    public void getPurchaseOrderStateList(AjaxListDataHandler<PurchaseOrderStatus> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/purchaseOrder/queryPurchaseOrderState";

        submitAjaxListDataGetRequest(requestUrl, getAjaxParams(), callbackHandler, PurchaseOrderStatus.class);
    }

    public void getPurchaseOrderListForBuyer(Long purchaseManagerCode, Integer purchaseOrderStateCode, int pageIndex, int pageSize,
                                             AjaxPageDataHandler<PurchaseOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/purchaseOrder/queryPurchaseOrderForBuyer";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_MANAGER, purchaseManagerCode);
        // The same purchase state key is used by both role lists.
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_STATE, purchaseOrderStateCode);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrder.class);
    }

    /**
     * On the seller side the state filter is named bidStateCode, but it is sent under the same
     * purchase state key as the buyer's purchaseOrderStateCode.
     */
    public void getPurchaseOrderListForSeller(Long saleManagerCode, Integer bidStateCode, int pageIndex, int pageSize,
                                              AjaxPageDataHandler<PurchaseOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/purchaseOrder/queryPurchaseOrderForSeller";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_KEY_SALE_MANAGER, saleManagerCode);
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_STATE, bidStateCode);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrder.class);
    }

    /**
     * wayAs (EnumWayAs) tells the server from which side the order is viewed.
     */
    public void getPurchaseOrder(int wayAs, long purchaseOrderID, AjaxObjectDataHandler<PurchaseOrder> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/purchaseOrder/queryPurchaseOrderByID";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_ID, purchaseOrderID);
        // Sends wayAs under the buyer flag key, the same way OrderNetworkService.getOrder does.
        requestParams.put(APIConfigs.API_REQUEST_KEY_FLAG_BUYER, wayAs);

        submitAjaxObjectDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrder.class);
    }

    /**
     * Pages through running purchase orders; purchaseOrderRangeType is a boxed Integer and may be
     * null.
     */
    public void getPurchaseOrderRunningList(Integer purchaseOrderRangeType, int pageIndex, int pageSize,
                                            AjaxPageDataHandler<PurchaseOrderRunning> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/purchaseOrder/queryRunningPurchaseOrder";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_RANGE_TYPE, purchaseOrderRangeType);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrderRunning.class);
    }

    /**
     * Public announcements; goods class 0 and area 0 mean all.
     */
    public void getPurchaseOrderBridgeList(long goodsClassId, int areaCode, int pageIndex, int pageSize,
                                           AjaxPageDataHandler<PurchaseOrderBridge> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/purchaseOrder/queryBridgePurchaseOrder";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        // goodsClassId uses the same class key as the catalogue search in GoodsNetworkService.
        requestParams.put(APIConfigs.API_REQUEST_GOODS_CLASS_ID, goodsClassId);
        requestParams.put(APIConfigs.API_REQUEST_KEY_SINGLE_AREA_CODE, areaCode);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrderBridge.class);
    }

    /**
     * One row per material, with the caller company's matching goods when there is one.
     */
    public void getPurchaseOrderRunningMaterialMatchList(long purchaseOrderID, int pageIndex, int pageSize,
                                                         AjaxPageDataHandler<PurchaseOrderMaterialQuote> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/purchaseOrder/queryMaterialMatch";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        // Items are PurchaseOrderMaterialQuote, the type getMaterialQuoteList in
        // PurchaseOrderMaterialQuoteNetworkService also returns.
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_ID, purchaseOrderID);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, PurchaseOrderMaterialQuote.class);
    }

    /**
     * The uploaded images and audio remarks go as JSON lists of {path, name}.
     */
    public void addPurchaseOrder(String purchaseOrderName, List<UploadFile> materialImageList, List<UploadFile> audioRemarkList,
                                 AjaxObjectDataHandler<EmptyObject> callbackHandler) {
        // The handler gets an EmptyObject, so no order data comes back through it.
        String requestUrl = APIConfigs.API_URL_ROOT + "/purchaseOrder/createPurchaseOrder";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_NAME, purchaseOrderName);
        // Each list is turned into one JSON string by JSONHelper.fromObject; the entries describe
        // files already uploaded, so uploads must finish before this call.
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_MATERIAL_IMAGE_LIST, JSONHelper.fromObject(materialImageList));
        requestParams.put(APIConfigs.API_REQUEST_KEY_PURCHASE_AUDIO_REMARK_LIST, JSONHelper.fromObject(audioRemarkList));

        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, EmptyObject.class);
    }

}
