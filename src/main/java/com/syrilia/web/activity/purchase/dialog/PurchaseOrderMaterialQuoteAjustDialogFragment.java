/*
 * Dialog for editing a supplier quote line: unit transport cost, unit price and remark. The caller
 * passes in the activity, title, quote and listener through setter, then calls doModal. The dialog
 * library calls build, which fills the fields from the quote. The done button parses the edited
 * text and hands it to the listener.
 */
package com.syrilia.web.activity.purchase.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.entities.PurchaseOrderMaterialQuote;
import com.syrilia.web.enums.EnumPurchaseOrderExpressKind;
import com.syrilia.web.util.StringHelper;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

public class PurchaseOrderMaterialQuoteAjustDialogFragment extends BaseDialogFragment {

	private static String TAG = "PurchaseOrderMaterialQuoteAjustDialogFragment";
	private FragmentActivity activity;
	private AQuery aq;
	private String title = "";
	private PurchaseOrderMaterialQuote purchaseOrderMaterialQuote;
	private OnOkClickListener onOkClickListener;

	/**
	 * Must be called before doModal, which needs the activity, and before build, which reads the
	 * quote.
	 */
	public void setter(FragmentActivity activity, String title, PurchaseOrderMaterialQuote purchaseOrderMaterialQuote,
			OnOkClickListener onOkClickListener) {
		this.activity = activity;
		this.title = title;
		this.purchaseOrderMaterialQuote = purchaseOrderMaterialQuote;
		this.onOkClickListener = onOkClickListener;
	}

	public void doModal() {
		this.show(activity.getSupportFragmentManager(), TAG);
	}

	@Override
	public Builder build(Builder builder) {
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.d_bid_order_quote, null);
		aq = new AQuery(rootView);
		// The leading empty string turns the filled value into text.
		aq.id(R.id.purchaseMaterialQuoteUnitTransportationMoney).text(
				"" + StringHelper.fill(purchaseOrderMaterialQuote.unitTransportationMoney));
		aq.id(R.id.purchaseMaterialQuoteUnitPrice).text(
				"" + StringHelper.fill(purchaseOrderMaterialQuote.unitPrice));
		aq.id(R.id.purchaseMaterialQuoteOtherRemark).text(purchaseOrderMaterialQuote.otherRemark);
		// Pick-up delivery has no transport cost, so that input area is hidden.
		if (purchaseOrderMaterialQuote.deliveryType.code == EnumPurchaseOrderExpressKind.KIND_PICKING) {
			aq.id(R.id.purchaseMaterialQuoteUnitTransportationMoneyArea).gone();
		} else {
			aq.id(R.id.purchaseMaterialQuoteUnitTransportationMoneyArea).visible();
		}
		builder.setTitle(title);
		builder.setPositiveButton(this.getString(R.string.done), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onOkClickListener != null) {
					Double unitTransportMoney =StringHelper.toDouble(aq.id(R.id.purchaseMaterialQuoteUnitTransportationMoney).getText().toString());
					Double unitPrice = StringHelper.toDouble(aq.id(R.id.purchaseMaterialQuoteUnitPrice).getText().toString());
					String otherRemark = aq.id(R.id.purchaseMaterialQuoteOtherRemark).getText().toString();
					onOkClickListener.callback(unitTransportMoney, unitPrice, otherRemark);
				}
				// Dismisses the dialog whether or not a listener was set.
				dismiss();
			}
		});
		builder.setNegativeButton(this.getString(R.string.actions_cancel), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		builder.setView(rootView);
		return builder;
	}

	public static interface OnOkClickListener {
		public void callback(Double unitTransportMoney, Double unitPrice, String otherRemark);
	}
}
