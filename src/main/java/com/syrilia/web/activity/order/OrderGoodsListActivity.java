/*
 * Shows the goods of one order page by page. onCreate reads the order ID and activity tag from the
 * intent. onGoNextPage requests the page at currentPageIndex, with API_DATA_PAGE_SIZE entries,
 * through OrderGoodsNetworkService, and the callback hands that page to goNextPageDone.
 * onAppendModel wraps each OrderGoods in one U_OrderGoodsItem, and tapping a row only logs.
 */
package com.syrilia.web.activity.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.OrderGoods;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.OrderGoodsNetworkService;
import com.syrilia.web.tablecell.U_OrderGoodsItem;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.List;

public class OrderGoodsListActivity extends U_BaseListActivity {

    private EnumActivityTag activityTag;
    private long orderID;
    private OrderGoodsNetworkService orderGoodsNetworkService = new OrderGoodsNetworkService(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate. Unboxing to long throws if the orderID lookup
        // yields null.
        Bundle bundle = getIntent().getExtras();
        activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
        orderID = BundleKeyConfig.get(bundle, "orderID");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_goods_list);

        onInitView();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("Tag:", "商品详情");
            }
        });
    }

    @Override
    protected void onAppendModel(List<? extends ITableData> model) {
        // The list cast is unchecked, so an element that is not OrderGoods only fails with
        // ClassCastException inside the loop. An empty list adds no rows before the super call.
        List<OrderGoods> orderGoodsList = (List<OrderGoods>) model;

        for (OrderGoods orderGoods : orderGoodsList) {
            U_OrderGoodsItem item = new U_OrderGoodsItem(orderGoods);
            itemList.add(item);
        }

        super.onAppendModel(model);
    }

    @Override
    protected void onGoNextPage() {
        super.onGoNextPage();

        // currentPageIndex is read from the base class at call time, so the request uses whatever
        // index super.onGoNextPage left in place; orderID limits the results to this order's
        // goods.
        orderGoodsNetworkService.getGoodsList(orderID, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<OrderGoods>() {
            @Override
            public void callback(AjaxResult ajaxResult, AjaxPageData<OrderGoods> model) {
                goNextPageDone(ajaxResult, model);
            }
        });
    }
}
