package com.syrilia.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app's own screens under Robolectric against the stand-in server, started fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenDriver {

    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        APIConfigs.API_URL_ROOT = server.root();
        SuperToast.cancelAllSuperToasts();
        UserInfo.resetInstance();
    }

    @After
    public void stopServer() {
        server.stop();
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
        return Robolectric.buildActivity(cls, intent).setup().get();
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

    protected static String screenText(Activity activity) {
        return String.join("\n", texts(activity.getWindow().getDecorView()));
    }
}
