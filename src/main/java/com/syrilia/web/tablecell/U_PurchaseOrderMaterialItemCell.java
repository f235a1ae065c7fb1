/*
 * Shows one purchase-order material line with labeled fields. The item's untyped payload is cast
 * to `PurchaseOrderMaterial`. Its name, id, arrival time, count with unit, model and delivery type
 * are written with label prefixes. The delivery kind decides whether the receive type and address
 * block is shown. The remark is filled in the same way in every case.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.entities.PurchaseOrderMaterial;
import com.syrilia.web.enums.EnumPurchaseOrderExpressKind;
import com.syrilia.web.util.StringHelper;

public class U_PurchaseOrderMaterialItemCell extends BaseTableCell {
	public U_PurchaseOrderMaterialItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_purchase_material,
				itemContainer);
		aq = new AQuery(rootView);
	}

	@Override
	public void setData(ITableItem _data) {
		U_PurchaseOrderMaterialItem item = (U_PurchaseOrderMaterialItem) _data;
		
		// The payload must be a `PurchaseOrderMaterial`; any other object fails this cast.
		PurchaseOrderMaterial purchaseOrderMaterial = (PurchaseOrderMaterial) item.getData();
		
		aq.id(R.id.purchaseOrderMaterialTitle).text(purchaseOrderMaterial.materialOrGoodsName);
		
		aq.id(R.id.purchaseOrderMaterialSerailize).text("编号:" + purchaseOrderMaterial.id);
		aq.id(R.id.purchaseOrderGoodsPredictReceiveDate).text("预计到货:" + purchaseOrderMaterial.arriveTime);
		// Count and unit are joined with no separator; for example, count 5 and unit "kg" give
		// `数量:5kg`.
		aq.id(R.id.purchaseOrderMaterialAmount).text("数量:" + purchaseOrderMaterial.count + purchaseOrderMaterial.unit);
		aq.id(R.id.purchaseOrderMaterialModel).text("规格:" + purchaseOrderMaterial.model);
		// `deliveryType` must be non-null, because both its display text and its code are read.
		aq.id(R.id.purchaseOrderMaterialDeliveryType).text("配送方式:" + purchaseOrderMaterial.deliveryType.display);
		// For the picking kind, the receive type and address area are collapsed and their texts
		// are left as last bound. Every other kind shows them and rewrites both texts through
		// `StringHelper.fill`.
		if ( purchaseOrderMaterial.deliveryType.code == EnumPurchaseOrderExpressKind.KIND_PICKING ) {
			aq.id(R.id.purchaseOrderMaterialReceiveType).gone();
			aq.id(R.id.purchaseOrderMaterialReceiveAddressArea).gone();
		} else {
			aq.id(R.id.purchaseOrderMaterialReceiveType).visible();
			aq.id(R.id.purchaseOrderMaterialReceiveAddressArea).visible();
			aq.id(R.id.purchaseOrderMaterialReceiveType).text(
					"交货方式:" + StringHelper.fill(purchaseOrderMaterial.receiveType));
			aq.id(R.id.purchaseOrderMaterialReceiveAddress).text(StringHelper.fill(purchaseOrderMaterial.receiveAddress));
		}
		aq.id(R.id.purchaseOrderMaterialRemark).text(StringHelper.fill(purchaseOrderMaterial.remark));
	}
	
}
