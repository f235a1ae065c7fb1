/*
 * Draws the section header above the running purchase order list. Its only behaviour is a "more"
 * button that opens the running order list screen through EnumActivityTag.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.enums.EnumActivityTag;

public class U_PurchaseOrderRunningSectionTitleItemCell extends BaseTableCell {
	public U_PurchaseOrderRunningSectionTitleItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(
				R.layout.tablecell_purchase_order_running_sectiontitle, itemContainer);
		aq = new AQuery(rootView);
		// Kept in the inherited field because the click listener reads it when the button is
		// tapped.
		this.context = context;
	}

	@Override
	public void setData(ITableItem data) {
		final U_PurchaseOrderRunningSectionTitleItem item = (U_PurchaseOrderRunningSectionTitleItem) data;
		
		// setData binds no item fields; the cast only checks the item type. Each call replaces the
		// previous listener.
		aq.id(R.id.btnMore).clicked(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				EnumActivityTag.TagForPurchaseOrderRunningListActivity.jumpToActivity(context);
				
			}
		});
			
	}
	
	@Override
	public void setIndex(boolean isFirst, boolean isLast) {

		// Ignores its position arguments and does not call super, so the top separator is hidden
		// wherever the header sits.
		itemLineTop.setVisibility(View.GONE);
	}

}
