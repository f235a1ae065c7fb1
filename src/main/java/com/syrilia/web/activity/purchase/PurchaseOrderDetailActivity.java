/*
 * Shows one purchase order's summary and routes to its sub-screens. onCreate reads the tag and
 * order id from the extras. onStartGettingModel loads the order by tagWayAs and id, and closes the
 * screen if the server reports failure. onStartGettingModelSuccess fills the views, keeps the
 * order, and shows or hides the quote and start-bidding buttons by status. refreshView reloads the
 * order; onInitView registers the inherited receiver for purchase-state broadcasts. onClick opens
 * sub-screens with the id, order and tag from getCommonIntent.
 */
package com.syrilia.web.activity.purchase;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrder;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.enums.EnumOperateType;
import com.syrilia.web.enums.EnumPurchaseOrderState;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.PurchaseOrderNetworkService;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseActivity;

public class PurchaseOrderDetailActivity extends U_BaseActivity  {

	private EnumActivityTag activityTag;

	private long purchaseOrderID;

	private PurchaseOrderNetworkService purchaseOrderNetworkService = new PurchaseOrderNetworkService(this);

	private BroadcastReceiver receiverForUpdatePurchaseState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Bundle bundle = getIntent().getExtras();
		activityTag = BundleKeyConfig.get(bundle, "activityTagKey");
		purchaseOrderID = BundleKeyConfig.get(bundle, "purchaseOrderID");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_detail);
		onInitView();
	}

	@Override
	protected void onInitView(){
		super.onInitView();

		aq.id(R.id.purchaseOrderDetailsIco).gone();

		// The inherited flag is set before the inherited receiverForRefreshView is registered for
		// purchase-state updates.
		receiverForRefreshViewFlag = true;

		// 注册广播接收器
		BroadcastConfig.registerUpdatePurchaseStateBroadcast(receiverForRefreshView);
	}

	@Override
	public void refreshView() {
		super.refreshView();

		// A refresh simply repeats the full order load.
		onStartGettingModel();
	}

	@Override
	protected void onStartGettingModel() {
		super.onStartGettingModel();

		purchaseOrderNetworkService.getPurchaseOrder(activityTag.tagWayAs(), purchaseOrderID, new AjaxObjectDataHandler<PurchaseOrder>() {
			@Override
			public void callback(AjaxResult result, PurchaseOrder data) {

				// 处理返回结果
				startGettingModelDone(result, false, data);

				// A connected call that returns a false result closes the screen. A connection
				// failure leaves the screen open.
				if(result.connected && !result.result) {
					finish();
				}
			}
		});
	}

	// 获取 采购包详情 成功
	private PurchaseOrder purchaseOrder;
	@Override
	protected void onStartGettingModelSuccess(ITableData data) {
		super.onStartGettingModelSuccess(data);

		if(data != null){

			PurchaseOrder purchaseOrder = (PurchaseOrder)data;
			PurchaseOrder.setData(aq, purchaseOrder);
            
            this.purchaseOrder = purchaseOrder;

            // Orders still in the edit state have no quote entry, so both quote buttons and their
            // separator line are hidden.
            if(this.purchaseOrder.purchaseBillStatus.statusCode == EnumPurchaseOrderState.STATE_EDIT){
            	aq.id(R.id.btnBidOrderQuoteGap).gone();
            	aq.id(R.id.btnBidOrderQuote).gone();
            	aq.id(R.id.btnBidOrderQuoteGapLine).gone();
            }else{
            	aq.id(R.id.btnBidOrderQuoteGap).visible();
            	aq.id(R.id.btnBidOrderQuote).visible();
            	aq.id(R.id.btnBidOrderQuoteGapLine).visible();
            }

            // Start-bidding is offered only in the edit state and only when the order carries a
            // non-empty bidding URL.
            if(this.purchaseOrder.purchaseBillStatus.statusCode == EnumPurchaseOrderState.STATE_EDIT
                    && !StringHelper.empty(this.purchaseOrder.startBidingUrl))
            {
            	// The current order is captured in a final local so the click listener keeps using
            	// it.
            	final PurchaseOrder order = this.purchaseOrder;
                aq.id(R.id.btnStartBiding).clicked(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(hostActivity, PurchaseOrderStartBiddingWebActivity.class);
		                 intent.putExtra("urlKey", order.startBidingUrl);
		                 intent.putExtra("urlTitleKey", PurchaseOrderDetailActivity.this.getString(R.string.purchase_start_biding));
                         hostActivity.startActivity(intent);
		                 hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					}
				});
            	aq.id(R.id.btnStartBiding).visible();
            }else{
            	aq.id(R.id.btnStartBiding).gone();
            }
            

		}
	}

	public void onClick(View v){
		switch (v.getId()){

		// 采购包详情
		case R.id.btnBidOrderDetail:
		{
			// 跳转到采购包详情
			Intent intent = getCommonIntent();
			intent.setClass(this, PurchaseOrderDetailsActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		break;
		// 采购包物料
		case R.id.btnBidOrderGoods:
		{
			// 跳转到采购包物料列表
			Intent intent = getCommonIntent();
			intent.setClass(this, PurchaseOrderMaterialListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		break;
		// 采购包参数规范
		case R.id.btnBidOrderSpecification:
		{
			Intent intent = getCommonIntent();
			intent.setClass(this, PurchaseOrderSpecificationListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		break;
		// 采购包报价
		case R.id.btnBidOrderQuote:
		{	
			// Until the order has loaded there is nothing to quote on, so the tap opens nothing.
			if(purchaseOrder == null){
				break;
			}
			// Users with neither read nor write rights get a warning toast and no screen is
			// opened.
			if(purchaseOrder.operateType == EnumOperateType.TYPE_FOR_NONE){
				SuperToastHelper.w(getString(R.string.authorization_not_read_nor_write));
				break;
			}
			
			// Seller tags open the quote submission screen; all other tags open the quote list.
			if(activityTag.tagBelongsToSeller()){
                // 跳转到报价提交界面
				Intent intent = getCommonIntent();
				intent.setClass(this, PurchaseOrderQuoteActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}else{
				Intent intent = getCommonIntent();
				intent.setClass(this, PurchaseOrderQuoteListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}
		break;
		// 采购包保证金
		case R.id.btnBidOrderGuaranty:
		{
			// Unlike the other cases, this intent carries no order id, order or tag.
			Intent intent = new Intent(this, PurchaseOrderGuarantyActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		break;
		default:
			break;
		}
	}


	private Intent getCommonIntent(){
		Intent rIntent = new Intent();
		// purchaseOrder is null until the first load succeeds. Screens opened before then receive
		// only the id and the tag.
		rIntent.putExtra("purchaseOrderID", purchaseOrderID);
		rIntent.putExtra("purchaseOrder", purchaseOrder);
		rIntent.putExtra("activityTagKey", activityTag);

		return rIntent;
	}
}
