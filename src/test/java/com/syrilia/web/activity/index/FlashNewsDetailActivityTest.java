/*
 * Tests opening a news item from the home carousel and sharing it. The test takes the first
 * slide's id from its tag and looks up its title in the server store. It then checks that the
 * detail page loads the news URL for that id, that links inside the page are held back, and that
 * sharing sends a text built from the title and the URL.
 */
package com.syrilia.web.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.app.MainApplication;

import org.junit.Test;

/** J04: tap a news slide on the home tab, read the item's page and share it. */
public class FlashNewsDetailActivityTest extends ScreenDriver {

    @Test
    public void readsAndSharesANewsItem() {
        MainApplication.getMainApplication().toggleAppFirstLaunch(false);
        MainActivity main = launch();
        PullToRefreshListView list = IndexFragmentTest.homeList(main);
        // The carousel row is built after the data arrives, so the test waits first for its pager
        // and then for a slide.
        waitUntil(() -> row(list, 0).findViewById(R.id.viewPager) != null);
        ViewPager slides = (ViewPager) row(list, 0).findViewById(R.id.viewPager);
        waitUntil(() -> slides.getChildCount() > 0);
        View slide = slides.getChildAt(0);
        // The slide's tag carries the news id, which is used both for the title lookup and for the
        // expected URL.
        long id = (Long) slide.getTag();
        String title = server.store().byId("flashNews", id).get("title").getAsString();
        slide.performClick();

        FlashNewsDetailActivity news = next(main);
        WebView page = (WebView) news.findViewById(R.id.webView);
        assertEquals(server.root() + "/page/news?id=" + id, shadowOf(page).getLastLoadedUrl());
        // Links inside the page are not followed.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.root() + "/page/about"));

        news.findViewById(R.id.btnShare).performClick();
        // Sharing starts a chooser; the actual send intent is in the chooser's EXTRA_INTENT extra.
        Intent chooser = shadowOf(news).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The expected text is a fixed prefix, the title, and the same news URL the page loaded.
        assertEquals("[高铁快讯]－" + title + " URL:" + server.root() + "/page/news?id=" + id,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
