/*
 * Dialog where a company gives a reason for quitting a quote. Four preset tags each copy their
 * text into the remark box, which the user can still edit. The done button passes the remark to
 * the listener. Call setter before doModal.
 */
package com.syrilia.web.activity.purchase.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syrilia.web.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

public class PurchaseQuitCompanyQuoteDialogFragment extends BaseDialogFragment {

	private static String TAG = "PurchaseQuitCompanyQuoteDialogFragment";
	private FragmentActivity activity;
	private AQuery aq;
	private String title = "";
	private OnOkClickListener onOkClickListener;
	private TextView txtRemark;

	public void setter(FragmentActivity activity, String title, OnOkClickListener onOkClickListener) {
		this.activity = activity;
		this.title = title;
		this.onOkClickListener = onOkClickListener;
	}

	public void doModal() {
		this.show(activity.getSupportFragmentManager(), TAG);
	}

	/**
	 * AQuery calls this by name through reflection, so its name and public signature must stay. It
	 * only works after build has set txtRemark.
	 */
	public void tagClicked(View view) {
		TextView txt = (TextView) view;
		txtRemark.setText(txt.getText());
	}

	@Override
	public Builder build(Builder builder) {
		View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.d_quite_company_quote, null);
		aq = new AQuery(rootView);
		// Each of the four tag views is bound to tagClicked by name.
		aq.id(R.id.quite_tag_0).clicked(this, "tagClicked");
		aq.id(R.id.quite_tag_1).clicked(this, "tagClicked");
		aq.id(R.id.quite_tag_2).clicked(this, "tagClicked");
		aq.id(R.id.quite_tag_3).clicked(this, "tagClicked");
		
		txtRemark = rootView.findViewById(R.id.quite_company_remark);
		builder.setTitle(title);
		builder.setPositiveButton(this.getString(R.string.done), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onOkClickListener != null) {
					// Reads the box as it stands, so a tag's text and any later edits are both
					// kept.
					String otherRemark = aq.id(R.id.quite_company_remark).getText().toString();
					onOkClickListener.callback(otherRemark);
				}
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
		public void callback(String otherRemark);
	}
}
