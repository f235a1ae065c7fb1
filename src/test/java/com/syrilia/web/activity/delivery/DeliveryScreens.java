package com.syrilia.web.activity.delivery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.index.MainActivity;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** The ways into the delivery and track order screens, and answering their dialogs. */
public abstract class DeliveryScreens extends ScreenDriver {

    /** Logs in and taps an entry of the Me tab (e.g. R.id.buyerNavEnterDeliveryOrder); gives the list screen. */
    protected <T extends Activity> T fromMeTab(String userName, String password, int entry) {
        MainActivity main = logIn(userName, password);
        main.findViewById(R.id.tabOwner).performClick();
        main.findViewById(entry).performClick();
        return next(main);
    }

    protected static PullToRefreshListView list(Activity screen) {
        return (PullToRefreshListView) screen.findViewById(R.id.refreshListView);
    }

    /** Waits for the row that shows the text and taps it; gives the screen it opens. */
    protected <T extends Activity> T openRow(Activity screen, String text) {
        waitUntil(() -> indexOf(screen, text) >= 0);
        tapRow(list(screen), indexOf(screen, text));
        return next(screen);
    }

    protected static int indexOf(Activity screen, String text) {
        List<String> rows = rows(list(screen));
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The last n toasts shown. */
    protected List<String> lastToasts(int n) {
        List<String> all = toasts();
        return all.subList(Math.max(0, all.size() - n), all.size());
    }

    /** Taps the button with that text in the dialog shown last. */
    protected void answer(String button) {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // a dialog fragment shows only once the looper runs
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), button);
        waitUntil(() -> !dialog.isShowing());
    }

    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Pulls the list down from its top, which an inverted list answers with older rows. */
    @SuppressWarnings("unchecked")
    protected static void pullDown(PullToRefreshListView list) {
        try {
            java.lang.reflect.Field field = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.ListView>) field.get(list))
                    .onPullDownToRefresh(list);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the photo button, chooses the gallery and hands back a small PNG the test writes. */
    protected void pickPhoto(Activity screen, int button) {
        screen.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File png = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }
}
