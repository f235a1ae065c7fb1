/*
 * Drives the Goods tab from the main screen and checks it against the rows the test server
 * returns. goodsTab, list and level find the tab's fragment, its pull-to-refresh list and a button
 * of its class strip, each waiting until the data it needs has arrived. The first test walks the
 * filters in order: class levels, then keyword search, then back to "all". Each step's row count
 * depends on the filters set before it. The other two tests log in as a seller and as an account
 * without a company, and read the toasts each row button gives; the last also reads them after
 * stopping the server.
 */
package com.syrilia.web.activity.index.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.app.MainApplication;

import org.junit.Test;

import java.util.Arrays;

/** J05, J06: the Goods tab, by class levels and keyword; a row's sell, collect and similar goods. */
public class GoodsFragmentTest extends ScreenDriver {

    private GoodsFragment goodsTab(MainActivity main) {
        // The click comes first so the tab's fragment has been added before the fragment manager
        // is searched. The first GoodsFragment found is returned, and finding none fails the test.
        main.findViewById(R.id.tabGoods).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsFragment) {
                return (GoodsFragment) fragment;
            }
        }
        throw new AssertionError("no goods tab");
    }

    private PullToRefreshListView list(GoodsFragment tab) {
        PullToRefreshListView list = (PullToRefreshListView) tab.getView().findViewById(R.id.refreshListView);
        // Returns only once the first page has at least one row, so callers can count rows without
        // racing the load.
        waitUntil(() -> rows(list).size() > 0);
        return list;
    }

    /** The button of class level i in the strip. */
    private View level(GoodsFragment tab, int i) {
        GoodsClassHorizontalListView strip = (GoodsClassHorizontalListView) tab.getView().findViewById(R.id.horizontalListView);
        // Waits until level i has a button; level 1 appears only after a root class is picked.
        // getView is given no recycled view, so the adapter builds a fresh button rather than
        // returning the one drawn on screen.
        waitUntil(() -> strip.getAdapter().getCount() > i);
        return strip.getAdapter().getView(i, null, strip).findViewById(R.id.popupButton);
    }

    @Test
    public void browsesByClassLevelsAndKeyword() {
        MainApplication.getMainApplication().toggleAppFirstLaunch(false);
        GoodsFragment tab = goodsTab(launch());
        PullToRefreshListView list = list(tab);
        // The first page has 6 rows, and one pull-up adds 6 more, to 12.
        assertEquals(6, rows(list).size());
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("HRB400 螺纹钢 | Φ12"));
        pullUp(list);
        waitUntil(() -> rows(list).size() == 12);

        // Root level: a blank "all" entry, then the root classes; a pick reloads and adds the next level.
        assertEquals(Arrays.asList("全部", "钢材", "水泥", "五金"), pick(level(tab, 0), "钢材"));
        // Picking 钢材 restarts from one page of 6 rows. The pull-up stops at 10, fewer than two
        // full pages.
        waitUntil(() -> rows(list).size() == 6);
        pullUp(list);
        waitUntil(() -> rows(list).size() == 10);
        assertEquals(Arrays.asList("螺纹钢", "钢管"), pick(level(tab, 1), "螺纹钢"));
        // The second level narrows the list to 螺纹钢: 6 rows, each naming it.
        waitUntil(() -> rows(list).size() == 6 && rows(list).stream().allMatch(r -> r.contains("螺纹钢")));

        tab.getView().findViewById(R.id.btn_icon_search).performClick();
        // The search icon swaps the title bar for the search bar.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.searchContainer).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.titleContainer).getVisibility());
        EditText keyword = (EditText) tab.getView().findViewById(R.id.goodsKeyValue);
        keyword.setText("HRB400");
        tab.getView().findViewById(R.id.btn_search).performClick();
        // The keyword applies on top of the class filter, which is still set: all 5 hits contain
        // both HRB400 and 螺纹钢.
        waitUntil(() -> rows(list).size() == 5);
        for (String row : rows(list)) {
            assertTrue(row, row.contains("HRB400") && row.contains("螺纹钢"));
        }

        // An empty keyword after a search drops it: the class's rows come back.
        keyword.setText("");
        tab.getView().findViewById(R.id.btn_search).performClick();
        waitUntil(() -> rows(list).size() == 6);
        tab.getView().findViewById(R.id.btn_arrow_back).performClick();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.titleContainer).getVisibility());

        // "All" at the root drops the deeper levels and the class filter.
        pick(level(tab, 0), "全部");
        waitUntil(() -> rows(list).size() == 6 && rows(list).stream().anyMatch(r -> r.contains("HRB335")));
        // Only the root level is left in the strip, so its adapter holds one entry.
        assertEquals(1, ((GoodsClassHorizontalListView) tab.getView().findViewById(R.id.horizontalListView)).getAdapter().getCount());
    }

    @Test
    public void sellerSellsCollectsAndSeesSimilarGoods() {
        MainActivity main = logIn("13800000020", "pass20");
        GoodsFragment tab = goodsTab(main);
        PullToRefreshListView list = list(tab);
        // Tapping row 2 (the third row) expands it. Its texts include Φ20, the spec the similar
        // list later leaves out.
        View row = tapRow(list, 2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.collapsibleView).getVisibility());
        assertTrue(texts(row).contains("Φ20"));

        row.findViewById(R.id.btnSellGoods).performClick();
        waitUntil(() -> toasts().contains("已加入我的商品"));
        // The same button pressed twice gives two different toasts: first added, then already in
        // my goods. Collect below behaves the same way.
        row.findViewById(R.id.btnSellGoods).performClick();
        waitUntil(() -> toasts().contains("该商品已在我的商品中"));
        row.findViewById(R.id.btnCollectGoods).performClick();
        waitUntil(() -> toasts().contains("收藏成功"));
        row.findViewById(R.id.btnCollectGoods).performClick();
        waitUntil(() -> toasts().contains("您已收藏过该商品"));

        row.findViewById(R.id.btnSimilarGoods).performClick();
        // The similar-goods screen is started from the main activity, which hosts the tab.
        SimilarGoodsListActivity similar = next(main);
        assertTrue(texts(similar.findViewById(R.id.goodsName)).contains("HRB400 螺纹钢"));
        PullToRefreshListView similarList = (PullToRefreshListView) similar.findViewById(R.id.refreshListView);
        waitUntil(() -> rows(similarList).size() == 6);
        // None of the 6 similar rows carries Φ20, the spec of the row they were opened from.
        assertFalse(rows(similarList).stream().anyMatch(r -> r.contains("Φ20")));
        View similarRow = tapRow(similarList, 0);
        assertEquals(View.VISIBLE, similarRow.findViewById(R.id.collapsibleView).getVisibility());
        // A similar row expands like a tab row but has no similar button of its own.
        assertEquals(View.GONE, similarRow.findViewById(R.id.btnSimilarGoods).getVisibility());
    }

    @Test
    public void sellingWithoutACompanyIsRefusedAndOfflineFails() {
        // This account has no registered company, so sell is refused with a toast asking to
        // register one.
        PullToRefreshListView list = list(goodsTab(logIn("13800000099", "pass99")));
        View row = tapRow(list, 0);
        row.findViewById(R.id.btnSellGoods).performClick();
        waitUntil(() -> toasts().contains("请先注册单位"));

        // With the server gone, the connection error is shown.
        server.stop();
        // With the server stopped, collect's request cannot get through. The expected toast is the
        // app's network_connected_error text, looked up from resources rather than written out.
        row.findViewById(R.id.btnCollectGoods).performClick();
        waitUntil(() -> toasts().contains(list.getContext().getString(R.string.network_connected_error)));
    }
}
