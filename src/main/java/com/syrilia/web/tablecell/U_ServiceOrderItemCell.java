/*
 * Inflates the service layout into itemContainer without keeping a reference to it; setData casts
 * the item to U_ServiceOrderItem and sets no view.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;

import com.syrilia.web.R;

public class U_ServiceOrderItemCell extends BaseTableCell {

	public U_ServiceOrderItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(
				R.layout.u_tablecell_service, itemContainer);
	}

	@Override
	public void setData(ITableItem data) {
		final U_ServiceOrderItem item = (U_ServiceOrderItem) data;
	}

}
