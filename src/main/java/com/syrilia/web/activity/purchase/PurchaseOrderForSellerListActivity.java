/*
 * Lists purchase orders for the seller side, filtered by order status and by sales manager through
 * two popup buttons. onStartGettingModel fetches both option lists and builds the popups from
 * them. Choosing an entry stores the filter in bidStateCode or saleManagerCode, clears the loaded
 * pages and calls onGoNextPage, which requests the next page with both filters and passes the
 * reply to goNextPageDone. onAppendModel turns each returned order into a group header plus a row,
 * and tapping a row opens PurchaseOrderDetailActivity for that order.
 */
package com.syrilia.web.activity.purchase;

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

/**
 * 采购订单(卖家)列表
 * */
public class PurchaseOrderForSellerListActivity extends U_BaseListActivity {

    //订单状态的弹出按钮
    private PopupButton btnBidOrderStatePopup;

    //销售经理的弹出按钮
    private PopupButton btnSaleManagerPopup;

    //采购订单相关服务
    private PurchaseOrderNetworkService purchaseOrderNetworkService = new PurchaseOrderNetworkService(this);

    //账号相关的服务
    private AccountNetworkService accountNetworkService = new AccountNetworkService();

    //活动的标识
    private EnumActivityTag activityTag;

    //销售经理的编号
    private Long saleManagerCode = null;

    //订单状态的code
    private Integer bidStateCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The tag comes from the launching intent under activityTagKey and is passed on unchanged
        // to the detail screen when a row is tapped.
        this.activityTag = BundleKeyConfig.get(getIntent().getExtras(), "activityTagKey");

        // A seller manager who is not a director is locked to their own id here, and onInitView
        // hides the manager popup under the same check, so every page request from onGoNextPage
        // stays filtered to this user.
        if(UserInfo.getInstance().haveManagerNotDirectorForSeller()){
            this.saleManagerCode = UserInfo.getInstance().id;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_for_seller_list);


