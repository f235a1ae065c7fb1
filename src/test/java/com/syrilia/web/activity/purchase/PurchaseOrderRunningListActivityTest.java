/*
 * Drives the running-orders list, reached through runningOrders after logging in, and checks the
 * row order, the second page that loads on pull-up, and which screen a tapped row starts with
 * which extras. For the seller, an order already quoted starts the detail screen tagged for the
 * seller's list, one not yet joined starts the material match screen, and a finished row starts
 * nothing. For the buyer who owns an order, the same list starts that order's detail screen with
 * the buyer tag.
 */
package com.syrilia.web.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrilia.web.enums.EnumActivityTag;

import org.junit.Test;

import java.util.List;

/** J22: all running purchase orders from the home tab's "more"; a row opens what its action type says. */
public class PurchaseOrderRunningListActivityTest extends SellerScreens {

    @Test
    public void sellerOpensRowsByTheirActionType() {
        PurchaseOrderRunningListActivity screen = runningOrders(logIn("13800000020", "pass20"));
        // running ones first: 7 and 2 quoted (adjust), 6 not yet (join); then the finished ones by state
        waitUntil(() -> rows(list(screen)).size() == 9);
        List<String> rows = rows(list(screen));
        assertEquals("竞价中", rows.get(0));
        assertTrue(rows.get(2), rows.get(2).startsWith("五号楼钢材采购 | 私有 | 南京华建工程有限公司 | 2024-05-10 10:00 | HRB400E 抗震螺纹钢、镀锌角钢"));
        assertTrue(rows.get(5), rows.get(5).startsWith("围挡钢管采购") && rows.get(5).endsWith("已开标"));
        // Pulling up loads the next page: the list grows from 9 to 13 rows, and another title row
        // appears at index 9, right after the 9 first-page rows.
        pullUp(list(screen));
        waitUntil(() -> rows(list(screen)).size() == 13);
        assertEquals("已完成", rows(list(screen)).get(9));

        // Row 1 is order 7, already quoted, so it starts the detail screen; row 2 is order 6, not
        // yet joined, so it starts the material match screen instead.
        tapRow(list(screen), 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PurchaseOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7L, detail.getLongExtra("purchaseOrderID", 0));
        assertEquals(EnumActivityTag.TagForSellerPurchaseOrderListActivity, detail.getSerializableExtra("activityTagKey"));
        tapRow(list(screen), 2);
        Intent match = shadowOf(screen).getNextStartedActivity();
        assertEquals(PurchaseOrderMaterialMatchListActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(6L, match.getLongExtra("purchaseOrderID", 0));
        // a finished row does nothing
        tapRow(list(screen), 5);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void buyersOwnRunningOrderOpensAsBuyer() {
        PurchaseOrderRunningListActivity screen = runningOrders(logIn("13800000010", "pass10"));
        waitUntil(() -> rows(list(screen)).size() == 9);
        // Logged in as the buyer who owns order 2, its row at index 3 starts the detail screen
        // with the buyer tag rather than the seller tag.
        tapRow(list(screen), 3);
        PurchaseOrderDetailActivity detail = next(screen);
        assertEquals(2L, detail.getIntent().getLongExtra("purchaseOrderID", 0));
        assertEquals(EnumActivityTag.TagForBuyerPurchaseOrderListActivity, detail.getIntent().getSerializableExtra("activityTagKey"));
    }
}
