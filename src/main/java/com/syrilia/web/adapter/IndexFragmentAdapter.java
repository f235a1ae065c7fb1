/*
 * Feeds a list whose first two rows are fixed header views, a news view and a panel of four
 * navigation buttons, ahead of the rows supplied by BaseCommonAdapter. getCount, getView and
 * getItem shift every inherited position by fixViewCount, so the parent still sees its own
 * zero-based indices. refreshView fills the button panel from getTopNavEnterDataList, which picks
 * entries from the permissions AuthorityManager reports, and wires each button to open its
 * activity.
 */
package com.syrilia.web.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.index.FlashNewsView;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.authority.AuthorityManager;
import com.syrilia.web.enums.EnumActivityTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class IndexFragmentAdapter extends BaseCommonAdapter {

	private Context context;

	private View adView;
	private View enterPortView;

	/**
	 * Both header views are built once here and reused for every getView call; refreshView must
	 * run after enterPortView is inflated because it binds into that view.
	 */
	public IndexFragmentAdapter(Context context) {
		super(context);
		
		this.context = context;

		adView = new FlashNewsView(context);
		enterPortView = View.inflate(context, R.layout.u_view_enter_port,null);

		refreshView();
	}

	public void refreshView() {
		AQuery aQuery = new AQuery(enterPortView);
		
		// The context given to the constructor must be a MainActivity, otherwise this cast throws
		// ClassCastException.
		final MainActivity mainActivity = (MainActivity)context;

		final List<TopNavEnter> topNavEnterList = getTopNavEnterDataList();
		// getTopNavEnterDataList returns exactly four entries in every branch, which match these
		// four button ids one to one by index.
		final int[] topNavEnterResouceID = { R.id.topNavEnterOne,
				R.id.topNavEnterTwo, R.id.topNavEnterThree, R.id.topNavEnterFour};

		for (int i = 0; i < topNavEnterResouceID.length; i++) {
			final int index = i;
			aQuery.id(topNavEnterResouceID[i]).text(
					topNavEnterList.get(index).titleResouceId);

			Drawable drawable = context.getResources().getDrawable(
					topNavEnterList.get(index).imageResouceId);
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; unset bounds would leave the top icon with no size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			aQuery.id(topNavEnterResouceID[i]).getButton()
					.setCompoundDrawables(null, drawable, null, null);

			// index is a final copy of i, so each listener opens the activity of its own entry.
			aQuery.id(topNavEnterResouceID[i]).clicked(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							topNavEnterList.get(index).activityTag
									.jumpToActivity(mainActivity);
						}
					});
		}
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = null;
		// Example with three inherited rows: getCount is 5, positions 0 and 1 return the header
		// views, and position 4 asks the parent for its row 2.
		if (pos == 0) {
			view = adView;
		} else if (pos == 1) {
			view = enterPortView;
		} else {
			view = super.getView(pos - fixViewCount, convertView, parent);
		}
		return view;
	}

	@Override
	public int getCount() {
		return super.getCount() + fixViewCount;
	}

	public static final int fixViewCount = 2;

	@Override
	public Object getItem(int position) {
		// Header rows have no data item, so positions 0 and 1 give null.
		return position >= fixViewCount ? super.getItem(position - fixViewCount) : null;
	}
	
	private List<TopNavEnter> getTopNavEnterDataList() {

		List<TopNavEnter> topNavEnterList = new ArrayList<TopNavEnter>();

		Set<EnumActivityTag> activityTags = AuthorityManager.getInstance()
				.getActivityTags();

		// The six permission checks run in a fixed order, and that order decides which two entries
		// survive the trim below.
		if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForBuyerPurchaseOrderListActivity)) {
			// "采购竞价订单"
			topNavEnterList.add(new TopNavEnter(
					R.string.purchase_bidding,
					R.drawable.enter_purchase_order_for_buyer,
					EnumActivityTag.TagForBuyerPurchaseOrderListActivity));
		}

		if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForSellerPurchaseOrderListActivity)) {
			// "销售竞价订单"
			topNavEnterList.add(new TopNavEnter(
					R.string.sell_bidding,
					R.drawable.enter_purchase_order_for_seller,
					EnumActivityTag.TagForSellerPurchaseOrderListActivity));
		}

		if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForBuyerOrderListActivity)) {
			// "采购现货订单"
			topNavEnterList.add(new TopNavEnter(
					R.string.purchase_order,
					R.drawable.enter_order_for_buyer,
					EnumActivityTag.TagForBuyerOrderListActivity));
		}

		if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForSellerOrderListActivity)) {
			// "销售现货订单"
			topNavEnterList.add(new TopNavEnter(
					R.string.sell_order,
					R.drawable.enter_order_for_seller,
					EnumActivityTag.TagForSellerOrderListActivity));
		}

		if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForBuyerDeliveryListActivity)) {
			// "采购发货订单"
			topNavEnterList.add(new TopNavEnter(
					R.string.purchase_delivery,
					R.drawable.enter_delivery_order_for_buyer,
					EnumActivityTag.TagForBuyerDeliveryListActivity));
		}

		if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForBuyerTrackListActivity)) {
			// "采购分单置疑"
			topNavEnterList.add(new TopNavEnter(
					R.string.purchase_track,
					R.drawable.enter_track_order_for_buyer,
					EnumActivityTag.TagForBuyerTrackListActivity));
		}

		// Removing from the end down keeps indices valid and leaves only the first two granted
		// entries; with five granted, purchase bidding and sell bidding stay.
		for (int i = topNavEnterList.size() - 1; i >= 2; i--) {
			topNavEnterList.remove(i);
		}

		// Pads the permission part to exactly two entries: none granted adds both bidding entries,
		// one granted adds a bidding entry chosen by whether the tag set holds the buyer purchase
		// tag. Example: only seller order granted gives sell order, then purchase bidding.
		if (topNavEnterList.size() == 0) {
			topNavEnterList.add(new TopNavEnter(
					R.string.purchase_bidding,
					R.drawable.enter_purchase_order_for_buyer,
					EnumActivityTag.TagForBuyerPurchaseOrderListActivity));

			topNavEnterList.add(new TopNavEnter(
					R.string.sell_bidding,
					R.drawable.enter_purchase_order_for_seller,
					EnumActivityTag.TagForSellerPurchaseOrderListActivity));
		} else if (topNavEnterList.size() == 1) {
			if (!activityTags.contains(EnumActivityTag.TagForBuyerPurchaseOrderListActivity)) {
				topNavEnterList.add(new TopNavEnter(
						R.string.purchase_bidding,
						R.drawable.enter_purchase_order_for_buyer,
						EnumActivityTag.TagForBuyerPurchaseOrderListActivity));
			} else {
				topNavEnterList.add(new TopNavEnter(
						R.string.sell_bidding,
						R.drawable.enter_purchase_order_for_seller,
						EnumActivityTag.TagForSellerPurchaseOrderListActivity));
			}
		}

		// "通知中心"
		topNavEnterList.add(new TopNavEnter(R.string.notification_center,
				R.drawable.top_notify_enter,
				EnumActivityTag.TagForNotificationActivity));

		// "联系我们"
		topNavEnterList.add(new TopNavEnter(R.string.owner_more_contact_us,
				R.drawable.top_service_enter,
				EnumActivityTag.TagForContactUs));

		return topNavEnterList;
	}

	/**
	 * Bundles a string resource for the label, a drawable resource for the top icon and the tag
	 * whose jumpToActivity opens the target screen.
	 */
	class TopNavEnter {
		public int titleResouceId;
		public int imageResouceId;
		public EnumActivityTag activityTag;

		public TopNavEnter(int titleResouceId, int imageResouceId,
				EnumActivityTag activityTag) {
			this.titleResouceId = titleResouceId;
			this.imageResouceId = imageResouceId;
			this.activityTag = activityTag;
		}
	}
}
