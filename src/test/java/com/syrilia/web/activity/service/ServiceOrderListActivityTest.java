/*
 * Opens the service ticket list straight from an intent, with no login step, and follows it
 * through the state popup, the chat of the ticket in row 1, and the new-ticket screen. The chat
 * checks cover both paths of the send button: an empty field gives a toast, and a typed message
 * clears the field.
 */
package com.syrilia.web.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.app.MainApplication;

import org.junit.Test;

import java.util.List;

/** J37: the service tickets list with its state filter, a ticket's chat, and the new-ticket screen. */
public class ServiceOrderListActivityTest extends ScreenDriver {

    @Test
    public void listsTicketsOpensTheChatAndTheNewTicketScreen() {
        ServiceOrderListActivity tickets = open(ServiceOrderListActivity.class,
                new Intent(MainApplication.getMainApplication(), ServiceOrderListActivity.class));
        PullToRefreshListView list = (PullToRefreshListView) tickets.findViewById(R.id.refreshListView);
        // The five rows are read right after opening, without waiting, so the first page must
        // already be in the list when open returns.
        assertEquals(5, rows(list).size());
        // pick returns the popup's option texts in order and then chooses the given one, which is
        // why the button shows that choice next.
        assertEquals(List.of("提交中", "进行中", "确认中", "处理中", "已完成"),
                pick(tickets.findViewById(R.id.btnServiceOrderStatePopup), "处理中"));
        assertEquals("处理中", ((TextView) tickets.findViewById(R.id.btnServiceOrderStatePopup)).getText().toString());

        tapRow(list, 1);
        ServiceOrderDetailsActivity chat = next(tickets);
        List<String> messages = rows((PullToRefreshListView) chat.findViewById(R.id.refreshListView));
        assertEquals(2, messages.size());
        // A row's text joins its parts with " | ", so startsWith matches the message body and
        // ignores whatever follows it.
        assertTrue(messages.get(0), messages.get(0).startsWith("您好，请问有什么可以帮您的？ | "));
        // An empty message is refused; a typed one clears the field.
        chat.findViewById(R.id.service_send).performClick();
        assertEquals(List.of("发送内容不能为空"), toasts());
        EditText input = (EditText) chat.findViewById(R.id.service_input_message);
        input.setText("发票什么时候寄出？");
        chat.findViewById(R.id.service_send).performClick();
        // An emptied field is the only sign here that the typed message was sent; the message
        // count is not read again.
        assertEquals("", input.getText().toString());
        chat.findViewById(R.id.btn_close_question).performClick();
        assertTrue(chat.isFinishing());

        // The new-ticket screen is started from the list, not from the chat, and its back button
        // finishes it.
        tickets.findViewById(R.id.btn_question).performClick();
        ServiceOrderCreateActivity create = next(tickets);
        create.findViewById(R.id.btn_back).performClick();
        assertTrue(create.isFinishing());
    }
}
