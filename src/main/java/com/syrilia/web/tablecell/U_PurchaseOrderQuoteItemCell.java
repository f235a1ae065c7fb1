/*
 * Renders one bid in a purchase order's quote list. The constructor inflates the quote layout into
 * the inherited itemContainer and wraps it in AQuery. setData then fills the rank, bidding
 * company, status, total price and freight from the item's entity. The rank comes from the item's
 * tag, not from the entity.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.util.StringHelper;

public class U_PurchaseOrderQuoteItemCell extends BaseTableCell {

	public U_PurchaseOrderQuoteItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(
				R.layout.u_tablecell_purchase_quote_info, itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		final U_PurchaseOrderQuoteItem item = (U_PurchaseOrderQuoteItem) data;
		aq.id(R.id.purchaseOrderQuoteRangeNum).text(item.getTag()+ "");//这里设置报价排名
		// The tag must be an Integer or this cast throws. A rank of 10 or more hides the rank
		// view: tag 3 shows "3", while tag 10 is written and then hidden.
		if ((Integer) item.getTag() > 9) {
			aq.id(R.id.purchaseOrderQuoteRangeNum).gone();
		}
		aq.id(R.id.purchaseOrderQuoteCompanyName).text("竞价厂商: "+item.getData().companyName);
		aq.id(R.id.purchaseOrderQuoteStatus).text(item.getData().quoteStatus.statusDisplay);
		aq.id(R.id.purchaseOrderQuotePrice).text("报价:"+StringHelper.fill(item.getData().totalPrice));
		aq.id(R.id.purchaseOrderQuoteDeliveryPrice).text("运费:"+StringHelper.fill(item.getData().transportationMoney));
	}

}
