/*
 * Inflates the section title layout into the base container and displays a SectionTitleItem's
 * title.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

public class SectionTitleItemCell extends BaseTableCell {
	public SectionTitleItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.tablecell_sectiontitle, itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		SectionTitleItem item = (SectionTitleItem) data;
		aq.id(R.id.txtTitle).text(item.getTitle());
	}

	/**
	 * Only the top separator is hidden. The base setIndex is not called, so the bottom line keeps
	 * its existing state.
	 */
	@Override
	public void setIndex(boolean isfrist, boolean islast) {
		itemLineTop.setVisibility(View.GONE);
	}
}
