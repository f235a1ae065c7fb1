/*
 * Shows one specification document of a purchase order. The constructor inflates its layout and
 * wraps it in AQuery, and setData writes the document's original name as the title and its upload
 * time after a fixed label.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

public class U_PurchaseOrderSpecificationItemCell extends BaseTableCell{

	public U_PurchaseOrderSpecificationItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(
				R.layout.u_tablecell_purchase_specification, itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		// Any other ITableItem type makes this cast throw ClassCastException.
		final U_PurchaseOrderSpecificationItem item = (U_PurchaseOrderSpecificationItem) data;
		aq.id(R.id.purchaseOrderSpecificationTitle).text(item.getData().documentsOldName);
		aq.id(R.id.purchaseOrderSpecificationUploadDate).text("上传日期:"+item.getData().uploadTime);
	}
	
}
