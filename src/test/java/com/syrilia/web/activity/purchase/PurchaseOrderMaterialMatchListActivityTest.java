package com.syrilia.web.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.syrilia.web.R;
import com.syrilia.web.activity.company.goods.CompanyGoodsListActivity;

import org.junit.Test;

/** J23: a seller matches each material of a running order to his own goods and joins the bidding. */
public class PurchaseOrderMaterialMatchListActivityTest extends SellerScreens {

    @Test
    public void sellerMatchesMaterialsAndQuotesFirst() {
        PurchaseOrderRunningListActivity running = runningOrders(logIn("13800000020", "pass20"));
        waitUntil(() -> rows(list(running)).size() == 9);
        tapRow(list(running), 2);
        PurchaseOrderMaterialMatchListActivity match = next(running);
        waitUntil(() -> rows(list(match)).size() == 2 && screenText(match).contains("五号楼钢材采购"));
        // the first material comes matched to goods of its name; the second has none yet
        assertTrue(rows(list(match)).get(0), rows(list(match)).get(0).startsWith("HRB400E 抗震螺纹钢 | > | 编号:10 | 数量:80.0吨"));
        assertTrue(rows(list(match)).get(0), rows(list(match)).get(0).endsWith("中山北路100号 | HRB400E 抗震螺纹钢 | >"));
        assertTrue(rows(list(match)).get(1), rows(list(match)).get(1).endsWith("中山北路100号 | >"));
        match.findViewById(R.id.btnQuotePriceAjust).performClick();
        assertTrue(toasts().contains("仍有物资未匹配商品,不能参与报价!!!"));

        // the second material: nothing chosen, a search finding nothing, then goods made from the material
        tapRow(list(match), 1);
        CompanyGoodsListActivity goods = next(match);
        waitUntil(() -> rows(list(goods)).size() == 6);
        goods.findViewById(R.id.btn_okay).performClick();
        assertTrue(toasts().contains("请至少选择一种商品!!!"));
        ((EditText) goods.findViewById(R.id.goodsKeyValue)).setText("角钢");
        goods.findViewById(R.id.goodsSearch).performClick();
        settle(); // the search clears the list at once: wait for its answer
        waitUntil(() -> rows(list(goods)).isEmpty());
        goods.findViewById(R.id.createGoods).performClick();
        waitUntil(goods::isFinishing);
        returnResult(goods, match);
        assertTrue(rows(list(match)).get(1), rows(list(match)).get(1).endsWith("中山北路100号 | 镀锌角钢 | >"));

        match.findViewById(R.id.btnQuotePriceAjust).performClick();
        waitUntil(match::isFinishing);
        PurchaseOrderMaterialQuoteListActivity lines = next(match);
        waitUntil(() -> rows(list(lines)).size() == 4);
        assertTrue(rows(list(lines)).get(3), rows(list(lines)).get(3).contains("镀锌角钢"));
        // then the prices of both lines, as the first of the order's two quotes
        tapRow(list(lines), 1);
        type(R.id.purchaseMaterialQuoteUnitPrice, "4290");
        press("确定");
        tapRow(list(lines), 3);
        type(R.id.purchaseMaterialQuoteUnitPrice, "5150");
        press("确定");
        lines.findViewById(R.id.btn_okay).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("贵公司已报价0次，还可报价2次，是否确定进行一次报价。"));
        press("确定");
        waitUntil(lines::isFinishing);
        assertTrue(toasts().contains("报价已提交"));

        // the order now has the company's quote: the (stale) running list's row shows the refusal
        tapRow(list(running), 2);
        PurchaseOrderMaterialMatchListActivity again = next(running);
        waitUntil(() -> rows(list(again)).size() == 2);
        assertEquals(View.VISIBLE, again.findViewById(R.id.warningTipsRootLayout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btnQuotePriceAjust).getVisibility());
        assertTrue(screenText(again).contains("贵公司已参与本采购单报价"));
        tapRow(list(again), 1);
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
