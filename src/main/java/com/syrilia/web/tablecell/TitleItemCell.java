/*
 * Inflates the title layout and shows a TitleItem's title with an optional resource image.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

public class TitleItemCell extends BaseTableCell {
	public TitleItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.tablecell_title, itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		TitleItem item = (TitleItem) data;
		aq.id(R.id.txtUserName).text(item.getTitle());
		// -1 is the no-image value here, unlike TitleInfoItemCell, which uses 0. Here a drawable
		// of 0 would be passed to AQuery as an image resource.
		if (item.getDrawable() == -1) {
			aq.id(R.id.imgUserLogo).gone();
		} else {
			aq.id(R.id.imgUserLogo).image(item.getDrawable());
			aq.id(R.id.imgUserLogo).visible();
		}
	}
}
