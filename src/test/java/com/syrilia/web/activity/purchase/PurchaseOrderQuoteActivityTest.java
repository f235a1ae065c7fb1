/*
 * Robolectric tests of the seller's quote screen for an order, opened through myQuote from the
 * seller's order list. Changes to a quote are made on the material quote list, one line at a time,
 * and sent through a confirm dialog. The quote screen then reloads to show the new counts, totals
 * and rank, and the buyer's quote list is read to see what the seller sent. Quitting is done from
 * the quote screen and needs a reason.
 */
package com.syrilia.web.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrilia.web.R;
import com.syrilia.web.activity.company.goods.CompanyGoodsListActivity;

import org.junit.Test;

/** J24: the seller's own quote, adjusted line by line until no quotes are left; J25: quitting the bidding. */
public class PurchaseOrderQuoteActivityTest extends SellerScreens {

    /**
     * Reads the shown text of a TextView on the given screen.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void managerAdjustsHisQuoteUntilNoneLeft() {
        PurchaseOrderQuoteActivity quote = myQuote(sellerOrders("13800000021", "pass21"), "三号楼螺纹钢采购");
        // This manager's company has quoted 2 of its 3 times and ranks second.
        assertEquals("已报价", text(quote, R.id.purchaseOrderQuoteState));
        assertEquals("2", text(quote, R.id.purchaseOrderQuoteHaveCount));
        assertEquals("1", text(quote, R.id.purchaseOrderQuoteLeftCount));
        assertEquals("2", text(quote, R.id.purchaseOrderQuoteCompanyRank));

        quote.findViewById(R.id.btnQuotePriceAjust).performClick();
        PurchaseOrderMaterialQuoteListActivity lines = next(quote);
        waitUntil(() -> rows(list(lines)).size() == 6);
        // no change: the confirm, then the refusal
        lines.findViewById(R.id.btn_okay).performClick();
        // The confirm dialog states how many quotes have been used and how many are left.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("贵公司已报价2次，还可报价1次，是否确定进行一次报价。"));
        press("确定");
        assertTrue(toasts().contains("您未对任何物资调整报价，请至少调整一个物资的报价!"));

        // a price of 0 is refused; then 3650 + freight 50 per ton on the 50 t of rebar
        tapRow(list(lines), 1);
        // A unit price of 0 is refused when the line is confirmed.
        type(R.id.purchaseMaterialQuoteUnitPrice, "0");
        press("确定");
        assertTrue(toasts().contains("单价必须大于0"));
        tapRow(list(lines), 1);
        type(R.id.purchaseMaterialQuoteUnitPrice, "3650");
        type(R.id.purchaseMaterialQuoteUnitTransportationMoney, "50");
        type(R.id.purchaseMaterialQuoteOtherRemark, "含税含运");
        press("确定");
        // The total comes to 185,000.00: 3650 × 50 t = 182,500, plus freight 50 × 50 = 2,500.
        assertEquals("HRB400 螺纹钢 | 调 | 参考单价：4100 | 单价:3,650.00 | 单位运费:50 | 总价:185,000.00 | 说明:含税含运", rows(list(lines)).get(1));

        // the pipes go to other goods of the company, picked from its list: their price starts again at 0
        tapRow(list(lines), 2);
        // Tapping the pipe line opens the company's goods list to choose a replacement.
        CompanyGoodsListActivity goods = next(lines);
        ((EditText) goods.findViewById(R.id.goodsKeyValue)).setText("钢管");
        goods.findViewById(R.id.goodsSearch).performClick();
        waitUntil(() -> rows(list(goods)).size() == 3);
        // indexOf finds the row by its text, so the result does not depend on the search's
        // ordering.
        tapRow(list(goods), indexOf(list(goods), "焊接钢管 | DN80"));
        goods.findViewById(R.id.btn_okay).performClick();
        returnResult(goods, lines);
        // Sending now is refused because the replacement line has no price yet.
        lines.findViewById(R.id.btn_okay).performClick();
        press("确定");
        assertTrue(toasts().contains("单价必须大于0"));
        // The replacement line comes back as row 3, where its price is entered.
        tapRow(list(lines), 3);
        type(R.id.purchaseMaterialQuoteUnitPrice, "82");
        press("确定");

        lines.findViewById(R.id.btn_okay).performClick();
        press("确定");
        waitUntil(lines::isFinishing);
        // the quote screen reloads on the broadcast: no quotes left
        waitUntil(() -> text(quote, R.id.purchaseOrderQuoteLeftCount).equals("0"));
        assertEquals("3", text(quote, R.id.purchaseOrderQuoteHaveCount));
        // 3650 x 50 t + 82 x 300 m + 3.6 x 2000 sets, freight 50 x 50 + 0.1 x 2000: now the cheapest
        assertEquals("214,300.00", text(quote, R.id.purchaseOrderQuoteTotalPrice));
        assertEquals("217,000.00", text(quote, R.id.purchaseOrderQuoteAllPrice));
        assertEquals("1", text(quote, R.id.purchaseOrderQuoteCompanyRank));

        quote.findViewById(R.id.btnQuotePriceAjust).performClick();
        PurchaseOrderMaterialQuoteListActivity noneLeft = next(quote);
        waitUntil(() -> rows(list(noneLeft)).size() == 6);
        // The button is disabled, but performClick still runs its listener, so the screen's own
        // check shows the toast.
        assertFalse(noneLeft.findViewById(R.id.btn_okay).isEnabled());
        noneLeft.findViewById(R.id.btn_okay).performClick();
        assertTrue(toasts().contains("您的剩余报价次数为0，不能调整报价"));

        // the buyer reads the new quote
        PurchaseOrderQuoteListActivity quotes = buyerQuotes(3, "三号楼螺纹钢采购", 4);
        // On the buyer's side, the row shows rank 1 with the same total and freight as the
        // seller's screen.
        assertEquals("1 | 竞价厂商: 苏州恒信钢材贸易有限公司 | 已报价 | 报价:217000 | 运费:2700", rows(list(quotes)).get(2));
    }

    @Test
    public void firstQuoteNeedsEveryLinePriced() {
        PurchaseOrderQuoteActivity quote = myQuote(sellerOrders("13800000020", "pass20"), "六号楼紧固件采购");
        assertEquals("未报价", text(quote, R.id.purchaseOrderQuoteState));
        // A company that has not quoted yet does not see the quote-count area.
        assertEquals(View.GONE, quote.findViewById(R.id.quoteCountArea).getVisibility());
        quote.findViewById(R.id.btnQuotePriceAjust).performClick();
        PurchaseOrderMaterialQuoteListActivity lines = next(quote);
        waitUntil(() -> rows(list(lines)).size() == 4);
        tapRow(list(lines), 1);
        type(R.id.purchaseMaterialQuoteUnitPrice, "2.3");
        press("确定");
        lines.findViewById(R.id.btn_okay).performClick();
        // Only one line has a price, so a first quote is refused.
        assertTrue(toasts().contains("您尚有物资未报价，请补全所有物资报价!"));
        // leaving with the edit asks first
        lines.findViewById(R.id.btnCancel).performClick();
        // Cancelling after an edit asks for confirmation before leaving.
        assertTrue(texts(dialog().getWindow().getDecorView()).toString(), texts(dialog().getWindow().getDecorView()).contains(lines.getString(R.string.confirm_cancel_change_quote_msg)));
    }

    @Test
    public void directorQuitsTheBiddingWithAReason() {
        PurchaseOrderForSellerListActivity orders = sellerOrders("13800000020", "pass20");
        PurchaseOrderQuoteActivity quote = myQuote(orders, "六号楼紧固件采购");
        quote.findViewById(R.id.btnQuoteQuit).performClick();
        press("确定");
        // Confirming with no reason is refused, and the screen stays open for another try.
        assertTrue(toasts().contains("请输入退出竞价的理由!!!"));
        quote.findViewById(R.id.btnQuoteQuit).performClick();
        type(R.id.quite_company_remark, "价格无法满足");
        press("确定");
        // The state label changes once the quit is accepted.
        waitUntil(() -> text(quote, R.id.purchaseOrderQuoteState).equals("已退出"));

        // read again: the state and the reason, and no more actions
        PurchaseOrderQuoteActivity again = myQuote(orders, "六号楼紧固件采购");
        // A screen opened again shows the stored state and reason.
        assertEquals("已退出", text(again, R.id.purchaseOrderQuoteState));
        assertEquals("价格无法满足", text(again, R.id.purchaseOrderQuoteReason));
        assertEquals(View.GONE, again.findViewById(R.id.btnQuoteQuit).getVisibility());
        // A company that has quit has neither the quit action nor the adjust action.
        assertEquals(View.GONE, again.findViewById(R.id.btnQuotePriceAjust).getVisibility());
        // the buyer sees the company out of the bidding
        PurchaseOrderQuoteListActivity quotes = buyerQuotes(1, "六号楼紧固件采购", 3);
        // On the buyer's side, the company's row is marked 已退出.
        assertTrue(rows(list(quotes)).get(2), rows(list(quotes)).get(2).contains("苏州恒信钢材贸易有限公司 | 已退出"));
    }
}
