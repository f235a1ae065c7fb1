/*
 * Inflates the order confirmation layout into the inherited item container without building an
 * AQuery. setData casts the item to U_OrderConfirmationItem, which throws ClassCastException for
 * any other item type.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;

import com.syrilia.web.R;

/**
 * OrderConfrimation表的Cell功能集合类</br>
 *
 */
public class U_OrderConfirmationItemCell extends BaseTableCell {
	public U_OrderConfirmationItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.u_tablecell_order_confirmation,
				itemContainer);
	}

	@Override
	public void setData(ITableItem data) {
		U_OrderConfirmationItem item = (U_OrderConfirmationItem) data;
	}
}
