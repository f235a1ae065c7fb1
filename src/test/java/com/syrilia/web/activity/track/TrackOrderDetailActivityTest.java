/*
 * Runs one question through three logins in turn, calling UserInfo.resetInstance between them so
 * that each fromMeTab logs in afresh. The buyer creates the question from a shipped delivery, the
 * seller answers in the chat, and the buyer reads the answer and closes it. Cell classes show
 * whose message is whose: the viewer's own messages use the right-hand cell, and the other side's
 * use the left-hand one. A second test opens another question whose chat loads older messages
 * above the newest on pull-down, and checks its linked goods line.
 */
package com.syrilia.web.activity.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.syrilia.web.R;
import com.syrilia.web.activity.delivery.DeliveryOrderDetailActivity;
import com.syrilia.web.activity.delivery.DeliveryScreens;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.tablecell.U_TrackOrderContentLeftItemCell;
import com.syrilia.web.tablecell.U_TrackOrderContentRightItemCell;

import org.junit.Test;

import java.util.Arrays;

/** J35: a question raised by the buyer, answered by the seller in text and photo, and closed by the buyer. */
public class TrackOrderDetailActivityTest extends DeliveryScreens {

    @Test
    public void buyerRaisesSellerAnswersBuyerCloses() {
        DeliveryOrderDetailActivity delivery = openRow(fromMeTab("13800000010", "pass10", R.id.buyerNavEnterDeliveryOrder), "车库钢筋第三批出库单");
        // Both the create button and the shipped state are awaited, so the click below lands on a
        // screen whose data has loaded.
        waitUntil(() -> shown(delivery, R.id.btnCreateTrack) && text(delivery, R.id.deliveryOrderState).equals("已发货"));
        delivery.findViewById(R.id.btnCreateTrack).performClick();
        TrackOrderCreateActivity create = next(delivery);
        ((EditText) create.findViewById(R.id.trackOrderTitle)).setText("到货数量不足");
        ((EditText) create.findViewById(R.id.trackOrderContent)).setText("第3批螺纹钢少到2吨");
        create.findViewById(R.id.btnCreateTrack).performClick();
        waitUntil(create::isFinishing);

        UserInfo.resetInstance();
        TrackOrderDetailActivity chat = openRow(fromMeTab("13800000020", "pass20", R.id.sellerNavEnterTrackOrder), "到货数量不足");
        waitUntil(() -> rows(list(chat)).size() == 1);
        // For the seller, the buyer's opening message is a left-hand cell, and the close button
        // stays hidden on this side.
        assertTrue(row(list(chat), 0) instanceof U_TrackOrderContentLeftItemCell);
        assertFalse(shown(chat, R.id.btnCloseTrack));
        chat.findViewById(R.id.btnSendMessage).performClick();
        assertEquals(Arrays.asList("发送内容不能为空"), lastToasts(1));
        ((EditText) chat.findViewById(R.id.editSingleMessage)).setText("已安排补发，预计周五到货");
        chat.findViewById(R.id.btnSendMessage).performClick();
        waitUntil(() -> rows(list(chat)).size() == 2);
        // The field is cleared once the text reply has been added as row 2.
        assertEquals("", text(chat, R.id.editSingleMessage));
        // A picked photo goes out as a message of its own: a third row in a right-hand cell with
        // its image view visible.
        pickPhoto(chat, R.id.btnInsertMultiContent);
        waitUntil(() -> rows(list(chat)).size() == 3);
        assertTrue(row(list(chat), 2) instanceof U_TrackOrderContentRightItemCell);
        assertEquals(View.VISIBLE, row(list(chat), 2).findViewById(R.id.trackOrderRightImgContent).getVisibility());

        UserInfo.resetInstance();
        TrackOrderListActivity tracks = fromMeTab("13800000010", "pass10", R.id.buyerNavEnterTrackOrder);
        TrackOrderDetailActivity buyerChat = openRow(tracks, "到货数量不足");
        waitUntil(() -> rows(list(buyerChat)).size() == 3);
        assertTrue(rows(list(buyerChat)).get(1).contains("已安排补发，预计周五到货"));
        // Seen from the buyer's side, the seller's reply at row 1 is now a left-hand cell.
        assertTrue(row(list(buyerChat), 1) instanceof U_TrackOrderContentLeftItemCell);
        buyerChat.findViewById(R.id.btnCloseTrack).performClick();
        // answer presses a button of the confirm dialog; cancelling leaves the chat open, and only
        // the second attempt, confirmed, finishes it.
        answer("取消");
        assertFalse(buyerChat.isFinishing());
        buyerChat.findViewById(R.id.btnCloseTrack).performClick();
        answer("确定");
        waitUntil(buyerChat::isFinishing);
        // The list started the chat for a result, so that result is handed back here by hand
        // before the row's state is read.
        shadowOf(tracks).receiveResult(shadowOf(tracks).getNextStartedActivityForResult().intent,
                shadowOf(buyerChat).getResultCode(), shadowOf(buyerChat).getResultIntent());
        int row = indexOf(tracks, "到货数量不足");
        assertTrue(rows(list(tracks)).get(row).startsWith("到货数量不足 | 已关闭"));

        TrackOrderDetailActivity closed = openRow(tracks, "到货数量不足");
        // Once closed, the chat hides both the input area and the close button, and the stored
        // question's state is 3.
        assertFalse(shown(closed, R.id.inputArea) || shown(closed, R.id.btnCloseTrack));
        assertEquals(3, server.store().byId("questions", 9L).get("state").getAsInt());
    }

    @Test
    public void olderMessagesLoadOnPullDownAndTheLinkedLineShows() {
        // The first load shows 6 messages, and the test also waits for the linked goods line to
        // fill before reading it.
        TrackOrderDetailActivity chat = openRow(fromMeTab("13800000010", "pass10", R.id.buyerNavEnterTrackOrder), "部分钢筋弯曲");
        waitUntil(() -> rows(list(chat)).size() == 6 && !texts(chat.findViewById(R.id.linkedGoodsArea)).isEmpty());
        assertEquals(Arrays.asList("HRB400 螺纹钢", "规格:Φ20", "30.0/0.0"), texts(chat.findViewById(R.id.linkedGoodsArea)));
        String newest = rows(list(chat)).get(5);
        // Pulling down adds 3 older messages above the others, so row 0 becomes the oldest, which
        // starts with the question's title, and the newest moves from index 5 to 8.
        pullDown(list(chat));
        waitUntil(() -> rows(list(chat)).size() == 9);
        assertTrue(rows(list(chat)).get(0).startsWith("部分钢筋弯曲"));
        assertEquals(newest, rows(list(chat)).get(8));
    }
}
