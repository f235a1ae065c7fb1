/*
 * Inflates the title-edit layout and shows a TitleEditItem's label and edit value as text.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

public class TitleEditCell extends BaseTableCell {
	/**
	 * This private field hides the inherited aq, so inherited code that reads aq does not see this
	 * layout's query object.
	 */
	private AQuery aq;

	public TitleEditCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewRoot = mInflater.inflate(R.layout.tablecell_titleedit, itemContainer);
		aq = new AQuery(viewRoot);
	}

	@Override
	public void setData(ITableItem data) {
		TitleEditItem item = (TitleEditItem) data;
		aq.id(R.id.txtLabel).text(item.getLabel());
		aq.id(R.id.txtEdit).text(item.getEditValue());
	}
}
