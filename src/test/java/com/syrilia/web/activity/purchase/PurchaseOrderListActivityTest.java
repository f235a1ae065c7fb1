/*
 * Robolectric tests of the buyer's purchase order list. It is read as rows where month headers
 * have no " | " and order rows join their fields with it. A director pages it and filters it by
 * state and by manager through the popups, then opens a row. A manager's list has no manager popup
 * and contains only his own orders.
 */
package com.syrilia.web.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syrilia.web.R;

import org.junit.Test;

import java.util.List;

/** J16: the buyer's purchase orders, grouped by month, paged, filtered by manager and state. */
public class PurchaseOrderListActivityTest extends PurchaseScreens {

    @Test
    public void directorBrowsesPagesAndFilters() {
        PurchaseOrderListActivity screen = buyerOrders("13800000010", "pass10");
        // The first page has ten rows, headers included.
        waitUntil(() -> rows(list(screen)).size() == 10);
        List<String> rows = rows(list(screen));
        assertEquals("2024年03月", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).startsWith("宿舍楼五金采购 | 私有 | 已完成 | 李采购"));
        assertEquals("2024年02月", rows.get(2));

        // pulling up gives the second page: the six older orders
        pullUp(list(screen));
        // The second page is appended after the first.
        waitUntil(() -> rows(list(screen)).size() > 10);
        assertTrue(String.join("\n", rows(list(screen))).contains("二号楼钢材采购"));

        // state 竞价中: orders 7, 6, 2
        pick(screen.findViewById(R.id.btnStatePopup), "竞价中");
        // Three orders, each under its own month header.
        waitUntil(() -> rows(list(screen)).size() == 6);
        assertTrue(rows(list(screen)).get(5).startsWith("三号楼螺纹钢采购 | 竞价中"));

        // and manager 13800000011 (李采购): only order 6
        pick(screen.findViewById(R.id.btnBuyerManagerPopup), "13800000011");
        // One header plus order 6.
        waitUntil(() -> rows(list(screen)).size() == 2);
        assertTrue(rows(list(screen)).get(1).startsWith("五号楼钢材采购 | 私有 | 竞价中 | 李采购"));

        // a row opens the order
        tapRow(list(screen), 1);
        PurchaseOrderDetailActivity detail = next(screen);
        // The tapped row passes its order ID to the detail screen.
        assertEquals(6L, detail.getIntent().getLongExtra("purchaseOrderID", 0));
    }

    @Test
    public void managerSeesOnlyHisOwnOrders() {
        PurchaseOrderListActivity screen = buyerOrders("13800000011", "pass11");
        waitUntil(() -> rows(list(screen)).size() == 11);
        assertEquals(View.GONE, screen.findViewById(R.id.btnBuyerManagerPopup).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.popupDivider).getVisibility());
        for (String row : rows(list(screen))) {
            // Header rows have no " | " and pass; every order row must name 李采购.
            assertTrue(row, !row.contains(" | ") || row.contains(" | 李采购 | "));
        }
    }
}
