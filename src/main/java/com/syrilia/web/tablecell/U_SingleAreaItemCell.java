/*
 * Shows one area's display name in a single row, built on BaseNoSideTableCell rather than
 * BaseTableCell. setData writes areaDisplay from the item's SingleArea into singleAreaName.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

public class U_SingleAreaItemCell extends BaseNoSideTableCell {

	public U_SingleAreaItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(
				R.layout.u_tablecell_single_area, itemContainer);
		aq = new AQuery(rootView);
		
		// Stores the constructor's context in the inherited field.
		this.context = context;
	}
	
	@Override
	public void setData(ITableItem data) {
		final U_SingleAreaItem item = (U_SingleAreaItem) data;
		aq.id(R.id.singleAreaName).text(item.getData().areaDisplay);
	}
}
