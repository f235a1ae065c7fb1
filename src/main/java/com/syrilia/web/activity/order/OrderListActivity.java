/*
 * Shows the buyer's order list with two filters, order status and purchase manager, and opens
 * OrderDetailActivity for a tapped order. onStartGettingModel issues one request for the status
 * list and one for the manager list. Each successful reply builds a popup menu whose first entry
 * is All. Picking an entry sets orderStateCode or purchaseManagerCode, clears the loaded data and
 * calls onGoNextPage, which sends both filters and the page index to getOrderListForBuyer; a null
 * filter stands for All. Users for whom haveManagerNotDirectorForBuyer is true get their own ID as
 * a fixed manager filter and no manager button.
 */
package com.syrilia.web.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.Order;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.OrderStatus;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.AccountNetworkService;
import com.syrilia.web.service.network.OrderNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_OrderItem;
import com.syrilia.web.util.CollectionHelper;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import pw.h57.popupbuttonlibrary.PopupButton;
import pw.h57.popupbuttonlibrary.adapter.PopupAdapter;

public class OrderListActivity extends U_BaseListActivity {

    private EnumActivityTag activityTag;
    private PopupButton btnPurchaseManagerPopup, btnOrderStatePopup;
    /**
     * These are boxed types so that null can mean no filter; both values are sent as they are to
     * getOrderListForBuyer.
     */
    private Long purchaseManagerCode = null;
    private Integer orderStateCode = null;

    private OrderNetworkService orderNetworkService = new OrderNetworkService(this);
    private AccountNetworkService accountNetworkService = new AccountNetworkService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityTag = BundleKeyConfig.get(getIntent().getExtras(), "activityTagKey");

        // This is set before super.onCreate, so it is in place before any base setup runs.
        // onInitView hides the manager button for the same users, so nothing in the visible UI
        // changes the value afterwards.
        if (UserInfo.getInstance().haveManagerNotDirectorForBuyer()) {
            purchaseManagerCode = UserInfo.getInstance().id;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        onInitView();
    }

