/*
 * Inflates the subtitle layout and keeps direct references to its title, subtitle, image and arrow
 * views, found once in the constructor. setData then fills those views from a SubTitleItem,
 * switching the image and arrow on or off each time.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syrilia.web.R;

public class SubTitleItemCell extends BaseTableCell {

	public SubTitleItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = mInflater.inflate(R.layout.tablecell_subtitle, itemContainer);
		titleView = itemView.findViewById(R.id.txtUserName);
		subtitleView = itemView.findViewById(R.id.notificationContent);
		imageView = itemView.findViewById(R.id.imgUserLogo);
		imgIcon = itemView.findViewById(R.id.imgIcon);
	}

	@Override
	public void setData(ITableItem data) {
		SubTitleItem item = (SubTitleItem) data;
		titleView.setText(item.getTitle());
		subtitleView.setText(item.getSubtitle());
		// The image appears only when the drawable string is not exactly empty. The string is then
		// handed to AQuery to load into imageView.
		if (!"".equals(item.getDrawable())) {
			AQuery aq = new AQuery(imageView);
			aq.image(item.getDrawable());
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
		// Both branches set visibility, so a reused cell does not keep the arrow from an earlier
		// item.
		if (item.isShowArrow()) {
			imgIcon.setVisibility(View.VISIBLE);
		} else {
			imgIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * These are assigned in the constructor, which must run before setData uses them.
	 */
	public TextView titleView;
	public TextView subtitleView;
	public ImageView imageView;
	public ImageView imgIcon;

}
