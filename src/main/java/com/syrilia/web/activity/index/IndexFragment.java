/*
 * The home tab: a paged purchase order list built on U_BaseListFragment, whose content depends on
 * whether the user is logged in. Logged-in users get running orders shown as
 * U_PurchaseOrderRunningItem rows, and everyone else gets bridge orders shown as
 * U_PurchaseOrderBridgeItem rows. Each one has its own section title, which onInitModel puts
 * first. goNextPage requests the page at currentPageIndex and hands the reply to goNextPageDone,
 * and onAppendModel wraps each record in a row before passing on to the base class. A broadcast
 * receiver reloads the list when running orders change, and a tapped row opens a detail screen
 * chosen by its item type.
 */
package com.syrilia.web.activity.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.purchase.PurchaseOrderDetailActivity;
import com.syrilia.web.activity.purchase.PurchaseOrderMaterialMatchListActivity;
import com.syrilia.web.adapter.BaseCommonAdapter;
import com.syrilia.web.adapter.IndexFragmentAdapter;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrderBridge;
import com.syrilia.web.entities.PurchaseOrderRunning;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.PurchaseOrderNetworkService;
import com.syrilia.web.tablecell.U_PurchaseOrderBridgeItem;
import com.syrilia.web.tablecell.U_PurchaseOrderBridgeSectionTitleItem;
import com.syrilia.web.tablecell.U_PurchaseOrderRunningItem;
import com.syrilia.web.tablecell.U_PurchaseOrderRunningSectionTitleItem;
import com.syrilia.web.widget.U_BaseListFragment;
import com.syrilia.web.widget.U_BaseWebActivity;

import java.util.List;

/**
 * 首页Fragment，展示采购单列表
 *
 */
public class IndexFragment extends U_BaseListFragment {

    private PurchaseOrderNetworkService purchaseOrderNetworkService;

    /**
     * Private and not assigned in this class, so the running-order request is sent with null as
     * its range type.
     */
    private Integer purchaseOrderRangeType;

