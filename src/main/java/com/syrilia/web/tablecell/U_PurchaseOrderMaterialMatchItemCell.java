/*
 * Shows a material quote matched to goods. The quote renders itself in `MATERIAL_GOODS` mode. This
 * cell then hides the adjust icon and the goods-name area, and shows the details icon only when
 * the item is clickable.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.entities.PurchaseOrderMaterialQuote;

public class U_PurchaseOrderMaterialMatchItemCell extends BaseTableCell {
	public U_PurchaseOrderMaterialMatchItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_purchase_material_match,
				itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem _data) {
		U_PurchaseOrderMaterialMatchItem item = (U_PurchaseOrderMaterialMatchItem) _data;

		PurchaseOrderMaterialQuote purchaseOrderMaterialQuote = item.getData();
		purchaseOrderMaterialQuote.setData(aq, PurchaseOrderMaterialQuote.MATERIAL_GOODS);
		// This comes after the entity's render so that the icon stays hidden whatever that render
		// set. `invisible` keeps its space.
		aq.id(R.id.purchaseOrderMaterialQuoteAdjustImg).invisible();
		// Also done after rendering, so this area is collapsed in every bound row.
		aq.id(R.id.purchaseOrderMaterialMatchGoodsButNameArea).gone();
		if ( item.isClickable() )
			aq.id(R.id.purchaseOrderMaterialMatchGoodsDetailsIco).visible();
		else
			aq.id(R.id.purchaseOrderMaterialMatchGoodsDetailsIco).gone();
	}
}
