/*
 * Tests the delivery detail screen for buyers and for a seller. The tests get in through the
 * DeliveryScreens helpers: fromMeTab logs in and opens a delivery list, and openRow taps the row
 * with a given name. The tests cover confirming receipt against the stored dispatch state,
 * accepting one goods line from the second page, the missing accept control once a delivery is
 * complete, the seller's questions list, and refusing another company's delivery opened directly
 * by intent. state reads a dispatch's state straight from the server store so the screen can be
 * compared with the stored data.
 */
package com.syrilia.web.activity.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.syrilia.web.R;
import com.syrilia.web.activity.track.TrackOrderForSellerListActivity;
import com.syrilia.web.enums.EnumActivityTag;

import org.junit.Test;

/** J31, J32: the buyer confirms receipt of a shipped delivery and accepts its goods line by line; the seller opens its questions. */
public class DeliveryOrderDetailActivityTest extends DeliveryScreens {

    @Test
    public void buyerConfirmsReceiptAfterCancellingOnce() {
        // The list screen is kept so that its row can be checked after the detail screen changes
        // the delivery.
        DeliveryOrderListActivity deliveries = fromMeTab("13800000010", "pass10", R.id.buyerNavEnterDeliveryOrder);
        DeliveryOrderDetailActivity detail = openRow(deliveries, "一号楼水泥第一批出库单");
        waitUntil(() -> text(detail, R.id.deliveryOrderState).equals("已发货"));
        assertEquals("出库时间:2024-03-01 08:00", text(detail, R.id.deliveryOrderOutTime));
        assertTrue(shown(detail, R.id.btnConfirmReceived) && shown(detail, R.id.btnCreateTrack));

        detail.findViewById(R.id.btnConfirmReceived).performClick();
        answer("取消");
        // Cancelling the dialog leaves dispatch 5 at its stored state of 5.
        assertEquals(5, state(5));
        detail.findViewById(R.id.btnConfirmReceived).performClick();
        answer("确定");
        waitUntil(() -> text(detail, R.id.deliveryOrderState).equals("已完成"));
        assertFalse(shown(detail, R.id.btnConfirmReceived) || shown(detail, R.id.btnCreateTrack));
        // Confirming moves the stored state from 5 to 6, and both buttons disappear.
        assertEquals(6, state(5));
        // The list behind the detail screen has already updated its row for this delivery without
        // being reopened.
        assertTrue(rows(list(deliveries)).get(indexOf(deliveries, "一号楼水泥第一批出库单")).contains("已完成"));
    }

    @Test
    public void buyerAcceptsTheSeventhLineOnItsSecondPage() {
        DeliveryOrderDetailActivity detail = openRow(fromMeTab("13800000010", "pass10", R.id.buyerNavEnterDeliveryOrder), "二期钢筋第一批出库单");
        waitUntil(() -> text(detail, R.id.deliveryOrderState).equals("已发货"));
        detail.findViewById(R.id.btnDeliveryOrderGoods).performClick();
        DeliveryOrderStepGoodsListActivity goods = next(detail);
        // The first page holds six goods lines; pulling up loads the seventh.
        waitUntil(() -> rows(list(goods)).size() == 6);
        pullUp(list(goods));
        waitUntil(() -> rows(list(goods)).size() == 7);

        // Index 6 is the seventh, zero-based line; tapRow returns that row's view, whose accept
        // button opens the accept screen.
        tapRow(list(goods), 6).findViewById(R.id.btnDeliveryStepGoodsAccept).performClick();
        DeliveryOrderStepGoodsAcceptActivity accept = next(goods);
        // The second figure of the ratio is the accepted amount: 0.0 before this acceptance and
        // 4.0 after it.
        assertEquals("5.0/0.0", text(accept, R.id.deliveryOrderStepGoodsAmountRadio));
        ((EditText) accept.findViewById(R.id.deliveryOrderStepGoodsInAmount)).setText("4");
        accept.findViewById(R.id.btnDeliveryOrderStepGoodsAccept).performClick();
        waitUntil(accept::isFinishing);

        assertTrue(rows(list(goods)).get(6), rows(list(goods)).get(6).endsWith("5.0/4.0"));
        assertTrue(rows(list(goods)).get(0), rows(list(goods)).get(0).endsWith("规格:Φ12 | 5.0/0.0"));
        assertEquals(4.0, server.store().byId("stepGoods", 17L).get("acceptanceGoodsCount").getAsDouble(), 0);
    }

    @Test
    public void afterConfirmingReceiptTheGoodsOfferNoAcceptance() {
        DeliveryOrderDetailActivity detail = openRow(fromMeTab("13800000011", "pass11", R.id.buyerNavEnterDeliveryOrder), "围挡钢管第一批出库单");
        waitUntil(() -> text(detail, R.id.deliveryOrderState).equals("已发货"));
        detail.findViewById(R.id.btnConfirmReceived).performClick();
        answer("确定");
        waitUntil(() -> text(detail, R.id.deliveryOrderState).equals("已完成"));
        detail.findViewById(R.id.btnDeliveryOrderGoods).performClick();
        DeliveryOrderStepGoodsListActivity goods = next(detail);
        waitUntil(() -> rows(list(goods)).size() == 1);
        // Once the delivery is complete, the row's toggle icon is gone, so no acceptance control
        // can be reached.
        assertEquals(android.view.View.GONE, row(list(goods), 0).findViewById(R.id.imgNavToggle).getVisibility());
    }

    @Test
    public void sellerOpensTheQuestionsOfHisDelivery() {
        DeliveryOrderDetailActivity detail = openRow(fromMeTab("13800000021", "pass21", R.id.sellerNavEnterDeliveryOrder), "车库钢筋第一批出库单");
        waitUntil(() -> text(detail, R.id.deliveryOrderState).equals("已发货"));
        detail.findViewById(R.id.btnDeliveryTrackList).performClick();
        TrackOrderForSellerListActivity questions = next(detail);
        // Three rows are expected; the second and third must show their titles followed by their
        // states.
        waitUntil(() -> rows(list(questions)).size() == 3);
        assertTrue(rows(list(questions)).toString(), rows(list(questions)).get(1).startsWith("部分钢筋弯曲 | 待处理")
                && rows(list(questions)).get(2).startsWith("到货时间延误 | 处理中"));
    }

    @Test
    public void aDeliveryOfAnotherCompanyIsRefused() {
        logIn("13800000020", "pass20");
        // Delivery 4 is opened directly with a seller tag, skipping the lists, so only the
        // server's check refuses it; the name field stays empty.
        Intent intent = new Intent().putExtra("activityTagKey", EnumActivityTag.TagForSellerDeliveryListActivity)
                .putExtra("deliveryOrderID", 4L);
        DeliveryOrderDetailActivity detail = open(DeliveryOrderDetailActivity.class, intent);
        waitUntil(() -> toasts().contains("无权查看该出库单"));
        assertEquals("", text(detail, R.id.deliveryOrderName));
    }

    private int state(long dispatch) {
        // Reads the state field of the dispatch with that id from the server store.
        return server.store().byId("dispatches", dispatch).get("state").getAsInt();
    }
}
