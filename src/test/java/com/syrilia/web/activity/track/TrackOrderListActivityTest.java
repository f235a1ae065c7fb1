/*
 * Checks the question lists for a buyer and a seller, each reached from the Me tab: rows grouped
 * under month titles, the state popup that filters them, and the seller's list gaining a row on
 * pull-up.
 */
package com.syrilia.web.activity.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrilia.web.R;
import com.syrilia.web.activity.delivery.DeliveryScreens;

import org.junit.Test;

import java.util.Arrays;

/** J34: the buyer's and the seller's questions, paged, with the state filter. */
public class TrackOrderListActivityTest extends DeliveryScreens {

    @Test
    public void buyerFiltersHisQuestionsByState() {
        TrackOrderListActivity screen = fromMeTab("13800000010", "pass10", R.id.buyerNavEnterTrackOrder);
        // The 8 rows include month titles, such as the one at index 0; each question row joins
        // title, state, content, creator and creation time with " | ".
        waitUntil(() -> rows(list(screen)).size() == 8);
        assertEquals("2024年03月", rows(list(screen)).get(0));
        assertEquals("Φ12 螺纹钢少发 2 吨 | 待处理 | Φ12 螺纹钢少发 2 吨，请尽快处理。 | 创建人：王采购 | 创建时间：2024-03-13 11:00",
                rows(list(screen)).get(1));
        assertEquals(Arrays.asList("全部", "待处理", "处理中", "已关闭"), pick(screen.findViewById(R.id.btnStatePopup), "处理中"));
        // After filtering to 处理中, only a month title and two questions remain.
        waitUntil(() -> rows(list(screen)).size() == 3);
        assertTrue(rows(list(screen)).get(1).startsWith("钢管规格不符 | 处理中"));
        assertTrue(rows(list(screen)).get(2).startsWith("到货时间延误 | 处理中"));
    }

    @Test
    public void sellerPagesThroughHisCompanysQuestions() {
        TrackOrderForSellerListActivity screen = fromMeTab("13800000020", "pass20", R.id.sellerNavEnterTrackOrder);
        waitUntil(() -> rows(list(screen)).size() == 8);
        pullUp(list(screen));
        // Pull-up adds exactly one row, so the seller's questions run one past the first load.
        waitUntil(() -> rows(list(screen)).size() == 9);
        assertTrue(rows(list(screen)).get(8).startsWith("钢管外观有锈迹 | 已关闭"));
        assertTrue(!rows(list(screen)).toString().contains("钢管规格不符")); // another seller's delivery
        pick(screen.findViewById(R.id.btnStatePopup), "已关闭");
        waitUntil(() -> rows(list(screen)).size() == 3);
    }
}
