/*
 * Shows a paged, pull-to-refresh list of track orders from getTrackOrderListForSeller, with a
 * popup button that filters the list by track state. onCreate reads the launch extras and then
 * builds the view. onStartGettingModel loads the state list that fills the popup, and onGoNextPage
 * requests each page with the shared deliveryOrderID and trackStateCode filters. Picking a state
 * clears the loaded data and requests again with the new filter. Tapping an order opens
 * TrackOrderDetailActivity without waiting for a result.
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

public class TrackOrderForSellerListActivity extends U_BaseListActivity {

	private TrackOrderNetworkService trackOrderNetworkService = new TrackOrderNetworkService(this);

	private PopupButton btnTrackStatePopup;

	/**
	 * Track state filter sent with each page request; null, the start value, stands for the "all"
	 * entry.
	 */
	private Integer trackStateCode = null;

	/**
	 * Stays null when the launching intent has no deliveryOrderID key, and is then passed as null
	 * to every page request.
	 */
	private Long deliveryOrderID;
	private EnumActivityTag activityTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The intent must carry extras, since containsKey is called on them directly; both fields
		// are set before super.onCreate runs.
		Bundle bundle = getIntent().getExtras();
		activityTag = BundleKeyConfig.get(bundle, "activityTagKey");

		if (bundle.containsKey("deliveryOrderID"))
			deliveryOrderID = BundleKeyConfig.get(bundle, "deliveryOrderID");

		super.onCreate(savedInstanceState);
		// onInitView comes after setContentView because it looks up views in this layout, such as
		// the state popup button.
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
		// The second filter argument is always null here, and every reply, failed or not, goes to
		// goNextPageDone.
		trackOrderNetworkService.getTrackOrderListForSeller(deliveryOrderID, null, trackStateCode, currentPageIndex,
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
				// Only U_TrackOrderItem rows open the detail screen; any other item type at that
				// position is ignored.
				if (tableItem instanceof U_TrackOrderItem) {
					U_TrackOrderItem trackOrderItem = (U_TrackOrderItem) tableItem;
					Intent intent = new Intent(TrackOrderForSellerListActivity.this, TrackOrderDetailActivity.class);
					intent.putExtra("activityTagKey", activityTag);
					intent.putExtra("trackOrder", trackOrderItem.getData());
					intent.putExtra("position", position);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		});

		btnTrackStatePopup = (PopupButton) aq.id(R.id.btnStatePopup).getView();
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onAppendModel(List<? extends ITableData> entityList) {
		// Each order adds its groupName through addGroupView before its own row is appended.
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
			// Display entry 0 is the "all" label, so display index i maps to state i - 1; with
			// states [A, B] the popup shows [all, A, B].
			trackOrderStateDisplayList.add(getString(R.string.all));
			for (TrackOrderStatus trackOrderStatus : trackOrderStateList) {
				trackOrderStateDisplayList.add(trackOrderStatus.statusDisplay);
			}

			View view = LayoutInflater.from(TrackOrderForSellerListActivity.this).inflate(R.layout.popup_list_level_one, null);
			ListView listView = view.findViewById(R.id.popupLevelOneListView);

			final PopupAdapter orderStatePopupAdapter = new PopupAdapter(TrackOrderForSellerListActivity.this, R.layout.popup_item, trackOrderStateDisplayList, R.drawable.normal, R.drawable.press);
			listView.setAdapter(orderStatePopupAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					orderStatePopupAdapter.setPressPostion(position);
					orderStatePopupAdapter.notifyDataSetChanged();
					btnTrackStatePopup.setText(trackOrderStateDisplayList.get(position));
					btnTrackStatePopup.hidePopup();

					// Old data is cleared and pulling in both directions is re-enabled before
					// trackStateCode changes. onGoNextPage runs last so that the request uses the
					// new code: index 2 in the [all, A, B] example sends B's code, and index 0
					// sends null.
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
