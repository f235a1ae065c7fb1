package com.syrilia.web.activity.index;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrilia.web.ScreenDriver;
import com.syrilia.web.app.MainApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;

/** J01: back on the main screen asks before leaving, in a dialog whose texts can be read; cancel keeps the app, the exit button leaves it. */
public class MainActivityTest extends ScreenDriver {

    @Test
    public void backAsksBeforeLeaving() throws IOException {
        MainApplication.getMainApplication().toggleAppFirstLaunch(false);
        MainActivity main = launch();
        settle(); // the update offer, a dialog too, has come before back is pressed

        Dialog dialog = pressBack(main);
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("退出", "确定要退出吗？", "取消")));
        assertReadable(dialog.getWindow().getDecorView(), "退出", "确定要退出吗？");
        button(dialog.getWindow().getDecorView(), "取消").performClick();
        waitUntil(() -> !dialog.isShowing());
        assertFalse(main.isFinishing());

        Dialog again = pressBack(main);
        button(again.getWindow().getDecorView(), "退出").performClick();
        assertTrue(main.isFinishing());
    }

    /** Each label showing one of the texts is drawn (saved under target/) in a colour far from the window's behind it. */
    private static void assertReadable(View root, String... texts) throws IOException {
        Bitmap bitmap = savePicture(root, "exit-dialog");
        for (String text : texts) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (!(view instanceof Button)) {
                    int[] at = new int[2];
                    view.getLocationInWindow(at);
                    float behind = Color.luminance(bitmap.getPixel(at[0], at[1]));
                    float ink = Color.luminance(((TextView) view).getCurrentTextColor());
                    assertTrue(text + ": " + ink + " on " + behind, Math.abs(ink - behind) > 0.4f);
                }
            }
        }
    }

    private Dialog pressBack(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
