/*
 * Shows a dialog with one multi-line text field, prefilled with a given string, and returns the
 * edited text to an IEditDialogListener with a request code. The static show stores the listener,
 * title, initial text and request code in the fields, then adds the fragment through the
 * activity's fragment manager. The library then calls build, which inflates d_multiline_text,
 * fills editText1, sets the title and wires the buttons. Each handler reads the text from the
 * inflated view when clicked.
 */
package com.syrilia.web.widget;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.syrilia.web.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

/**
 * 长文本
 */
public class MultilineEditDialogFragment extends BaseDialogFragment {

    public static String TAG = "MultilineEdit";

    public interface IEditDialogListener {
        void onPositiveButtonClicked(BaseDialogFragment dialog, int requestCode, String text);

        void onNegativeButtonClicked(BaseDialogFragment dialog, int requestCode, String text);
    }

    FragmentActivity activity;
    IEditDialogListener EditDialogListener;

    View DialogView;
    String mTtitle = "";
    String mValue = "";
    int mRequestCode = 0;

    /**
     * Lets the anonymous click handlers pass this fragment to the listener, because inside them
     * `this` is the click listener.
     */
    BaseDialogFragment dialog = this;

    /**
     * Consumes only the first back key press (repeat count 0); other keys and repeats are not
     * handled.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    public static void show(FragmentActivity activity, IEditDialogListener listener, String title, String val, int requestCode) {
        MultilineEditDialogFragment f = new MultilineEditDialogFragment();
        f.setEditDialogListener(listener);
        f.mRequestCode = requestCode;
        f.mTtitle = title;
        f.mValue = val;
        // The fields are set before show, so build sees them when the library calls it.
        f.show(activity.getSupportFragmentManager(), TAG);
    }

    public void setEditDialogListener(IEditDialogListener listener) {
        EditDialogListener = listener;
    }

    public IEditDialogListener getEditDialogListener() {
        return EditDialogListener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Builder build(Builder builder) {
        activity = getActivity();
        DialogView = LayoutInflater.from(activity).inflate(R.layout.d_multiline_text, null);
        EditText editText1 = DialogView.findViewById(R.id.editText1);
        editText1.setText(mValue);
        builder.setView(DialogView);
        builder.setTitle(mTtitle);
        // The positive handler never dismisses. With no listener the click does nothing, so
        // closing the dialog is up to the listener.
        builder.setPositiveButton(getString(R.string.done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IEditDialogListener listener = getEditDialogListener();
                if (listener != null) {
                    EditText editText1 = DialogView.findViewById(R.id.editText1);
                    listener.onPositiveButtonClicked(dialog, mRequestCode, editText1.getText().toString());
                }
            }
        });
        // The negative handler dismisses only when no listener is set. Otherwise the listener gets
        // the current text and decides whether to close the dialog.
        builder.setNegativeButton(getString(R.string.actions_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IEditDialogListener listener = getEditDialogListener();
                if (listener != null) {
                    EditText editText1 = DialogView.findViewById(R.id.editText1);
                    listener.onNegativeButtonClicked(dialog, mRequestCode, editText1.getText().toString());
                } else {
                    dismiss();
                }
            }
        });
        builder.setView(DialogView);
        return builder;
    }
}
