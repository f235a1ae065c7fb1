/*
 * Tests the delivery lists from the Me tab for a buyer, a buyer manager and a seller. It covers
 * paging by pulling up, the state popup, the buyer-manager popup, and which rows each account can
 * see. Row counts include month headings, so row 0 is a heading and not a delivery. name splits a
 * row's text on its cell separator and keeps the first cell.
 */
package com.syrilia.web.activity.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syrilia.web.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** J29, J30: the buyer's and the seller's delivery orders, paged, with their state and manager filters. */
public class DeliveryOrderListActivityTest extends DeliveryScreens {

    @Test
    public void buyerPagesThroughDeliveriesAndFilters() {
        DeliveryOrderListActivity screen = fromMeTab("13800000010", "pass10", R.id.buyerNavEnterDeliveryOrder);
        // The first page gives eight rows, counting headings.
        waitUntil(() -> rows(list(screen)).size() == 8);
        List<String> rows = rows(list(screen));
        assertEquals("2024年03月", rows.get(0));
        assertTrue(rows.get(1).startsWith("二期钢筋第一批出库单 | 已发货 | 出库时间:2024-03-12 08:00 | 到货时间:2024-03-13 10:00 | 送货地址:南京市鼓楼区中山北路100号"));
        assertFalse(rows.toString().contains("零星钢材出库单")); // the seller's draft
        pullUp(list(screen));
        // Pulling up appends the next page, bringing the count to 11.
        waitUntil(() -> rows(list(screen)).size() == 11);
        assertTrue(rows(list(screen)).get(10).startsWith("车库钢筋第一批出库单 | 已发货"));

        // pick returns the popup's option texts and chooses the given one, after which the list
        // reloads with that filter.
        assertEquals(Arrays.asList("全部", "已审核", "待付款", "已发货", "已完成"), pick(screen.findViewById(R.id.btnStatePopup), "已发货"));
        waitUntil(() -> rows(list(screen)).size() == 7);
        // The filters combine: with the state filter still set, choosing one manager narrows seven
        // rows to four.
        assertEquals(Arrays.asList("全部", "13800000010", "13800000011"), pick(screen.findViewById(R.id.btnBuyerManagerPopup), "13800000011"));
        waitUntil(() -> rows(list(screen)).size() == 4);
        rows = rows(list(screen));
        assertTrue(rows.get(1).startsWith("一号楼水泥第一批出库单 | 已发货"));
        assertTrue(rows.get(3).startsWith("围挡钢管第一批出库单 | 已发货"));
    }

    @Test
    public void buyerManagerSeesOnlyHisOwnWithoutTheManagerFilter() {
        DeliveryOrderListActivity screen = fromMeTab("13800000011", "pass11", R.id.buyerNavEnterDeliveryOrder);
        waitUntil(() -> rows(list(screen)).size() == 6);
        // Rows 1, 2, 4 and 5 are read by name; indexes 0 and 3 are skipped.
        assertEquals(Arrays.asList("一号楼水泥第二批出库单", "一号楼水泥第一批出库单", "围挡钢管第一批出库单", "宿舍楼五金出库单"),
                Arrays.asList(name(screen, 1), name(screen, 2), name(screen, 4), name(screen, 5)));
        // A manager account gets neither the manager popup nor its divider.
        assertEquals(View.GONE, screen.findViewById(R.id.btnBuyerManagerPopup).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.popupDivider).getVisibility());
    }

    @Test
    public void sellerSeesHisCompanysDeliveriesAndCannotConfirm() {
        // The seller list is a different activity class; fromMeTab's generic return type takes on
        // the assigned type.
        DeliveryOrderForSellerListActivity screen = fromMeTab("13800000020", "pass20", R.id.sellerNavEnterDeliveryOrder);
        waitUntil(() -> rows(list(screen)).size() == 7);
        // The seller sees the draft that the buyer's list leaves out.
        assertTrue(rows(list(screen)).get(3).startsWith("零星钢材出库单 | 待生成出库单"));
        pick(screen.findViewById(R.id.btnStatePopup), "已完成");
        waitUntil(() -> rows(list(screen)).size() == 3);
        assertTrue(rows(list(screen)).get(2).startsWith("地下室钢管出库单 | 已完成"));

        // The state filter is set back to shipped so that the row to open is listed again.
        pick(screen.findViewById(R.id.btnStatePopup), "已发货");
        DeliveryOrderDetailActivity detail = openRow(screen, "二期钢筋第一批出库单");
        waitUntil(() -> text(detail, R.id.deliveryOrderState).equals("已发货"));
        assertFalse(shown(detail, R.id.btnConfirmReceived));
        assertFalse(shown(detail, R.id.btnCreateTrack));
    }

    private static String name(DeliveryOrderListActivity screen, int row) {
        // The pipe is escaped because split takes a regex; without the escape every character
        // would become a cell.
        return rows(list(screen)).get(row).split(" \\| ")[0];
    }
}
