/*
 * Tests the home tab. Logged out, the test checks the carousel, the entry grid and public tenders,
 * a tender's web page, the more button, the notification entry's login prompt, and that the slide
 * show stops when the window closes. Logged in as a buyer, the grid changes and rows open order
 * screens. homeList finds the home fragment's list so both tests and the news test can read its
 * rows.
 */
package com.syrilia.web.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.company.user.UserLoginActivity;
import com.syrilia.web.activity.purchase.PurchaseOrderDetailActivity;
import com.syrilia.web.activity.purchase.PurchaseOrderRunningListActivity;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.widget.U_BaseWebActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** J03: the home tab — news carousel, entry grid, public tenders (logged out) or running orders (logged in). */
public class IndexFragmentTest extends ScreenDriver {

    @Test
    public void loggedOutShowsNewsGridAndPublicTenders() throws ReflectiveOperationException {
        MainApplication.getMainApplication().toggleAppFirstLaunch(false);
        MainActivity main = launch();
        PullToRefreshListView list = homeList(main);
        // 2 + 1 + 6 counts the carousel and grid rows, the heading row with the more button, and
        // six tender rows.
        waitUntil(() -> rows(list).size() == 2 + 1 + 6 && row(list, 0).findViewById(R.id.viewPager) != null);

        ViewPager slides = (ViewPager) row(list, 0).findViewById(R.id.viewPager);
        // The carousel holds five slides.
        assertEquals(5, slides.getAdapter().getCount());
        View grid = row(list, 1);
        assertEquals(List.of("采购竞价", "销售竞价", "通知中心", "联系我们"), texts(grid));
        assertTrue(rows(list).get(3), rows(list).get(3).startsWith("六号楼紧固件采购"));

        // A public tender opens its page; "more" switches to the tenders tab.
        tapRow(list, 3);
        U_BaseWebActivity web = next(main);
        // Logged out, a tender opens a web page for purchase order 7.
        assertTrue(web.getIntent().getStringExtra("urlKey").endsWith("/purchaseOrder/bridgePage?purchaseOrderID=7"));
        row(list, 2).findViewById(R.id.btnMore).performClick();
        // Tab index 2 of the main pager is the tenders tab.
        waitUntil(() -> ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem() == 2);

        // Logged out, the notification entry asks for a login and opens the login screen.
        grid.findViewById(R.id.topNavEnterThree).performClick();
        // The whole toast list must equal this one entry, so no earlier toast appeared in this
        // test.
        assertEquals(List.of("请先登录"), toasts());
        assertTrue(next(main) instanceof UserLoginActivity);

        // Closing the screen stops the slide show's thread.
        Field slideShow = FlashNewsView.class.getDeclaredField("scheduledExecutorService");
        slideShow.setAccessible(true);
        View news = row(list, 0);
        // Removing the decor view detaches the carousel, and the executor must then be shut down.
        main.getWindowManager().removeViewImmediate(main.getWindow().getDecorView());
        assertTrue(((ExecutorService) slideShow.get(news)).isShutdown());
    }

    @Test
    public void loggedInBuyerSeesRunningOrders() {
        MainActivity main = logIn("13800000010", "pass10");
        PullToRefreshListView list = homeList(main);
        // A logged-in buyer gets the same row count, with running orders in place of the tenders.
        waitUntil(() -> rows(list).size() == 2 + 1 + 6);

        assertEquals(List.of("采购竞价", "采购订单", "通知中心", "联系我们"), texts(row(list, 1)));
        assertTrue(rows(list).get(3), rows(list).get(3).startsWith("六号楼紧固件采购"));

        // An own running order opens its summary as buyer; "more" opens all running orders.
        tapRow(list, 3);
        PurchaseOrderDetailActivity detail = next(main);
        // The same row now opens order 7 in the detail screen instead of a web page.
        assertEquals(7L, detail.getIntent().getLongExtra("purchaseOrderID", 0));
        row(list, 2).findViewById(R.id.btnMore).performClick();
        assertTrue(next(main) instanceof PurchaseOrderRunningListActivity);
    }

    /** The home tab's list. */
    static PullToRefreshListView homeList(MainActivity main) {
        // The list is searched for among the main screen's fragments, and the test fails when no
        // IndexFragment is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                return (PullToRefreshListView) fragment.getView().findViewById(R.id.refreshListView);
            }
        }
        throw new AssertionError("no home tab");
    }
}
