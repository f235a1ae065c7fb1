/*
 * Changes the user's password. The validator checks that the old password is present and 6 to 20
 * characters long, that the new one is 6 to 20 characters, and that the confirmation matches it.
 * The old and new values are then sent to the server. An EmptyObject success result clears the
 * local user, broadcasts a switch to the FragmentIndex tab and jumps to the main screen.
 */
package com.syrilia.web.activity.company.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.syrilia.web.R;
import com.syrilia.web.activity.index.MainFragmentPagerAdapter;
import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.EmptyObject;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.AccountNetworkService;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseActivity;

/**
 * 更换密码
 */
public class UserModifyPasswordActivity extends U_BaseActivity implements Validator.ValidationListener{
	/**
	 * Rule orders 1 to 5 run across all three fields; an empty old password fails order 1 before
	 * the length check at order 2.
	 */
	@Required(order = 1, message = "请输入原密码")
	@TextRule(order = 2, message = "原密码要求输入6-20位的数字或字母", minLength = 6, maxLength = 20)
	private EditText edtOldPwd;
	
	@Password(order = 3, message = "请输入新密码")
	@TextRule(order = 4, message = "新密码要求输入6-20位的数字或字母", minLength = 6, maxLength = 20)
	private EditText edtNewPwd;
	
	@ConfirmPassword(order = 5, message = "两次输入密码不一致")
	private EditText edtConfirmNewPwd;
	
	private Validator validator;
	
	// 用户网络服务
	private AccountNetworkService accountNetworkService = new AccountNetworkService(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_user_modify_password);
		// Called after setContentView because it looks up the form views.
		onInitView();
	}
	
	@Override
	protected void onInitView() {
		super.onInitView();
		
		//表单验证
		validator = new Validator(this);
		validator.setValidationListener(this);
		
		edtOldPwd = aq.id(R.id.edtOldPwd).getEditText();
		edtNewPwd = aq.id(R.id.edtNewPwd).getEditText();
		edtConfirmNewPwd = aq.id(R.id.edtConfirmNewPwd).getEditText();
		
		aq.id(R.id.btnModifyPwd).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 执行验证
				validator.validate();
			}
		});
	}

	@Override
	public void onValidationSucceeded() {
		
		// Only the old and new values are sent; the confirmation is checked locally only.
		String oldPwd = aq.id(R.id.edtOldPwd).getText().toString();
		String newPwd = aq.id(R.id.edtNewPwd).getText().toString();
		
		this.showLoading();
		this.accountNetworkService.updateUserPassword( oldPwd, newPwd, new AjaxObjectDataHandler<EmptyObject>() {
			@Override
			public void callback(AjaxResult result, EmptyObject emptyObject) {
				UserModifyPasswordActivity.this.startGettingModelDone(result, true, emptyObject);
			}
		});
	}
	
	@Override
	protected void onStartGettingModelSuccess(ITableData data) {
		super.onStartGettingModelSuccess(data);
		// Only the EmptyObject from the password update triggers the sign-out and redirect.
		if (data != null && data instanceof EmptyObject) {
			// The same sign-out sequence as the logout button on the "more" screen.
			UserInfo.resetInstance();
			Intent intent = new Intent();  
			intent.putExtra("position", MainFragmentPagerAdapter.EnumFragment.FragmentIndex);  
			BroadcastConfig.sendChangeIndexTabBroadcast( intent);
			EnumActivityTag.TagForMainActivity.jumpToActivity(hostActivity);
		}
	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		// Shows the message of the first failing rule in order.
		SuperToastHelper.w(failedRule.getFailureMessage());
	}
}
