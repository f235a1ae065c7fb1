/*
 * Renders a notification row. The constructor inflates the notify layout into the inherited
 * container and keeps an AQuery on it. setData casts the item to U_NotificationItem, then writes
 * the title, content and creation time as text and sets the type logo from notifyKindImage.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

public class U_NotificationItemCell extends BaseTableCell {
	public U_NotificationItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_notify, itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		// Any other ITableItem type throws ClassCastException.
		U_NotificationItem item = (U_NotificationItem)data;
		
		aq.id(R.id.notificationTitle).text(item.getData().title);
		aq.id(R.id.notificationContent).text(item.getData().content);
		aq.id(R.id.notificationCreateTime).text(item.getData().createTime);
		aq.id(R.id.notificationTypeLogo).image(item.getData().notifyKindImage);
	}
}
