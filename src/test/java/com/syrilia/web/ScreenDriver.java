package com.syrilia.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.callback.AbstractAjaxCallback;
import com.github.johnpersano.supertoasts.SuperToast;
import com.syrilia.web.activity.company.user.UserLoginActivity;
import com.syrilia.web.activity.index.LaunchActivity;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app's own screens under Robolectric against the stand-in server, started fresh for each test.
 * Screens are drawn for real (a PNG of one can be saved); one graphics mode keeps every test in one sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenDriver {

    protected StubServer server;

    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void startServer() {
        warmUpNativeGraphics();
        server = StubServer.start(0);
        APIConfigs.API_URL_ROOT = server.root();
        SuperToast.cancelAllSuperToasts();
        UserInfo.resetInstance();
    }

    /** Stops the server and takes the opened screens off their windows, so that no slide show outlives the test. */
    @After
    public void stopServer() {
        server.stop();
        for (Activity activity : opened) {
            View decor = activity.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(decor);
            }
        }
    }

    /**
     * Native graphics set up their JNI class references on first use. Done on the main thread here, before the
     * app decodes downloaded images on AQuery's threads, where a failed first set-up aborts the JVM.
     */
    private static void warmUpNativeGraphics() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        try (FileInputStream in = new FileInputStream("pom.xml")) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until no request of the app is under way and its answers have reached the screens. */
    protected void settle() {
        // Idle on three polls in a row: a task just taken from the queue is not counted as active yet.
        int[] idlePolls = {0};
        waitUntil(() -> {
            try {
                Field field = AbstractAjaxCallback.class.getDeclaredField("fetchExe");
                field.setAccessible(true);
                ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
                boolean idle = executor == null || (executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
                idlePolls[0] = idle ? idlePolls[0] + 1 : 0;
                return idlePolls[0] >= 3;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; the network answers on other threads. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; toasts: " + toasts());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        opened.add(activity);
        return activity;
    }

    /** Opens the screen that the given one started last, as the host would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        try {
            return (T) open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher screen and returns the screen the splash leads to. */
    protected <T extends Activity> T launch() {
        LaunchActivity splash = open(LaunchActivity.class, new Intent());
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        return next(splash);
    }

    /** Starts the app past its first launch and logs in from the Me tab, as a user would; gives the main screen. */
    protected MainActivity logIn(String userName, String password) {
        MainApplication.getMainApplication().toggleAppFirstLaunch(false);
        MainActivity main = launch();
        main.findViewById(R.id.tabOwner).performClick();
        UserLoginActivity login = next(main);
        ((EditText) login.findViewById(R.id.txtUserName)).setText(userName);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btn_Done).performClick();
        waitUntil(UserInfo::isUserLogin);
        return next(login);
    }

    /** The texts of the SuperToasts shown (or waiting) since the test began. */
    @SuppressWarnings("unchecked")
    protected List<String> toasts() {
        List<String> texts = new ArrayList<>();
        try {
            Class<?> manager = Class.forName("com.github.johnpersano.supertoasts.ManagerSuperToast");
            java.lang.reflect.Method getInstance = manager.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Field queue = manager.getDeclaredField("mQueue");
            queue.setAccessible(true);
            for (SuperToast toast : (Collection<SuperToast>) queue.get(getInstance.invoke(null))) {
                texts.add(String.valueOf(toast.getText()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return texts;
    }

    /** Every text shown in the view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the view tree as the screen shows it and saves it as target/screen-NAME.png; gives the picture. */
    protected static Bitmap savePicture(View root, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File("target", "screen-" + name + ".png");
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    protected static String screenText(Activity activity) {
        return String.join("\n", texts(activity.getWindow().getDecorView()));
    }

    /** The view of row i (0 = the first row, past the list's own header views), made by the list's adapter. */
    protected static View row(com.handmark.pulltorefresh.library.PullToRefreshListView list, int i) {
        android.widget.ListView view = list.getRefreshableView();
        return view.getAdapter().getView(i + view.getHeaderViewsCount(), null, view);
    }

    /** The rows the list holds (headers left out), each as its texts joined by " | ". */
    protected static List<String> rows(com.handmark.pulltorefresh.library.PullToRefreshListView list) {
        android.widget.ListView view = list.getRefreshableView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount(); i++) {
            rows.add(String.join(" | ", texts(row(list, i))));
        }
        return rows;
    }

    /** The rows whose item is of the given class (e.g. no section titles), each as in rows(list). */
    protected static List<String> rows(com.handmark.pulltorefresh.library.PullToRefreshListView list, Class<?> itemClass) {
        android.widget.ListView view = list.getRefreshableView();
        List<String> all = rows(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (itemClass.isInstance(view.getAdapter().getItem(i + view.getHeaderViewsCount()))) {
                rows.add(all.get(i));
            }
        }
        return rows;
    }

    /** Taps row i as the user would; gives the row's view. */
    protected static View tapRow(com.handmark.pulltorefresh.library.PullToRefreshListView list, int i) {
        android.widget.ListView view = list.getRefreshableView();
        View row = row(list, i);
        int position = i + view.getHeaderViewsCount();
        view.performItemClick(row, position, view.getAdapter().getItemId(position));
        return row;
    }

    /** Opens a PopupButton's list (once its entries have come) and taps the entry showing the text; gives all entries. */
    protected List<String> pick(View popupButton, String text) {
        settle();
        waitUntil(() -> {
            popupButton.performClick();
            android.widget.PopupWindow shown = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        });
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView list = (android.widget.ListView) popup.getContentView().findViewById(R.id.popupLevelOneListView);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        int position = entries.indexOf(text);
        org.junit.Assert.assertTrue(text + " not in " + entries, position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return entries;
    }

    /** Pulls the list up past its end, which asks for the next page; fails when the list's mode allows no pull-up. */
    @SuppressWarnings("unchecked")
    protected static void pullUp(com.handmark.pulltorefresh.library.PullToRefreshListView list) {
        org.junit.Assert.assertTrue("pull-up is off", list.getMode().showFooterLoadingLayout());
        try {
            Field field = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            field.setAccessible(true);
            ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<android.widget.ListView>) field.get(list))
                    .onPullUpToRefresh(list);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The button showing the text under root (e.g. a dialog's window); fails when there is none. */
    protected static android.widget.Button button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof android.widget.Button && text.equals(((android.widget.Button) view).getText().toString())) {
                return (android.widget.Button) view;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
