/*
 * Robolectric tests that follow a buyer's purchase order from the filtered order list into its
 * detail screen and on to the child screens opened by the detail's buttons, checking each screen
 * by its visible text and rows against the test server. The first test ends by stopping the
 * server, so its offline check has to stay last. The second test starts bidding on an order being
 * edited through a web screen. Since the shadow WebView loads nothing, browse fetches each page
 * itself and fires onPageFinished, which leads the detail and list screens to reload.
 */
package com.syrilia.web.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.syrilia.web.R;
import com.syrilia.web.widget.U_BaseWebActivity;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J18: a buyer views a running order's summary, fields, materials, documents and guaranty; J19: starts bidding. */
public class PurchaseOrderDetailActivityTest extends PurchaseScreens {

    @Test
    public void buyerViewsARunningOrder() throws IOException {
        PurchaseOrderListActivity screen = buyerOrders("13800000010", "pass10");
        pick(screen.findViewById(R.id.btnStatePopup), "竞价中");
        // Under 竞价中 the list holds three orders, each under its own month header. Row 5 is
        // therefore the last order, the one named on the next line.
        waitUntil(() -> rows(list(screen)).size() == 6);
        tapRow(list(screen), 5);
        PurchaseOrderDetailActivity detail = next(screen);
        waitUntil(() -> screenText(detail).contains("三号楼螺纹钢采购"));
        // Matches the labels and values as one newline-joined block, so their order counts as much
        // as their text. On failure the message shows the whole screen text.
        assertTrue(screenText(detail), screenText(detail).contains("竞价中\n采购员:\n王采购\n采购单位:\n南京华建工程有限公司\n开标时间:\n2024-04-30 10:00\n允许报价次数:\n3"));
        // A running order hides the start-bidding button and shows the quote button, which is the
        // reverse of the editing order in the second test.
        assertEquals(View.GONE, detail.findViewById(R.id.btnStartBiding).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnBidOrderQuote).getVisibility());

        detail.findViewById(R.id.btnBidOrderDetail).performClick();
        PurchaseOrderDetailsActivity fields = next(detail);
        // Each field row reads as label and value joined by " | ".
        waitUntil(() -> String.join("\n", rows(list(fields))).contains("招标范围: | 江苏省内"));

        detail.findViewById(R.id.btnBidOrderGoods).performClick();
        PurchaseOrderMaterialListActivity materials = next(detail);
        waitUntil(() -> rows(list(materials)).size() == 3);
        // The first material row starts with its name, an arrow, its number and its quantity with
        // unit.
        assertTrue(rows(list(materials)).get(0).startsWith("HRB400 螺纹钢 | > | 编号:3 | 数量:50.0吨"));

