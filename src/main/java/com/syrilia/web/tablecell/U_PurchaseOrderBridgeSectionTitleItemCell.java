/*
 * Header row for the bridge section, whose "more" button asks the main screen to switch tabs. The
 * tap sends a broadcast carrying the bridge-purchase fragment as its `position` extra. This header
 * never shows a top divider.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.index.MainFragmentPagerAdapter;
import com.syrilia.web.app.BroadcastConfig;

public class U_PurchaseOrderBridgeSectionTitleItemCell extends BaseTableCell {

	public U_PurchaseOrderBridgeSectionTitleItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.tablecell_purchase_order_bridge_sectiontitle,
				itemContainer);
		aq = new AQuery(rootView);
		this.context = context;
	}

	@Override
	public void setData(ITableItem _data) {
		U_PurchaseOrderBridgeSectionTitleItem item = (U_PurchaseOrderBridgeSectionTitleItem) _data;
		(aq.id(R.id.btnMore)).clicked(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				// The `position` extra carries the target fragment enum. It is read by whoever
				// receives the change-tab broadcast, not by this cell.
				intent.putExtra("position", MainFragmentPagerAdapter.EnumFragment.FragmentBridgePurchase);
				BroadcastConfig.sendChangeIndexTabBroadcast(intent);
			}
		});
	}
	
	@Override
	public void setIndex(boolean _isFirst, boolean _isLast)
	{
		// The first/last flags are ignored and `super.setIndex` is not called, so only the top
		// line is touched and it is always hidden.
		itemLineTop.setVisibility(View.GONE);
	}
}
