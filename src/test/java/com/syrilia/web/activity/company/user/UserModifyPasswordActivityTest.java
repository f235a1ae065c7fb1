/*
 * Tests the change-password screen, which is reached after a login. openModify logs in and follows
 * the change-password button, and modify fills the three fields and submits. The success test
 * expects the session to be dropped and then shows that only the new password logs in. The refusal
 * test walks through the checks in order (missing old password, too short, mismatch, wrong old
 * password) and expects the user to stay logged in.
 */
package com.syrilia.web.activity.company.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.entities.UserInfo;

import org.junit.Test;

/** J10: change the password from the Me tab; the user must then log in with the new one. */
public class UserModifyPasswordActivityTest extends ScreenDriver {

    private UserModifyPasswordActivity openModify() {
        MainActivity main = logIn("13800000010", "pass10");
        main.findViewById(R.id.btnOwnerModifyPwd).performClick();
        return next(main);
    }

    /**
     * The fields keep their text between calls, so each call overwrites all three before pressing
     * the button.
     */
    private static void modify(UserModifyPasswordActivity modify, String old, String password, String confirm) {
        ((EditText) modify.findViewById(R.id.edtOldPwd)).setText(old);
        ((EditText) modify.findViewById(R.id.edtNewPwd)).setText(password);
        ((EditText) modify.findViewById(R.id.edtConfirmNewPwd)).setText(confirm);
        modify.findViewById(R.id.btnModifyPwd).performClick();
    }

    @Test
    public void changesThePasswordAndOnlyTheNewOneLogsIn() {
        UserModifyPasswordActivity modify = openModify();
        modify(modify, "pass10", "xyz67890", "xyz67890");
        // Waiting on the logout rather than on the toast makes sure the server has answered before
        // the toast list is checked.
        waitUntil(() -> !UserInfo.isUserLogin());
        assertTrue(toasts().contains("密码已修改，请重新登录"));

        // After the logout the change screen hands over to the main screen, and its Me tab now
        // opens the login screen.
        MainActivity main = next(modify);
        main.findViewById(R.id.tabOwner).performClick();
        UserLoginActivity login = next(main);
        ((EditText) login.findViewById(R.id.txtUserName)).setText("13800000010");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("pass10");
        login.findViewById(R.id.btn_Done).performClick();
        // The old password is now refused with the generic failure toast.
        waitUntil(() -> toasts().contains("用户名或密码错误"));
        assertFalse(UserInfo.isUserLogin());

        ((EditText) login.findViewById(R.id.txtPassword)).setText("xyz67890");
        login.findViewById(R.id.btn_Done).performClick();
        waitUntil(UserInfo::isUserLogin);
        assertEquals("13800000010", UserInfo.getInstance().userName);
    }

    @Test
    public void shortMismatchedOrWrongPasswordsAreRefused() {
        UserModifyPasswordActivity modify = openModify();
        modify(modify, "", "xyz67890", "xyz67890");
        waitUntil(() -> toasts().contains("请输入原密码"));
        // Five characters is below the required 6 to 20, so the length rule refuses it before any
        // request.
        modify(modify, "pass10", "12345", "12345");
        waitUntil(() -> toasts().contains("新密码要求输入6-20位的数字或字母"));
        modify(modify, "pass10", "xyz67890", "xyz67891");
        waitUntil(() -> toasts().contains("两次输入密码不一致"));
        // Every local check passes here, so this refusal comes from the server comparing the old
        // password, and the session survives it.
        modify(modify, "pass99", "xyz67890", "xyz67890");
        waitUntil(() -> toasts().contains("原密码不正确"));
        assertTrue(UserInfo.isUserLogin());
    }
}
