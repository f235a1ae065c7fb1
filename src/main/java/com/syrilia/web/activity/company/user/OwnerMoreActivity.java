package com.syrilia.web.activity.company.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.syrilia.web.R;
import com.syrilia.web.activity.index.MainFragmentPagerAdapter;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.Configs;
import com.syrilia.web.entities.AppInfo;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.AccountNetworkService;
import com.syrilia.web.widget.U_BaseActivity;
import com.syrilia.web.widget.U_BaseWebActivity;

/**
 * 更多
 */
public class OwnerMoreActivity extends U_BaseActivity {
/**
 * Used here only for the logout request.
 */
private AccountNetworkService accountNetworkService = new AccountNetworkService(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_owner_more);
		
		aq.id(R.id.btn_back).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		
		aq.id(R.id.btnLoginOut).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 退出登录
				OwnerMoreActivity.this.accountNetworkService.logout(new AjaxObjectDataHandler<UserInfo>() {
					@Override
					public void callback(AjaxResult result, UserInfo data) {
					}
				});
				
				// Local state is cleared right after the request is sent rather than in its
				// callback, so logout goes ahead whatever the server answers.
				UserInfo.resetInstance();
				Intent intent = new Intent();  
				// The position extra tells broadcast receivers which main tab to show.
				intent.putExtra("position", MainFragmentPagerAdapter.EnumFragment.FragmentIndex);  
				BroadcastConfig.sendChangeIndexTabBroadcast(intent);
				EnumActivityTag.TagForMainActivity.jumpToActivity(OwnerMoreActivity.this.hostActivity);
			}
		});
		
		// The version suffix comes from AppInfo's versionName.
		aq.id(R.id.appCopyRight).text("Copyright (c) 2015 shop.example v" + AppInfo.getInstance().versionName);
	}
	
	
	/**
	 * Dispatches on the clicked view's id; any id not listed does nothing.
	 */
	public void onClick(View view) {
		Intent intent;
		switch( view.getId())
		{
		case R.id.btnContactUs:
			EnumActivityTag.TagForContactUs.jumpToActivity(this);
			break;
		case R.id.btnUsageHelp:
			intent = new Intent();
			intent.setClass(this, UserGuideActivity.class);
			startActivity(intent);
			// Slide-in-from-right transition for the opened screen.
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.btnAboutUs:
			intent = new Intent();
			intent.setClass(this, U_BaseWebActivity.class);
			// The about page URL is built from the API root, and the title comes from a string
			// resource.
			intent.putExtra("urlKey", APIConfigs.API_URL_ROOT + "/page/about");
			intent.putExtra("urlTitleKey", hostActivity.getString(R.string.owner_more_about_us));
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		case R.id.btnShareToOthers:
			String text = "邀你注册云集商城，参与年采购额50000亿的大市场。买卖双方汇聚于此，手机掌控交易，即刻注册，抢免费席位！【云集商城】APP下载:" + Configs.APP_DOWNLOAD_URL; 
			String title = "邀你注册云集商城，参与年采购额50000亿的大市场";
			// ShareSDK is initialised each time before the one-key share dialog is shown.
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle(title);
			oks.setText(text);
			oks.show(this);
			 break;
		}
	}
}
