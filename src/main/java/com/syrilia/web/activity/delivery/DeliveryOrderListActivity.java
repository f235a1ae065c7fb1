/*
 * Lists a buyer's delivery orders page by page, filtered by an optional purchase manager and
 * delivery state, and opens a detail screen for a tapped row. onStartGettingModel fills two popup
 * buttons from server lists of states and purchase managers. Picking an entry stores its code in
 * purchaseManagerCode or deliveryStateCode, clears paging and requests again through onGoNextPage,
 * which sends orderID and both codes with the page index. onAppendModel turns each returned order
 * into a group header and a row item. A receiver registered in onInitView and removed in onDestroy
 * replaces one row's data when an update-delivery-state broadcast arrives.
 */
package com.syrilia.web.activity.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.DeliveryOrder;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.DeliveryOrderStatus;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.enums.EnumDeliveryOrderState;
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

public class DeliveryOrderListActivity extends U_BaseListActivity {

	private PopupButton btnPurchaseManagerPopup, btnDeliveryStatePopup;
	private EnumActivityTag activityTag;
	private Long orderID;
	/**
	 * A null code sends no manager filter; it is fixed to the user's own id in onCreate or chosen
	 * from the manager popup.
	 */
	private Long purchaseManagerCode = null;
	/**
	 * A null code sends no state filter; otherwise it holds the statusCode picked in the state
	 * popup.
	 */
	private Integer deliveryStateCode = null;
	private DeliveryOrderNetworkService deliveryOrderNetworkService = new DeliveryOrderNetworkService(this);
	private AccountNetworkService accountNetworkService = new AccountNetworkService();
	private BroadcastReceiver receiverForUpdateDeliveryState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras and the manager filter are set before super.onCreate, so they are in place
		// before the base class setup runs.
		Bundle bundle = getIntent().getExtras();
		activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
		if (bundle.containsKey("orderID")) {
			orderID = BundleKeyConfig.get(bundle, "orderID");
		}

