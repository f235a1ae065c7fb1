/*
 * Provides the left-side chat bubble cell: it inflates its layout and exposes chatImageLeft as a
 * public field for callers to fill.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.syrilia.web.R;

public class U_ServiceChatLeftItemCell extends BaseTableCell {
	public ImageView chatImageLeft;

	public U_ServiceChatLeftItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_servicechat_left,
				itemContainer);
		chatImageLeft = rootView.findViewById(R.id.chatImageLeft);
	}

	@Override
	public void setData(ITableItem data) {
		// Only casts the item, so a wrong item type still throws; no view is set here.
		final U_ServiceChatItem item = (U_ServiceChatItem) data;
	}

	@Override
	public void setIndex(boolean isFirst, boolean isLast) {
		// Hides both separator lines at every position, so consecutive bubbles have no dividers.
		itemLineTop.setVisibility(View.GONE);
		itemLineBottom.setVisibility(View.GONE);
	}
}
