/*
 * Web activity that, after its page model loads successfully, broadcasts an update so other
 * screens can refresh purchase state.
 */
package com.syrilia.web.activity.purchase;

import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.widget.U_BaseWebActivity;

public class PurchaseOrderStartBiddingWebActivity extends U_BaseWebActivity {

	@Override
	protected void onStartGettingModelSuccess() {
		super.onStartGettingModelSuccess();
		BroadcastConfig.sendUpdatePurchaseStateBroadcast();
	}

}