		// A buyer manager who is not a director sees only their own orders, so the filter is
		// pinned to their id and the manager popup is hidden below.
		if (UserInfo.getInstance().haveManagerNotDirectorForBuyer()) {
			purchaseManagerCode = UserInfo.getInstance().id;
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery_list);
		onInitView();
	}

	@Override
	protected void onDestroy() {
		if (receiverForUpdateDeliveryState != null) {
			BroadcastConfig.unregisterReceiver(receiverForUpdateDeliveryState);
		}

		super.onDestroy();
	}

	@Override
	protected void onInitView() {
		super.onInitView();

		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ITableItem item = (ITableItem) parent.getAdapter().getItem(position);

				if (item instanceof U_DeliveryOrderItem) {
					U_DeliveryOrderItem derivedItem = (U_DeliveryOrderItem) item;
					Intent intent = new Intent(DeliveryOrderListActivity.this, DeliveryOrderDetailActivity.class);
					intent.putExtra("activityTagKey", activityTag);
					// The detail screen gets the order id and the clicked ListView position, so
					// that a later state-update broadcast can name the row to refresh.
					intent.putExtra("deliveryOrderID", derivedItem.getData().id);
					intent.putExtra("position", position);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}

			}

		});

		btnPurchaseManagerPopup = (PopupButton) aq.id(R.id.btnBuyerManagerPopup).getView();
		btnDeliveryStatePopup = (PopupButton) aq.id(R.id.btnStatePopup).getView();

		// This matches the pinning in onCreate, so such users can't change the manager filter.
		if (UserInfo.getInstance().haveManagerNotDirectorForBuyer()) {
			btnPurchaseManagerPopup.setVisibility(View.GONE);
			aq.id(R.id.popupDivider).gone();
		}
		else {
			btnPurchaseManagerPopup.setVisibility(View.VISIBLE);
			aq.id(R.id.popupDivider).visible();
		}

		// 注册接收Broadcast
		receiverForUpdateDeliveryState = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				Integer position = BundleKeyConfig.get(bundle, "position");
				DeliveryOrder deliveryOrder = BundleKeyConfig.get(bundle, "deliveryOrder");
				// The position is shifted down by one before indexing itemList, so a broadcast
				// position of 3 updates itemList entry 2.
				onUpdateModel(deliveryOrder, position - 1);
			}
		};
		// Registered here and unregistered in onDestroy only if this assignment ran, which keeps
		// the receiver tied to this activity's lifetime.
		BroadcastConfig.registerUpdateDeliveryStateBroadcast(receiverForUpdateDeliveryState);
	}

	@Override
	protected void onUpdateModel(ITableData data, int position) {
		DeliveryOrder derivedData = (DeliveryOrder) data;

		// The cast assumes every entry at this index is a U_DeliveryOrderItem, as onAppendModel
		// adds them.
		ITableItem item = itemList.get(position);
		U_DeliveryOrderItem derivedItem = (U_DeliveryOrderItem) item;

		derivedItem.setData(derivedData);

		super.onUpdateModel(data, position);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onAppendModel(List<? extends ITableData> datas) {
		List<DeliveryOrder> deliveryOrderList = (List<DeliveryOrder>) datas;
		for (DeliveryOrder delivery : deliveryOrderList) {
			String group = delivery.groupName;
			// Each order passes its groupName to addGroupView before its row is added, so the
			// header handling sits ahead of that order's row.
			addGroupView(group);
			itemList.add(new U_DeliveryOrderItem(delivery));
		}

		super.onAppendModel(datas);
	}

	@Override
	protected void onStartGettingModel() {
		super.onStartGettingModel();

		// 获取状态列表
		deliveryOrderNetworkService.getDeliveryOrderStateList(new AjaxListDataHandler<DeliveryOrderStatus>() {

			@Override
			public void callback(AjaxResult result, List<DeliveryOrderStatus> data) {
				// The popup is rebuilt only when the request both connected and reported success;
				// otherwise the button keeps its previous popup view.
				if (result.connected && result.result) {
					updateStatePopupView(data);
				}
			}

		});

		// 获取采购经理列表
		accountNetworkService.getPurchaseManagerUserList(new AjaxListDataHandler<UserInfo>() {

			@Override
			public void callback(AjaxResult result, List<UserInfo> data) {
				if (result.connected && result.result) {
					updatePurchaseManagerPopupView(data);
				}
			}

		});
	}

	@Override
	protected void onGoNextPage() {
		// The request runs after super.onGoNextPage, so it uses whatever currentPageIndex the base
		// class holds at that point, together with the current filter codes.
		super.onGoNextPage();

		// 获取出库单列表
		deliveryOrderNetworkService.getDeliveryOrderListForBuyer(
				orderID,
				purchaseManagerCode,
				deliveryStateCode,
				currentPageIndex,
				APIConfigs.API_DATA_PAGE_SIZE,
				new AjaxPageDataHandler<DeliveryOrder>() {
					@Override
					public void callback(AjaxResult result, AjaxPageData<DeliveryOrder> data) {
						goNextPageDone(result, data);
					}
				});

	}

	private void updateStatePopupView(List<DeliveryOrderStatus> data) {

		// An empty or missing state list leaves the popup untouched.
		if (!CollectionHelper.haveData(data)) {

			return;
		}

		final List<DeliveryOrderStatus> dataCopy = new ArrayList<DeliveryOrderStatus>();
		// Statuses with STATE_CREATE are dropped here, so popup indices map onto dataCopy rather
		// than the raw server list.
		for (DeliveryOrderStatus dos : data) {
			// 表单上不显示待生成出库单状态
			if (dos.statusCode != EnumDeliveryOrderState.STATE_CREATE) {
				dataCopy.add(dos);
			}
		}

		// 初始化列表数据
		final List<String> deliveryOrderStateList = new ArrayList<String>();
		// Row 0 is always the "all" entry, so each real status sits one row below its dataCopy
		// index.
		deliveryOrderStateList.add(getString(R.string.all));

		for (DeliveryOrderStatus status : dataCopy) {
			deliveryOrderStateList.add(status.statusDisplay);
		}

		View view;
		ListView listView;
		LayoutInflater inflater = LayoutInflater.from(this);

		view = inflater.inflate(R.layout.popup_list_level_one, null);
		listView = view.findViewById(R.id.popupLevelOneListView);

		final PopupAdapter orderStatePopupAdapter = new PopupAdapter(this, R.layout.popup_item, deliveryOrderStateList, R.drawable.normal, R.drawable.press);
		listView.setAdapter(orderStatePopupAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pressed row is highlighted and its label copied to the button before the
				// popup closes.
				orderStatePopupAdapter.setPressPostion(position);
				orderStatePopupAdapter.notifyDataSetChanged();

				btnDeliveryStatePopup.setText(deliveryOrderStateList.get(position));
				btnDeliveryStatePopup.hidePopup();

				// 清理页码及刷新表示
				onClearPageData();
				// Paging is cleared and both pull directions re-enabled before the new filter is
				// set, so the next request starts over instead of appending to the old results.
				refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

				// 设置列表请求参数
				if (position == 0) {
					deliveryStateCode = null;
				}
				else {
					// With "all" at row 0, tapping row 2 selects dataCopy entry 1.
					deliveryStateCode = dataCopy.get(position - 1).statusCode;
				}

				// Only the state filter changes here; any manager filter already chosen is still
				// sent.
				onGoNextPage();
			}
		});

		btnDeliveryStatePopup.setPopupView(view);
	}

	private void updatePurchaseManagerPopupView(final List<UserInfo> data) {

		if (!CollectionHelper.haveData(data)) {
			return;
		}

		// 初始化列表数据
		final List<String> purchaseManagerList = new ArrayList<String>();
		// The same offset as the state popup applies: row 0 clears the filter and row n picks data
		// entry n minus one.
		purchaseManagerList.add(getString(R.string.all));

		for (UserInfo user : data) {
			purchaseManagerList.add(user.userName);
		}

		View view;
		ListView listView;
		LayoutInflater inflater = LayoutInflater.from(this);

		view = inflater.inflate(R.layout.popup_list_level_one, null);
		listView = view.findViewById(R.id.popupLevelOneListView);

		final PopupAdapter adapter = new PopupAdapter(this, R.layout.popup_item, purchaseManagerList, R.drawable.normal, R.drawable.press);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setPressPostion(position);
				adapter.notifyDataSetChanged();

				btnPurchaseManagerPopup.setText(purchaseManagerList.get(position));
				btnPurchaseManagerPopup.hidePopup();

				// 清理页码及刷新表示
				onClearPageData();
				refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

				// 设置列表请求参数
				if (position == 0) {
					purchaseManagerCode = null;
				}
				else {
					// Unlike the state popup, no entries are filtered out, so the offset is taken
					// straight against the server list.
					purchaseManagerCode = data.get(position - 1).id;
				}

				onGoNextPage();
			}
		});

		// Each successful load replaces the popup view, so a reload rebuilds the list and its
		// press highlight.
		btnPurchaseManagerPopup.setPopupView(view);
	}
}
