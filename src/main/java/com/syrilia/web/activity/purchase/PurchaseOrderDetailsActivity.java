/*
 * Shows a purchase order's fields as a list of section spacers, label-value rows and a remark row.
 * onGoNextPage fetches the order by tagWayAs and id and passes the reply to goNextPageDone.
 * onAppendModel then turns that single order into rows before handing it to the base class.
 */
package com.syrilia.web.activity.purchase;

import android.os.Bundle;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrder;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.PurchaseOrderNetworkService;
import com.syrilia.web.tablecell.SectionTitleItem;
import com.syrilia.web.tablecell.SubTitleItem;
import com.syrilia.web.tablecell.TitleInfoItem;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.widget.U_BaseListActivity;

public class PurchaseOrderDetailsActivity extends U_BaseListActivity {

	private EnumActivityTag activityTag;
	
	private long purchaseOrderID;
	
	private PurchaseOrderNetworkService purchaseOrderNetworkService = new PurchaseOrderNetworkService(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Bundle bundle = getIntent().getExtras();
		purchaseOrderID = BundleKeyConfig.get(bundle, "purchaseOrderID");
		activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_details);
		aq.id(R.id.btn_back).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		onInitView();
	}
	
	@Override
	protected void onAppendModel(ITableData data) {

		if(data != null) {

			PurchaseOrder purchaseOrder = (PurchaseOrder)data;
			// Each empty SectionTitleItem separates one group of fields from the next.
			itemList.add(new SectionTitleItem(""));
			itemList.add(new TitleInfoItem("编号:", ""+purchaseOrder.id));
			itemList.add(new TitleInfoItem("采购包名称:", purchaseOrder.name));
			itemList.add(new TitleInfoItem("采购包状态:", purchaseOrder.purchaseBillStatus.statusDisplay));
			// A supportQuoteCount of -1 is shown as unlimited; any other value is formatted with
			// StringHelper.fill.
			if(purchaseOrder.supportQuoteCount == -1){
				itemList.add(new TitleInfoItem(getString(R.string.purchase_allow_quote_count_lable), getString(R.string.un_limited)));
			}else{
				itemList.add(new TitleInfoItem(getString(R.string.purchase_allow_quote_count_lable), StringHelper.fill(purchaseOrder.supportQuoteCount)));
			}
			
			itemList.add(new SectionTitleItem(""));
			itemList.add(new TitleInfoItem("开标日期:", purchaseOrder.openTime));
			itemList.add(new TitleInfoItem("招标范围:", purchaseOrder.range));
			itemList.add(new TitleInfoItem("采购经理:", purchaseOrder.userName));
			
			itemList.add(new SectionTitleItem(""));
			SubTitleItem item = new SubTitleItem("说明:", purchaseOrder.remark);
			// The remark row is drawn without an arrow, unlike the default SubTitleItem.
			item.setShowArrow(false);
			itemList.add(item);
		}

		// The base class is called even when data is null, in which case no rows are added.
		super.onAppendModel(data);
	}

	@Override
	protected void onGoNextPage() {
		super.onGoNextPage();

		// The order is fetched with the tag's tagWayAs and the id taken from the extras in
		// onCreate.
		purchaseOrderNetworkService.getPurchaseOrder(activityTag.tagWayAs(), purchaseOrderID, new AjaxObjectDataHandler<PurchaseOrder>() {
			@Override
			public void callback(AjaxResult result, PurchaseOrder data) {
				PurchaseOrderDetailsActivity.this.goNextPageDone(result, data);
			}
		});
	}
}
