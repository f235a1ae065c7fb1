/*
 * Tests registration reached from the login screen's register button. openRegister walks from the
 * main screen through the Me tab and the login screen, and smsCode reads the code the server
 * stored for a phone number. The success test requests a code, registers with it, and checks both
 * the automatic login and a later fresh login. The refusal test covers an empty phone, a ten-digit
 * phone, a missing code and a wrong code.
 */
package com.syrilia.web.activity.company.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.EditText;

import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.entities.UserInfo;

import org.junit.Test;

/** J09: register a user with the SMS security code, from the login screen. */
public class UserRegisterActivityTest extends ScreenDriver {

    /**
     * The first-launch flag is cleared before launch(), as in the other tests that start from the
     * main screen without logIn.
     */
    private UserRegisterActivity openRegister() {
        MainApplication.getMainApplication().toggleAppFirstLaunch(false);
        MainActivity main = launch();
        main.findViewById(R.id.tabOwner).performClick();
        UserLoginActivity login = next(main);
        login.findViewById(R.id.btnRegister).performClick();
        return next(login);
    }

    private static void type(UserRegisterActivity register, int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /** The code the user reads from the SMS: the stand-in keeps what it "sent". */
    private String smsCode(String phone) {
        // Gson's get returns null for a phone with no stored code, so getAsString would fail;
        // callers wait until a code has been requested first.
        return server.store().object("securityCodes").get(phone).getAsString();
    }

    @Test
    public void registersWithTheSmsCodeAndIsLoggedIn() {
        UserRegisterActivity register = openRegister();
        Button requestCode = (Button) register.findViewById(R.id.btnRegisterRequestCode);
        type(register, R.id.txtUserName, "13912345678");
        requestCode.performClick();
        // Either 60s or 59s is accepted because one countdown tick may pass before the check runs;
        // the disabled button shows the countdown is running.
        waitUntil(() -> ("60s".equals(requestCode.getText().toString()) || "59s".equals(requestCode.getText().toString()))
                && !requestCode.isEnabled());
        assertFalse(requestCode.isEnabled());

        type(register, R.id.txtPassword, "abc12345");
        type(register, R.id.txtTrueName, "张伟");
        // The code is read only after the countdown started, which means the server has already
        // stored it.
        type(register, R.id.txtSecurityCode, smsCode("13912345678"));
        register.findViewById(R.id.btnRegister).performClick();
        waitUntil(UserInfo::isUserLogin);

        // Registration ends on the main screen, and its header shows the new user name.
        MainActivity main = next(register);
        assertEquals("13912345678", ((android.widget.TextView) main.findViewById(R.id.txtUserName)).getText().toString());
        // A later login with the new account works.
        UserInfo.resetInstance();
        logIn("13912345678", "abc12345");
        assertEquals("13912345678", UserInfo.getInstance().userName);
    }

    @Test
    public void badPhoneMissingOrWrongCodeAreRefused() {
        UserRegisterActivity register = openRegister();
        register.findViewById(R.id.btnRegisterRequestCode).performClick();
        waitUntil(() -> toasts().contains("请输入手机号!"));
        // Ten digits trips the eleven-digit phone rule.
        type(register, R.id.txtUserName, "1391234567");
        register.findViewById(R.id.btnRegisterRequestCode).performClick();
        waitUntil(() -> toasts().contains("请输入11位的手机号"));

        type(register, R.id.txtUserName, "13912345678");
        type(register, R.id.txtPassword, "abc12345");
        type(register, R.id.txtTrueName, "张伟");
        register.findViewById(R.id.btnRegister).performClick();
        // Every field except the code is filled, so the missing-code check refuses the tap.
        waitUntil(() -> toasts().contains("请输入短信动态码"));

        register.findViewById(R.id.btnRegisterRequestCode).performClick();
        // First wait for the server to store the code, then for the button's countdown, so the
        // code request has fully finished before registering.
        waitUntil(() -> server.store().object("securityCodes").has("13912345678"));
        // The sent code's answer has arrived once the button counts down.
        waitUntil(() -> ((android.widget.TextView) register.findViewById(R.id.btnRegisterRequestCode)).getText().toString().matches("\\d+s"));
        // Chooses a code certain to differ from the sent one: 000000, unless that was the sent
        // code, in which case 111111.
        String wrong = smsCode("13912345678").equals("000000") ? "111111" : "000000";
        type(register, R.id.txtSecurityCode, wrong);
        register.findViewById(R.id.btnRegister).performClick();
        waitUntil(() -> toasts().contains("验证码不正确"));
        assertFalse(UserInfo.isUserLogin());
        // The refused registration leaves the code button to its running countdown.
        assertFalse(register.findViewById(R.id.btnRegisterRequestCode).isEnabled());
    }
}
