/*
 * Shows a summary of one order and routes to the screens related to it. onCreate takes the order
 * ID and activity tag from the launching intent. onStartGettingModel fetches the order through
 * OrderNetworkService using the tag's tagWayAs value, and the callback hands the result to
 * startGettingModelDone. After that, onStartGettingModelSuccess fills the header views. Button
 * taps in onClick build their intents from getCommonIntent, so every target screen receives the
 * same orderID and activityTagKey extras.
 */
package com.syrilia.web.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.activity.delivery.DeliveryOrderForSellerListActivity;
import com.syrilia.web.activity.delivery.DeliveryOrderListActivity;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.app.InvalidateConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.Order;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.OrderNetworkService;
import com.syrilia.web.widget.U_BaseActivity;

public class OrderDetailActivity extends U_BaseActivity {

    /**
     * Created with this activity as its argument when the instance is constructed, which is before
     * onCreate runs.
     */
    private OrderNetworkService orderNetworkService = new OrderNetworkService(this);
    private EnumActivityTag activityTag;
    private long orderID;

    /**
     * Builds a fresh intent on each call, carrying the current orderID and activityTag under the
     * keys the target activities read, so callers only need to set the target class.
     */
    private Intent getCommonIntent() {
        Intent rIntent = new Intent();
        rIntent.putExtra("orderID", orderID);
        rIntent.putExtra("activityTagKey", activityTag);

        return rIntent;
    }

    /**
     * 点击事件：路由到各个不同的详情或者列表
     *
     * @param view
     */
    public void onClick(View view) {
        // Every branch starts a new screen with the right-to-left slide transition; a view ID that
        // matches no case does nothing.
        switch (view.getId()) {
            case R.id.btnOrderGoods: {
                Intent intent = getCommonIntent();
                intent.setClass(this, OrderGoodsListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            break;

            case R.id.btnOrderDetail: {
                Intent intent = getCommonIntent();
                intent.setClass(this, OrderDetailsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            break;

            case R.id.btnLinkedDeliveryOrder: {
                Intent intent = getCommonIntent();
                // Buyer-side tags open the buyer delivery list, and any other tag opens the seller
                // variant; both receive the same extras.
                if (activityTag.tagBelongsToBuyer()) {
                    intent.setClass(this, DeliveryOrderListActivity.class);
                } else {
                    intent.setClass(this, DeliveryOrderForSellerListActivity.class);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            break;

            case R.id.btnOrderUrgnInfo: {
                Intent intent = getCommonIntent();
                intent.setClass(this, OrderUrgnInfoListActivity.class);
                intent.putExtra("activityTagKey", activityTag);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            break;

            case R.id.btnOrderGuaranty: {
                Intent intent = getCommonIntent();
                intent.setClass(this, OrderContractListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the fields are set before any base-class setup
        // runs. Unboxing to long throws if the orderID lookup yields null.
        Bundle bundle = getIntent().getExtras();
        activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
        orderID = BundleKeyConfig.get(bundle, "orderID");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        onInitView();
    }

    @Override
    protected void onStartGettingModel() {
        super.onStartGettingModel();

        // The tag's tagWayAs value selects which view of the order is requested; the false flag
        // and the model are passed on to the base class.
        orderNetworkService.getOrder(activityTag.tagWayAs(), orderID, new AjaxObjectDataHandler<Order>() {
            @Override
            public void callback(AjaxResult ajaxResult, Order model) {
                startGettingModelDone(ajaxResult, false, model);
            }
        });
    }

    @Override
    protected void onStartGettingModelSuccess(ITableData model) {
        super.onStartGettingModelSuccess(model);

        // A null model leaves the views untouched. Amounts go through
        // InvalidateConfig.CheckNullAndFormat, while the ID becomes text by string concatenation,
        // so id 42 is shown as "42".
        if (model != null) {
            Order order = (Order) model;

            aq.id(R.id.orderName).text(order.propName);
            aq.id(R.id.orderStatus).text(order.orderStatus.statusDisplay);
            aq.id(R.id.orderID).text("" + order.id);
            aq.id(R.id.orderProvider).text(order.saleCompanyName);
            aq.id(R.id.orderBalance).text(InvalidateConfig.CheckNullAndFormat(order.orderAmount));
            aq.id(R.id.orderFinishedBalance).text(InvalidateConfig.CheckNullAndFormat(order.orderFinishAmount));
        }
    }
}
