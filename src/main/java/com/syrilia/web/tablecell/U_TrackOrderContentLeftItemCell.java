/*
 * Renders one track order message on the left side. Each of four parts (title, image, text and
 * date) is filled and shown only when StringHelper.empty reports its field non-empty, and is
 * hidden otherwise. Visibility is set on both branches, so a later setData on the same cell does
 * not keep parts from the previous entry.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.util.StringHelper;

public class U_TrackOrderContentLeftItemCell extends BaseTableCell {

	public U_TrackOrderContentLeftItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(
				R.layout.u_tablecell_trackchat_left, itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		final U_TrackOrderContentItem item = (U_TrackOrderContentItem) data;
		if(!StringHelper.empty(item.getData().title)){
			aq.id(R.id.trackOrderLeftContentTitle).text(item.getData().title);
			aq.id(R.id.trackOrderLeftContentTitle).visible();
		} else{
			aq.id(R.id.trackOrderLeftContentTitle).gone();
		}
		if(!StringHelper.empty(item.getData().imgContent)){
			// AQuery loads imgContent as a URL without the memory cache but with the file cache,
			// downsampled to a target width of 300; the 0 means no fallback image.
			aq.id(R.id.trackOrderLeftImgContent).image(item.getData().imgContent,false,true,300,0);
			aq.id(R.id.trackOrderLeftImgContent).visible();
		} else{
			aq.id(R.id.trackOrderLeftImgContent).gone();
		}
		if(!StringHelper.empty(item.getData().textContent)){
			aq.id(R.id.trackOrderLeftTextContent).text(item.getData().textContent);
			aq.id(R.id.trackOrderLeftTextContent).visible();
		} else{
			aq.id(R.id.trackOrderLeftTextContent).gone();
		}
		if(!StringHelper.empty(item.getData().date)){
			aq.id(R.id.trackOrderLeftContentTime).text(item.getData().date);
			aq.id(R.id.trackOrderLeftContentTime).visible();
		} else{
			aq.id(R.id.trackOrderLeftContentTime).gone();
		}
	}
	@Override
		public void setIndex(boolean isFirst, boolean isLast) {
			// Both separators are hidden for every position, so messages run without dividers.
			itemLineBottom.setVisibility(View.GONE);
			itemLineTop.setVisibility(View.GONE);
		
		}
}
