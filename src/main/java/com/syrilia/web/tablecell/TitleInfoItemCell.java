/*
 * Inflates the title-info layout and fills the title, subtitle, optional image and clickable
 * indicator from a TitleInfoItem.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

public class TitleInfoItemCell extends BaseTableCell {

	public TitleInfoItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.tablecell_titleinfo, itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		TitleInfoItem item = (TitleInfoItem) data;
		aq.id(R.id.title).text(item.getTitle());
		aq.id(R.id.subTitle).text(item.getSubtitle());
		// 0 is the no-image value here. Any other int goes to AQuery as a drawable resource id,
		// and the view is made visible again for reused cells.
		if (item.getDrawable() == 0) {
			aq.id(R.id.image).gone();
		} else {
			aq.id(R.id.image).image(item.getDrawable());
			aq.id(R.id.image).visible();
		}
		// The indicator follows isClickable, which defaults to false in TitleInfoItem.
		if (item.isClickable()) {
			aq.id(R.id.clickable).visible();
		} else {
			aq.id(R.id.clickable).gone();
		}
	}
}
