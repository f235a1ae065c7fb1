/*
 * Registers a new account from a phone number, password, real name and SMS code, and runs a
 * 60-second resend countdown on the code button. Saripaar annotations on the four EditText fields
 * are checked when the register button is pressed; a failure becomes a toast, and success sends
 * addUser. The code button checks the number itself, disables itself and calls sendSecurityCode.
 * Both network callbacks go through startGettingModelDone. onStartGettingModelSuccess then either
 * stores the returned UserInfo and opens the main screen, or, for an EmptyObject reply, starts a
 * Timer that posts button changes to the UI Handler, with lastTime as the shared counter.
 */
package com.syrilia.web.activity.company.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.syrilia.web.R;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.EmptyObject;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.AccountNetworkService;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class UserRegisterActivity extends U_BaseActivity implements Validator.ValidationListener {

    /**
     * Message.what codes for the handler: 1 sets the code button's text from a String obj, 2 sets
     * its enabled state from a Boolean obj.
     */
    private static final int CHANGE_TEXT_CODE = 1;
    private static final int CHANGE_ENABLE_CODE = CHANGE_TEXT_CODE+1;
    // 网络访问
    private AccountNetworkService accountNetworkService = new AccountNetworkService(this);

    /**
     * The order values make the validator check the phone rules first, then password, name and
     * code; a phone of 10 or 12 characters passes Required but fails the TextRule with the
     * 11-digit message.
     */
    @Required(message = "请输入手机号", order = 1)
    @TextRule(order = 2, message = "请输入11位的手机号", minLength = 11, maxLength = 11)
    private EditText txtUserName;
    @Required(message = "请输入密码", order = 3)
    private EditText txtPassword;
    @Required(message = "请输入姓名", order = 4)
    private EditText txtTrueName;
    @Required(message = "请输入短信动态码", order = 5)
    private EditText txtSecurityCode;

    private Handler handler;
    /**
     * Seconds left in the resend countdown; 60 means no tick has run yet and values below 0 mean
     * the countdown has finished, which is what startGettingModelDone tests.
     */
    private int lastTime = 60;

    private Validator validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_register);

        // 验证初始化
        validator = new Validator(this);
        validator.setValidationListener(this);

        // 初始化控件
        txtUserName =       aq.id(R.id.txtUserName).getEditText();
        txtPassword =       aq.id(R.id.txtPassword).getEditText();
        txtTrueName =       aq.id(R.id.txtTrueName).getEditText();
        txtSecurityCode =       aq.id(R.id.txtSecurityCode).getEditText();

        aq.id(R.id.btn_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        // Created in onCreate, so handleMessage runs on the UI thread; the Timer thread only posts
        // messages here and never touches the views itself.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg){

                switch (msg.what){
                    case CHANGE_TEXT_CODE:
                        String showText = (String)msg.obj;
                        aq.id(R.id.btnRegisterRequestCode).text(showText);
                        break;
                    case CHANGE_ENABLE_CODE:
                        boolean enableFlag = (Boolean)msg.obj;
                        aq.id(R.id.btnRegisterRequestCode).enabled(enableFlag);
                        break;
                }

                super.handleMessage(msg);
            }
        };

        aq.id(R.id.btnRegisterRequestCode).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button does not go through the validator, so the same empty and
                // 11-character checks are repeated by hand.
                String userName = aq.id(R.id.txtUserName).getText().toString();

                if(StringHelper.empty((userName))){
                    SuperToastHelper.w("请输入手机号!");
                    return;
                }else if(userName.length()!=11){
                    SuperToastHelper.w("请输入11位的手机号");
                    return;
                }
                showLoading();
                // Disabled while the request is pending so repeated taps do not send several
                // codes; startGettingModelDone turns it back on when the reply arrives.
                aq.id(R.id.btnRegisterRequestCode).enabled(false);
                accountNetworkService.sendSecurityCode(userName, new AjaxObjectDataHandler<EmptyObject>() {
                    @Override
                    public void callback(AjaxResult status, EmptyObject object) {
                        startGettingModelDone(status,true,object);
                    }
                });

            }
        });

        aq.id(R.id.btnRegister).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result arrives in onValidationSucceeded or onValidationFailed.
                validator.validate();
            }
        });

    }

    @Override
    public void onValidationSucceeded() {
        String userName = aq.id(R.id.txtUserName).getText().toString();
        String passWord = aq.id(R.id.txtPassword).getText().toString();
        String trueName = aq.id(R.id.txtTrueName).getText().toString();
        String securityCode = aq.id(R.id.txtSecurityCode).getText().toString();
        showLoading();
        // A UserInfo reply is handled in onStartGettingModelSuccess, which stores it as the
        // current user.
        accountNetworkService.addUser(userName, passWord,trueName,securityCode, new AjaxObjectDataHandler<UserInfo>() {
            @Override
            public void callback(AjaxResult status, UserInfo object) {
                startGettingModelDone(status,true,object);
            }
        });
    }

    /**
     * Re-enables the code button after every request, failures and addUser included, unless a
     * countdown is running (lastTime 0..59); then only its last tick enables it. After a
     * successful code send, the countdown's first tick disables it again.
     */
    @Override
    protected <T> T startGettingModelDone(AjaxResult status, boolean flag, ITableData element) {
        if (lastTime < 0 || lastTime == 60)
            aq.id(R.id.btnRegisterRequestCode).enabled(true);
        return super.startGettingModelDone(status, flag, element);
    }

    @Override
    protected void onStartGettingModelSuccess(ITableData data){
        super.onStartGettingModelSuccess(data);
        if(data!=null){
            if(data instanceof UserInfo){
                UserInfo.setInstance((UserInfo) data);
                EnumActivityTag.TagForMainActivity.jumpToActivity(hostActivity);
            } else if(data instanceof EmptyObject){
                // Reset so that a later send restarts the full countdown and its first tick sees
                // 60 and disables the button.
                lastTime = 60;
                final Timer timer = new Timer();
                // Trace: ticks run every 1000 ms starting at 0 ms; tick 1 shows "60s" and disables
                // the button, ticks 2 to 60 show 59s down to 1s, tick 61 (lastTime 0) restores the
                // label and enables the button, then lastTime becomes -1 and the timer is
                // cancelled, 60 seconds after the send.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        Message changeTextMessage = new Message();
                        changeTextMessage.what = CHANGE_TEXT_CODE;
                        if(lastTime == 0){
                            changeTextMessage.obj = getString(R.string.register_request_code_btn);
                        }else{
                            changeTextMessage.obj = lastTime +"s";
                        }
                        handler.sendMessage(changeTextMessage);

                        Message changeEnableMessage = new Message();
                        changeEnableMessage.what = CHANGE_ENABLE_CODE;
                        if(lastTime == 0){
                            changeEnableMessage.obj = true;
                            handler.sendMessage(changeEnableMessage);
                        }else if(lastTime == 60){
                            changeEnableMessage.obj = false;
                            handler.sendMessage(changeEnableMessage);
                        }

                        lastTime--;
                        if(lastTime<0){
                            timer.cancel();
                        }

                    }
                },0,1000);

            }

        }
    }

    @Override
    public void onValidationFailed(View view, Rule<?> rule) {
        // The listener receives a single rule, so only the first failing rule, in annotation
        // order, is shown as a warning toast.
        SuperToastHelper.w(rule.getFailureMessage());
    }
}
