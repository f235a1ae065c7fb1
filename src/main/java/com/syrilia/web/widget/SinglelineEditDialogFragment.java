/*
 * Shows a dialog with one labelled value field and hands the edited value to an OnOkClickListener.
 * The caller calls setter with the activity, title, label, initial value and listener, then calls
 * doModal. The library then calls build, which inflates d_singleline_text and fills it through an
 * AQuery bound to that view. Both buttons dismiss the dialog themselves.
 */
package com.syrilia.web.widget;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

/**
 * 短文本
 */
public class SinglelineEditDialogFragment extends BaseDialogFragment {
    public static String TAG = "SinglelineEditDialogFragment";
    private FragmentActivity activity;
    /**
     * Bound in build to the inflated root, so the click handler queries this dialog's views; it is
     * null until build runs.
     */
    private AQuery aq;
    private OnOkClickListener onOkClickListener;
    private String title = "";
    private String propertyLabel;
    private String propertyValue;

    /**
     * Must be called before doModal, because doModal uses activity.
     */
    public void setter(FragmentActivity activity, String title, String propertyLabel, String propertyValue, OnOkClickListener onOkClickListener) {
        this.activity = activity;
        this.title = title;
        this.propertyLabel = propertyLabel;
        this.propertyValue = propertyValue;
        this.onOkClickListener = onOkClickListener;
    }

    public void doModal() {
        this.show(activity.getSupportFragmentManager(), TAG);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Builder build(Builder builder) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.d_singleline_text, null);
        aq = new AQuery(rootView);
        // Appends a colon, so "Name" shows as "Name:"; a null label shows as "null:".
        aq.id(R.id.propertyLabel).text(propertyLabel + ":");
        aq.id(R.id.propertyValue).text(propertyValue);
        builder.setTitle(title);
        builder.setPositiveButton(getString(R.string.done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onOkClickListener) {
                    // This local shadows the field: the field keeps the initial value, and the
                    // callback gets the text as edited.
                    String propertyValue = aq.id(R.id.propertyValue).getText().toString();
                    onOkClickListener.callback(propertyValue);
                }
                dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.actions_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the listener is not told.
                dismiss();
            }
        });

        builder.setView(rootView);
        return builder;
    }

    public static interface OnOkClickListener {
        public void callback(String value);
    }
}
