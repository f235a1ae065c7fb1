/*
 * Purchase-order list row that hands all binding to the entity. The layout is inflated once in the
 * constructor. Each bind passes the cell's AQuery and the order to `PurchaseOrder`'s static
 * `setData`.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.entities.PurchaseOrder;

public class U_PurchaseOrderItemCell extends BaseTableCell {
	public U_PurchaseOrderItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_purchase_order,
				itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem _data) {
		U_PurchaseOrderItem item = (U_PurchaseOrderItem) _data;
		// Static call: the entity fills the views found through this cell's AQuery, so the layout
		// ids must match what that method expects.
		PurchaseOrder.setData(aq, item.getData());
	}
}