        // documents: a .txt is downloaded and handed to a viewer, an .html opens in the app's web page
        detail.findViewById(R.id.btnBidOrderSpecification).performClick();
        PurchaseOrderSpecificationListActivity documents = next(detail);
        waitUntil(() -> rows(list(documents)).size() == 2);
        tapRow(list(documents), 1);
        // Peeking leaves the recorded start in place while waiting; getNextStartedActivity then
        // takes it off the queue.
        waitUntil(() -> shadowOf(documents).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(documents).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("text/plain", viewer.getType());
        // Reads the file behind the intent's data URI, so the assertion holds only if the document
        // was written to local disk with some content.
        assertTrue(new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath()), StandardCharsets.UTF_8).length() > 0);
        tapRow(list(documents), 0);
        U_BaseWebActivity page = next(documents);
        // The shadow only records the URL it was given; opening that URL checks that the server
        // really serves the document.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(url, in.readAllBytes().length > 0);
        }
        // with no viewer installed for the type, the code's message
        shadowOf(documents.getApplication()).checkActivities(true);
        // With checkActivities(true) set on the line above, Robolectric refuses a start that no
        // installed activity resolves, so this second tap on the .txt row fails and the screen
        // falls back to its toast.
        tapRow(list(documents), 1);
        waitUntil(() -> toasts().contains("说明文档打开失败，请确认是否安装相关文档阅读器"));

        detail.findViewById(R.id.btnBidOrderGuaranty).performClick();
        PurchaseOrderGuarantyActivity guaranty = next(detail);
        assertTrue(screenText(guaranty).contains("北京市机械重工设备有限公司"));

        // with the server gone the order never comes, and a tap on quote opens nothing
        server.stop();
        // After the server is stopped the list still shows its rows, so the tap opens the same
        // order, but its details cannot load.
        tapRow(list(screen), 5);
        PurchaseOrderDetailActivity offline = next(screen);
        // settle lets the failed request finish, so the quote tap is checked against a screen that
        // has no order data.
        settle();
        offline.findViewById(R.id.btnBidOrderQuote).performClick();
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void buyerStartsBiddingOnAnOrderBeingEdited() throws IOException {
        PurchaseOrderListActivity screen = buyerOrders("13800000010", "pass10");
        pick(screen.findViewById(R.id.btnStatePopup), "编辑中");
        // Under 编辑中 the list holds two orders with their headers, and row 3 is the order with ID 1
        // (checked in the URL below).
        waitUntil(() -> rows(list(screen)).size() == 4);
        tapRow(list(screen), 3);
        PurchaseOrderDetailActivity detail = next(screen);
        waitUntil(() -> screenText(detail).contains("二号楼钢材采购"));
        assertEquals(View.GONE, detail.findViewById(R.id.btnBidOrderQuote).getVisibility());

        detail.findViewById(R.id.btnStartBiding).performClick();
        PurchaseOrderStartBiddingWebActivity web = next(detail);
        assertEquals("开始竞价", ((android.widget.TextView) web.findViewById(R.id.title)).getText().toString());
        WebView page = (WebView) web.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page URL must sit under the server's startBiding path, carry a token, and end with
        // the order ID 1.
        assertTrue(url, url.startsWith(server.root() + "/purchaseOrder/startBiding?") && url.contains("token=") && url.endsWith("purchaseOrderID=1"));
        assertTrue(browse(page, url).contains("<button type='submit'>开始竞价</button>"));
        settle(); // the reloads of the order and the list that this first load caused have answered
        // After that first reload the order is still being edited, so the filtered list keeps its
        // four rows.
        waitUntil(() -> rows(list(screen)).size() == 4);

        // the form sent from the page: public bidding, three quotes, two materials
        String answer = browse(page, server.root() + "/purchaseOrder/startBiding?purchaseOrderID=1&start=1&type=1&supportQuoteCount=3&token="
                + url.replaceAll(".*[?&]token=([^&]*).*", "$1") + "&openTime=2024-06-30+10%3A00&materials="
                + java.net.URLEncoder.encode("HRB400 螺纹钢,Φ16,80,吨\n焊接钢管,DN80,120,米", "UTF-8"));
        // The token is taken from the first URL by the regex, whose group captures what follows
        // "token=" up to the next "&". For "…?token=abc&purchaseOrderID=1" it gives "abc".
        assertTrue(answer, answer.contains("已开始竞价"));
        // The back button closes the web screen; no further onPageFinished is fired for the
        // submitted form.
        web.findViewById(R.id.btn_back).performClick();

        // the broadcast sent as the page loaded reloads the order and the list
        waitUntil(() -> screenText(detail).contains("竞价中") && rows(list(screen)).size() == 2);
        // With the order now running, the two buttons have swapped visibility.
        assertEquals(View.GONE, detail.findViewById(R.id.btnStartBiding).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnBidOrderQuote).getVisibility());
        // Only one editing order remains under the 编辑中 filter, giving a header plus 七号楼水泥采购.
        assertTrue(rows(list(screen)).get(1).startsWith("七号楼水泥采购"));
    }

    /** Stands in for the page's browser: loads the URL from the server and tells the screen the page is done. */
    private static String browse(WebView page, String url) throws IOException {
        // Under Robolectric loadUrl only records the URL, so the HTML is fetched separately below.
        page.loadUrl(url);
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Calls the client that the screen installed on the WebView. Without this call the screen
        // would never see the page as loaded.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        return html;
    }
}
