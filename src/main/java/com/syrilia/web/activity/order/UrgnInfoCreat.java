/*
 * Shows the follow-up creation layout. Its add button only calls goBack, so it closes the screen
 * without reading or sending any input.
 */
package com.syrilia.web.activity.order;

import android.os.Bundle;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.widget.U_BaseActivity;

/** 创建跟催信息*/
public class UrgnInfoCreat extends U_BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urgn_info_creat);
		onInitView();
	}
	
	@Override
	protected void onInitView(){
		super.onInitView();
		aq.id(R.id.btn_add_urgn_info).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

}
