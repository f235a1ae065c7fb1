package com.syrilia.web.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.company.user.UserGuideActivity;

import org.junit.Test;

import java.io.IOException;

/**
 * J01 and the README's start command: the splash leads to the guide on a first launch, the guide to the main
 * screen with its four tabs, and the next launch straight to the main screen. Each screen's texts are printed
 * and a PNG of it is saved under target/.
 */
public class LaunchActivityTest extends ScreenDriver {

    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreen() throws IOException {
        UserGuideActivity guide = launch();
        show(guide, "guide");
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        assertEquals(View.GONE, guide.findViewById(R.id.btnGuideStart).getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btnGuideStart).performClick();
        assertTrue(guide.isFinishing());

        MainActivity main = next(guide);
        show(main, "main");
        for (int tab : new int[]{R.id.tabIndex, R.id.tabGoods, R.id.tabBridgePurchase, R.id.tabOwner}) {
            assertEquals(View.VISIBLE, main.findViewById(tab).getVisibility());
        }

        // The guide is shown once: the next launch goes straight to the main screen.
        MainActivity again = launch();
        show(again, "main-again");
    }

    @Test
    public void backOnTheSplashIsIgnored() {
        LaunchActivity splash = open(LaunchActivity.class, new android.content.Intent());
        splash.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(!splash.isFinishing());
    }

    /** Prints the screen's texts and saves a picture of it, as the README's start command shows. */
    private void show(Activity activity, String name) throws IOException {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + screenText(activity));
        savePicture(activity.getWindow().getDecorView(), name);
    }
}
