/*
 * Covers the public catalogue: the class tree, paged goods searches by class and keyword, paged
 * similar goods, and two actions on a single goods, sell and collect. Reads use the GET helpers
 * and the two actions the POST helper; every method adds its ids to a base parameter map before
 * submitting.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.Goods;
import com.syrilia.web.entities.GoodsClass;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;

import java.util.Map;

/**
 * Client for the public goods catalogue. Class id 0 means all classes.
 */
public class GoodsNetworkService extends ABaseNetworkService {

    public GoodsNetworkService() {
    }

    public GoodsNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    /**
     * Lists the child classes under parentGoodsClassId, so walking the tree takes one call per
     * level.
     */
    public void getGoodsClassList(long parentGoodsClassId, AjaxListDataHandler<GoodsClass> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/goods/queryGoodsClass";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_GOODS_CLASS_PARENT_ID, parentGoodsClassId);

        submitAjaxListDataGetRequest(requestUrl, requestParams, callbackHandler, GoodsClass.class);
    }

    public void getGoodsList(long goodsClassId, String keyValue, int pageIndex, int pageSize, AjaxPageDataHandler<Goods> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/goods/queryGoods";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        // With goodsClassId 0 the search spans all classes, so a keyword-only search passes 0
        // here.
        requestParams.put(APIConfigs.API_REQUEST_GOODS_CLASS_ID, goodsClassId);
        requestParams.put(APIConfigs.API_REQUEST_KEY_VALUE, keyValue);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, Goods.class);
    }

    /**
     * Pages through goods the server finds similar to goodsId.
     */
    public void getSimilarGoodsList(long goodsId, int pageIndex, int pageSize, AjaxPageDataHandler<Goods> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/goods/querySimilarGoods";

        Map<String, Object> requestParams = getAjaxPageParams(pageIndex, pageSize);
        requestParams.put(APIConfigs.API_REQUEST_GOODS_ID, goodsId);

        submitAjaxPageDataGetRequest(requestUrl, requestParams, callbackHandler, Goods.class);
    }

    public void sellGoods(long goodsId, AjaxObjectDataHandler<Goods> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/goods/sellGoods";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_GOODS_ID, goodsId);

        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, Goods.class);
    }

    /**
     * classFlag is a boxed Integer and may be null; it goes under the goods flag key beside the
     * goods id.
     */
    public void collectGoods(long goodsId, Integer classFlag, AjaxObjectDataHandler<Goods> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/goods/collectGoods";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_GOODS_ID, goodsId);
        requestParams.put(APIConfigs.API_REQUEST_GOODS_FLAG, classFlag);

        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, Goods.class);
    }

}
