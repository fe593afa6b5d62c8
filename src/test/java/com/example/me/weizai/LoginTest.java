package com.example.me.weizai;

import android.widget.EditText;

import com.example.me.weizai.Main.Main_LoginActivity;
import com.example.me.weizai.Main.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LoginTest extends AppTest {
    static Main_LoginActivity logIn(String mobile, String password) {
        Main_LoginActivity login = open(Main_LoginActivity.class);
        ((EditText) login.findViewById(R.id.edittext_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edittext_password)).setText(password);
        login.findViewById(R.id.cardview_login).performClick();
        return login;
    }

    /** J3: each seeded user logs in from the login screen and reaches the main screen with its session stored. */
    @Test
    public void eachUserTypeLogsIn() {
        for (String[] user : new String[][]{{"13800000001", "FA"}, {"13800000002", "FT"}, {"13800000003", "FC"}}) {
            Main_LoginActivity login = logIn(user[0], "123456");
            waitFor(login::isFinishing);
            assertEquals("Main_Activity", nextScreen(login));
            assertEquals(user[1], MyApplication.sp.getString("weizai_type", ""));
            assertEquals(true, MyApplication.sp.getBoolean("weizai_login", false));
        }
    }

    /** J3: a wrong password shows the server's message and stays on the login screen. */
    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Main_LoginActivity login = logIn("13800000001", "bad");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(login));
    }

    /** J3: a login the server cannot answer ends the dialog and says so. */
    @Test
    public void failedLoginEndsTheDialogWithAMessage() {
        server.down = true;
        Main_LoginActivity login = logIn("13800000001", "123456");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextScreen(login));
    }
}
