/*
 * Lists the fields of one order as label and value rows. onCreate reads the activity tag and order
 * ID from the intent extras before the base setup, wires the back button to goBack and calls
 * onInitView. onGoNextPage fetches the single order through OrderNetworkService and passes it to
 * goNextPageDone. onAppendModel turns that order into rows in itemList.
 */
package com.syrilia.web.activity.order;

import android.os.Bundle;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.app.InvalidateConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.Order;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.OrderNetworkService;
import com.syrilia.web.tablecell.SectionTitleItem;
import com.syrilia.web.tablecell.TitleInfoItem;
import com.syrilia.web.widget.U_BaseListActivity;

public class OrderDetailsActivity extends U_BaseListActivity {

    private OrderNetworkService orderNetworkService = new OrderNetworkService(this);
    private EnumActivityTag activityTag;
    private long orderID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are filled before the base onCreate. orderID needs a non-null result from
        // the lookup because it is unboxed into a primitive long.
        Bundle bundle = getIntent().getExtras();
        activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
        orderID = BundleKeyConfig.get(bundle, "orderID");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        aq.id(R.id.btn_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        onInitView();
    }

    @Override
    protected void onAppendModel(ITableData model) {
        if (model != null) {
            Order order = (Order) model;
            // Rows are appended ahead of the super call. The two empty section titles separate the
            // identity fields from the status, date and amount fields, which gives ten entries per
            // order.
            itemList.add(new SectionTitleItem(""));
            itemList.add(new TitleInfoItem("订单名称:", order.propName));
            itemList.add(new TitleInfoItem("订单编号:", order.id + ""));
            itemList.add(new TitleInfoItem("供应商:", order.saleCompanyName));
            itemList.add(new TitleInfoItem("送货地址:", order.expressAddress));
            itemList.add(new SectionTitleItem(""));
            itemList.add(new TitleInfoItem("订单状态:", order.orderStatus.statusDisplay));
            itemList.add(new TitleInfoItem("创建日期:", order.createTime));
            itemList.add(new TitleInfoItem("订单金额:", InvalidateConfig.CheckNullAndFormat(order.orderAmount)));
            itemList.add(new TitleInfoItem("完成金额:", InvalidateConfig.CheckNullAndFormat(order.orderFinishAmount)));
        }

        super.onAppendModel(model);
    }

    @Override
    protected void onGoNextPage() {
        super.onGoNextPage();

        // The whole order arrives in one response, and its result goes to goNextPageDone as a
        // single object rather than as a page.
        orderNetworkService.getOrder(activityTag.tagWayAs(), orderID, new AjaxObjectDataHandler<Order>() {
            @Override
            public void callback(AjaxResult ajaxResult, Order model) {
                goNextPageDone(ajaxResult, model);
            }
        });
    }
}
