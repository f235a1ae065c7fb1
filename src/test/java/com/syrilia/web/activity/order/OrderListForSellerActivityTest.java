/*
 * Runs the seller side of the order screens for a seller account. It covers the list opened from
 * the Owner tab's seller entry, the manager and state filters, and one order's deliveries and
 * follow-ups. names() keeps only order rows and takes each order's name, and rowOf and text come
 * from the buyer-side test. Each step waits for the exact rows the filters before it should leave.
 */
package com.syrilia.web.activity.order;

import static com.syrilia.web.activity.order.OrderListActivityTest.rowOf;
import static com.syrilia.web.activity.order.OrderListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.delivery.DeliveryOrderForSellerListActivity;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.tablecell.U_OrderItem;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** J27, J28 (seller side): the seller's orders with manager and state filters; an order's deliveries and follow-ups. */
public class OrderListForSellerActivityTest extends ScreenDriver {

    private static List<String> names(PullToRefreshListView list) {
        // Month headers are left out by keeping only order cell rows; the name is the text before
        // the first " | ".
        return rows(list, U_OrderItem.class).stream().map(r -> r.split(" \\| ")[0]).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void sellerBrowsesOrdersAndViewsOne() {
        MainActivity main = logIn("13800000020", "pass20");
        main.findViewById(R.id.tabOwner).performClick();
        main.findViewById(R.id.sellerNavEnterOrder).performClick();
        OrderListForSellerActivity screen = next(main);
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.refreshListView);
        waitUntil(() -> names(list).size() == 6);
        pullUp(list);
        // There are 6 orders on the first page and 8 in all. 围挡钢管供货合同, which the buyer side lists,
        // is not among them.
        waitUntil(() -> names(list).size() == 8);
        assertTrue(!names(list).contains("围挡钢管供货合同"));

        // Picking the second manager leaves 4 orders, checked in list order.
        assertEquals(Arrays.asList("全部", "13800000020", "13800000021"), pick(screen.findViewById(R.id.btnSellerManagerPopup), "13800000021"));
        waitUntil(() -> names(list).equals(Arrays.asList("二期水泥供货合同", "零星五金供货合同", "车库钢筋供货合同", "宿舍楼五金供货合同")));
        pick(screen.findViewById(R.id.btnStatePopup), "执行中");
        // Adding 执行中 on top of the manager filter leaves just one order.
        waitUntil(() -> names(list).equals(Arrays.asList("车库钢筋供货合同")));

        tapRow(list, rowOf(list, "车库钢筋供货合同"));
        OrderDetailActivity detail = next(screen);
        waitUntil(() -> "车库钢筋供货合同".equals(text(detail, R.id.orderName)));
        assertEquals("执行中", text(detail, R.id.orderStatus));

        detail.findViewById(R.id.btnLinkedDeliveryOrder).performClick();
        DeliveryOrderForSellerListActivity deliveries = next(detail);
        PullToRefreshListView deliveryList = (PullToRefreshListView) deliveries.findViewById(R.id.refreshListView);
        // Three delivery rows for this order are expected, and no row from the 水泥 or 二期 orders may
        // appear.
        waitUntil(() -> rows(deliveryList).stream().filter(r -> r.startsWith("车库钢筋第")).count() == 3);
        assertTrue(rows(deliveryList).stream().noneMatch(r -> r.contains("水泥") || r.contains("二期")));

        detail.findViewById(R.id.btnOrderUrgnInfo).performClick();
        OrderUrgnInfoListActivity urgnInfo = next(detail);
        // On the seller side the add link is visible, and it opens the create screen.
        assertEquals(View.VISIBLE, urgnInfo.findViewById(R.id.textAddUrgnInfo).getVisibility());
        urgnInfo.findViewById(R.id.textAddUrgnInfo).performClick();
        UrgnInfoCreat create = next(urgnInfo);
        create.findViewById(R.id.btn_add_urgn_info).performClick();
        // Pressing add with nothing entered still finishes the create screen.
        assertTrue(create.isFinishing());
    }
}
