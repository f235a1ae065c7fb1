/*
 * Drives the Tenders tab on the main screen. The list puts month header rows between tenders, so
 * tenders() keeps only tender rows for counting, while row positions still come from rows().
 * chooseArea opens the area screen from its button and taps an area in one of its grids. Because
 * Robolectric does not pass a result back on its own, chooseArea then hands that screen's result
 * to the main activity by hand. The single test stacks the area and class filters, checks the
 * count after each step, and ends on the web page a row opens.
 */
package com.syrilia.web.activity.index.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.tablecell.U_PurchaseOrderBridgeItem;
import com.syrilia.web.widget.U_BaseWebActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J07: the Tenders tab, by area (chosen on its own screen) and goods class; a row opens the tender's page. */
public class BridgePurchaseFragmentTest extends ScreenDriver {

    private static List<String> tenders(PullToRefreshListView list) {
        // Keeps only rows drawn by the tender cell class, dropping the month headers.
        return rows(list, U_PurchaseOrderBridgeItem.class);
    }

    /** Taps area i in row r of the area screen, hands its answer back to the main screen; gives the row's areas. */
    private List<String> chooseArea(MainActivity main, Button chooseArea, int r, int i) {
        chooseArea.performClick();
        // The intent is peeked before next(main) takes it, because receiveResult below must be
        // given that same intent to match the request.
        Intent asked = shadowOf(main).peekNextStartedActivityForResult().intent;
        BridgePurchaseChooseAreaActivity areas = next(main);
        PullToRefreshListView areaList = (PullToRefreshListView) areas.findViewById(R.id.refreshListView);
        waitUntil(() -> rows(areaList).size() == 6);
        // The area list has six rows: the headings 全部, 华东 and 华北, each followed by a row with no
        // text of its own that holds that heading's grid.
        assertEquals(Arrays.asList("全部", "", "华东", "", "华北", ""), rows(areaList));
        // r picks one of those grid rows: 1 is the grid under 全部, and 3 is the grid under 华东.
        GridView grid = (GridView) row(areaList, r).findViewById(R.id.gridView);
        List<String> names = new ArrayList<>();
        for (int j = 0; j < grid.getAdapter().getCount(); j++) {
            // Texts from every cell are gathered, so the returned list shows the whole grid and
            // not only the tapped cell. Under 华东 that is six names; under 全部 it is one.
            names.addAll(texts(grid.getAdapter().getView(j, null, grid)));
        }
        // Clicking cell i finishes the area screen with its result set; the item id passed is the
        // position.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        assertTrue(areas.isFinishing());
        // Passes the area screen's result code and data to the main activity as the system would,
        // after which the button shows the chosen area.
        shadowOf(main).receiveResult(asked, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        return names;
    }

    @Test
    public void browsesTendersByAreaAndClass() {
        MainApplication.getMainApplication().toggleAppFirstLaunch(false);
        MainActivity main = launch();
        main.findViewById(R.id.tabBridgePurchase).performClick();
        BridgePurchaseFragment tab = null;
        // Scans every fragment and keeps the last match. If none matches, tab stays null and the
        // next line fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BridgePurchaseFragment) {
                tab = (BridgePurchaseFragment) fragment;
            }
        }
        PullToRefreshListView list = (PullToRefreshListView) tab.getView().findViewById(R.id.refreshListView);
        waitUntil(() -> tenders(list).size() == 6);
        // The first row is a month header of the form four-digit year, 年, two-digit month, 月; it
        // is not a tender.
        assertTrue(rows(list).get(0), rows(list).get(0).matches("\\d{4}年\\d\\d月"));
        pullUp(list);
        waitUntil(() -> tenders(list).size() == 10);

        Button chooseArea = (Button) tab.getView().findViewById(R.id.btnChooseArea);
        assertEquals("[全部]", chooseArea.getText().toString());
        // Cell 1 of the 华东 grid is 南京, which the button then shows in brackets.
        assertEquals(Arrays.asList("江苏", "南京", "苏州", "浙江", "杭州", "宁波"), chooseArea(main, chooseArea, 3, 1));
        assertEquals("[南京]", chooseArea.getText().toString());
        waitUntil(() -> tenders(list).size() == 6);
        pullUp(list);
        waitUntil(() -> tenders(list).size() == 8);
        assertTrue(tenders(list).stream().noneMatch(r -> r.contains("五号楼") || r.contains("六号楼")));

        View classButton = ((android.widget.AdapterView<?>) tab.getView().findViewById(R.id.horizontalListView)).getAdapter()
                .getView(0, null, null).findViewById(R.id.popupButton);
        // The class strip's first button is built fresh from the adapter with no parent. Picking
        // 钢材 on it combines with the area filter, leaving 4 tenders.
        pick(classButton, "钢材");
        waitUntil(() -> tenders(list).size() == 4);
        assertEquals(Arrays.asList("三号楼螺纹钢采购", "围挡钢管采购", "车库钢筋采购", "地下室钢管采购"),
                tenders(list).stream().map(r -> r.split(" \\| ")[0]).collect(java.util.stream.Collectors.toList()));

        // "全部" drops the area filter again; the class stays.
        assertEquals(Arrays.asList("全部"), chooseArea(main, chooseArea, 1, 0));
        // Choosing 全部 on the area screen clears the area but keeps 钢材. That gives 5 tenders, now
        // led by 五号楼钢材采购, which the area filter had hidden.
        assertEquals("[全部]", chooseArea.getText().toString());
        waitUntil(() -> tenders(list).size() == 5 && tenders(list).get(0).startsWith("五号楼钢材采购"));

        // The tender's position among tenders is turned into its position in rows(), which also
        // counts month headers, before the row is tapped.
        tapRow(list, rows(list).indexOf(tenders(list).get(1)));
        U_BaseWebActivity page = next(main);
        assertEquals("采购详情", ((android.widget.TextView) page.findViewById(R.id.title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The page URL is built on the test server's root and ends with this tender's id, 2.
        assertTrue(url, url.startsWith(server.root() + "/purchaseOrder/bridgePage?") && url.endsWith("&purchaseOrderID=2"));
    }
}
