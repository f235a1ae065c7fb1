/*
 * Shows a paged, pull-to-refresh list of track orders from getTrackOrderListForBuyer, filtered by
 * a track-state popup button. onCreate reads the launch extras before building the view.
 * onStartGettingModel loads the states for the popup, and onGoNextPage requests pages with the
 * shared deliveryOrderID and trackStateCode filters. Tapping an order opens
 * TrackOrderDetailActivity for a result. When that screen returns RESULT_OK, onActivityResult
 * writes the returned order back into the matching row through onUpdateModel.
 */
package com.syrilia.web.activity.track;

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
import com.syrilia.web.entities.TrackOrder;
import com.syrilia.web.entities.json.TrackOrderStatus;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.TrackOrderNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_TrackOrderItem;
import com.syrilia.web.util.CollectionHelper;
import com.syrilia.web.widget.U_BaseListActivity;

import java.util.ArrayList;
import java.util.List;

import pw.h57.popupbuttonlibrary.PopupButton;
import pw.h57.popupbuttonlibrary.adapter.PopupAdapter;

public class TrackOrderListActivity extends U_BaseListActivity {

	/**
	 * Tags the detail request so that onActivityResult handles only that reply.
	 */
	public static int REQUEST_CODE = 1;

	private TrackOrderNetworkService trackOrderNetworkService = new TrackOrderNetworkService(this);

	private PopupButton btnTrackStatePopup;

	/**
	 * Null, the start value, means the "all" popup entry is selected and no state is sent with
	 * page requests.
	 */
	private Integer trackStateCode = null;

	/**
	 * Stays null when the launching intent has no deliveryOrderID key, and that null is passed to
	 * every page request.
	 */
	private Long deliveryOrderID;
	private EnumActivityTag activityTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The intent must carry extras, since containsKey is called on them directly; both fields
		// are set before super.onCreate.
		Bundle bundle = getIntent().getExtras();
		activityTag = BundleKeyConfig.get(bundle, "activityTagKey");

		if (bundle.containsKey("deliveryOrderID"))
			deliveryOrderID = BundleKeyConfig.get(bundle, "deliveryOrderID");

		super.onCreate(savedInstanceState);
		// onInitView needs this layout inflated, because it looks up the popup button.
		setContentView(R.layout.activity_track_list);
		onInitView();
	}

	@Override
	protected void onStartGettingModel() {
		super.onStartGettingModel();

		trackOrderNetworkService.getTrackOrderStateList(new AjaxListDataHandler<TrackOrderStatus>() {

			@Override
			public void callback(AjaxResult ajaxResult, List<TrackOrderStatus> trackOrderStateList) {
				// The popup is built only when the request both connected and succeeded.
				if (ajaxResult.connected && ajaxResult.result) {
					updateStatePopupView(trackOrderStateList);
				}
			}
		});
	}

	@Override
	protected void onGoNextPage() {
		super.onGoNextPage();
		// The second filter argument is always null, and every reply goes to goNextPageDone.
		trackOrderNetworkService.getTrackOrderListForBuyer(deliveryOrderID, null, trackStateCode, currentPageIndex,
				APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<TrackOrder>() {
					@Override
					public void callback(AjaxResult ajaxResult, AjaxPageData<TrackOrder> trackOrderPage) {
						goNextPageDone(ajaxResult, trackOrderPage);
					}
				});
	}

	@Override
	protected void onInitView() {
		super.onInitView();

		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ITableItem tableItem = (ITableItem) parent.getAdapter().getItem(position);
				// Only U_TrackOrderItem rows open details. The adapter position travels as an
				// extra so that the result can find the same row again.
				if (tableItem instanceof U_TrackOrderItem) {
					U_TrackOrderItem trackOrderItem = (U_TrackOrderItem) tableItem;
					Intent intent = new Intent(TrackOrderListActivity.this, TrackOrderDetailActivity.class);
					intent.putExtra("activityTagKey", activityTag);
					intent.putExtra("trackOrder", trackOrderItem.getData());
					intent.putExtra("position", position);
					startActivityForResult(intent, REQUEST_CODE);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		});

		btnTrackStatePopup = (PopupButton) aq.id(R.id.btnStatePopup).getView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code, or a result other than RESULT_OK, skips the update, and the base
		// class is still called in every case.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			Bundle bundle = data.getExtras();
			int position = BundleKeyConfig.get(bundle, "position");
			TrackOrder trackOrder = BundleKeyConfig.get(bundle, "trackOrder");
			// The returned position is an adapter position, and itemList is read at one less; a
			// returned position of 3 updates itemList index 2.
			onUpdateModel(trackOrder, position - 1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onUpdateModel(ITableData entity, int position) {
		TrackOrder trackOrder = (TrackOrder) entity;
		// The row at position must be a U_TrackOrderItem, or the cast fails.
		ITableItem tableItem = itemList.get(position);
		U_TrackOrderItem trackOrderItem = (U_TrackOrderItem) tableItem;
		trackOrderItem.setData(trackOrder);
		super.onUpdateModel(entity, position);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void onAppendModel(List<? extends ITableData> entityList) {
		// Unchecked cast: the list is taken to hold only TrackOrder entries. Each order adds its
		// groupName through addGroupView before its own row.
		List<TrackOrder> trackOrderList = (List<TrackOrder>) entityList;
		for (TrackOrder trackOrder : trackOrderList) {
			String groupName = trackOrder.groupName;
			addGroupView(groupName);
			itemList.add(new U_TrackOrderItem(trackOrder));
		}
		super.onAppendModel(entityList);
	}

	private void updateStatePopupView(final List<TrackOrderStatus> trackOrderStateList) {
		if (CollectionHelper.haveData(trackOrderStateList)) {

			final List<String> trackOrderStateDisplayList = new ArrayList<String>();
			// Index 0 is the "all" label, so display index i maps to state i - 1; with states [A,
			// B] the popup shows [all, A, B].
			trackOrderStateDisplayList.add(getString(R.string.all));
			for (TrackOrderStatus trackOrderStatus : trackOrderStateList) {
				trackOrderStateDisplayList.add(trackOrderStatus.statusDisplay);
			}

			View view = LayoutInflater.from(TrackOrderListActivity.this).inflate(R.layout.popup_list_level_one, null);
			ListView listView = view.findViewById(R.id.popupLevelOneListView);

			final PopupAdapter orderStatePopupAdapter = new PopupAdapter(TrackOrderListActivity.this, R.layout.popup_item, trackOrderStateDisplayList, R.drawable.normal, R.drawable.press);
			listView.setAdapter(orderStatePopupAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					orderStatePopupAdapter.setPressPostion(position);
					orderStatePopupAdapter.notifyDataSetChanged();
					btnTrackStatePopup.setText(trackOrderStateDisplayList.get(position));
					btnTrackStatePopup.hidePopup();

					// Old data is cleared and both pull directions are re-enabled before the new
					// code is set. onGoNextPage runs last so that it sends the chosen code: index
					// 2 in the [all, A, B] example sends B's code, and index 0 sends null.
					onClearPageData();
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

					if (position == 0)
						trackStateCode = null;
					else
						trackStateCode = trackOrderStateList.get(position - 1).statusCode;

					onGoNextPage();
				}
			});

			btnTrackStatePopup.setPopupView(view);
		}
	}
}
