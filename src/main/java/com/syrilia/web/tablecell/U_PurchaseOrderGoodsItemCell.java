/*
 * Shows a material quote in goods-only form. The quote draws itself into the row through its own
 * `setData(aq, ONLY_GOODS)`. This cell then shows the adjust icon only for clickable items, and
 * always draws its dividers in a fixed stroke style.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.entities.PurchaseOrderMaterialQuote;

public class U_PurchaseOrderGoodsItemCell extends BaseTableCell {
	public U_PurchaseOrderGoodsItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_purchase_goods,
				itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem _data) {
		U_PurchaseOrderGoodsItem item = (U_PurchaseOrderGoodsItem) _data;

		PurchaseOrderMaterialQuote purchaseOrderMaterialQuote = item.getData();
		// Rendering is delegated to the entity, which fills the views in this cell's AQuery by the
		// `ONLY_GOODS` mode.
		purchaseOrderMaterialQuote.setData(aq, PurchaseOrderMaterialQuote.ONLY_GOODS);


		// `gone` collapses the icon's space, so rows that cannot be clicked look narrower on that
		// side than rows that can.
		if ( item.isClickable() ) {
			aq.id(R.id.purchaseOrderMaterialQuoteAdjustImg).visible();
		} else {
			aq.id(R.id.purchaseOrderMaterialQuoteAdjustImg).gone();
		}
	}
	
	@Override
	public void setIndex(boolean _isFirst, boolean _isLast)
	{
		// The first/last flags are ignored: every row shows the stroke top line and the bottom
		// line, and never the plain top line.
		itemLineTop.setVisibility(View.GONE);
		itemStrokeLineTop.setVisibility(View.VISIBLE);
		itemLineBottom.setVisibility(View.VISIBLE);
	}
}
