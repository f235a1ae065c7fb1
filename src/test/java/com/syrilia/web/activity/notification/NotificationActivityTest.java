/*
 * Drives the notification centre, opened from the Index tab. Its view pager holds an unread page
 * and a read page, each a pull-to-refresh list with date header rows between notifications. The
 * first test opens an unread notification: the detail screen marks it read, which moves it between
 * the pages, and its done button opens the related delivery order. The second test checks the
 * intent another kind of notification starts, and that a notice with no order hides the button.
 * page and indexOf find lists by pager position and rows by title.
 */
package com.syrilia.web.activity.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.delivery.DeliveryOrderDetailActivity;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.enums.EnumActivityTag;

import org.junit.Test;

import java.util.List;

/** J15: the notification centre (unread / read), marking read, and the related order. */
public class NotificationActivityTest extends ScreenDriver {

    @Test
    public void readsAnUnreadNotificationFollowsItToItsOrderAndFindsItRead() {
        NotificationActivity centre = openCentre(logIn("13800000010", "pass10"));
        PullToRefreshListView unread = page(centre, 0);
        PullToRefreshListView read = page(centre, 1);
        waitUntil(() -> rows(unread).size() > 1 && rows(read).size() > 1);
        // Row 0 is a date header; each notification row reads "title | content".
        assertEquals("2024-03-13", rows(unread).get(0));
        assertTrue(rows(unread).get(1).startsWith("票指派 | 出库单 #1 的票已指派。"));
        assertFalse(String.join("\n", rows(read)).contains("票指派"));

        tapRow(unread, 1);
        NotificationDetailActivity detail = next(centre);
        // The toast shows the notification was marked read. Right after it, the unread page no
        // longer holds the notification, while the read page is polled until it shows up there.
        waitUntil(() -> toasts().contains("通知设置为已读"));
        assertFalse(String.join("\n", rows(unread)).contains("票指派"));
        waitUntil(() -> String.join("\n", rows(read)).contains("票指派"));

        waitUntil(() -> ((TextView) detail.findViewById(R.id.notificationContent)).getText().length() > 0);
        // A notification tied to an order shows the done button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_Done).getVisibility());
        assertEquals("出库单 #1 的票已指派。", ((TextView) detail.findViewById(R.id.notificationContent)).getText().toString());
        detail.findViewById(R.id.btn_Done).performClick();
        // Done opens the delivery order named in the content, which the test checks by its name
        // once loaded.
        DeliveryOrderDetailActivity order = next(detail);
        waitUntil(() -> "车库钢筋第一批出库单".equals(((TextView) order.findViewById(R.id.deliveryOrderName)).getText().toString()));
    }

    @Test
    public void eachKindOpensItsOwnSideOfTheOrderOrNothing() {
        NotificationActivity centre = openCentre(logIn("13800000010", "pass10"));
        PullToRefreshListView unread = page(centre, 0);
        waitUntil(() -> rows(unread).size() > 1);
        // The plain notice sits on the second page, so one pull-up is needed before it can be
        // found.
        pullUp(unread);
        waitUntil(() -> String.join("\n", rows(unread)).contains("公司审核未通过"));
        // Row positions are looked up by title, because headers and other notifications shift
        // them.
        int bidding = indexOf(rows(unread), "销售报价过期");
        tapRow(unread, bidding);
        NotificationDetailActivity detail = next(centre);
        waitUntil(() -> ((TextView) detail.findViewById(R.id.notificationContent)).getText().length() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_Done).getVisibility());
        detail.findViewById(R.id.btn_Done).performClick();
        // Only the intent is checked here; the screen it names is not built.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // A quote-expiry notification opens the buyer's purchase order list with its tag and order
        // id 2. getLongExtra falls back to 0, so a missing id fails the check.
        assertEquals(EnumActivityTag.TagForBuyerPurchaseOrderListActivity, intent.getSerializableExtra("activityTagKey"));
        assertEquals(2L, intent.getLongExtra("purchaseOrderID", 0));

        // A plain notice (company review, on the next page) has no order to open.
        waitUntil(() -> toasts().contains("通知设置为已读"));
        // The index is looked up again rather than reused, because the first notification was
        // marked read in between.
        tapRow(unread, indexOf(rows(unread), "公司审核未通过"));
        NotificationDetailActivity notice = next(centre);
        waitUntil(() -> ((TextView) notice.findViewById(R.id.notificationContent)).getText().length() > 0);
        // The done button stays hidden for a notice without an order.
        assertEquals(View.GONE, notice.findViewById(R.id.btn_Done).getVisibility());
    }

    private NotificationActivity openCentre(MainActivity main) {
        main.findViewById(R.id.tabIndex).performClick();
        main.findViewById(R.id.btn_notify).performClick();
        return next(main);
    }

    private static PullToRefreshListView page(NotificationActivity centre, int index) {
        ViewPager pager = centre.findViewById(R.id.viewPager);
        // instantiateItem hands back the pager's fragment for that position: 0 is the unread page
        // and 1 the read page. Its view must already exist for the list to be found.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        return fragment.getView().findViewById(R.id.refreshListView);
    }

    private static int indexOf(List<String> rows, String title) {
        for (int i = 0; i < rows.size(); i++) {
            // A row matches only if the title is followed by " | ", so a title that merely begins
            // another title is not taken. When no row matches, the error lists all the rows.
            if (rows.get(i).startsWith(title + " | ")) {
                return i;
            }
        }
        throw new AssertionError(title + " not in " + rows);
    }
}
