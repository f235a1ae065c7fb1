/*
 * Shows a ready-made view supplied by the item instead of an inflated layout, and hides both
 * separator lines.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class NoDataItemCell extends BaseTableCell {

	public NoDataItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void setData(ITableItem data) {
		// The item must be a ViewItem, or the cast throws ClassCastException. Removing old
		// children first means a reused cell shows only the newest view.
		ViewItem item = (ViewItem) data;
		itemContainer.removeAllViews();
		itemContainer.addView(item.getView());
	}

	public void setIndex(boolean isfrist, boolean islast) {
		itemLineTop.setVisibility(View.GONE);
		itemLineBottom.setVisibility(View.GONE);
	}
}
