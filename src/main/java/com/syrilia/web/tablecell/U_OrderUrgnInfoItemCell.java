/*
 * Inflates the order urgent-info layout into the inherited item container. setData casts the item
 * to U_OrderUrgnInfoItem and throws ClassCastException for any other type.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;

import com.syrilia.web.R;

/**
 * OrderUrgnInfo表的Cell功能集合类</br>
 *
 */
public class U_OrderUrgnInfoItemCell extends BaseTableCell {
	public U_OrderUrgnInfoItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.u_tablecell_order_urgn_info,
				itemContainer);
	}

	@Override
	public void setData(ITableItem data) {
		U_OrderUrgnInfoItem item = (U_OrderUrgnInfoItem) data;
	}
}
