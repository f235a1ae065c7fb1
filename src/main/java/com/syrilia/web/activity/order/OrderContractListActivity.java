/*
 * Shows an order contract list whose rows are five U_OrderContractItem entries built with null
 * data; tapping a row only writes a verbose log entry.
 */
package com.syrilia.web.activity.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.tablecell.U_OrderContractItem;
import com.syrilia.web.widget.U_BaseListActivity;

public class OrderContractListActivity extends U_BaseListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_contract_list);

        onInitView();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("Tag:", "订单合同");
            }
        });
    }

    @Override
    protected void onInitModel() {
        super.onInitModel();

        // No request is made here: every call appends five more items to itemList after the base
        // model setup, so a second call would leave ten rows.
        for (int i = 0; i < 5; i++) {
            itemList.add(new U_OrderContractItem(null));
        }
    }
}
