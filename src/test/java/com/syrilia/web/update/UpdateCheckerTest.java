/*
 * Launches the main screen with the first-launch flag cleared and checks the update dialog
 * fragment it shows. The first test confirms, runs the started download service by hand through
 * Robolectric, and waits for the downloaded file and the finished notification. It then relaunches
 * to see that no dialog appears within the day. The second test moves the last check time 25 hours
 * back so the dialog shows again, cancels, and checks that no service was started.
 */
package com.syrilia.web.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.util.StorageHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** J02: the main screen offers the newer version once a day; confirming downloads it and posts a notification. */
public class UpdateCheckerTest extends ScreenDriver {

    @Test
    public void offersTheNewVersionOnceADayAndDownloadsIt() throws InterruptedException {
        MainApplication app = MainApplication.getMainApplication();
        app.toggleAppFirstLaunch(false);
        MainActivity main = launch();
        waitUntil(() -> dialog(main) != null);
        View shown = dialog(main).getDialog().getWindow().getDecorView();
        assertEquals("发现新版本", texts(shown).get(0));
        assertEquals("2.0 版：报价与物流跟踪更顺畅，修复若干问题。", texts(shown).get(1));

        button(shown, "确定").performClick();
        // Robolectric records started services instead of running them, so the intent is taken
        // here and the IntentService is built and run with it.
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(UpdateCheckerService.class, intent).create().handleIntent();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        File apk = new File(StorageHelper.getCacheDirectory(), "syrilia-web-2.apk");
        // Notification 0 is the download's, and its text changes to the finished message; the file
        // and that text are awaited together.
        waitUntil(() -> apk.isFile() && "下载完成，点击安装".equals(
                shadowOf(shadowOf(notifications).getNotification(0)).getContentText().toString()));
        assertTrue(apk.length() > 0);

        // Within a day the next main screen does not ask again.
        MainActivity again = launch();
        // A second passes and the main looper runs its queued work, which gives the relaunched
        // screen time to show a dialog if it were going to.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(again));
    }

    @Test
    public void aDayLaterItAsksAgainAndCancelDownloadsNothing() {
        MainApplication app = MainApplication.getMainApplication();
        app.toggleAppFirstLaunch(false);
        // 25 * 3600 * 1000 is 90,000,000 ms, so the last check is stored as just over a day before
        // now, and this launch offers the update again.
        app.setLastUpdateCheckTime(String.valueOf(System.currentTimeMillis() - 25 * 3600 * 1000L));
        MainActivity main = launch();
        waitUntil(() -> dialog(main) != null);
        button(dialog(main).getDialog().getWindow().getDecorView(), "取消").performClick();
        // Idling lets the dismissal from cancel run before the fragment is looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(main));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Returns the first UpdateCheckerDialogFragment among the activity's fragments, or null when
     * none is attached, which is how the tests tell that the dialog is absent.
     */
    private static UpdateCheckerDialogFragment dialog(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UpdateCheckerDialogFragment) {
                return (UpdateCheckerDialogFragment) fragment;
            }
        }
        return null;
    }
}
