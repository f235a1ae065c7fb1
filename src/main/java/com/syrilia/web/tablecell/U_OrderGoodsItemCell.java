/*
 * Renders one ordered-goods row. The constructor inflates the layout and keeps an AQuery on it.
 * setData writes the name, id, unit price, model and amount, each behind a fixed label.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

/**
 * OrderGoods表的Cell功能集合类</br>
 *
 */
public class U_OrderGoodsItemCell extends BaseTableCell {
	public U_OrderGoodsItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater
				.inflate(R.layout.u_tablecell_order_goods, itemContainer);
		aq = new AQuery(rootView);
	}
	
	@Override
	public void setData(ITableItem data) {
		U_OrderGoodsItem item = (U_OrderGoodsItem)data;

		aq.id(R.id.orderGoodsTitle).text(item.getData().goodsName);		

		// Labels are joined by string concatenation, so a null field prints as "null".
		aq.id(R.id.orderGoodsSerailize).text("编号:"+item.getData().id);		
		aq.id(R.id.orderGoodsSinglePrice).text("单价:￥"+item.getData().unitPrice);		
		aq.id(R.id.orderGoodsModel).text("规格:"+item.getData().typeModel);		
		// Count and unit are joined with no separator, so a count of 5 and a unit of "kg" give
		// "数量:5kg".
		aq.id(R.id.orderGoodsAmount).text("数量:"+item.getData().goodsCount + item.getData().unit);
		
	}
}
