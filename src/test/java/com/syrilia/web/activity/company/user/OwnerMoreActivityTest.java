/*
 * Robolectric tests for the Me tab's more screen. One test logs a seller out and checks that the
 * main screen, its grid and the Me tab follow. The other checks the intents and screens opened by
 * contact us, share, about us and usage help. Both tests log in through ScreenDriver and open each
 * started screen with next.
 */
package com.syrilia.web.activity.company.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.widget.U_BaseWebActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J11 and J12: Me → more: log out; contact us, share the app, about us, usage help. */
public class OwnerMoreActivityTest extends ScreenDriver {

    @Test
    public void logsOutAndTheMeTabAndGridFollow() {
        MainActivity main = logIn("13800000020", "pass20");
        // After login, the Me tab shows the account name and the grid includes the sales-order
        // entry.
        assertEquals("13800000020", ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
        assertTrue(screenText(main).contains("销售订单"));
        main.findViewById(R.id.btnOwnerMore).performClick();
        OwnerMoreActivity more = next(main);

        more.findViewById(R.id.btnLoginOut).performClick();
        // Logging out clears the session at once; idling the main looper then lets the posted
        // updates reach the screens underneath.
        assertFalse(UserInfo.isUserLogin());
        shadowOf(Looper.getMainLooper()).idle();
        // The screen below follows at once: no name, the shortcuts off, the grid back to the two bidding entries.
        assertEquals("", ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
        assertFalse(main.findViewById(R.id.sellerNavEnterOrder).isEnabled());
        // next(more) opens the main screen that the more screen started after logging out.
        MainActivity home = next(more);
        assertFalse(screenText(home).contains("销售订单"));
        assertTrue(screenText(home).contains("采购竞价"));
        // The Me tab asks for a login again.
        home.findViewById(R.id.tabOwner).performClick();
        // The class name is compared without opening the login screen, so the test only checks
        // where the tap leads.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactUsShareAboutAndUsageHelp() throws Exception {
        MainActivity main = logIn("13800000010", "pass10");
        main.findViewById(R.id.btnOwnerMore).performClick();
        OwnerMoreActivity more = next(main);

        more.findViewById(R.id.btnContactUs).performClick();
        // Contact us starts a direct call intent with a tel: URI rather than opening a dialler
        // screen.
        Intent call = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        more.findViewById(R.id.btnShareToOthers).performClick();
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent in a chooser, so the inner intent is taken from
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("APP下载:http://www.tradeplatform.example/mobile/mobileDownload"));

        more.findViewById(R.id.btnAboutUs).performClick();
        U_BaseWebActivity about = next(more);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title)).getText().toString());
        // startsWith is used because the web screen appends its reserved parameters after the page
        // path.
        String url = shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.root() + "/page/about"));
        // The WebView's content is not inspected here; instead the same URL is fetched from the
        // server and its HTML checked for the heading.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>关于我们</h2>"));
        }

        more.findViewById(R.id.btnUsageHelp).performClick();
        UserGuideActivity guide = next(more);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        // Jumps to the last page, where the start button is, and idles so the page change
        // completes.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btnGuideStart).performClick();
        // Opened as help, the guide just goes back.
        assertTrue(guide.isFinishing());
        // Opened as help, pressing start finishes the guide without starting any other screen.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
