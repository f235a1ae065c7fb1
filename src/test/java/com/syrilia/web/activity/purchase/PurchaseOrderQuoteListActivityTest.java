package com.syrilia.web.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.syrilia.web.R;

import org.junit.Test;

import java.util.List;

/** J20: the buyer reads every quote on his order, then one quote's lines; a running sealed bid shows only its note. */
public class PurchaseOrderQuoteListActivityTest extends PurchaseScreens {

    @Test
    public void buyerReadsTheQuotesOfHisOrders() {
        PurchaseOrderListActivity screen = buyerOrders("13800000010", "pass10");
        pick(screen.findViewById(R.id.btnStatePopup), "竞价中");
        waitUntil(() -> rows(list(screen)).size() == 6);

        PurchaseOrderQuoteListActivity quotes = quotes(screen, 5);
        waitUntil(() -> rows(list(quotes)).size() == 4);
        List<String> rows = rows(list(quotes));
        assertEquals("报价厂商总数:2", rows.get(0));
        assertTrue(rows.toString(), rows.get(2).contains("竞价厂商: 苏州恒信钢材贸易有限公司") || rows.get(3).contains("竞价厂商: 苏州恒信钢材贸易有限公司"));

        tapRow(list(quotes), 2);
        PurchaseOrderMaterialQuoteListActivity lines = next(quotes);
        waitUntil(() -> rows(list(lines)).size() == 6);
        assertTrue(rows(list(lines)).toString(), rows(list(lines)).get(0).startsWith("HRB400 螺纹钢"));
        assertEquals(View.GONE, lines.findViewById(R.id.btn_okay).getVisibility());
        assertEquals(lines.getString(R.string.go_back_title), ((TextView) lines.findViewById(R.id.btnCancel)).getText().toString());

        // order 6 is a sealed bid still running: the note, and no quotes
        PurchaseOrderQuoteListActivity sealed = quotes(screen, 3);
        settle(); // the three rows are there before the quotes' answer
        waitUntil(() -> rows(list(sealed)).size() == 3 && !sealed.isFinishing());
        assertEquals("注：当前竞价方式为暗标，竞价结束前不能查看具体报价信息。", rows(list(sealed)).get(2));
    }

    private PurchaseOrderQuoteListActivity quotes(PurchaseOrderListActivity screen, int row) {
        tapRow(list(screen), row);
        PurchaseOrderDetailActivity detail = next(screen);
        waitUntil(() -> ((TextView) detail.findViewById(R.id.purchaseOrderStatus)).getText().length() > 0);
        detail.findViewById(R.id.btnBidOrderQuote).performClick();
        return next(detail);
    }
}
