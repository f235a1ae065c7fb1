/*
 * Shows one notification and, for kinds linked to a business object, a button that opens the
 * related purchase or delivery order. The notification id and the push flag come from intent
 * extras. onStartGettingModel fetches the notification by id, and onStartGettingModelSuccess
 * stores it in notify, fills in the text and shows or hides the button. The click handler and
 * onStartGettingModelSuccess list the same notification kinds, so a kind added to one switch must
 * also be added to the other. goBack jumps to the main activity when the push flag is set.
 */
package com.syrilia.web.activity.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.activity.delivery.DeliveryOrderDetailActivity;
import com.syrilia.web.activity.purchase.PurchaseOrderDetailActivity;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.NotificationOrder;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.enums.EnumNotificationType;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.NotificationOrderNetworkService;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseActivity;

public class NotificationDetailActivity extends U_BaseActivity {

	private NotificationOrderNetworkService notificationOrderNetworkService = new NotificationOrderNetworkService(this);
	private long notifyID;
	/**
	 * Stays null until the fetch succeeds with data. The button handler relies on that to ignore
	 * early taps.
	 */
	private NotificationOrder notify;
	/**
	 * Set from the "jpushFlagKey" extra. The list fragment always passes false.
	 */
	private boolean fromPush = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate. Both keys are required: the values are unboxed, so a
		// null value throws NullPointerException.
		Bundle bundle = getIntent().getExtras();
		notifyID = BundleKeyConfig.get(bundle, "notifyID");
		fromPush = BundleKeyConfig.get(bundle, "jpushFlagKey");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_details);
		onInitView();
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		aq.id(R.id.btn_Done).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (notify == null) return ;
				// 关联的业务对象
				long businessObjectId = notify.businessObjectId;
				// An id of 0 means the notification has no linked object, so the user gets a
				// warning and nothing opens.
				if (businessObjectId == 0) { // 业务对象不存在
					SuperToastHelper.w("关联业务对象编号为空");
					return;
				}
				// The kind picks the target screen and the role tag it is opened with. Any
				// unlisted kind does nothing.
				switch (notify.notifyKind) {
				// 进入采购订单详情 -- 作为买家查看
				case EnumNotificationType.TYPE_PURC_PACAGE_ASSIGNMENT:
				case EnumNotificationType.TYPE_BID_OPEN:
				case EnumNotificationType.TYPE_BUY_BID_OPEN_GIVE_UP:
				case EnumNotificationType.TYPE_SALE_OUTOF_QUOTE:
					Intent buyerPurchaseIntent = new Intent(hostActivity, PurchaseOrderDetailActivity.class);
        			// The buyer tag opens the purchase order detail screen in buyer mode, with the
        			// id under "purchaseOrderID".
        			buyerPurchaseIntent.putExtra("activityTagKey", EnumActivityTag.TagForBuyerPurchaseOrderListActivity);
        			buyerPurchaseIntent.putExtra("purchaseOrderID", businessObjectId);
        			hostActivity.startActivity(buyerPurchaseIntent);
                	hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					break;
					
				// 进入采购订单详情 -- 作为卖家查看
				case EnumNotificationType.TYPE_START_QUOTE:
				case EnumNotificationType.TYPE_WILL_BID_OPEN:
				case EnumNotificationType.TYPE_COMPANY_BID:
					Intent sellerPurchaseIntent = new Intent(hostActivity, PurchaseOrderDetailActivity.class);
					// Same screen and id key as above, but with the seller tag.
					sellerPurchaseIntent.putExtra("activityTagKey", EnumActivityTag.TagForSellerPurchaseOrderListActivity);
					sellerPurchaseIntent.putExtra("purchaseOrderID", businessObjectId);
					hostActivity.startActivity(sellerPurchaseIntent);
					hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					break;

				// 进入发货订单详情
				case EnumNotificationType.TYPE_INVOICE_GENERATION:
				case EnumNotificationType.TYPE_INVOICE_ASSIGNMENT:
					Intent deliveryIntent = new Intent(hostActivity, DeliveryOrderDetailActivity.class);
					// Delivery notifications open the delivery order detail screen with the buyer
					// delivery tag, using the "deliveryOrderID" key.
					deliveryIntent.putExtra("activityTagKey", EnumActivityTag.TagForBuyerDeliveryListActivity);
					deliveryIntent.putExtra("deliveryOrderID", businessObjectId);
					hostActivity.startActivity(deliveryIntent);
					hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	protected void onStartGettingModel() {
		super.onStartGettingModel();
		// Fetches by the notifyID read in onCreate, and hands the reply to startGettingModelDone.
		notificationOrderNetworkService.getNotify(notifyID,
				new AjaxObjectDataHandler<NotificationOrder>() {
					@Override
					public void callback(AjaxResult result,
							NotificationOrder data) {
						startGettingModelDone(result, false, data);
					}
				});
	}
	
	@Override
	protected void onStartGettingModelSuccess(ITableData data) {
		super.onStartGettingModelSuccess(data);
		// With no data, notify stays null, so button taps do nothing.
		if (data == null)
			return;
		NotificationOrder notify = (NotificationOrder) data;
		this.notify = notify;
		aq.id(R.id.notificationContent).text(notify.content);
		switch (notify.notifyKind) {
		// 作为买家查看的采购订单
		case EnumNotificationType.TYPE_PURC_PACAGE_ASSIGNMENT:
		case EnumNotificationType.TYPE_BID_OPEN:
		case EnumNotificationType.TYPE_BUY_BID_OPEN_GIVE_UP:
		case EnumNotificationType.TYPE_SALE_OUTOF_QUOTE:
		// 作为卖家查看的采购订单
		case EnumNotificationType.TYPE_START_QUOTE:
		case EnumNotificationType.TYPE_WILL_BID_OPEN:
		case EnumNotificationType.TYPE_COMPANY_BID:
		// 作为买家查看的发货订单
		case EnumNotificationType.TYPE_INVOICE_GENERATION:
		case EnumNotificationType.TYPE_INVOICE_ASSIGNMENT:
			// The button shows only when there is a linked object. This matches the zero-id check
			// in the click handler.
			if (notify.businessObjectId != 0) {
				aq.id(R.id.btn_Done).visible();
			} else {
				aq.id(R.id.btn_Done).gone();
			}
			break;
		// 其他类型 -- 只显示通知内容
		case EnumNotificationType.TYPE_DEFAULT:
		// TYPE_DEFAULT and any unknown kind show only the content, with the button hidden.
		default:
			aq.id(R.id.btn_Done).gone();
			break;
		}
	}

	@Override
	protected void goBack() {
		// With the push flag set, Back goes to the main activity instead of the base class
		// behaviour.
		if (fromPush) {
			EnumActivityTag.TagForMainActivity.jumpToActivity(hostActivity);
		} else {
			super.goBack();
		}
	}

}
