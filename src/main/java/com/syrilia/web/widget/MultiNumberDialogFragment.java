/*
 * Shows a dialog with two NumberPickers, each limited to 0–23 and shown as two digits, and reports
 * both values to an IMultilNumberDialogListener with a request code. The static show creates the
 * fragment, stores the listener, title, start values and request code in its fields, and adds it
 * through the activity's fragment manager. The dialog library then calls build, which inflates the
 * layout, configures both pickers and wires the buttons. Each button handler reads the pickers
 * back from the inflated view at click time, so it reports whatever the user last scrolled to.
 */
package com.syrilia.web.widget;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.syrilia.web.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

/**
 * 双列NumberDialog
 */
public class MultiNumberDialogFragment extends BaseDialogFragment implements NumberPicker.Formatter {

    public static String TAG = "MultilineNumber";

    /**
     * Both callbacks receive the dialog itself. The positive handler never dismisses, so a
     * listener must close the dialog after a positive click.
     */
    public interface IMultilNumberDialogListener {
        void onPositiveButtonClicked(BaseDialogFragment dialog, int requestCode, int value1, int value2);

        void onNegativeButtonClicked(BaseDialogFragment dialog, int requestCode, int value1, int value2);
    }

    FragmentActivity activity;
    IMultilNumberDialogListener EditDialogListener;

    View DialogView;
    String mTtitle = "";
    int mValue1 = 0;
    int mValue2 = 0;
    int mRequestCode = 0;

    /**
     * Lets the anonymous click handlers pass this fragment, because inside them `this` is the
     * click listener.
     */
    BaseDialogFragment dialog = this;

    /**
     * Returns true only for the first back key press (repeat count 0), consuming it; other keys
     * and repeats pass through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    /**
     * Pads single digits with a leading zero, so 7 shows as "07" and 12 stays "12".
     */
    @Override
    public String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    public static void show(FragmentActivity activity, IMultilNumberDialogListener listener, String title, int val1, int val2, int requestCode) {
        MultiNumberDialogFragment f = new MultiNumberDialogFragment();
        f.setEditDialogListener(listener);
        f.mRequestCode = requestCode;
        f.mTtitle = title;
        f.mValue1 = val1;
        f.mValue2 = val2;
        // The fields are set before show, so they are in place when the library calls build.
        f.show(activity.getSupportFragmentManager(), TAG);
    }

    public void setEditDialogListener(IMultilNumberDialogListener listener) {
        EditDialogListener = listener;
    }

    public IMultilNumberDialogListener getEditDialogListener() {
        return EditDialogListener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Builder build(Builder builder) {
        activity = getActivity();
        DialogView = LayoutInflater.from(activity).inflate(R.layout.d_multi_numberpicker, null);
        NumberPicker numberPicker1 = DialogView.findViewById(R.id.numberPicker1);
        numberPicker1.setFormatter(this);
        numberPicker1.setMaxValue(23);
        numberPicker1.setMinValue(0);
        // setValue runs after the range is set. For example, a start value of 5 shows as "05" in
        // the 0–23 range.
        numberPicker1.setValue(mValue1);

        NumberPicker numberPicker2 = DialogView.findViewById(R.id.numberPicker2);
        numberPicker2.setFormatter(this);
        numberPicker2.setMaxValue(23);
        numberPicker2.setMinValue(0);
        numberPicker2.setValue(mValue2);
        builder.setView(DialogView);
        builder.setTitle(mTtitle);
        builder.setPositiveButton(getString(R.string.done), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMultilNumberDialogListener listener = getEditDialogListener();
                if (listener != null) {
                    NumberPicker numberPicker1 = DialogView.findViewById(R.id.numberPicker1);
                    NumberPicker numberPicker2 = DialogView.findViewById(R.id.numberPicker2);
                    listener.onPositiveButtonClicked(dialog, mRequestCode, numberPicker1.getValue(), numberPicker2.getValue());
                }
            }
        });
        builder.setNegativeButton(getString(R.string.actions_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, the listener receives the current values and the dialog stays
                // open unless it dismisses. Without a listener, the dialog simply closes.
                IMultilNumberDialogListener listener = getEditDialogListener();
                if (listener != null) {
                    NumberPicker numberPicker1 = DialogView.findViewById(R.id.numberPicker1);
                    NumberPicker numberPicker2 = DialogView.findViewById(R.id.numberPicker2);
                    listener.onNegativeButtonClicked(dialog, mRequestCode, numberPicker1.getValue(), numberPicker2.getValue());
                } else {
                    dismiss();
                }
            }
        });
        builder.setView(DialogView);
        return builder;
    }
}
