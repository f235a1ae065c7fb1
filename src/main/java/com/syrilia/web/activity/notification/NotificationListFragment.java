/*
 * Lists the notifications in one read state, fetching pages from NotificationOrderNetworkService.
 * The state comes from the "notifyState" argument. The read-state instance registers a broadcast
 * receiver that reloads its list, and the unread instance sends that broadcast after marking a
 * tapped item read, so the read tab picks up the change. A tap opens NotificationDetailActivity
 * right away, without waiting for the mark-read reply. Group headers come from each notification's
 * groupName, both when rows are appended and in onGetGroup.
 */
package com.syrilia.web.activity.notification;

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
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.NotificationOrder;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.NotificationOrderNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.SectionTitleItem;
import com.syrilia.web.tablecell.U_NotificationItem;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseListFragment;

import java.util.List;

public class NotificationListFragment extends U_BaseListFragment {
	private NotificationOrderNetworkService notificationOrderNetworkService;
	/**
	 * Compared with == against int constants, which unboxes it, so the "notifyState" argument must
	 * be present before onCreate reaches those comparisons.
	 */
	private Integer notifyState = null;
	/**
	 * Never assigned in this class, so getNotifyList always receives null for the type.
	 */
	private Integer notifyType = null;
	
	private BroadcastReceiver receiverForUpdateNotificationState;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notificationOrderNetworkService = new NotificationOrderNetworkService(hostActivity);
		notifyState = BundleKeyConfig.get(getArguments(), "notifyState");
		// Only the read-state list listens for state changes, because only it gains rows when
		// items are marked read.
		if (notifyState == NotificationOrderNetworkService.NOTIFY_STATE_READ)
		{
			receiverForUpdateNotificationState = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent){
					onReloadPage();
				} 
			};
			BroadcastConfig.registerUpdateNotifyStateBroadcast(receiverForUpdateNotificationState);
		}
	}
	
	@Override
	public void onDestroy() {
		// The unregister condition mirrors the register condition in onCreate, so only the
		// read-state instance unregisters.
		if (notifyState == NotificationOrderNetworkService.NOTIFY_STATE_READ) 
		{
			if (receiverForUpdateNotificationState != null)
			{
				BroadcastConfig.unregisterReceiver(receiverForUpdateNotificationState);
			}
		}
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_notification_list, null);
		fragmentAQuery = new AQuery(rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		onInitView();
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					final int position, long id) {
				ITableItem item = (ITableItem) adapterView.getAdapter().getItem(position);
				if (item instanceof U_NotificationItem) {
					final U_NotificationItem derivedItem = (U_NotificationItem) item;
					
					// Only unread items are marked read. Read items just open the detail screen.
					if (notifyState == NotificationOrderNetworkService.NOTIFY_STATE_UNREAD) // 如果通知状态为未读
					{
						notificationOrderNetworkService.updateNotify(derivedItem.getData().id, NotificationOrderNetworkService.NOTIFY_STATE_READ, new AjaxObjectDataHandler<NotificationOrder>()
						{
							@Override
							public void callback(AjaxResult result, NotificationOrder data) {
								// The row is removed only when the request both connected and
								// succeeded.
								if (result.connected && result.result)
								{
									// position is final so this later callback can use it. One is
									// subtracted from the tapped position to get the model index
									// passed to onRemoveModel.
									onRemoveModel(position - 1);
									// Tells the read-state list to reload so that it shows the
									// item just marked read.
									BroadcastConfig.sendUpdateNotifyStateBroadcast();
									SuperToastHelper.i("通知设置为已读");
								}
							}
						});
					}
					// 进入通知详情
					Intent intent = new Intent(hostActivity, NotificationDetailActivity.class);
					intent.putExtra("notifyID", derivedItem.getData().id);
					// false here means Back on the detail screen uses normal navigation, not the
					// jump to the main activity.
					intent.putExtra("jpushFlagKey", false);
					hostActivity.startActivity(intent);	
					hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		});
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onAppendModel(List<? extends ITableData> datas) {
		// Unchecked cast: each appended element must be a NotificationOrder.
		List<NotificationOrder> notifyList = (List<NotificationOrder>) datas;
		for (NotificationOrder notify : notifyList) {
			String group = notify.groupName;
			addGroupView(group);

			itemList.add(new U_NotificationItem(notify));
		}
		super.onAppendModel(datas);
	}

	@Override
	protected void goNextPage() {
		super.goNextPage();
		// Sends this tab's state, the null type, the base class's currentPageIndex and the
		// configured page size.
		notificationOrderNetworkService.getNotifyList(notifyState, notifyType,
				currentPageIndex, APIConfigs.API_DATA_PAGE_SIZE,
				new AjaxPageDataHandler<NotificationOrder>() {
					@Override
					public void callback(AjaxResult result,
							AjaxPageData<NotificationOrder> data) {
						goNextPageDone(result, data);
					}
				});
	}

	@Override
	protected String onGetGroup(int position) {
		// Rows that are neither section titles nor notifications get an empty group.
		String group = "";
		ITableItem item = itemList.get(position);
		if (item instanceof SectionTitleItem) {
			group = super.onGetGroup(position);
		} else if (item instanceof U_NotificationItem) {
			U_NotificationItem derivedItem = (U_NotificationItem) item;
			group = derivedItem.getData().groupName;
		}
		return group;
	}

}
