/*
 * Drives the buyer's order list, reached from the Owner tab, and one order's detail screen with
 * the screens it links to. Rows are grouped under month headers, so names() keeps only order rows
 * and takes the order name before the first " | ". The director account sees a manager filter and
 * the manager account does not. Each filter step waits for the exact names or count it should
 * leave. rowOf and text are also used by the seller-side test.
 */
package com.syrilia.web.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.delivery.DeliveryOrderListActivity;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.tablecell.U_OrderItem;
import com.syrilia.web.widget.U_BaseActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** J26, J28: the buyer's orders with manager and state filters; one order's summary, fields, lines and links. */
public class OrderListActivityTest extends ScreenDriver {

    private OrderListActivity orders(String user, String password) {
        // Logs in, opens the Owner tab, then the buyer's order entry. It returns the screen the
        // main activity starts.
        MainActivity main = logIn(user, password);
        main.findViewById(R.id.tabOwner).performClick();
        main.findViewById(R.id.buyerNavEnterOrder).performClick();
        return next(main);
    }

    private static PullToRefreshListView list(android.app.Activity screen) {
        return (PullToRefreshListView) screen.findViewById(R.id.refreshListView);
    }

    private static List<String> names(PullToRefreshListView list) {
        // Only rows drawn by the order cell class are kept, so month headers are not counted.
        return rows(list, U_OrderItem.class).stream().map(r -> r.split(" \\| ")[0]).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void directorBrowsesOrdersByManagerAndState() {
        OrderListActivity screen = orders("13800000010", "pass10");
        PullToRefreshListView list = list(screen);
        // The first page holds 6 orders, and after a pull-up there are 10.
        waitUntil(() -> names(list).size() == 6);
        assertEquals("2024年03月", rows(list).get(0));
        // Order rows read "name | state | provider", and may have more fields after the provider.
        assertTrue(rows(list).get(1), rows(list).get(1).startsWith("二期水泥供货合同 | 已签约 | 苏州恒信钢材贸易有限公司"));
        pullUp(list);
        waitUntil(() -> names(list).size() == 10);

        // The manager popup lists 全部 and the company's two manager accounts. Picking the second
        // leaves that manager's 5 orders.
        assertEquals(Arrays.asList("全部", "13800000010", "13800000011"), pick(screen.findViewById(R.id.btnBuyerManagerPopup), "13800000011"));
        waitUntil(() -> names(list).size() == 5);
        assertEquals(Arrays.asList("全部", "待签约", "已签约", "执行中", "已完成", "已取消"), pick(screen.findViewById(R.id.btnStatePopup), "已完成"));
        // Filters stack: of that manager's orders, only one is 已完成.
        waitUntil(() -> names(list).equals(Arrays.asList("宿舍楼五金供货合同")));
        pick(screen.findViewById(R.id.btnBuyerManagerPopup), "全部");
        // Setting the manager back to 全部 keeps the state filter, so both completed orders come
        // back.
        waitUntil(() -> names(list).equals(Arrays.asList("宿舍楼五金供货合同", "地下室钢管供货合同")));
    }

    @Test
    public void managerSeesOnlyOwnOrdersWithoutTheManagerFilter() {
        OrderListActivity screen = orders("13800000011", "pass11");
        PullToRefreshListView list = list(screen);
        waitUntil(() -> names(list).size() == 5);
        // The manager sees the same 5 orders the director saw when filtering by this manager. The
        // manager filter and its divider are hidden.
        assertEquals(Arrays.asList("二期水泥供货合同", "零星五金供货合同", "一号楼水泥供货合同", "围挡钢管供货合同", "宿舍楼五金供货合同"), names(list));
        assertEquals(View.GONE, screen.findViewById(R.id.btnBuyerManagerPopup).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.popupDivider).getVisibility());
    }

