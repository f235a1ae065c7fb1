/*
 * Renders one running purchase order. setData writes the name, company, open time and main
 * materials, toggles the private-order icon, and picks the operate button's icon and label from
 * the entity's type. The two private loadOperateType overloads split the button's work: one sets
 * its left drawable and the other its text, so each branch calls both.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.enums.EnumPurchaseOrderType;

public class U_PurchaseOrderRunningItemCell extends BaseTableCell {

	public U_PurchaseOrderRunningItemCell(Context context) {
		super(context);	
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(
				R.layout.u_tablecell_purchase_order_running, itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem data) {
		final U_PurchaseOrderRunningItem item = (U_PurchaseOrderRunningItem) data;
		aq.id(R.id.purchaseOrderRunningName).text(item.getData().name);
		aq.id(R.id.purchaseOrderRunningCompanyName).text(item.getData().companyName);
		aq.id(R.id.purchaseOrderRunningOpenTime).text(item.getData().openTime);
		aq.id(R.id.purchaseOrderRunningTrunkMaterials).text(item.getData().trunkMaterials);
		// Both branches set visibility explicitly, so a later setData with a non-private order
		// hides an icon that a private one showed.
		if(item.getData().purchaseOrderType.code == EnumPurchaseOrderType.TYPE_PRIVATE){
			aq.id(R.id.purchase_private_ico).visible();
		}else{
			aq.id(R.id.purchase_private_ico).gone();
		}
		
		// Types 1, 2 and 3 each get their own icon and an empty label. Any other type, for example
		// 0, marks the item unclickable and shows the finished icon with the bill status text.
		if (item.getData().type == 1) {
			
			loadOperateType(R.drawable.purchase_operate_query_quote);
			loadOperateType("");
		}else if(item.getData().type == 2 ){
			
			loadOperateType( R.drawable.purchase_operate_modify_quote);
			loadOperateType("");
		}else if(item.getData().type == 3 ){
			
			loadOperateType(R.drawable.purchase_operate_participate_quote);
			loadOperateType("");
		}else{
			item.setClickable(false);
			loadOperateType(R.drawable.purchase_operate_finished_quote);
			loadOperateType(item.getData().purchaseBillStatus.statusDisplay);
		}
	}
	/**
	 * setCompoundDrawables draws with the drawable's own bounds, so the bounds are first set to
	 * its minimum size; without them the icon would not show.
	 */
	private void loadOperateType(int resourceId){
		Drawable drawable= aq.getContext().getResources().getDrawable(resourceId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		aq.id(R.id.operateTypeImg).getButton().setCompoundDrawables(drawable,null,null,null);
	}
	/**
	 * Passing the empty string clears a status label written by an earlier setData on this cell.
	 */
	private void loadOperateType(String operateType){
		aq.id(R.id.operateTypeImg).getButton().setText(operateType);
	}

}
