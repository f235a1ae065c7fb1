/*
 * Lists seller-side delivery orders page by page, grouped by each order's groupName, with optional
 * filters on order id, sales manager and delivery state. onStartGettingModel fetches the state
 * list and the sales-manager list to build the two popup filters. onGoNextPage fetches each page
 * using whatever the filter fields hold at that moment. Picking a popup entry clears the loaded
 * pages, stores the new filter and fetches again. Tapping an order row opens
 * DeliveryOrderDetailActivity with the row's position, which that screen broadcasts back with the
 * updated order.
 */
package com.syrilia.web.activity.delivery;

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
import com.syrilia.web.entities.DeliveryOrder;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.DeliveryOrderStatus;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.AccountNetworkService;
import com.syrilia.web.service.network.DeliveryOrderNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_DeliveryOrderItem;
import com.syrilia.web.util.CollectionHelper;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import pw.h57.popupbuttonlibrary.PopupButton;
import pw.h57.popupbuttonlibrary.adapter.PopupAdapter;

public class DeliveryOrderForSellerListActivity extends U_BaseListActivity {
    private EnumActivityTag activityTag;
    /**
     * Null unless the starting intent has an "orderID" extra; it is passed to every page request
     * as is, so null means no order filter.
     */
    private Long orderID;

    /**
     * Null means all managers. A manager who is not a director is fixed to their own id in
     * onCreate, and onInitView hides the popup that could change it.
     */
    private Long saleManagerCode = null;// 销售经理
    /**
     * Null means all states; otherwise it holds a status code taken from the entry picked in the
     * state popup.
     */
    private Integer deliveryStateCode = null;//发货状态

    private DeliveryOrderNetworkService deliveryOrderNetworkService = new DeliveryOrderNetworkService(this);
    private AccountNetworkService accountNetworkService = new AccountNetworkService();

    private PopupButton btnSaleManagerPopup;
    private PopupButton btnDeliveryStatePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //接收数据
        Bundle bundle = getIntent().getExtras();
        activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
        if(bundle.containsKey("orderID"))
            orderID=BundleKeyConfig.get(bundle,"orderID");

        // Restricts the list to the current user's own id when that user is a manager but not a
        // director.
        if (UserInfo.getInstance().haveManagerNotDirectorForSeller())
            saleManagerCode = UserInfo.getInstance().id;

