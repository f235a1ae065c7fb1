/*
 * Robolectric tests of the seller's purchase order list, logged in as a director and then as a
 * manager, reading rows that mix month headers with " | "-joined order rows. The director pages
 * the list, narrows it by state and by manager through the two popups, and opens an order whose
 * intent extras are checked. The manager's list lacks the manager popup and contains only the
 * orders his quotes cover.
 */
package com.syrilia.web.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.enums.EnumActivityTag;

import org.junit.Test;

import java.util.List;

/** J21: the seller's purchase orders (those his company quoted on), grouped by month, paged, filtered. */
public class PurchaseOrderForSellerListActivityTest extends SellerScreens {

    @Test
    public void directorBrowsesPagesAndFilters() {
        PurchaseOrderForSellerListActivity screen = sellerOrders("13800000020", "pass20");
        // eight orders: the six newest in five month groups
        waitUntil(() -> rows(list(screen)).size() == 11);
        // Row 0 is a month header; the order rows follow beneath it.
        List<String> rows = rows(list(screen));
        assertEquals("2024年03月", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).startsWith("宿舍楼五金采购 | 私有 | 已完成"));

        pullUp(list(screen));
        // The two older orders each fall in a new month, so 11 rows grow by two orders and two
        // headers to 15.
        waitUntil(() -> rows(list(screen)).size() == 15);
        assertTrue(rows(list(screen)).get(14), rows(list(screen)).get(14).startsWith("三号楼螺纹钢采购 | 竞价中"));

        // state 竞价中: orders 7 and 2; then manager 13800000021 (钱销售), who made the quote on 2
        List<String> states = pick(screen.findViewById(R.id.btnStatePopup), "竞价中");
        // pick returns every choice of the popup in display order, and "全部" comes first.
        assertEquals("[全部, 编辑中, 竞价中, 已开标, 流标, 已完成]", states.toString());
        waitUntil(() -> rows(list(screen)).size() == 4);
        pick(screen.findViewById(R.id.btnSellerManagerPopup), "13800000021");
        // One header plus order 2 remain.
        waitUntil(() -> rows(list(screen)).size() == 2);
        assertTrue(rows(list(screen)).get(1).startsWith("三号楼螺纹钢采购 | 竞价中"));

        tapRow(list(screen), 1);
        PurchaseOrderDetailActivity detail = next(screen);
        assertEquals(2L, detail.getIntent().getLongExtra("purchaseOrderID", 0));
        // Besides the order ID, the detail receives a tag that marks the seller's list as where it
        // was opened from.
        assertEquals(EnumActivityTag.TagForSellerPurchaseOrderListActivity, detail.getIntent().getSerializableExtra("activityTagKey"));
    }

    @Test
    public void managerSeesOnlyTheOrdersHeQuoted() {
        PurchaseOrderForSellerListActivity screen = sellerOrders("13800000021", "pass21");
        waitUntil(() -> rows(list(screen)).size() == 8);
        assertEquals(View.GONE, screen.findViewById(R.id.btnSellerManagerPopup).getVisibility());
        // The divider hides together with the manager popup.
        assertEquals(View.GONE, screen.findViewById(R.id.popupDivider).getVisibility());
        String all = String.join("\n", rows(list(screen)));
        // 六号楼紧固件采购 has no quote from this manager, so it must be missing.
        assertTrue(all, all.contains("三号楼螺纹钢采购") && !all.contains("六号楼紧固件采购"));
    }
}
