/*
 * Logs the user in with two server calls after form validation. The Saripaar validator checks that
 * the user name and password are filled in. A handshake request then fetches a key, and loginUser
 * sends the credentials with that key. Both responses go through startGettingModelDone, and
 * onStartGettingModelSuccess dispatches on the result type: a SingleObject starts the login call,
 * and a UserInfo is stored as the current user before jumping to the main screen.
 */
package com.syrilia.web.activity.company.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.syrilia.web.R;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.SingleObject;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.AccountNetworkService;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseActivity;

/**
 * 登录界面
 */
public class UserLoginActivity 
	extends U_BaseActivity
	implements Validator.ValidationListener
{

	/**
	 * The order values set the sequence in which rules are checked, and only the failing rule's
	 * message is shown.
	 */
	@Required(order = 1, message = "请输入用户名")
	private EditText txtUserName;
	@Required(order = 2, message = "请输入密码")
	private EditText txtPassword;
	
	private Validator validator;
	
	/**用户网络服务*/
	private AccountNetworkService accountNetworkService = new AccountNetworkService(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView( R.layout.activity_user_login);
		
		getIntent().getExtras();
		
		// 进行表单验证
		this.validator = new Validator( this);
		this.validator.setValidationListener( this);
		
		//赋值到变量中
		this.txtUserName = aq.id(R.id.txtUserName).getEditText();
		this.txtPassword = aq.id(R.id.txtPassword).getEditText();
		
		// 登录
		aq.id(R.id.btn_Done).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation reports back through onValidationSucceeded or onValidationFailed.
				UserLoginActivity.this.validator.validate();
			}
		});
		
		// 注册
		aq.id(R.id.btnRegister).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EnumActivityTag.TagForUserRegisterActivity.jumpToActivity(UserLoginActivity.this);
			}
		});
		
		this.onInitView();
	}
	
	@Override
	public void onValidationSucceeded() {
		this.showLoading();
		// The handshake result passes false to startGettingModelDone, where the login step passes
		// true.
		this.accountNetworkService.shakeHand(new AjaxObjectDataHandler<SingleObject>() {
			@Override
			public void callback(AjaxResult result, SingleObject singleObject) {
				UserLoginActivity.this.startGettingModelDone(result, false, singleObject);
			}
		});
	}
	
	@Override
	protected void onStartGettingModelSuccess(ITableData data) {
		super.onStartGettingModelSuccess(data);
		if (data != null) {
			if (data instanceof UserInfo) {
				UserInfo.setInstance((UserInfo)data);
				EnumActivityTag.TagForMainActivity.jumpToActivity(this.hostActivity);
			} else if(data instanceof SingleObject) {
				// Reads the same views again through aq rather than through the validated fields.
				String userName = aq.id(R.id.txtUserName).getText().toString();
				String passWord = aq.id(R.id.txtPassword).getText().toString();
				// The handshake key is passed to loginUser with the raw credentials.
				String shakeHandKey = ((SingleObject)data).value;
				UserLoginActivity.this.accountNetworkService.loginUser(userName, passWord, shakeHandKey, new AjaxObjectDataHandler<UserInfo>() {
					@Override
					public void callback(AjaxResult result, UserInfo userInfo) {
						UserLoginActivity.this.startGettingModelDone(result, true, userInfo);
					}
				});
			}
		}
	}

	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule) {
		// Shows the message declared in the failing rule's annotation.
		SuperToastHelper.w(failedRule.getFailureMessage());
	}
}
