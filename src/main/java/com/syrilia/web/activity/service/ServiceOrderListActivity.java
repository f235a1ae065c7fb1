/*
 * Lists service orders and filters them by state through a popup button. onInitModel adds five
 * U_ServiceOrderItem rows, each built with null data; onInitView opens ServiceOrderDetailsActivity
 * for a tapped order, opens ServiceOrderCreateActivity from the question button, and builds the
 * state popup. The popup is a list of five fixed state labels that highlights the chosen row and
 * shows its label on the button.
 */
package com.syrilia.web.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syrilia.web.R;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_ServiceOrderItem;
import com.syrilia.web.widget.U_BaseListActivity;

import pw.h57.popupbuttonlibrary.PopupButton;
import pw.h57.popupbuttonlibrary.adapter.PopupAdapter;

public class ServiceOrderListActivity extends U_BaseListActivity {
    /**
     * Looked up in onInitView, so it is null until onCreate has run.
     */
    private PopupButton btnServiceOrderStatePopup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_list);
        // Runs after setContentView so the list, button and popup ids are found in this layout.
        onInitView();
    }

    @Override
    protected void onInitModel() {
        super.onInitModel();
        for (int i = 0; i < 5; i++) {
            U_ServiceOrderItem serviceOrderItem = new U_ServiceOrderItem(null);
            itemList.add(serviceOrderItem);
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ITableItem tableItem = (ITableItem) parent.getAdapter().getItem(position);
                if (tableItem instanceof U_ServiceOrderItem) {
                    Intent intent = new Intent(ServiceOrderListActivity.this, ServiceOrderDetailsActivity.class);
                    startActivity(intent);
                    // Slides the details screen in from the right while this one leaves to the
                    // left.
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                }
            }
        });
        aq.id(R.id.btn_question).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(hostActivity, ServiceOrderCreateActivity.class);
                startActivity(intent);
            }
        });

        btnServiceOrderStatePopup = (PopupButton) aq.id(R.id.btnServiceOrderStatePopup).getView();
        // Needs btnServiceOrderStatePopup set on the line above, because the popup's click
        // listener and setPopupView use it.
        initbtnServiceStatePopup();
    }
    private void initbtnServiceStatePopup(){
        LayoutInflater inflater = LayoutInflater.from(ServiceOrderListActivity.this);
        View popoView =  inflater.inflate(R.layout.popup_list_level_one, null);
        ListView listView = popoView.findViewById(R.id.popupLevelOneListView);
        // The labels are final so the anonymous click listener can read them; a row's position
        // indexes straight into this array.
        final String[] array = {"提交中","进行中","确认中","处理中","已完成"};
        final PopupAdapter adapter = new PopupAdapter(this,  R.layout.popup_item, array, R.drawable.normal, R.drawable.press);
        listView.setAdapter(adapter);
        // popuplistview 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row as pressed and redraws the list so it uses the pressed
                // drawable, then shows its label on the button and closes the popup.
                adapter.setPressPostion(position);
                adapter.notifyDataSetChanged();
                btnServiceOrderStatePopup.setText(array[position]);
                btnServiceOrderStatePopup.hidePopup();
            }
        });
        btnServiceOrderStatePopup.setPopupView(popoView);
    }
}