    private void updateOrderStatePopupView(List<OrderStatus> orderStateList) {
        // When CollectionHelper.haveData reports no data, the popup is not built and the button
        // keeps whatever popup view it already had.
        if (!CollectionHelper.haveData(orderStateList)) {
            return;
        }
        final List<String> orderStateNameList = new ArrayList<>();
        // Index 0 of the display list is All, so display position p maps to entry p - 1 of
        // orderStateList. For example, with three statuses the menu has four entries, and tapping
        // position 2 selects the second status.
        orderStateNameList.add(getString(R.string.all));
        for (OrderStatus orderStatus : orderStateList) {
            orderStateNameList.add(orderStatus.statusDisplay);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
        ListView popupLevelOneListView = contentView.findViewById(R.id.popupLevelOneListView);
        //创建第一级的菜单列表适配器，适配器类可自己实现 传入不同的背景图片，就会有分割线 最后每项被点击时的背景图片
        final PopupAdapter orderStatePopupAdapter = new PopupAdapter(this, R.layout.popup_item, orderStateNameList, R.drawable.normal, R.drawable.press);
        //适配器设置到包含第一级菜单列表的contentView中
        popupLevelOneListView.setAdapter(orderStatePopupAdapter);
        //给第一级菜单列表添加监听
        popupLevelOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //通知适配器 更新背景图片 这样就会默认点击的就被显示为pressed状态
                orderStatePopupAdapter.setPressPostion(position);
                orderStatePopupAdapter.notifyDataSetChanged();

                //按钮设置显示被点击项的名称
                btnOrderStatePopup.setText(orderStateNameList.get(position));
                //隐藏内容区
                btnOrderStatePopup.hidePopup();

                // The loaded data is cleared and the list mode is set back to BOTH before the
                // request, so results for the new filter are not added to the old rows.
                onClearPageData();
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

                //更新显示数据列表
                if (position == 0) {
                    orderStateCode = null;
                } else {
                    orderStateCode = orderStateList.get(position - 1).statusCode;
                }
                onGoNextPage();
            }
        });
        btnOrderStatePopup.setPopupView(contentView);
    }

    private void updateOrderManagerPopupView(List<UserInfo> purchaseManagerList) {
        // This popup has the same structure as the status popup: All first, then each manager's
        // userName in list order.
        if (!CollectionHelper.haveData(purchaseManagerList)) {
            return;
        }
        final List<String> purchaseManagerNameList = new ArrayList<>();
        purchaseManagerNameList.add(getString(R.string.all));
        for (UserInfo purchaseManager : purchaseManagerList) {
            purchaseManagerNameList.add(purchaseManager.userName);
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
        ListView popupLevelOneListView = contentView.findViewById(R.id.popupLevelOneListView);
        //创建第一级的菜单列表适配器，适配器类可自己实现 传入不同的背景图片，就会有分割线 最后每项被点击时的背景图片
        final PopupAdapter adapter = new PopupAdapter(this, R.layout.popup_item, purchaseManagerNameList, R.drawable.normal, R.drawable.press);
        //适配器设置到包含第一级菜单列表的contentView中
        popupLevelOneListView.setAdapter(adapter);
        //给第一级菜单列表添加监听
        popupLevelOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //通知适配器 更新背景图片 这样就会默认点击的就被显示为pressed状态
                adapter.setPressPostion(position);
                adapter.notifyDataSetChanged();

                //按钮设置显示被点击项的名称
                btnPurchaseManagerPopup.setText(purchaseManagerNameList.get(position));
                //隐藏内容区
                btnPurchaseManagerPopup.hidePopup();

                onClearPageData();
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

                //更新显示数据列表
                if (position == 0) {
                    purchaseManagerCode = null;
                } else {
                    purchaseManagerCode = purchaseManagerList.get(position - 1).id;
                }

                onGoNextPage();
            }
        });
        btnPurchaseManagerPopup.setPopupView(contentView);
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only U_OrderItem rows open the detail screen, passing the tag and that order's
                // id; any other item type is ignored.
                ITableItem item = (ITableItem) parent.getAdapter().getItem(position);
                if (item instanceof U_OrderItem) {
                    U_OrderItem derivedItem = (U_OrderItem) item;
                    Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                    intent.putExtra("activityTagKey", activityTag);
                    intent.putExtra("orderID", derivedItem.getData().id);

                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });

        btnPurchaseManagerPopup = (PopupButton) aq.id(R.id.btnBuyerManagerPopup).getView();
        btnOrderStatePopup = (PopupButton) aq.id(R.id.btnStatePopup).getView();

        // Users whose manager filter is fixed in onCreate lose the manager button and the divider
        // beside it; all other users see both.
        if (UserInfo.getInstance().haveManagerNotDirectorForBuyer()) {
            btnPurchaseManagerPopup.setVisibility(View.GONE);
            aq.id(R.id.popupDivider).gone();
        } else {
            btnPurchaseManagerPopup.setVisibility(View.VISIBLE);
            aq.id(R.id.popupDivider).visible();
        }
    }

    @Override
    public void onAppendModel(List<? extends ITableData> model) {
        List<Order> orderList = (List<Order>) model;

        // addGroupView receives each order's groupName before that order's row is added, so any
        // group header it places comes just ahead of the row. The cast is unchecked, so a wrong
        // element type fails inside the loop.
        for (Order order : orderList) {
            String group = order.groupName;
            addGroupView(group);
            itemList.add(new U_OrderItem(order));
        }

        super.onAppendModel(model);
    }

    @Override
    protected void onStartGettingModel() {
        super.onStartGettingModel();

        // The two lookups run independently and may finish in either order. A reply that is not
        // both connected and successful leaves its popup unbuilt, so that filter cannot be
        // changed.
        orderNetworkService.getOrderStateList(new AjaxListDataHandler<OrderStatus>() {
            @Override
            public void callback(AjaxResult ajaxResult, List<OrderStatus> model) {
                if (ajaxResult.connected && ajaxResult.result) {
                    updateOrderStatePopupView(model);
                }
            }
        });

        accountNetworkService.getPurchaseManagerUserList(new AjaxListDataHandler<UserInfo>() {
            @Override
            public void callback(AjaxResult ajaxResult, List<UserInfo> model) {
                if (ajaxResult.connected && ajaxResult.result) {
                    updateOrderManagerPopupView(model);
                }
            }
        });
    }

    @Override
    protected void onGoNextPage() {
        super.onGoNextPage();

        // The current filters and currentPageIndex are read at send time, so a filter change made
        // before onGoNextPage takes effect in this request.
        orderNetworkService.getOrderListForBuyer(purchaseManagerCode, orderStateCode, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<Order>() {
            @Override
            public void callback(AjaxResult ajaxResult, AjaxPageData<Order> model) {
                goNextPageDone(ajaxResult, model);
            }
        });
    }
}
