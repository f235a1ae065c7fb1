package com.syrilia.web.activity.company.user;

import static org.junit.Assert.assertEquals;

import com.syrilia.web.ScreenDriver;
import com.syrilia.web.entities.UserInfo;

import org.junit.Test;

/** J08: log in from the Me tab (handshake, then login). */
public class UserLoginActivityTest extends ScreenDriver {

    @Test
    public void logsInFromTheMeTab() {
        logIn("13800000010", "pass10");
        assertEquals("13800000010", UserInfo.getInstance().userName);
    }
}
