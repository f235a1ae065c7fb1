/*
 * Shows a paged, pull-to-refresh list of purchase orders grouped by group name and filtered by
 * purchase manager and by order status. Each time model loading starts, the status list and the
 * purchase-manager list are fetched and turned into popup menus whose first entry clears that
 * filter. Picking an entry clears the loaded pages and requests pages again with the new filter
 * values, which every page request passes to the server. Tapping an order opens its detail screen,
 * and a registered broadcast reloads the list.
 */
package com.syrilia.web.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrder;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.PurchaseOrderStatus;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.AccountNetworkService;
import com.syrilia.web.service.network.PurchaseOrderNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_PurchaseOrderItem;
import com.syrilia.web.util.CollectionHelper;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import pw.h57.popupbuttonlibrary.PopupButton;
import pw.h57.popupbuttonlibrary.adapter.PopupAdapter;

public class PurchaseOrderListActivity extends U_BaseListActivity {
    private PurchaseOrderNetworkService purchaseOrderNetworkService;
    private AccountNetworkService accountNetworkService;
    private EnumActivityTag activityTag;
    private PopupButton btnPurchaseManagerPopup;
    private PopupButton btnPurchaseOrderStatePopup;

    //status
    private Long purchaseManagerCode;//only for directors
    /**
     * Status code filter. Null stands for the all choice, which is also the starting value.
     */
    private Integer purchaseStateCode;

    public PurchaseOrderListActivity() {
        super();

        // Both filters start unset, so no filtering is applied.
        this.purchaseManagerCode = null;
        this.purchaseStateCode = null;
        this.purchaseOrderNetworkService = new PurchaseOrderNetworkService(this);
        this.accountNetworkService = new AccountNetworkService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tag received here is forwarded unchanged to the detail screen when an order is
        // tapped.
        this.activityTag = BundleKeyConfig.get(this.getIntent().getExtras(), "activityTagKey");

        // When this check holds, the manager filter is fixed to the current user's id. onInitView
        // hides the manager popup under the same check, so the filter cannot be changed.
        if (UserInfo.getInstance().haveManagerNotDirectorForBuyer()) {
            this.purchaseManagerCode = UserInfo.getInstance().id;
        }

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_purchase_list);

