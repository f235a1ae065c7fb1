package com.syrilia.web.tablecell;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.syrilia.web.R;

/**
 * A list row: subclasses inflate their content into itemContainer, between the top and bottom
 * divider lines.
 */
public class BaseTableCell extends LinearLayout implements ITableCell {
	protected Context context;
	protected AQuery aq;
	protected ViewGroup itemContainer;
	protected View itemLineTop;
	protected View itemStrokeLineTop;
	protected View itemLineBottom;

	public BaseTableCell(Context context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.table_cell_base, this);
		aq = new AQuery(this);
		itemContainer = findViewById(R.id.itemContainer);
		itemLineTop = findViewById(R.id.itemLineTop);
		itemStrokeLineTop = findViewById(R.id.itemStrokeLineTop);
		itemLineBottom = findViewById(R.id.itemLineBottom);
	}

	public void setData(ITableItem data) {
	}

	/**
	 * The top line shows only on the first row; the bottom line on every row.
	 */
	public void setIndex(boolean isFirst, boolean isLast) {
		itemLineTop.setVisibility(isFirst ? View.VISIBLE : View.GONE);
		itemStrokeLineTop.setVisibility(View.GONE);
		itemLineBottom.setVisibility(View.VISIBLE);
	}

	/**
	 * The activity showing this cell, or null when its context is not one.
	 */
	protected Activity getHostActivity() {
		return context instanceof Activity ? (Activity) context : null;
	}
}
