/*
 * Inflates the order contract layout into the inherited item container without an AQuery. setData
 * casts the item to U_OrderContractItem and throws ClassCastException for any other type.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;

import com.syrilia.web.R;

/**
 * OrderContract表的Cell功能集合类</br>
 *
 */
public class U_OrderContractItemCell extends BaseTableCell {
	public U_OrderContractItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.u_tablecell_order_contract,
				itemContainer);
	}

	@Override
	public void setData(ITableItem data) {
		U_OrderContractItem item = (U_OrderContractItem) data;
	}
}