        this.onInitView();
    }

    @Override
    protected void onAppendModel(List<? extends ITableData> tableDataList) {
        List<PurchaseOrder> purchaseOrderList = (List<PurchaseOrder>) tableDataList;

        for (PurchaseOrder purchaseOrder : purchaseOrderList) {
            String groupName = purchaseOrder.groupName;

            this.addGroupView(groupName);//添加Item时候动态添加groupView
            this.itemList.add(new U_PurchaseOrderItem(purchaseOrder));
        }

        super.onAppendModel(tableDataList);
    }

    @Override
    protected void onStartGettingModel() {
        super.onStartGettingModel();

        purchaseOrderNetworkService.getPurchaseOrderStateList(new AjaxListDataHandler<PurchaseOrderStatus>() {
            @Override
            public void callback(AjaxResult ajaxResult, List<PurchaseOrderStatus> dataList) {
                if (ajaxResult.connected && ajaxResult.result) {
                    updatePurchaseOrderStatePopupView(dataList);
                }
            }
        });
        accountNetworkService.getPurchaseManagerUserList(new AjaxListDataHandler<UserInfo>() { //获取采购经理
            @Override
            public void callback(AjaxResult result, List<UserInfo> data) {
                if (result.connected && result.result) {
                    updatePurchaseOrderManagerPopupView(data);
                }
            }
        });
    }

    /**
     * Builds the status menu with an all entry at index 0, followed by each status's display text.
     * Nothing is built for an empty list.
     */
    private void updatePurchaseOrderStatePopupView(final List<PurchaseOrderStatus> source) {
        if (CollectionHelper.haveData(source)) {
            final List<String> data = new ArrayList<String>();
            data.add(this.getString(R.string.all));//默认所有类型
            for (PurchaseOrderStatus state : source) {
                data.add(state.statusDisplay);
            }

            View contentLayout = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
            ListView levelOneListView = contentLayout.findViewById(R.id.popupLevelOneListView);
            final PopupAdapter orderStatePopupAdapter = new PopupAdapter(this, R.layout.popup_item, data, R.drawable.normal, R.drawable.press);
            levelOneListView.setAdapter(orderStatePopupAdapter);
            levelOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    orderStatePopupAdapter.setPressPostion(position);
                    orderStatePopupAdapter.notifyDataSetChanged();
                    btnPurchaseOrderStatePopup.setText(data.get(position));
                    btnPurchaseOrderStatePopup.hidePopup();

                    // Existing pages are dropped and both pull directions are re-enabled before
                    // the new filter is applied and pages are requested again.
                    onClearPageData();
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    // Menu positions are one ahead of the source list because of the leading all
                    // entry. Position 2 maps to source.get(1), and position 0 clears the filter.
                    if (position == 0) {
                        purchaseStateCode = null;
                    } else {
                        purchaseStateCode = source.get(position - 1).statusCode;
                    }
                    onGoNextPage();
                }
            });

            this.btnPurchaseOrderStatePopup.setPopupView(contentLayout);
        }
    }

    /**
     * Uses the same construction as the status menu, listing manager user names and filtering by
     * the chosen manager's id.
     */
    private void updatePurchaseOrderManagerPopupView(final List<UserInfo> source) {
        if (CollectionHelper.haveData(source)) {
            final List<String> data = new ArrayList<String>();
            data.add(this.getString(R.string.all));//默认所有类型
            for (UserInfo purchaseManager : source) {
                data.add(purchaseManager.userName);
            }

            View contentLayout = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
            ListView levelOneListView = contentLayout.findViewById(R.id.popupLevelOneListView);
            final PopupAdapter purchaseManagerPopupAdapter = new PopupAdapter(this, R.layout.popup_item, data, R.drawable.normal, R.drawable.press);
            levelOneListView.setAdapter(purchaseManagerPopupAdapter);
            levelOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    purchaseManagerPopupAdapter.setPressPostion(position);
                    purchaseManagerPopupAdapter.notifyDataSetChanged();
                    btnPurchaseManagerPopup.setText(data.get(position));
                    btnPurchaseManagerPopup.hidePopup();

                    onClearPageData();
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    if (position == 0) {
                        purchaseManagerCode = null;
                    } else {
                        purchaseManagerCode = source.get(position - 1).id;
                    }
                    onGoNextPage();
                }
            });

            this.btnPurchaseManagerPopup.setPopupView(contentLayout);
        }


    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // Only rows holding a U_PurchaseOrderItem open the detail screen, and other rows are
        // ignored. The order id and this screen's tag are passed along.
        this.refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Adapter adapter = parent.getAdapter();
                ITableItem selectedTableItem = (ITableItem) adapter.getItem(position);

                if (selectedTableItem instanceof U_PurchaseOrderItem) {
                    U_PurchaseOrderItem derivedItem = (U_PurchaseOrderItem) selectedTableItem;

                    Intent intent = new Intent(PurchaseOrderListActivity.this, PurchaseOrderDetailActivity.class);
                    intent.putExtra("activityTagKey", PurchaseOrderListActivity.this.activityTag);
                    intent.putExtra("purchaseOrderID", derivedItem.getData().id);
                    PurchaseOrderListActivity.this.startActivity(intent);
                    PurchaseOrderListActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });

        //筛选
        this.btnPurchaseManagerPopup = (PopupButton) aq.id(R.id.btnBuyerManagerPopup).getView();
        this.btnPurchaseOrderStatePopup = (PopupButton) aq.id(R.id.btnStatePopup).getView();

        // Matches the check in onCreate, so users whose manager filter is fixed cannot see or
        // change it.
        if (UserInfo.getInstance().haveManagerNotDirectorForBuyer()) {
            this.btnPurchaseManagerPopup.setVisibility(View.GONE);
            this.aq.id(R.id.popupDivider).gone();
        } else {
            this.btnPurchaseManagerPopup.setVisibility(View.VISIBLE);
            this.aq.id(R.id.popupDivider).visible();
        }

        //添加基本信息
        aq.id(R.id.btn_add).clicked(new View.OnClickListener() {
            public void onClick(View v) {
                EnumActivityTag.TagForBuyerPurchaseOrderIntelliCreateActivity.jumpToActivity(PurchaseOrderListActivity.this.hostActivity);
            }
        });

        //注册广播
        this.receiverForRefreshViewFlag = true;
        // The receiver is registered so that an update purchase state broadcast reloads this list
        // through refreshView.
        BroadcastConfig.registerUpdatePurchaseStateBroadcast(this.receiverForRefreshView);
    }

    @Override
    public void refreshView() {
        // Reloads the pages with the current filter values.
        super.refreshView();

        this.onReloadPage();
    }

    @Override
    protected void onGoNextPage() {
        // Requests the page at currentPageIndex with the current manager and status filters, where
        // null stands for the all choice. The reply is handed to goNextPageDone.
        super.onGoNextPage();

        purchaseOrderNetworkService.getPurchaseOrderListForBuyer(purchaseManagerCode, purchaseStateCode, this.currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<PurchaseOrder>() {
            @Override
            public void callback(AjaxResult ajaxResult, AjaxPageData<PurchaseOrder> dataList) {
                goNextPageDone(ajaxResult, dataList);
            }
        });
    }
}
