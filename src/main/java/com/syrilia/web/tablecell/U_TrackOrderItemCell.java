/*
 * Renders a track order summary row. The constructor inflates the track layout and wraps it in
 * AQuery, and setData writes the title, status, content, creator and creation time from the item's
 * TrackOrder.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.entities.json.TrackOrderStatus;
import com.syrilia.web.util.ObjectHelper;

public class U_TrackOrderItemCell extends BaseTableCell {

	public U_TrackOrderItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(
				R.layout.u_tablecell_track, itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		final U_TrackOrderItem item = (U_TrackOrderItem) data;
		aq.id(R.id.trackOrderTitle).text(item.getData().title);
		// The status object passes through ObjectHelper.fill with TrackOrderStatus.class before
		// statusDisplay is read from the result.
		aq.id(R.id.trackOrderState).text(ObjectHelper.fill(item.getData().trackOrderStatus,TrackOrderStatus.class).statusDisplay);
		aq.id(R.id.trackOrderContent).text(item.getData().content);
		// Creator and creation time are written after fixed labels.
		aq.id(R.id.trackOrderCreatePeople).text("创建人："+item.getData().createName);
		aq.id(R.id.trackOrderCreateTime).text("创建时间："+item.getData().createTime);
	}
}
