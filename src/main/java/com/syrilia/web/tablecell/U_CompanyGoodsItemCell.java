/*
 * Builds the company goods row by inflating its layout into the inherited item container. On each
 * setData, it lets the Goods entity fill its views through the shared AQuery, then draws the
 * selection icon from the item's clickable flag.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

/**
 * Goods表的Cell功能集合类</br>
 *
 */
public class U_CompanyGoodsItemCell extends BaseTableCell {
	public U_CompanyGoodsItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_company_goods,
				itemContainer);
		aq = new AQuery(rootView);
	}
	
	@Override
	public void setData(ITableItem data) {
		// Any other ITableItem type throws ClassCastException here.
		U_CompanyGoodsItem item = (U_CompanyGoodsItem)data;
		
		item.getData().setData(aq);
		
		// Both branches set the icon, so a cell bound again never keeps the previous row's state.
		if(item.isClickable()) {
			aq.id(R.id.goodsSelected).image(R.drawable.icon_checked_ridio);
		}
		else
		{
			aq.id(R.id.goodsSelected).image(R.drawable.icon_unchecked_ridio);
		}

	}
}
