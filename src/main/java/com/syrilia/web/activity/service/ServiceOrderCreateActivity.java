/*
 * Shows the service-order creation layout, with the back button wired to goBack() and no other
 * behaviour.
 */
package com.syrilia.web.activity.service;

import android.os.Bundle;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.widget.U_BaseActivity;

public class ServiceOrderCreateActivity extends U_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_create);
        aq.id(R.id.btn_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

}
