/*
 * Checks login from the Me tab. One test logs in through the inherited logIn helper and checks
 * that the UserInfo singleton holds the typed name. The other fills the login screen by hand with
 * bad input and checks the toasts and that no session exists afterwards.
 */
package com.syrilia.web.activity.company.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.entities.UserInfo;

import org.junit.Test;

/** J08: log in from the Me tab (handshake, then login). */
public class UserLoginActivityTest extends ScreenDriver {

    @Test
    public void logsInFromTheMeTab() {
        // logIn returns the main screen, which this test ignores; only the user name in UserInfo
        // is checked.
        logIn("13800000010", "pass10");
        assertEquals("13800000010", UserInfo.getInstance().userName);
    }

    @Test
    public void emptyNameAndWrongPasswordAreRefused() {
        MainApplication.getMainApplication().toggleAppFirstLaunch(false);
        MainActivity main = launch();
        main.findViewById(R.id.tabOwner).performClick();
        // next returns the activity that the tap started, typed by the assignment, so if a
        // different screen opened the test fails with a ClassCastException here.
        UserLoginActivity login = next(main);
        ((EditText) login.findViewById(R.id.txtPassword)).setText("pass10");
        login.findViewById(R.id.btn_Done).performClick();
        // Only the password is filled, so the missing-name check must refuse the tap; waitUntil
        // polls until that toast appears instead of checking at once.
        waitUntil(() -> toasts().contains("请输入用户名"));

        ((EditText) login.findViewById(R.id.txtUserName)).setText("13800000010");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("pass11");
        login.findViewById(R.id.btn_Done).performClick();
        // A known name with a wrong password must end in the generic failure toast, and UserInfo
        // must still report no login.
        waitUntil(() -> toasts().contains("用户名或密码错误"));
        assertFalse(UserInfo.isUserLogin());
    }
}
