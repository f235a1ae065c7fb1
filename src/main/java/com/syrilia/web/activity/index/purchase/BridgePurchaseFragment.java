/*
 * Lists bridge purchase orders page by page, filtered by a goods class and an area. Both
 * goodsClassId and area feed every request made in goNextPage, and changing either one, through
 * the horizontal class bar or through updateArea, calls onReloadPage. onCreateView inflates the
 * layout and sets fragmentAQuery, which onInitView (run from onActivityCreated) and updateArea
 * both use. Tapping an order opens its matchUrl in U_BaseWebActivity, and the area button starts
 * BridgePurchaseChooseAreaActivity for a result, which is delivered to the host activity.
 */
package com.syrilia.web.activity.index.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.index.goods.GoodsClassHorizontalListView;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrderBridge;
import com.syrilia.web.entities.json.SingleArea;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.PurchaseOrderNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_PurchaseOrderBridgeItem;
import com.syrilia.web.widget.U_BaseListFragment;
import com.syrilia.web.widget.U_BaseWebActivity;

import java.util.List;

public class BridgePurchaseFragment extends U_BaseListFragment {
	private PurchaseOrderNetworkService purchaseOrderNetworkService;
	/**
	 * 0 is the class id sent until the horizontal bar reports a selection.
	 */
	private long goodsClassId = 0;
	/**
	 * Starts as a blank SingleArea, so area.areaCode can be read on the first load without a null
	 * check.
	 */
	private SingleArea area = new SingleArea();
	private GoodsClassHorizontalListView horizontalListView;
	
	/**
	 * A null area is ignored. Otherwise the button label is always refreshed, but the list reloads
	 * only when a different object is passed. The check compares references, so passing the
	 * current instance again, as onCreateView does, only updates the label.
	 */
	public void updateArea(SingleArea area) 
	{
		if (area != null)
		{
			fragmentAQuery.id(R.id.btnChooseArea).text("["+area.areaDisplay+"]");
			if (this.area != area)
			{
				this.area = area;
				onReloadPage();
			}
		}		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service is built here, before goNextPage can run, because it needs the host
		// activity.
		purchaseOrderNetworkService = new PurchaseOrderNetworkService(hostActivity);
	}
	
	protected void onInitView() {
		super.onInitView();
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter also returns group header rows, so only U_PurchaseOrderBridgeItem
				// rows react to a tap.
				ITableItem item = (ITableItem)parent.getAdapter().getItem(position);
				if (item instanceof U_PurchaseOrderBridgeItem) {
					U_PurchaseOrderBridgeItem derivedItem = (U_PurchaseOrderBridgeItem) item;
					Intent intent = new Intent();
					intent.setClass(hostActivity, U_BaseWebActivity.class);
					intent.putExtra("urlKey",
							derivedItem.getData().matchUrl);
					intent.putExtra("urlTitleKey", "采购详情");
					hostActivity.startActivity(intent);
					hostActivity.overridePendingTransition(R.anim.in_from_right,
							R.anim.out_to_left);
				}
			}
			
		});
		
		// The bar is given the host activity before it is used, and its selection callback reloads
		// the list.
		horizontalListView = (GoodsClassHorizontalListView)fragmentAQuery.id(R.id.horizontalListView).getView();
		horizontalListView.setHostActivity(hostActivity);
		horizontalListView.setOnItemChangedListener(new GoodsClassHorizontalListView.OnItemChangedListener() {
			@Override
			public void callback(long goodsClassId) {
				// The id is stored before the reload, so the next goNextPage request carries the
				// new class.
				BridgePurchaseFragment.this.goodsClassId = goodsClassId;
				onReloadPage();
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onAppendModel(List<? extends ITableData> datas) {
		// Unchecked cast: each appended element must be a PurchaseOrderBridge.
		List<PurchaseOrderBridge> purchaseOrderBridgeList = (List<PurchaseOrderBridge>) datas;
		for (PurchaseOrderBridge purchaseOrderBridge : purchaseOrderBridgeList) {
			String group = purchaseOrderBridge.groupName;
			addGroupView(group);

			itemList.add(new U_PurchaseOrderBridgeItem(purchaseOrderBridge));
		}
		super.onAppendModel(datas);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bridge_purchase, null);
		fragmentAQuery = new AQuery(rootView);
		
		fragmentAQuery.id(R.id.btnChooseArea).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(hostActivity, BridgePurchaseChooseAreaActivity.class);
				hostActivity.startActivityForResult(intent, BridgePurchaseChooseAreaActivity.REQUEST_CHOOSEN_AREA);
			}
		});
		
		// Shows the current area on the button. This is the same instance, so no reload happens
		// here.
		updateArea(area);
		return rootView;
	}

	@Override
	protected void goNextPage() {
		super.goNextPage();
		// Sends the current class, area code, the base class's currentPageIndex and the configured
		// page size, and passes the paged reply to goNextPageDone.
		purchaseOrderNetworkService.getPurchaseOrderBridgeList(goodsClassId, area.areaCode,
				currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<PurchaseOrderBridge>() {
					@Override
					public void callback(AjaxResult result,
							AjaxPageData<PurchaseOrderBridge> data) {
						goNextPageDone(result, data);
					}
				});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onInitView();
	}

	@Override
	public void refreshView() {
		super.refreshView();
		onReloadPage();
		// horizontalListView is assigned in onInitView, so refreshView must not run before
		// onInitView has.
		horizontalListView.refreshView();
	}
	
}
