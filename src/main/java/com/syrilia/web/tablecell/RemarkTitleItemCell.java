/*
 * Inflates the remark title layout into the base container and displays a RemarkTitleItem's title.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

public class RemarkTitleItemCell extends BaseTableCell {
	public RemarkTitleItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.tablecell_remarktitle, itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		RemarkTitleItem item = (RemarkTitleItem) data;
		aq.id(R.id.txtTitle).text(item.getTitle());
	}

	/**
	 * Only the top separator is hidden. The bottom one is left as it is, and the base setIndex is
	 * not called.
	 */
	@Override
	public void setIndex(boolean isfrist, boolean islast) {
		itemLineTop.setVisibility(View.GONE);
	}
}
