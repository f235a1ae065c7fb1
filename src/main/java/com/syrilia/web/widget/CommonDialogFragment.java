/*
 * Builds a two-button message dialog through the inmite dialog library. The caller passes the
 * activity and listener to setter, sets the title and message, then calls doModal to show the
 * fragment under TAG. The library later calls build, which copies the stored strings into the
 * builder and wires each button to notify the ISimpleDialogListener and then dismiss. setter must
 * run before doModal, because doModal reads the activity field.
 */
package com.syrilia.web.widget;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.syrilia.web.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

public class CommonDialogFragment extends BaseDialogFragment {
    public static String TAG = "CommonDialogFragment";
    /**
     * May stay null: the button handlers then skip the callback but still close the dialog.
     */
    private ISimpleDialogListener onOkClickListener;
    private FragmentActivity activity;
    private String title = "";
    private String message = "";
    private String positiveTitle = "";
    private String negativeTitle = "";

    public void setter(FragmentActivity activity, ISimpleDialogListener onOkClickListener) {
        this.activity = activity;
        this.onOkClickListener = onOkClickListener;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void doModal() {
        this.show(activity.getSupportFragmentManager(), TAG);
    }

    @SuppressWarnings("deprecation")
    @Override
    public Builder build(Builder builder) {
        builder.setMessage(getMessage());
        builder.setTitle(getTitle());
        builder.setPositiveButton(getPositiveTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code passed is always 0, and dismiss runs whether or not a listener
                // is set.
                if (null != onOkClickListener) onOkClickListener.onPositiveButtonClicked(0);
                dismiss();
            }
        });
        builder.setNegativeButton(getNegativeTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onOkClickListener) onOkClickListener.onNegativeButtonClicked(0);
                dismiss();
            }
        });

        return builder;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositiveTitle() {
        // An empty string counts as unset and falls back to the done resource. The title must not
        // be null, since length() is called on it; getResources also needs the fragment attached,
        // which holds when build calls this.
        return positiveTitle.length() <= 0 ? getResources().getString(R.string.done) : positiveTitle;
    }

    public void setPositiveTitle(String positiveTitle) {
        this.positiveTitle = positiveTitle;
    }

    public String getNegativeTitle() {
        // Same empty-string fallback as the positive title, also using the done resource.
        return negativeTitle.length() <= 0 ? getResources().getString(R.string.done) : negativeTitle;
    }

    public void setNegativeTitle(String negativeTitle) {
        this.negativeTitle = negativeTitle;
    }

}
