/*
 * Lists the goods lines of one delivery order page by page and lets the user expand a row by
 * tapping it. onGoNextPage fetches a page for deliveryOrderID, and onAppendModel wraps each line
 * in a row item tagged with its itemList index. Rows are clickable only for buyer screens while
 * the order is in STATE_DELIVER. A receiver registered in onInitView and removed in onDestroy puts
 * an updated goods object into the row at the position the broadcast carries.
 */
package com.syrilia.web.activity.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.DeliveryOrder;
import com.syrilia.web.entities.DeliveryOrderStepGoods;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.enums.EnumDeliveryOrderState;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.DeliveryOrderStepGoodsNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_DeliveryOrderStepGoodsItem;
import com.syrilia.web.tablecell.U_DeliveryOrderStepGoodsItemCell;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.List;

public class DeliveryOrderStepGoodsListActivity extends U_BaseListActivity {

	private DeliveryOrderStepGoodsNetworkService deliveryOrderStepGoodsNetworkService = new DeliveryOrderStepGoodsNetworkService(this);
	private long deliveryOrderID;
	private EnumActivityTag activityTag;
	private DeliveryOrder deliveryOrder;
	private BroadcastReceiver receiverForAjustAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
		// The order id drives the paging requests, while the full order object is read only for
		// its status when rows are built.
		deliveryOrderID = BundleKeyConfig.get(bundle, "deliveryOrderID");
		deliveryOrder = BundleKeyConfig.get(bundle, "deliveryOrder");

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_delivery_step_goods_list);
		onInitView();
	}

	@Override
	protected void onDestroy() {
		if (receiverForAjustAmount != null) {
			BroadcastConfig.unregisterReceiver(receiverForAjustAmount);
		}

		super.onDestroy();
	}

	@Override
	protected void onInitView() {
		super.onInitView();

		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ITableItem item = (ITableItem) parent.getAdapter().getItem(position);

				if (item instanceof U_DeliveryOrderStepGoodsItem) {
					// The row view is cast straight to the cell type, so that cell class must back
					// every U_DeliveryOrderStepGoodsItem; tapping flips its expanded state.
					U_DeliveryOrderStepGoodsItemCell itemCell = (U_DeliveryOrderStepGoodsItemCell) view;
					itemCell.toggle();
				}
			}

		});

		// 注册接收Broadcast
		receiverForAjustAmount = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				DeliveryOrderStepGoods data = BundleKeyConfig.get(bundle, "deliveryOrderStepGoods");
				Integer position = BundleKeyConfig.get(bundle, "position");
				// Here the position is used unshifted as an itemList index, matching the tag that
				// onAppendModel gives each row.
				onUpdateModel(data, position);
			}
		};
		BroadcastConfig.registerUpdateStepGoodsBroadcast(receiverForAjustAmount);
	}

	@Override
	protected void onUpdateModel(ITableData data, int position) {
		DeliveryOrderStepGoods derivedData = (DeliveryOrderStepGoods) data;

		// An index past the end of itemList throws, so the broadcast position must come from a row
		// that is still loaded.
		ITableItem item = itemList.get(position);
		U_DeliveryOrderStepGoodsItem derivedItem = (U_DeliveryOrderStepGoodsItem) item;

		derivedItem.setData(derivedData);

		super.onUpdateModel(data, position);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onAppendModel(List<? extends ITableData> datas) {

		List<DeliveryOrderStepGoods> deliveryOrderStepGoodsList = (List<DeliveryOrderStepGoods>) datas;
		// The tag is the row's index in itemList, counted on across pages.
		Integer position = itemList.size();

		for (DeliveryOrderStepGoods deliveryOrderStepGoods : deliveryOrderStepGoodsList) {
			U_DeliveryOrderStepGoodsItem item = new U_DeliveryOrderStepGoodsItem(deliveryOrderStepGoods);

			// Clickability is decided once per row as it is appended; a later change of the
			// order's status does not update rows already in the list.
			item.setClickable(activityTag.tagBelongsToBuyer() && deliveryOrder.deliveryOrderStatus.statusCode == EnumDeliveryOrderState.STATE_DELIVER);
			// For example, with 20 rows already loaded, the next page's first row gets tag 20 and
			// the second gets tag 21.
			item.setTag(position);

			itemList.add(item);
			position++;
		}

		super.onAppendModel(datas);
	}

	@Override
	protected void onGoNextPage() {
		// The page request uses currentPageIndex as it stands after super.onGoNextPage, and its
		// reply goes to goNextPageDone for appending.
		super.onGoNextPage();

		// 获取出库单步骤货物列表
		deliveryOrderStepGoodsNetworkService.getDeliveryOrderStepGoodsList(
				deliveryOrderID,
				currentPageIndex,
				APIConfigs.API_DATA_PAGE_SIZE,
				new AjaxPageDataHandler<DeliveryOrderStepGoods>() {
					@Override
					public void callback(AjaxResult result, AjaxPageData<DeliveryOrderStepGoods> data) {
						goNextPageDone(result, data);
					}
				});

	}
}
