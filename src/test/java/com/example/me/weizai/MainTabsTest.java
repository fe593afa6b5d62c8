/*
 * Drives the main screen and its "me" tab under Robolectric for each account type. It checks the
 * results through intents, toasts, views and the Backend server object's state. Each test signs in
 * first, so the screens it then opens read that account's session. Started screens are read back
 * as short strings through describe and started, which consume Robolectric's queue of started
 * intents, so each check sees only the intent caused by the step just before it. ROWS and
 * ROW_SCREENS are parallel arrays, indexed together with the pattern strings in
 * meTabRowsOfEachTypeOpenTheirScreens.
 */
package com.example.me.weizai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Main.Customer_InformationActivity;
import com.example.me.weizai.Main.Main_Activity;
import com.example.me.weizai.Main.Main_QiDongActivity;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Utile.ACache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppTest {
    /** The "me" tab's rows, in the order of ROW_SCREENS. */
    private static final int[] ROWS = {R.id.cardview_logo, R.id.relative_send_question, R.id.relative_submit_questiuon,
            R.id.relative_my_order, R.id.relative_contact_us, R.id.relative_about_us, R.id.relative_open_account,
            R.id.relative_account_manage, R.id.relative_question_liebiao, R.id.relativelayout_write_question,
            R.id.relativelayout_answer_liebiao, R.id.relativelayout_add_news, R.id.relativelayout_news_manage,
            R.id.relativelayout_set_product_name, R.id.relativelayout_product_manage, R.id.relativelayout_add_product,
            R.id.relativelayout_company_profile, R.id.relativelayout_order_liebiao, R.id.relative_change_password};
    /**
     * Each entry is what describe returns for that row's intent: the simple class name, then its
     * extras sorted by key. A row that also sets an extra must match both; for example, index 5
     * must give "Company_profileActivity product_come_from=7". Both arrays hold 19 entries, and
     * every pattern string in the row test is 19 characters long.
     */
    private static final String[] ROW_SCREENS = {"Customer_InformationActivity", "Submit_QuestionActivity",
            "My_Send_QuestionActivity", "My_OrderActivity", "Contact_UsActivity", "Company_profileActivity product_come_from=7",
            "Open_AccountActivity", "Account_Manage", "TiWen_LieBiaoActivity", "Write_AnswerActivity questions_comeFrom=4",
            "Answer_LiebiaoActivity", "Add_NewsActivity", "News_ManageActivity", "SetProduct_nameActivity product_come_from=1",
            "SetProduct_nameActivity product_come_from=2", "Product_Manage_ChangeActivity product_come_from=6",
            "Company_Information", "Order_LieBiaoActivity", "Main_Reset_PasswordActivity"};

    /** The screen an intent names, with its extras ("Name key=value ..."), or null. */
    static String describe(Intent intent) {
        // started passes null when nothing was launched, and null comes back out, which lets tests
        // assert that a tap opened nothing.
        if (intent == null) return null;
        // The greedy pattern strips everything up to the last dot, so
        // "com.example.me.weizai.Main.Main_Activity" becomes "Main_Activity".
        String s = intent.getComponent().getClassName().replaceAll(".*\\.", "");
        Bundle extras = intent.getExtras();
        // Keys pass through a TreeSet, so extras come out in sorted order whatever order the
        // Bundle keeps them in; launchBundle=1 and questions_qid=12 always read "launchBundle=1
        // questions_qid=12".
        if (extras != null) for (String k : new TreeSet<>(extras.keySet())) s += " " + k + "=" + extras.get(k);
        return s;
    }

    /** The screen the activity started last, with its extras, or null. */
    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call after a single
        // tap gives null.
        return describe(shadowOf(activity).getNextStartedActivity());
    }

    /** The tab fragment that shows. */
    private static String shownTab(Main_Activity main) {
        // Tabs are switched by hiding and showing fragments, so the first fragment that is not
        // hidden is the page on screen; null means no page is shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f.getClass().getSimpleName();
        return null;
    }

    /**
     * Opens the main screen and taps the "me" tab, then idles the main looper so the tab switch
     * has run before the caller looks up the tab's views.
     */
    private static Main_Activity openMeTab() {
        Main_Activity main = open(Main_Activity.class);
        main.findViewById(R.id.linearlayout_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Reads the "me" tab's nickname label; tests wait on it to know the profile request has filled
     * the tab.
     */
    private static String nickname(Activity a) {
        return ((TextView) a.findViewById(R.id.text_geren_nickname)).getText().toString();
    }

    /** J1: a signed-in FA, FC or FT goes from the splash to the main screen, which gets the push's extras. */
    @Test
    public void signedInStartGoesToTheMainScreen() throws Exception {
        // The same steps run for three accounts, each signed in afresh.
        for (String mobile : new String[]{"13800000001", "13800000002", "13800000003"}) {
            signIn(mobile);
            Intent launch = new Intent().putExtra(Cantant.Constants, 1).putExtra("questions_qid", 12);
            Main_QiDongActivity splash = open(Main_QiDongActivity.class, launch);
            // The splash moves on only after a delay, so the main looper's clock is advanced two
            // seconds before the started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
            assertEquals("Main_Activity launchBundle=1 questions_qid=12", started(splash));
        }
    }

    /** J8: each user type gets its tabs; tapping them switches the shown page; back clears the caches and leaves. */
    @Test
    public void eachTypeGetsItsTabsAndLeavesWithBack() throws Exception {
        // Each pair holds an account and the first page its main screen shows. Of the three
        // first-page buttons, only the one matching that page may be visible.
        String[][] types = {{"13800000003", "AnswerFragment"}, {"13800000001", "home_orderFragment"}, {"13800000002", "ShouYeFragment"}};
        for (String[] type : types) {
            signIn(type[0]);
            Main_Activity main = open(Main_Activity.class);
            assertEquals(type[1], shownTab(main));
            assertEquals(type[1].equals("AnswerFragment"), main.findViewById(R.id.linearlayout_question).isShown());
            assertEquals(type[1].equals("home_orderFragment"), main.findViewById(R.id.linearlayout_home_order).isShown());
            assertEquals(type[1].equals("ShouYeFragment"), main.findViewById(R.id.linearlayout_shouye).isShown());
            // tabs and pages are parallel: tapping tabs[i] must leave pages[i] as the page shown,
            // the same for every account.
            int[] tabs = {R.id.linearlayout_product, R.id.linearlayout_news, R.id.linearlayout_me};
            String[] pages = {"Product_Fragment", "News_Fragment", "MyFragment"};
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(pages[i], shownTab(main));
            }
            // The loop's last tap was the "me" tab, so its icon is selected and the product icon
            // is not.
            assertTrue(main.findViewById(R.id.me_iamge).isSelected());
            assertFalse(main.findViewById(R.id.product_image).isSelected());
            settle(300);
        }
        // This screen opens under the account signed in last in the loop.
        Main_Activity main = open(Main_Activity.class);
        // A one-byte cache entry and a 1x1 bitmap in the image loader's memory cache are seeded,
        // so the checks after back show that both were cleared, not that they were never filled.
        try (OutputStream out = ACache.get(main).put("page")) {
            out.write(1);
        }
        ImageLoader.getInstance().getMemoryCache().put("picture", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // A single ACTION_DOWN of the back key is enough to finish the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertFalse(Cantant.app_back);
        assertNull(ACache.get(main).file("page"));
        assertNull(ImageLoader.getInstance().getMemoryCache().get("picture"));
    }

    /** J9: the main screen registers the push alias (author_id), the session and the registration id with the server. */
    @Test
    @SuppressWarnings("unchecked")
    public void mainScreenRegistersForPush() throws Exception {
        signIn("13800000002");
        // author_id is stored before the screen opens, so the registration it sends uses 2 as both
        // the alias and the map key.
        MyApplication.ed.putInt("author_id", 2).commit();
        open(Main_Activity.class);
        // pushes is a private Backend map from author id to the registration body received, read
        // by reflection from the server object.
        Field pushes = Backend.class.getDeclaredField("pushes");
        pushes.setAccessible(true);
        Map<Integer, JSONObject> stored = (Map<Integer, JSONObject>) pushes.get(server);
        // The test waits for the entry instead of asserting at once, because it may arrive after
        // open returns.
        waitFor(() -> stored.containsKey(2));
        assertEquals("2", stored.get(2).getString("alias"));
        // The registration id sent must equal whatever JPushInterface reports for the test
        // application.
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), stored.get(2).getString("registration_id"));
    }

    /** J11: the "me" tab shows the profile, its alert dot and stores author_id; a pull reloads them. */
    @Test
    public void meTabShowsTheProfileAndPullReloadsIt() throws Exception {
        String token = signIn("13800000003");
        Main_Activity main = openMeTab();
        // Once the nickname shows, the profile load has also stored author_id 3 for this account
        // and shown the alert dot.
        waitFor(() -> nickname(main).equals("王五"));
        assertEquals(3, MyApplication.sp.getInt("author_id", 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.myFragment_my_tiwen_hongdian).getVisibility());

        // These posts change the server's data behind the screen: a new nickname and a reply flag
        // on question 12. The pull must pick up both, with the dot turning GONE.
        post("/manager/personal/edit-userinfo", "token", token, "nickname", "王五五");
        post("/manager/doc/question-detail", "token", token, "qid", "12", "reply", "1");
        ((BGARefreshLayout) main.findViewById(R.id.me_BGARefreshLayout)).beginRefreshing();
        waitFor(() -> nickname(main).equals("王五五"));
        assertEquals(View.GONE, main.findViewById(R.id.myFragment_my_tiwen_hongdian).getVisibility());
    }

    /** J11: a pull on the "me" tab that the server refuses, or that fails, stops and says why. */
    @Test
    public void meTabPullStopsWhenRefusedOrFailed() throws Exception {
        signIn("13800000003");
        Main_Activity main = openMeTab();
        waitFor(() -> nickname(main).equals("王五"));
        // Overwriting the stored token with "x" makes the server refuse the next pull; then
        // server.down makes the following pull fail. Each pull must stop with its own toast.
        MyApplication.ed.putString("weizai_token", "x").commit();
        pullsStop(main.findViewById(R.id.me_BGARefreshLayout), true);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        server.down = true;
        pullsStop(main.findViewById(R.id.me_BGARefreshLayout), true);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("503"));
    }

    /** Pulls down (if down) and up, and waits till each pull has stopped (a load-more hides its footer 300 ms after it ends). */
    static void pullsStop(BGARefreshLayout layout, boolean down) {
        // Advances the main looper one second first, so delays left by earlier pulls have run
        // before this one begins.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        if (down) layout.beginRefreshing();
        // A refresh counts as stopped once the layout's status is back to IDLE.
        waitFor(() -> layout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        layout.beginLoadingMore();
        // Each check advances the looper 100 ms, so the footer's delayed 300 ms hide runs within a
        // few checks and isLoadingMore turns false.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            return !layout.isLoadingMore();
        });
    }

    /** J11: each type sees its rows and each row opens its screen (o opens, n opens nothing, - hidden); the logo moves no highlight. */
    @Test
    public void meTabRowsOfEachTypeOpenTheirScreens() throws Exception {
        // Each pattern has one character per entry of ROWS: 'o' means visible and opening
        // ROW_SCREENS at the same index, 'n' visible but starting nothing, '-' hidden. The account
        // ending in 01, for example, shows the logo but opens nothing from it, hides rows 1 to 5
        // and opens rows 6 to 18.
        String[][] types = {{"13800000003", "oooooo-------------"}, {"13800000001", "n-----ooooooooooooo"},
                {"13800000002", "o-------ooooooooo-o"}};
        for (String[] type : types) {
            signIn(type[0]);
            Main_Activity main = openMeTab();
            // A non-empty nickname means the profile has loaded before any row visibility is
            // checked.
            waitFor(() -> nickname(main).length() > 0);
            // Only the account ending in 3 may show the question alert dot; the other two must
            // have it GONE.
            if (!type[0].endsWith("3")) assertEquals(View.GONE, main.findViewById(R.id.myFragment_tiwen_hongdian).getVisibility());
            for (int i = 0; i < ROWS.length; i++) {
                View row = main.findViewById(ROWS[i]);
                // The message names the account and the row index, so a failure points at the
                // exact character of the pattern.
                assertEquals(type[0] + " row " + i, type[1].charAt(i) != '-', row.getVisibility() == View.VISIBLE);
                // Hidden rows are not tapped, since a user could not tap them.
                if (row.getVisibility() != View.VISIBLE) continue;
                row.performClick();
                // started consumes the intent, so an 'n' row must give null even right after a row
                // that did open a screen.
                assertEquals(type[0] + " row " + i, type[1].charAt(i) == 'o' ? ROW_SCREENS[i] : null, started(main));
                // Only the logo tap is checked for leaving the send-question icon unselected.
                if (i == 0) assertFalse(main.findViewById(R.id.send_question_image).isSelected());
            }
        }
    }

    /** J12: the logo opens the account information, which shows the account and saves the changes. */
    @Test
    public void accountInformationShowsAndSavesTheAccount() throws Exception {
        String token = signIn("13800000003");
        Main_Activity main = openMeTab();
        main.findViewById(R.id.cardview_logo).performClick();
        // Robolectric only records the row's intent, so the account screen is then opened directly
        // to test it.
        assertEquals("Customer_InformationActivity", started(main));
        Customer_InformationActivity info = open(Customer_InformationActivity.class);
        EditText nickname = info.findViewById(R.id.customer_information_nickname);
        waitFor(() -> nickname.getText().toString().equals("王五"));
        assertEquals("13800000003", ((TextView) info.findViewById(R.id.customer_information_mobile)).getText().toString());
        assertEquals("ww@example.com", ((EditText) info.findViewById(R.id.customer_information_email)).getText().toString());
        assertEquals("王五贸易公司", ((EditText) info.findViewById(R.id.customer_information_company_name)).getText().toString());

        // All three edited fields must reach the server, which is checked below by reading
        // user-info back with the same token.
        nickname.setText("王小五");
        ((EditText) info.findViewById(R.id.customer_information_email)).setText("wxw@example.com");
        ((EditText) info.findViewById(R.id.customer_information_company_name)).setText("五星贸易公司");
        info.findViewById(R.id.customer_information_save).performClick();
        waitFor(info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject account = post("/manager/personal/user-info", "token", token).getJSONObject("data");
        assertEquals("王小五 wxw@example.com 五星贸易公司", account.getString("nickname") + " " + account.getString("email")
                + " " + account.getString("company_name"));
        // A second account logs in through the server and changes its company name, showing that
        // the edit is stored for that account.
        String technician = post("/login", "account", "13800000002", "password", "123456").getJSONObject("data").getString("token");
        post("/manager/personal/edit-userinfo", "token", technician, "company_name", "李工维修部");
        assertEquals("李工维修部", post("/manager/personal/user-info", "token", technician).getJSONObject("data").getString("company_name"));
    }

    /** J11, J12: with a session the server no longer knows, the "me" tab and the account screen show its message, and nothing is saved. */
    @Test
    public void unknownSessionShowsTheServersMessage() throws Exception {
        signIn("13800000003");
        // "gone" is a token the server does not know, so every request below is refused with the
        // same message.
        MyApplication.ed.putString("weizai_token", "gone").commit();
        openMeTab();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is reset between steps because each step expects the same text; without the
        // reset, the next wait would pass on the earlier toast.
        ShadowToast.reset();
        Customer_InformationActivity info = open(Customer_InformationActivity.class);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        info.findViewById(R.id.customer_information_save).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save must leave the account screen open.
        assertFalse(info.isFinishing());
    }
}