    private BroadcastReceiver receiverForUpdatePurchaseRunningState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate with the host activity, before goNextPage can use it.
        purchaseOrderNetworkService = new PurchaseOrderNetworkService(hostActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment machinery adds the returned view to its
        // container.
        View rootView = inflater.inflate(R.layout.fragment_index, null);
        fragmentAQuery = new AQuery(rootView);
        fragmentAQuery.id(R.id.btn_notify).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnumActivityTag.TagForNotificationActivity.jumpToActivity(hostActivity);
            }
        });

        // Any update broadcast reloads the whole list from its first page through onReloadPage.
        receiverForUpdatePurchaseRunningState = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReloadPage();
            }
        };

        // Registered each time the view is created; it is unregistered only in onDestroy.
        BroadcastConfig.registerUpdatePurchaseRunningBroadcast(receiverForUpdatePurchaseRunningState);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment that is destroyed before onCreateView ever ran.
        if (receiverForUpdatePurchaseRunningState != null) {
            BroadcastConfig.unregisterReceiver(receiverForUpdatePurchaseRunningState);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onInitView runs only once the host activity exists; it is also where the row click
        // listener is attached.
        onInitView();
    }

    @Override
    public void onStart() {
        super.onStart();
        disableView();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only ids above 2 are handled, and the id is used as the adapter index of the
                // tapped item.
                if (id > 2) {
                    IndexFragmentAdapter mAdapter = (IndexFragmentAdapter) commonAdapter;
                    Object object = mAdapter.getItem((int) id);
                    // A running order opens only if its row is clickable: type 1 opens the buyer
                    // detail, type 2 the seller detail, type 3 the material match list; other
                    // types do nothing.
                    if (object instanceof U_PurchaseOrderRunningItem) {
                        U_PurchaseOrderRunningItem item = (U_PurchaseOrderRunningItem) object;
                        if (item.isClickable()) {
                            if (item.getData().type == 1) {
                                Intent intent = new Intent(hostActivity, PurchaseOrderDetailActivity.class);
                                intent.putExtra("activityTagKey", EnumActivityTag.TagForBuyerPurchaseOrderListActivity);
                                intent.putExtra("purchaseOrderID", item.getData().id);
                                hostActivity.startActivity(intent);
                            } else if (item.getData().type == 2) {
                                Intent intent = new Intent(hostActivity, PurchaseOrderDetailActivity.class);
                                intent.putExtra("activityTagKey", EnumActivityTag.TagForSellerPurchaseOrderListActivity);
                                intent.putExtra("purchaseOrderID", item.getData().id);
                                hostActivity.startActivity(intent);
                            } else if (item.getData().type == 3) {
                                Intent intent = new Intent(hostActivity, PurchaseOrderMaterialMatchListActivity.class);
                                intent.putExtra("activityTagKey", EnumActivityTag.TagForSellerPurchaseOrderListActivity);
                                intent.putExtra("purchaseOrderID", item.getData().id);
                                hostActivity.startActivity(intent);
                            }
                        }
                    } else if (object instanceof U_PurchaseOrderBridgeItem) {
                        U_PurchaseOrderBridgeItem item = (U_PurchaseOrderBridgeItem) object;
                        Intent intent = new Intent();
                        intent.setClass(hostActivity, U_BaseWebActivity.class);
                        intent.putExtra("urlKey", item.getData().matchUrl);
                        intent.putExtra("urlTitleKey", "采购单详情");
                        hostActivity.startActivity(intent);
                        hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                }
            }
        });
    }

    @Override
    protected BaseCommonAdapter onInitBaseCommonAdapter() {
        return new IndexFragmentAdapter(hostActivity);
    }

    @Override
    public void refreshView() {
        super.refreshView();

        // The list is reloaded before the adapter refreshes its own view.
        onReloadPage();

        IndexFragmentAdapter indexFragmentAdapter = (IndexFragmentAdapter) commonAdapter;
        indexFragmentAdapter.refreshView();
    }

    @Override
    protected void onAppendModel(final List<? extends ITableData> datas) {
        // This login check must give the same answer as the one in goNextPage, since that one
        // decided which record type the page holds and so which cast is valid here.
        if (UserInfo.isUserLogin()) {
            List<PurchaseOrderRunning> purchaseOrderRunningList = (List<PurchaseOrderRunning>) datas;
            for (PurchaseOrderRunning purchaseOrderRunning : purchaseOrderRunningList) {
                itemList.add(new U_PurchaseOrderRunningItem(purchaseOrderRunning));
            }
        } else {
            List<PurchaseOrderBridge> purchaseOrderBridgeList = (List<PurchaseOrderBridge>) datas;
            for (PurchaseOrderBridge purchaseOrderBridge : purchaseOrderBridgeList) {
                itemList.add(new U_PurchaseOrderBridgeItem(purchaseOrderBridge));
            }
        }

        // The base call comes after the rows are added, so the base class sees the full itemList.
        super.onAppendModel(datas);
    }

    @Override
    protected void onInitModel() {
        super.onInitModel();

        if (UserInfo.isUserLogin()) {
            // The section title is the first row added after the base reset, ahead of any page of
            // data.
            itemList.add(new U_PurchaseOrderRunningSectionTitleItem());
        } else {
            itemList.add(new U_PurchaseOrderBridgeSectionTitleItem());
        }
    }

    @Override
    protected void goNextPage() {
        // The base step runs first, and the request is then built from currentPageIndex.
        super.goNextPage();

        if (UserInfo.isUserLogin()) {

            // Both branches forward the reply unchanged to goNextPageDone, which appends the page
            // or reports the failure.
            purchaseOrderNetworkService.getPurchaseOrderRunningList(purchaseOrderRangeType, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<PurchaseOrderRunning>() {
                @Override
                public void callback(AjaxResult result, AjaxPageData<PurchaseOrderRunning> data) {
                    IndexFragment.this.goNextPageDone(result, data);
                }
            });

        } else {

            // Bridge orders are requested with 0L and 0 as the first two arguments and the same
            // paging as running orders.
            purchaseOrderNetworkService.getPurchaseOrderBridgeList(0L, 0, currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<PurchaseOrderBridge>() {
                @Override
                public void callback(AjaxResult result, AjaxPageData<PurchaseOrderBridge> data) {
                    IndexFragment.this.goNextPageDone(result, data);
                }
            });

        }
    }
}
