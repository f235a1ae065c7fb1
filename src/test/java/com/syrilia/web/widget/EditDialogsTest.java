/*
 * Drives three edit dialogs on a bare FragmentActivity under Robolectric. The multi-number and
 * multi-line dialogs are opened through their static show methods, and the single-line dialog
 * through setter and then doModal. Each dialog is found by its tag, edited through its view tree
 * and confirmed, so that its callback records a value in answers. Later passes check that
 * cancelling records nothing, and that a single-line dialog restored after the activity is
 * recreated can still be cancelled and removed.
 */
package com.syrilia.web.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;

/** J38: the number-pair, multi-line and single-line edit dialogs, opened by a caller, give the value back to it. */
public class EditDialogsTest extends ScreenDriver {

    /**
     * The dialog callbacks fill this list in the order the dialogs are confirmed; the final check
     * expects one entry per dialog, three in all.
     */
    private final List<String> answers = new ArrayList<>();

    @Test
    public void eachDialogGivesTheEditedValueBack() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity caller = screen.get();

        // The trailing 1 is the request code that the callback puts in front of the answer, giving
        // "1:". The first picker starts at 8 (asserted below), and setting the second picker to 18
        // produces "1:8-18".
        MultiNumberDialogFragment.show(caller, new MultiNumberDialogFragment.IMultilNumberDialogListener() {
            public void onPositiveButtonClicked(BaseDialogFragment dialog, int requestCode, int value1, int value2) {
                answers.add(requestCode + ":" + value1 + "-" + value2);
                // The listener dismisses the dialog itself; the null-fragment checks after the
                // three dialogs rely on each dialog being gone.
                dialog.dismiss();
            }

            public void onNegativeButtonClicked(BaseDialogFragment dialog, int requestCode, int value1, int value2) {
                dialog.dismiss();
            }
        }, "营业时间", 8, 17, 1);
        View numbers = shown(caller, MultiNumberDialogFragment.TAG);
        // The title is expected as the first text found in the dialog's view tree.
        assertEquals("营业时间", texts(numbers).get(0));
        assertEquals(8, ((NumberPicker) numbers.findViewById(R.id.numberPicker1)).getValue());
        ((NumberPicker) numbers.findViewById(R.id.numberPicker2)).setValue(18);
        button(numbers, "确定").performClick();

        MultilineEditDialogFragment.show(caller, new MultilineEditDialogFragment.IEditDialogListener() {
            public void onPositiveButtonClicked(BaseDialogFragment dialog, int requestCode, String text) {
                answers.add(requestCode + ":" + text);
                dialog.dismiss();
            }

            public void onNegativeButtonClicked(BaseDialogFragment dialog, int requestCode, String text) {
                dialog.dismiss();
            }
        }, "备注", "送货前电话联系", 2);
        View multiline = shown(caller, MultilineEditDialogFragment.TAG);
        EditText text = (EditText) multiline.findViewById(R.id.editText1);
        assertEquals("送货前电话联系", text.getText().toString());
        text.setText("送货前电话联系\n工地南门卸货");
        button(multiline, "确定").performClick();

        SinglelineEditDialogFragment single = new SinglelineEditDialogFragment();
        // No request code is passed on this path, so the lambda adds the "3:" prefix itself.
        single.setter(caller, "修改", "联系人", "王工", value -> answers.add("3:" + value));
        single.doModal();
        View line = shown(caller, SinglelineEditDialogFragment.TAG);
        // The label shows the property name given to setter with a colon appended.
        assertEquals("联系人:", ((TextView) line.findViewById(R.id.propertyLabel)).getText().toString());
        ((EditText) line.findViewById(R.id.propertyValue)).setText("李工");
        button(line, "确定").performClick();
        // The confirm click only queues the dismissal; idling runs it before the fragment lookups
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("1:8-18", "2:送货前电话联系\n工地南门卸货", "3:李工"), answers);
        for (String tag : new String[]{MultiNumberDialogFragment.TAG, MultilineEditDialogFragment.TAG, SinglelineEditDialogFragment.TAG}) {
            assertNull(tag, caller.getSupportFragmentManager().findFragmentByTag(tag));
        }

        // Cancelling the single-line edit closes it without giving a value.
        single = new SinglelineEditDialogFragment();
        single.setter(caller, "修改", "联系人", "王工", value -> answers.add("3:" + value));
        single.doModal();
        button(shown(caller, SinglelineEditDialogFragment.TAG), "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The count is unchanged at three, because the cancelled dialog called nothing.
        assertEquals(3, answers.size());
        assertNull(caller.getSupportFragmentManager().findFragmentByTag(SinglelineEditDialogFragment.TAG));

        // Open while the screen is made again (a rotation), it is rebuilt without the setter and still closes.
        single = new SinglelineEditDialogFragment();
        single.setter(caller, "修改", "联系人", "王工", value -> answers.add("3:" + value));
        single.doModal();
        shown(caller, SinglelineEditDialogFragment.TAG);
        // After recreate, caller still refers to the destroyed activity, so the lookups below use
        // screen.get() for the new one.
        screen.recreate();
        button(shown(screen.get(), SinglelineEditDialogFragment.TAG), "取消").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(SinglelineEditDialogFragment.TAG));
    }

    private static View shown(FragmentActivity caller, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first commits any pending show transaction; the decor view holds the whole dialog
        // window, buttons included, so the button and field lookups can reach everything.
        return ((DialogFragment) caller.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }
}
