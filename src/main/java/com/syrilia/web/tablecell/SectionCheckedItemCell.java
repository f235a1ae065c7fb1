/*
 * Displays a SectionCheckedItem's value and shows its icon only when the item is clickable.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

public class SectionCheckedItemCell extends BaseTableCell {

	public SectionCheckedItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.tablecell_section_checked, itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		SectionCheckedItem item = (SectionCheckedItem) data;
		aq.id(R.id.txtValue).text(item.getValue());
		// Visibility is set in both branches on every call, so a reused cell never keeps the
		// previous item's icon state.
		if (item.isClickable()) {
			aq.id(R.id.imgIcon).visible();
		} else {
			aq.id(R.id.imgIcon).gone();
		}
	}

}
