/*
 * Shows the follow-up information list. onCreate reads the activity tag, if one is present, before
 * base setup. onInitView makes row taps only log, and wires an add link that opens UrgnInfoCreat;
 * the link is shown only for seller tags. onInitModel fills the list with five rows that have null
 * data.
 */
package com.syrilia.web.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.tablecell.U_OrderUrgnInfoItem;
import com.syrilia.web.widget.U_BaseListActivity;

/** 跟催信息列表界面*/
public class OrderUrgnInfoListActivity extends U_BaseListActivity {
	private EnumActivityTag activityTag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Bundle bundle = this.getIntent().getExtras();
		// If the key is absent, activityTag stays null, and onInitView then hides the add link.
		if (bundle.keySet() != null && bundle.keySet().contains("activityTagKey")) {
			activityTag = (EnumActivityTag) bundle.get("activityTagKey");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_urgn_info_list);
		onInitView();
		}
	
	@Override
	protected void onInitView() {
		super.onInitView();
		
		//数据列表 事件处理
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Log.v("Tag:", "跟催信息");
			}
		});
		
		aq.id(R.id.textAddUrgnInfo).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(hostActivity, UrgnInfoCreat.class);
				
				startActivity(intent);
				// The slide-in animation is applied on hostActivity right after the create screen
				// starts.
				hostActivity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			}
		});
		
		//卖家才显示添加入口
		if(activityTag != null && activityTag.tagBelongsToSeller()) {
			aq.id(R.id.textAddUrgnInfo).visible();
        } else {
        	aq.id(R.id.textAddUrgnInfo).gone();
        }
	}
	
	@Override
	protected void onInitModel(){
		super.onInitModel();
		// Five placeholder rows, each built with null data, fill the list.
		for (int i = 0; i < 5; i++) {
			itemList.add(new U_OrderUrgnInfoItem(null));
			}	
		}
}
