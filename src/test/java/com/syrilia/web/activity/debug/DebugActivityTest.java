package com.syrilia.web.activity.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.widget.CommonDialogFragment;

import org.junit.Test;

import java.util.List;

/** J36: with the app set to a wrong server address, the debug screen shows the address and the failed request, loads a page, and points the app back at the right one. */
public class DebugActivityTest extends ScreenDriver {

    @Test
    public void showsTheFailedRequestLoadsAUrlAndChangesTheRoot() {
        MainApplication app = MainApplication.getMainApplication();
        app.toggleAppFirstLaunch(false);
        // The app is set to a wrong address, where nothing answers its requests.
        String oldRoot = server.root().replace("/v2", "/file/v2");
        APIConfigs.API_URL_ROOT = oldRoot;
        launch();
        waitUntil(() -> app.getLastRequestUrl() != null);
        settle(); // every request of the launch has failed, so the last URL stays put

        DebugActivity debug = open(DebugActivity.class, new Intent(app, DebugActivity.class));
        List<String> rows = rows((PullToRefreshListView) debug.findViewById(R.id.refreshListView));
        assertEquals("服务器： | " + oldRoot, rows.get(0));
        assertTrue(rows.get(1), rows.get(1).startsWith("网络异常链接（最后一次）： | " + oldRoot + "/"));
        assertEquals("版本号： | 4462", rows.get(2));

        // An empty address is refused; a typed one loads in the page view.
        EditText loadUrl = (EditText) debug.findViewById(R.id.loadUrl);
        assertEquals(app.getLastRequestUrl(), loadUrl.getText().toString());
        loadUrl.setText("");
        debug.findViewById(R.id.btnLoadUrl).performClick();
        assertEquals("请求地址不能为空", toasts().get(toasts().size() - 1));
        loadUrl.setText(server.root() + "/page/about");
        debug.findViewById(R.id.btnLoadUrl).performClick();
        assertEquals(server.root() + "/page/about", shadowOf((WebView) debug.findViewById(R.id.webView)).getLastLoadedUrl());

        // The new root takes effect only once confirmed.
        ((EditText) debug.findViewById(R.id.newUrl)).setText(server.root());
        debug.findViewById(R.id.btnChangeUrl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        button(dialog(debug), "取消").performClick();
        assertEquals(oldRoot, APIConfigs.API_URL_ROOT);
        debug.findViewById(R.id.btnChangeUrl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View shown = dialog(debug);
        assertEquals(List.of("修改接口地址", "确定改用新的接口地址吗？", "取消", "确定"), texts(shown));
        button(shown, "确定").performClick();
        assertEquals(server.root(), APIConfigs.API_URL_ROOT);
    }

    private static android.view.View dialog(DebugActivity debug) {
        for (Fragment fragment : debug.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonDialogFragment && ((CommonDialogFragment) fragment).getDialog().isShowing()) {
                return ((CommonDialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog");
    }
}
