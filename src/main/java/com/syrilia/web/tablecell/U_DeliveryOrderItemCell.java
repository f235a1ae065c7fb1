/*
 * Renders one delivery order row. The constructor inflates the delivery layout into the inherited
 * container and keeps an AQuery on it. setData copies the name, status, out time, arrival time and
 * address into that layout, then shows or hides the right arrow from the clickable flag.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.util.StringHelper;

/**
 * DeliveryOrder表的Cell功能集合类</br>
 *
 */
public class U_DeliveryOrderItemCell extends BaseTableCell {
	
	public U_DeliveryOrderItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_delivery,
				itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		// Any item that is not a U_DeliveryOrderItem throws ClassCastException.
		U_DeliveryOrderItem item = (U_DeliveryOrderItem)data;
		
		// The name and the three prefixed values pass through StringHelper.fill, while the status
		// display text is written as it is.
		aq.id(R.id.deliveryOrderName).text(StringHelper.fill(item.getData().name));
		// A null deliveryOrderStatus throws NullPointerException here.
		aq.id(R.id.deliveryOrderState).text(item.getData().deliveryOrderStatus.statusDisplay);		
		aq.id(R.id.deliveryOrderOutTime).text("出库时间:" + StringHelper.fill(item.getData().wareHouseTime));			
		aq.id(R.id.deliveryOrderInTime).text("到货时间:" + StringHelper.fill(item.getData().arriveTime));		
		aq.id(R.id.deliveryOrderAddress).text("送货地址:" + StringHelper.fill(item.getData().arriveAddress));
			
		// The arrow is set in both branches, so a rebound cell carries no visibility left over
		// from an earlier row.
		if(item.isClickable()) {
			aq.id(R.id.iconRight).visible();		
		}
		else {
			aq.id(R.id.iconRight).gone();
		}
	}
}
