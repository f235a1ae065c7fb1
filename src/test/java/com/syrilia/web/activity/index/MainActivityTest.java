package com.syrilia.web.activity.index;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.syrilia.web.ScreenDriver;
import com.syrilia.web.app.MainApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J01: back on the main screen asks before leaving; cancel keeps the app, the exit button leaves it. */
public class MainActivityTest extends ScreenDriver {

    @Test
    public void backAsksBeforeLeaving() {
        MainApplication.getMainApplication().toggleAppFirstLaunch(false);
        MainActivity main = launch();
        settle(); // the update offer, a dialog too, has come before back is pressed

        Dialog dialog = pressBack(main);
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("退出", "确定要退出吗？", "取消")));
        button(dialog.getWindow().getDecorView(), "取消").performClick();
        waitUntil(() -> !dialog.isShowing());
        assertFalse(main.isFinishing());

        Dialog again = pressBack(main);
        button(again.getWindow().getDecorView(), "退出").performClick();
        assertTrue(main.isFinishing());
    }

    private Dialog pressBack(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