        //转入显示模式
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_order_for_seller_list);
        onInitView();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows of any other item type are ignored; only U_DeliveryOrderItem rows open the
                // detail screen.
                ITableItem item= (ITableItem) parent.getAdapter().getItem(position);
                if(item instanceof U_DeliveryOrderItem){
                    U_DeliveryOrderItem derivedItem=(U_DeliveryOrderItem)item;
                    Intent intent=new Intent(DeliveryOrderForSellerListActivity.this, DeliveryOrderDetailActivity.class);
                    intent.putExtra("activityTagKey",activityTag);
                    intent.putExtra("deliveryOrderID",derivedItem.getData().id);
                    // The adapter position lets the detail screen tag its broadcast with this row;
                    // the detail screen treats a position of 0 as having no list origin.
                    intent.putExtra("position",position);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });

        btnSaleManagerPopup = (PopupButton) aq.id(R.id.btnSellerManagerPopup).getView();
        btnDeliveryStatePopup = (PopupButton) aq.id(R.id.btnStatePopup).getView();

        if (UserInfo.getInstance().haveManagerNotDirectorForSeller()) {//管理员，如果不是主管，则直接隐藏
            btnSaleManagerPopup.setVisibility(View.GONE);
            aq.id(R.id.popupDivider).gone();//分隔符一起隐藏
        } else {
            btnSaleManagerPopup.setVisibility(View.VISIBLE);
            aq.id(R.id.popupDivider).visible();//显示分隔符
        }

    }

    @Override
    protected void onAppendModel(List<? extends ITableData> datas) {
        // Unchecked cast: the page handler below is typed to DeliveryOrder, so each page arrives
        // as a list of orders.
        List<DeliveryOrder> deliveryOrderList = (List<DeliveryOrder>) datas;

        for (DeliveryOrder delivery : deliveryOrderList) {
            String group = delivery.groupName;

            // Called for each order before its row is added, so the group view is handled ahead of
            // that order's own item.
            addGroupView(group);

            itemList.add(new U_DeliveryOrderItem(delivery));
        }

        // The base call runs only after all rows of this page have been appended to itemList.
        super.onAppendModel(datas);
    }

    @Override
    protected void onStartGettingModel() {
        super.onStartGettingModel();

        // The two filter lists are requested independently; each popup is built only when its
        // request connected and reported success, otherwise that popup is left unbuilt.
        deliveryOrderNetworkService.getDeliveryOrderStateList(new AjaxListDataHandler<DeliveryOrderStatus>() {
            @Override
            public void callback(AjaxResult result, List<DeliveryOrderStatus> data) {
                if (result.connected && result.result)
                    updateStatePopupView(data);
            }
        });

        accountNetworkService.getSaleManagerUserList(new AjaxListDataHandler<UserInfo>() {
            @Override
            public void callback(AjaxResult result, List<UserInfo> data) {
                if (result.connected && result.result)
                    updateSaleManagerPopupView(data);
            }
        });
    }

    @Override
    protected void onGoNextPage() {
        super.onGoNextPage();

        // Sends the current filters with the base class's page index and the fixed page size; any
        // of the three filters may be null.
        deliveryOrderNetworkService.getDeliveryOrderListForSeller(orderID, saleManagerCode, deliveryStateCode, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<DeliveryOrder>() {
            @Override
            public void callback(AjaxResult result, AjaxPageData<DeliveryOrder> data) {
                goNextPageDone(result, data);
            }
        });
    }

    /**
     * Builds the state popup with "All" at index 0 followed by one label per status, so list index
     * i maps to data.get(i - 1). Nothing is built when CollectionHelper.haveData rejects the list.
     */
    private void updateStatePopupView(final List<DeliveryOrderStatus> data) {
        if (CollectionHelper.haveData(data)) {
            final List<String> deliveryOrderStateList = new ArrayList<String>();
            deliveryOrderStateList.add(getString(R.string.all));//全部
            for (DeliveryOrderStatus deliveryOrderStatus : data) {
                deliveryOrderStateList.add(deliveryOrderStatus.statusDisplay);
            }

            View view = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
            ListView listView = view.findViewById(R.id.popupLevelOneListView);
            final PopupAdapter orderStatePopupAdapter = new PopupAdapter(this, R.layout.popup_item, deliveryOrderStateList, R.drawable.normal, R.drawable.press);
            listView.setAdapter(orderStatePopupAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Marks the picked entry so the adapter draws it with the pressed drawable
                    // instead of the normal one.
                    orderStatePopupAdapter.setPressPostion(position);
                    orderStatePopupAdapter.notifyDataSetChanged();
                    btnDeliveryStatePopup.setText(deliveryOrderStateList.get(position));
                    btnDeliveryStatePopup.hidePopup();

                    //重新加载
                    onClearPageData();
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

                    // Example: with states A and B the list is All, A, B; position 0 clears the
                    // filter and position 2 takes data.get(1), the code of B.
                    if (position == 0)
                        deliveryStateCode = null;
                    else
                        deliveryStateCode = data.get(position - 1).statusCode;

                    // Reads the filter fields just set, so the assignment above has to happen
                    // before this call.
                    onGoNextPage();
                }
            });
            btnDeliveryStatePopup.setPopupView(view);
        }
    }

    /**
     * Same layout as the state popup: "All" at index 0, then one user name per manager in list
     * order.
     */
    private void updateSaleManagerPopupView(final List<UserInfo> data) {
        if (CollectionHelper.haveData(data)) {
            final List<String> saleManagerList = new ArrayList<String>();
            saleManagerList.add(getString(R.string.all));//全部
            for (UserInfo saleManager : data) {
                saleManagerList.add(saleManager.userName);
            }
            View view = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
            ListView listView = view.findViewById(R.id.popupLevelOneListView);
            final PopupAdapter adapter = new PopupAdapter(this, R.layout.popup_item, saleManagerList, R.drawable.normal, R.drawable.press);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.setPressPostion(position);
                    adapter.notifyDataSetChanged();//刷新列表
                    btnSaleManagerPopup.setText(saleManagerList.get(position));
                    btnSaleManagerPopup.hidePopup();
                    onClearPageData();
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

                    // Example: position 1 picks data.get(0).id, the first manager; position 0
                    // removes the manager filter.
                    if (position == 0)
                        saleManagerCode = null;
                    else
                        saleManagerCode = data.get(position - 1).id;
                    onGoNextPage();
                }
            });
            btnSaleManagerPopup.setPopupView(view);
        }
    }
}
