/*
 * Walks the registration, password recovery, password change, first-login and logout flows through
 * their screens under Robolectric, typing into fields and clicking as a user would. Codes come
 * from the test server: codes waits until the server holds a picture code for the mobile and the
 * screen shows its image, types the code, asks for the SMS code and returns the one the server
 * holds. Each flow ends by checking what comes next: the screen a login leads to, read by screen
 * from the started intent, the toast text, or whether a dialog is still showing. Failure paths set
 * the server's down flag or give inputs the server or the form rejects.
 */
package com.example.me.weizai;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Main.Find_PasswordActivity;
import com.example.me.weizai.Main.Main_Activity;
import com.example.me.weizai.Main.Main_LoginActivity;
import com.example.me.weizai.Main.Main_QiDongActivity;
import com.example.me.weizai.Main.Main_RegisterActivity;
import com.example.me.weizai.Main.Main_Reset_PasswordActivity;
import com.example.me.weizai.Main.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {
    /**
     * Sets the field's text directly; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view; toasts shown before are forgotten. */
    private static void tap(Activity a, int id) {
        // Reset first, so a toast check after the click cannot match one left over from an earlier
        // step.
        ShadowToast.reset();
        a.findViewById(id).performClick();
    }

    /**
     * Waits for any toast, then requires the latest one to match exactly.
     */
    private static void waitForToast(String text) {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the mobile's picture code to show, types it and asks for the SMS code; gives the SMS code. */
    private static String codes(Activity a, String mobile, int image, int picture, int smsButton) {
        // Both must be ready: a code issued for this mobile and the image shown on the screen.
        waitFor(() -> server.pictureCode(mobile) != null && ((ImageView) a.findViewById(image)).getDrawable() != null);
        type(a, picture, server.pictureCode(mobile));
        tap(a, smsButton);
        waitForToast("验证码已发送");
        return server.smsCode(mobile);
    }

    /** Logs in on the login screen and gives the screen it leads to. */
    private static Intent logIn(String mobile, String password) {
        Main_LoginActivity login = LoginTest.logIn(mobile, password);
        // Waiting for the login screen to finish makes the next started intent the one the login
        // chose.
        waitFor(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Opens the reset screen with the given intent, fills the old password and the new one twice,
     * and submits; the screen is returned so the caller can wait on it.
     */
    private static Main_Reset_PasswordActivity changePassword(Intent intent, String old, String password, String again) {
        Main_Reset_PasswordActivity reset = open(Main_Reset_PasswordActivity.class, intent);
        type(reset, R.id.edittext_old_password, old);
        type(reset, R.id.edittext_new_password, password);
        type(reset, R.id.edittext_new_password_agin, again);
        tap(reset, R.id.reset_password_submit);
        return reset;
    }

    private static String screen(Intent intent) {
        // Keeps what follows the last dot, so ".Main.Main_Activity" gives "Main_Activity".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** J4: the picture code shows at 11 digits and on a tap, an SMS code needs it, and the new account logs in. */
    @Test
    public void registerThenLogIn() {
        Main_RegisterActivity register = open(Main_RegisterActivity.class);
        // The mobile is typed but no picture code has been asked for, so tapping the SMS button
        // first asks for one.
        type(register, R.id.register_phone, "13900000009");
        tap(register, R.id.register_get_phone_code);
        assertEquals("输入图形验证码", ShadowToast.getTextOfLatestToast());
        ImageView image = register.findViewById(R.id.register_image_yanzheng);
        waitFor(() -> image.getDrawable() != null);
        // Clears the image and taps it, so the image check inside codes proves the tap loaded a
        // new picture.
        image.setImageDrawable(null);
        tap(register, R.id.register_image_yanzheng);
        String sms = codes(register, "13900000009", R.id.register_image_yanzheng,
                R.id.register_write_imgae_yanzheng, R.id.register_get_phone_code);
        type(register, R.id.register_company, "赵七机械厂");
        type(register, R.id.register_name, "赵七");
        type(register, R.id.register_emails, "zq@example.com");
        type(register, R.id.register_phone_code, sms);
        type(register, R.id.register_password, "zq1234");
        tap(register, R.id.cardview_register);
        waitFor(register::isFinishing);
        assertEquals("Main_Activity", screen(logIn("13900000009", "zq1234")));
        // The account type stored by the login.
        assertEquals("FC", MyApplication.sp.getString("weizai_type", ""));
    }

    /** J4: a registration the server cannot answer ends the dialog and says so. */
    @Test
    public void failedRegistrationEndsTheDialogWithAMessage() {
        Main_RegisterActivity register = open(Main_RegisterActivity.class);
        // The server goes down only after the screen has opened, so it is the registration itself
        // that fails.
        server.down = true;
        tap(register, R.id.cardview_register);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(register.isFinishing());
    }

    /** J4, J5: codes the server refuses, and a refused registration, show the server's message. */
    @Test
    public void refusedCodesShowTheServersMessage() {
        Find_PasswordActivity find = open(Find_PasswordActivity.class);
        type(find, R.id.find_password_phone, "13900000009");
        // The mobile is not registered, so the server refuses the SMS code and its message is
        // shown.
        waitFor(() -> server.pictureCode("13900000009") != null);
        type(find, R.id.reset_password_text_yanzheng, server.pictureCode("13900000009"));
        tap(find, R.id.cardview_get_yanzheng_code);
        waitForToast("该手机号未注册");

        Main_RegisterActivity register = open(Main_RegisterActivity.class);
        type(register, R.id.register_phone, "13800000003");
        waitFor(() -> server.pictureCode("13800000003") != null);
        // A wrong picture code is refused first; with the right one the mobile is still refused as
        // already registered.
        type(register, R.id.register_write_imgae_yanzheng, "wrong");
        tap(register, R.id.register_get_phone_code);
        waitForToast("图形验证码错误");
        type(register, R.id.register_write_imgae_yanzheng, server.pictureCode("13800000003"));
        tap(register, R.id.register_get_phone_code);
        waitForToast("该手机号已注册");
        type(register, R.id.register_name, "王五");
        type(register, R.id.register_password, "123456");
        // The registration is refused too; its dialog closes and the screen stays.
        tap(register, R.id.cardview_register);
        waitForToast("该手机号已注册");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(register.isFinishing());
    }

    /** J5: with the codes the server gave, the new password typed twice replaces the old one. */
    @Test
    public void findPasswordThenLogIn() {
        Find_PasswordActivity find = open(Find_PasswordActivity.class);
        type(find, R.id.find_password_phone, "13800000003");
        String sms = codes(find, "13800000003", R.id.resetpassword_image_yanzheng,
                R.id.reset_password_text_yanzheng, R.id.cardview_get_yanzheng_code);
        // The countdown text ends in the seconds unit once the SMS request has started the timer.
        waitFor(() -> ((TextView) find.findViewById(R.id.find_password_get_code_text)).getText().toString().endsWith("秒"));
        type(find, R.id.find_password_yanzhengma, sms);
        type(find, R.id.edittext_new_password, "654321");
        type(find, R.id.edittext_new_password_agin, "654321");
        tap(find, R.id.find_password_submit);
        waitFor(find::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
        assertEquals("Main_Activity", screen(logIn("13800000003", "654321")));
    }

    /** J6: an account the FA opened must change its password at its first login, and then goes on into the app. */
    @Test
    public void firstLoginForcesAPasswordChange() throws Exception {
        // The admin account opens an account directly on the server; its first login must go to
        // the reset screen with reset_password_first set to 1.
        post("/manager/personal/add-account", "token", signIn("13800000001"), "mobile", "13900000001",
                "nickname", "孙工", "email", "", "password", "111111");
        Intent next = logIn("13900000001", "111111");
        assertEquals("Main_Reset_PasswordActivity", screen(next));
        assertEquals(1, next.getIntExtra("reset_password_first", 0));
        Main_Reset_PasswordActivity reset = changePassword(next, "111111", "222222", "222222");
        waitFor(reset::isFinishing);
        // After the forced change the app goes on into Main_Activity.
        assertEquals("Main_Activity", nextScreen(reset));
        assertEquals("Main_Activity", screen(logIn("13900000001", "222222")));
    }

    /** J6: the "me" tab's change-password row; the new password logs in. */
    @Test
    public void changePasswordFromTheMeTab() throws Exception {
        signIn("13800000002");
        Main_Activity main = open(Main_Activity.class);
        tap(main, R.id.linearlayout_me);
        waitFor(() -> main.findViewById(R.id.text_exit) != null);
        tap(main, R.id.relative_change_password);
        Intent next = shadowOf(main).getNextStartedActivity();
        // From the me tab the extra is not set, so the default 0 is read.
        assertEquals(0, next.getIntExtra("reset_password_first", 0));
        Main_Reset_PasswordActivity reset = changePassword(next, "123456", "abcdef", "abcdef");
        waitFor(reset::isFinishing);
        // After this change no new screen is started.
        assertNull(nextScreen(reset));
        assertEquals("Main_Activity", screen(logIn("13800000002", "abcdef")));
    }

    /** J6: a wrong old password or two different new ones change nothing. */
    @Test
    public void refusedPasswordChanges() throws Exception {
        signIn("13800000002");
        // The server refuses a wrong old password.
        Main_Reset_PasswordActivity reset = changePassword(new Intent(), "654321", "abcdef", "abcdef");
        waitForToast("原密码错误");
        // Two different new passwords are caught before any request, so the toast is already there
        // without waiting.
        changePassword(new Intent(), "123456", "abcdef", "abcdeg");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Leaves time for any late finish before checking that the screen stayed.
        settle(200);
        assertFalse(reset.isFinishing());
        // The old password still logs in, so neither attempt changed it.
        assertEquals(1, post("/login", "account", "13800000002", "password", "123456").getInt("status"));
    }

    /** J7: "退出" on the "me" tab leads to the login screen, and so does the next start; pushes no longer open screens over it. */
    @Test
    public void logOutFromTheMeTab() throws Exception {
        // The first_welcome_login flag is set before the flow, so the splash opened after logout
        // runs with it already set.
        MyApplication.ed.putBoolean("first_welcome_login", true).commit();
        signIn("13800000003");
        Main_Activity main = open(Main_Activity.class);
        tap(main, R.id.linearlayout_me);
        waitFor(() -> main.findViewById(R.id.text_exit) != null);
        tap(main, R.id.text_exit);
        assertEquals("Main_LoginActivity", nextScreen(main));
        assertTrue(main.isFinishing());
        // app_back must be false after logging out.
        assertFalse(Cantant.app_back);
        Main_QiDongActivity splash = open(Main_QiDongActivity.class);
        // Runs two seconds of main-looper time so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // With no login stored, the next start also leads to the login screen.
        assertEquals("Main_LoginActivity", nextScreen(splash));
    }
}
