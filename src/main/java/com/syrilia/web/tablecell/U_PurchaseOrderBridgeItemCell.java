/*
 * Fills one bridge row from a `U_PurchaseOrderBridgeItem`. The matching title, material name and
 * announcement time are copied into three text views of the inflated layout.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

public class U_PurchaseOrderBridgeItemCell extends BaseTableCell {
	public U_PurchaseOrderBridgeItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_purchase_order_bridge,
				itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem _data) {
		// The cast fails if the table pairs this cell with any other item type.
		U_PurchaseOrderBridgeItem item = (U_PurchaseOrderBridgeItem) _data;

		aq.id(R.id.purchaseOrderBridgeName).text(item.getData().matchingTitle);
		aq.id(R.id.purchaseOrderBridgeMaterial).text(item.getData().matchMaterialName);
		aq.id(R.id.purchaseOrderBridgeTime).text(item.getData().announcementTime);
	}
	
}