    @Test
    public void buyerViewsAnOrder() {
        OrderListActivity screen = orders("13800000010", "pass10");
        PullToRefreshListView list = list(screen);
        // Picking 执行中 first leaves 4 orders, so the wanted order is on the loaded page.
        pick(screen.findViewById(R.id.btnStatePopup), "执行中");
        waitUntil(() -> names(list).size() == 4);
        // rowOf gives a position in rows(), headers included, which is what tapRow takes.
        tapRow(list, rowOf(list, "二期钢筋供货合同"));
        OrderDetailActivity detail = next(screen);
        waitUntil(() -> "二期钢筋供货合同".equals(text(detail, R.id.orderName)));
        assertEquals("执行中", text(detail, R.id.orderStatus));
        // The detail shows order id 9, an amount with thousand separators and two decimals, and a
        // finished amount of 0.
        assertEquals("9", text(detail, R.id.orderID));
        assertEquals("苏州恒信钢材贸易有限公司", text(detail, R.id.orderProvider));
        assertEquals("292,700.00", text(detail, R.id.orderBalance));
        assertEquals("0", text(detail, R.id.orderFinishedBalance));

        detail.findViewById(R.id.btnOrderDetail).performClick();
        // Each link button is clicked on the same detail screen, so each next(detail) call takes
        // the screen that button started.
        OrderDetailsActivity fields = next(detail);
        waitUntil(() -> rows(list(fields)).size() == 10);
        // Field rows read "label: | value", and 10 of them are loaded.
        assertTrue(rows(list(fields)).toString(), rows(list(fields)).containsAll(Arrays.asList("订单名称: | 二期钢筋供货合同",
                "送货地址: | 南京市鼓楼区中山北路100号", "创建日期: | 2024-03-10 10:00", "订单金额: | 292,700.00", "完成金额: | 0")));

        detail.findViewById(R.id.btnOrderGoods).performClick();
        OrderGoodsListActivity goods = next(detail);
        waitUntil(() -> rows(list(goods)).size() == 6);
        // Goods lines show name, number, unit price, spec and quantity. There are 6 on the first
        // page and 7 in all.
        assertEquals("HRB400 螺纹钢 | 编号:11 | 单价:￥4120.0 | 规格:Φ12 | 数量:10.0吨", rows(list(goods)).get(0));
        pullUp(list(goods));
        waitUntil(() -> rows(list(goods)).size() == 7);

        detail.findViewById(R.id.btnLinkedDeliveryOrder).performClick();
        DeliveryOrderListActivity deliveries = next(detail);
        waitUntil(() -> screenText(deliveries).contains("二期钢筋第一批出库单"));
        // The linked delivery list holds only this order's deliveries, none from the 车库钢筋 order.
        assertTrue(!screenText(deliveries).contains("车库钢筋"));

        detail.findViewById(R.id.btnOrderGuaranty).performClick();
        OrderContractListActivity contracts = next(detail);
        // Contracts and follow-up info are counted at once, without waiting, and each has 5 rows.
        assertEquals(5, rows(list(contracts)).size());

        detail.findViewById(R.id.btnOrderUrgnInfo).performClick();
        OrderUrgnInfoListActivity urgnInfo = next(detail);
        assertEquals(5, rows(list(urgnInfo)).size());
        // The buyer cannot add follow-up info: the add link is hidden here, while the seller-side
        // test finds it shown.
        assertEquals(View.GONE, urgnInfo.findViewById(R.id.textAddUrgnInfo).getVisibility());
    }

    /** The position of the row that starts with the text. */
    static int rowOf(PullToRefreshListView list, String start) {
        // Positions count every row, headers included. If no row starts with the text, the error
        // lists all the rows.
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(start)) {
                return i;
            }
        }
        throw new AssertionError("no row " + start + " in " + rows);
    }

    static String text(U_BaseActivity screen, int id) {
        // The view must be a TextView; its text is returned as a plain String so equality checks
        // work.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
