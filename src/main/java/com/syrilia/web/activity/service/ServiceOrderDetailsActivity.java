/*
 * Shows one service order's chat as an inverted list of U_ServiceChatItem entries with an input
 * field and a send button. onCreate sets the layout and then calls onInitView, which wires the
 * list, close and send controls; onInitModel fills itemList with sample chat entries.
 */
package com.syrilia.web.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.entities.ServiceChat;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_ServiceChatItem;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseInvertedListActivity;

public class ServiceOrderDetailsActivity extends U_BaseInvertedListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_details);
        // Called after setContentView so the view ids looked up there exist in the inflated
        // layout.
        onInitView();

    }

    @Override
    protected void onInitView() {
        super.onInitView();
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are ITableItem objects; tapping a chat row hides the soft keyboard using
                // the input field's window token.
                ITableItem tableItem = (ITableItem) parent.getAdapter().getItem(position);
                if (tableItem instanceof U_ServiceChatItem) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(aq.id(R.id.service_input_message).getView().getWindowToken(), 0);
                }
            }
        });
        aq.id(R.id.btn_close_question).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        aq.id(R.id.service_input_message).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        aq.id(R.id.service_send).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = aq.id(R.id.service_input_message).getText().toString();
                // An empty message shows a warning and leaves the field as is; otherwise the field
                // is cleared.
                if(StringHelper.empty(message)) {
                    SuperToastHelper.w("发送内容不能为空");
                    return;
                }
                else {
                    aq.id(R.id.service_input_message).text("");
                }
            }
        });
    }

    @Override
    protected void onInitModel() {
        super.onInitModel();
        // Builds two sample entries: i = 0 gets direction 2 with a greeting and time text, i = 1
        // keeps direction 1 and has no text.
        for (int i = 0; i < 2; i++) {
            ServiceChat serviceChat = new ServiceChat();
            serviceChat.setDirection(1);
            if(i % 2 == 0) {
                serviceChat.setDirection(2);
                serviceChat.setInputData("您好，请问有什么可以帮您的？");
                serviceChat.setInputDate(" 7月30号  14:36:50 ");
            }

            U_ServiceChatItem serviceChatItem = new U_ServiceChatItem(serviceChat);
            itemList.add(serviceChatItem);
        }
    }

}
