/*
 * Hosts two notification lists, unread then read, as tabs in a ViewPager with a tab strip.
 * onInitView builds one NotificationListFragment for each state and passes the state constant
 * under the "notifyState" argument key, which the fragment reads in its own onCreate. The adapter
 * receives a fragment list and a title list in matching order, so index 0 is the unread tab and
 * index 1 the read tab.
 */
package com.syrilia.web.activity.notification;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;

import com.syrilia.web.R;
import com.syrilia.web.adapter.BaseCommonPagerAdapter;
import com.syrilia.web.service.network.NotificationOrderNetworkService;
import com.syrilia.web.widget.U_BaseActivity;
import com.syrilia.web.widget.U_BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends U_BaseActivity {
	private ViewPager viewPager;
	private PagerTabStrip pagerTabStrip;
	private BaseCommonPagerAdapter commonPagerAdapter;
	private List<U_BaseFragment> fragmentList;
	private List<String> fragmentTitleList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		onInitView();
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		FragmentManager fragmentManager = getSupportFragmentManager();
		viewPager = (ViewPager) aq.id(R.id.viewPager).getView();
		pagerTabStrip = (PagerTabStrip) aq.id(R.id.viewPagerTitle).getView();
		fragmentList = new ArrayList<U_BaseFragment>();
		fragmentTitleList = new ArrayList<String>();
		// The adapter is built on the support FragmentManager, which owns the fragments it pages.
		commonPagerAdapter = new BaseCommonPagerAdapter(fragmentManager);
		// 未读通知
		U_BaseFragment unreadNotificationListFragment = null;
		unreadNotificationListFragment = new NotificationListFragment();
		Bundle unreadArguments = new Bundle();
		unreadArguments.putInt("notifyState", NotificationOrderNetworkService.NOTIFY_STATE_UNREAD);
		// Arguments are attached before the fragment is handed to the adapter, so they are in
		// place when the fragment's onCreate reads them.
		unreadNotificationListFragment.setArguments(unreadArguments);
		fragmentList.add(unreadNotificationListFragment);
		// 已读通知
		U_BaseFragment readNotificationListFragment = null;
		readNotificationListFragment = new NotificationListFragment();
		Bundle readArguments = new Bundle();
		readArguments.putInt("notifyState", NotificationOrderNetworkService.NOTIFY_STATE_READ);
		readNotificationListFragment.setArguments(readArguments);
		fragmentList.add(readNotificationListFragment);
		commonPagerAdapter.setFragmentList(fragmentList);
		// Titles must be added in the same order as the fragments, or the tabs would be labelled
		// wrongly.
		fragmentTitleList.add(getString(R.string.unread_notification));
		fragmentTitleList.add(getString(R.string.read_notification));
		commonPagerAdapter.setFragmentTitleList(fragmentTitleList);
		// The adapter is attached only after both lists are filled.
		viewPager.setAdapter(commonPagerAdapter);
		// Only the indicator under the selected tab is drawn, in the nav_bg colour.
		pagerTabStrip.setDrawFullUnderline(false);
		pagerTabStrip.setTabIndicatorColorResource(R.color.nav_bg);
	}

}
