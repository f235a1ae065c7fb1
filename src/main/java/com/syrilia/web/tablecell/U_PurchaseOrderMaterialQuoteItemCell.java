/*
 * Shows a material quote in material-only form on the same layout as the plain material cell. The
 * entity renders itself in `ONLY_MATERIAL` mode. The details icon then follows the item's
 * clickable flag, and the row's bottom divider is hidden before the base divider logic runs.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.entities.PurchaseOrderMaterialQuote;

public class U_PurchaseOrderMaterialQuoteItemCell extends BaseTableCell {
        public U_PurchaseOrderMaterialQuoteItemCell(Context context) {
            super(context);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = mInflater.inflate(R.layout.u_tablecell_purchase_material,
                itemContainer);
        aq = new AQuery(rootView);
    }

    @Override
    public void setData(ITableItem _data) {
        U_PurchaseOrderMaterialQuoteItem item = (U_PurchaseOrderMaterialQuoteItem) _data;

        //此处要为U_PurchaseOrderMaterialQuoteItem处理下PurchaseOrderMaterialQuote
        PurchaseOrderMaterialQuote purchaseOrderMaterialQuote = item.getData();
        // The entity fills the shared material layout's views through this cell's AQuery.
        purchaseOrderMaterialQuote.setData(aq, PurchaseOrderMaterialQuote.ONLY_MATERIAL);

		// Clickable rows get the details arrow; other rows collapse it.
		if ( item.isClickable() )
			aq.id(R.id.purchaseOrderMaterialDetailsIco).visible();
		else
			aq.id(R.id.purchaseOrderMaterialDetailsIco).gone();
    }
    
    @Override
    public void setIndex(boolean _isFirst, boolean _isLast)
    {
    	// The hide runs first, so if `super.setIndex` sets the bottom line for first or last rows,
    	// that setting wins.
    	itemLineBottom.setVisibility(View.GONE);
    	super.setIndex(_isFirst, _isLast);
    }
}
