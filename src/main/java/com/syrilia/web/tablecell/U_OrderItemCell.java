/*
 * Renders an order row. The constructor inflates the order layout into the inherited container and
 * keeps an AQuery on it. setData writes the name, status, provider, the two amounts and the
 * delivery address.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.app.InvalidateConfig;

/**
 * Order表的Cell功能集合类</br>
 *
 */
public class U_OrderItemCell extends BaseTableCell {
	
	public U_OrderItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_order,
				itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		U_OrderItem item = (U_OrderItem)data;
		
		aq.id(R.id.orderName).text(item.getData().propName);
		// A null orderStatus throws NullPointerException here.
		aq.id(R.id.orderStatus).text(item.getData().orderStatus.statusDisplay);		
		aq.id(R.id.orderProvider).text(item.getData().saleCompanyName);			
		// Both amounts pass through InvalidateConfig.CheckNullAndFormat before the currency prefix
		// is added.
		aq.id(R.id.orderBalance).text("金额:￥" + InvalidateConfig.CheckNullAndFormat(item.getData().orderAmount));		
		aq.id(R.id.orderFinishedBalance).text("验收金额：￥" + InvalidateConfig.CheckNullAndFormat(item.getData().orderFinishAmount));
		// The address is concatenated as it is, so a null value shows as "null".
		aq.id(R.id.orderAddress).text("运送地点:" + item.getData().expressAddress);
	}
}