        // onInitView looks up the popup buttons in the layout, so it has to run after
        // setContentView.
        this.onInitView();


    }

    @Override
    protected void onAppendModel(List<? extends  ITableData> datas) {
        // The cast assumes the batch holds only PurchaseOrder objects, matching the PurchaseOrder
        // page handler used in onGoNextPage.
        List<PurchaseOrder> purchaseOrderList = (List<PurchaseOrder>) datas;
        for (PurchaseOrder purchaseOrder : purchaseOrderList){
            String group = purchaseOrder.groupName;
            // The group header for the order's groupName is requested before the order's row, so
            // each row follows its group header.
            addGroupView(group);

            itemList.add(new U_PurchaseOrderItem(purchaseOrder));

        }

        // The base class gets the whole batch only after all rows for it have been added.
        super.onAppendModel(datas);
    }


    @Override
    protected void onStartGettingModel() {
        super.onStartGettingModel();

        //订单的状态
        purchaseOrderNetworkService.getPurchaseOrderStateList(new AjaxListDataHandler<PurchaseOrderStatus>() {
            @Override
            public void callback(AjaxResult result, List<PurchaseOrderStatus> data) {
                // The status popup is built only when the request connected and succeeded;
                // otherwise the status button is given no popup view.
                if (result.connected && result.result){

                    updateBidOrderStatePopupView(data);

                }
            }
        });

        //销售经理
        accountNetworkService.getSaleManagerUserList(new AjaxListDataHandler<UserInfo>() {
            @Override
            public void callback(AjaxResult result, List<UserInfo> data) {
                // Same rule as the status list: a failed or unconnected reply leaves the manager
                // button without a popup view.
                if (result.connected && result.result){
                    updateBidOrderManagerPopupView(data);

                }
            }
        });
    }

    /**
     * 更新订单状态弹出的控件
     * */
    private void updateBidOrderStatePopupView(final List<PurchaseOrderStatus> data){
        // With no data, nothing is built and the button keeps whatever popup view it had before.
        if (CollectionHelper.haveData(data)) {

            final List<String> purchaseOrderStateList = new ArrayList<String>();

            // Entry 0 is the "all" label, so every popup position is one ahead of its index in
            // data.
            purchaseOrderStateList.add(getString(R.string.all));
            for (PurchaseOrderStatus purchaseOrderStatus : data) {
                purchaseOrderStateList.add(purchaseOrderStatus.statusDisplay);
            }

            View view = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
            ListView listView = view.findViewById(R.id.popupLevelOneListView);

            final PopupAdapter orderStatePopupAdapter = new PopupAdapter(this, R.layout.popup_item,
                    purchaseOrderStateList, R.drawable.normal, R.drawable.press);
            listView.setAdapter(orderStatePopupAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the tapped entry as pressed and redraws the list so only that entry
                    // shows the pressed drawable.
                    orderStatePopupAdapter.setPressPostion(position);
                    orderStatePopupAdapter.notifyDataSetChanged();
                    btnBidOrderStatePopup.setText(purchaseOrderStateList.get(position));
                    btnBidOrderStatePopup.hidePopup();

                    //清空原有数据,加载新的数据
                    PurchaseOrderForSellerListActivity.this.onClearPageData();
                    // After the old pages are cleared, both pull directions are enabled again so
                    // results for the new filter can be refreshed and paged.
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

                    // Position 0 clears the status filter; any other position p maps to data.get(p
                    // - 1), e.g. tapping position 2 sends the statusCode of data.get(1).
                    if(position == 0){
                        PurchaseOrderForSellerListActivity.this.bidStateCode = null;
                    }
                    else {
                        PurchaseOrderForSellerListActivity.this.bidStateCode = data.get(position - 1).statusCode;
                    }

                    // The filter is stored before this call because onGoNextPage reads
                    // bidStateCode and saleManagerCode when it builds the request.
                    onGoNextPage();

                }
            });

            // The button has no list to show until a successful reply sets this view.
            btnBidOrderStatePopup.setPopupView(view);
        }
    }


    /**
     * 更新订单的销售经理的弹出控件
     * */
    private void updateBidOrderManagerPopupView(final List<UserInfo> data){
        if (CollectionHelper.haveData(data)) {

            final List<String> saleManagerList = new ArrayList<String>();

            // As with the status popup, the "all" entry at 0 shifts every manager one position
            // past their index in data.
            saleManagerList.add(getString(R.string.all));
            for (UserInfo saleManager : data) {
                saleManagerList.add(saleManager.userName);
            }

            View view = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
            ListView listView = view.findViewById(R.id.popupLevelOneListView);

            final PopupAdapter saleManagerPopupAdapter = new PopupAdapter(this, R.layout.popup_item,
                    saleManagerList, R.drawable.normal, R.drawable.press);
            listView.setAdapter(saleManagerPopupAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    saleManagerPopupAdapter.setPressPostion(position);
                    saleManagerPopupAdapter.notifyDataSetChanged();
                    btnSaleManagerPopup.setText(saleManagerList.get(position));
                    btnSaleManagerPopup.hidePopup();

                    //清空原有数据,加载新的数据
                    PurchaseOrderForSellerListActivity.this.onClearPageData();
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

                    // Position 0 drops the manager filter; any other position sends the id of
                    // data.get(position - 1), e.g. position 3 sends data.get(2).id.
                    if(position == 0){
                        PurchaseOrderForSellerListActivity.this.saleManagerCode = null;
                    }
                    else {
                        PurchaseOrderForSellerListActivity.this.saleManagerCode = data.get(position - 1).id;
                    }

                    onGoNextPage();
                }
            });

            btnSaleManagerPopup.setPopupView(view);
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // The list holds group headers as well as order rows; only U_PurchaseOrderItem rows open
        // the detail screen, and other rows ignore taps.
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ITableItem item = (ITableItem) parent.getAdapter().getItem(position);
                if (item instanceof U_PurchaseOrderItem){
                    U_PurchaseOrderItem derivedItem = (U_PurchaseOrderItem) item;

                    Intent intent = new Intent(PurchaseOrderForSellerListActivity.this, PurchaseOrderDetailActivity.class);
                    intent.putExtra("activityTagKey", PurchaseOrderForSellerListActivity.this.activityTag);
                    // The detail screen is given the tapped order's id together with this screen's
                    // tag.
                    intent.putExtra("purchaseOrderID", derivedItem.getData().id);

                    startActivity(intent);

                    PurchaseOrderForSellerListActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                }
            }
        });


        this.btnSaleManagerPopup = (PopupButton) aq.id(R.id.btnSellerManagerPopup).getView();
        this.btnBidOrderStatePopup = (PopupButton) aq.id(R.id.btnStatePopup).getView();

        //如果是销售经理(非总监), 则销售经理的弹出按钮不显示
        if(UserInfo.getInstance().haveManagerNotDirectorForSeller()){
            // Hiding the button and its divider keeps the manager filter fixed at the id set in
            // onCreate.
            this.btnSaleManagerPopup.setVisibility(View.GONE);
            aq.id(R.id.popupDivider).gone();
        }
        else{
            this.btnSaleManagerPopup.setVisibility(View.VISIBLE);
            aq.id(R.id.popupDivider).visible();
        }
    }

    @Override
    protected void onGoNextPage() {
        super.onGoNextPage();

        // Sends the current filters, where null means that field is not filtered, with
        // currentPageIndex and the configured page size; the reply, success or not, goes to
        // goNextPageDone.
        purchaseOrderNetworkService.getPurchaseOrderListForSeller(saleManagerCode, bidStateCode, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<PurchaseOrder>() {
            @Override
            public void callback(AjaxResult result, AjaxPageData<PurchaseOrder> data) {
                PurchaseOrderForSellerListActivity.this.goNextPageDone(result, data);
            }
        });
    }
}
