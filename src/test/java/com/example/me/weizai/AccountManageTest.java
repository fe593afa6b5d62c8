/*
 * Drives the account-management screen and the screens reached from it under Robolectric, each
 * test first signing in as the 13800000001 account. The tests act through the UI, with clicks,
 * refresh and load-more on BGARefreshLayout and typing into forms, then check both what the lists
 * and toasts show and what the server holds, reading accounts back with the accounts helper.
 * Several tests overwrite the stored token or set the server's down flag to reach refused and
 * failed paths, and build the screen with an ActivityController so they can destroy it and check
 * that its tab has left EventBus.
 */
package com.example.me.weizai;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.me.weizai.Main.Account_Manage;
import com.example.me.weizai.Main.Main_Edit_Technicl_directorActivity;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.Open_AccountActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import de.greenrobot.event.EventBus;

import static com.example.me.weizai.CompanyTest.overlay;
import static com.example.me.weizai.CompanyTest.row;
import static com.example.me.weizai.CompanyTest.text;
import static com.example.me.weizai.CompanyTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountManageTest extends AppTest {
    /**
     * Logs in over HTTP for a fresh token, then asks for the first page of accounts of the given
     * type; the tests use "1" for the customers tab and "2" for the technicians tab.
     */
    private static JSONArray accounts(String type) throws Exception {
        return post("/manager/personal/my-account", "token", post("/login", "account", "13800000001", "password", "123456")
                .getJSONObject("data").getString("token"), "type", type, "page", "1").getJSONArray("data");
    }

    /** J17: the customers tab lists the customers, refreshes, finds no more, and deletes one. */
    @Test
    public void customersTabListsRefreshesAndDeletes() throws Exception {
        // The token is kept to edit an account directly on the server below.
        String token = signIn("13800000001");
        Account_Manage manage = open(Account_Manage.class);
        ListView customers = manage.findViewById(R.id.customer_listview);
        // The list fills asynchronously; wait for an adapter with exactly the one customer before
        // reading its row.
        waitFor(() -> customers.getAdapter() != null && customers.getAdapter().getCount() == 1);
        assertEquals("王五贸易公司", text(row(customers, 0), R.id.customer_text_company_name));

        // Renames the customer on the server behind the app, so the refresh has a change to show.
        post("/manager/personal/edit-account", "token", token, "uid", "3", "mobile", "13800000003", "nickname", "王五五");
        BGARefreshLayout refresh = manage.findViewById(R.id.customer_BGARefreshLayout);
        refresh.beginRefreshing();
        // The first row's name changes only if the refresh really fetched the list again.
        waitFor(() -> text(row(customers, 0), R.id.customer_text_name).equals("王五五"));
        // The single customer fits on the first page, so loading more finds nothing and the tab
        // reports it with a toast.
        refresh.beginLoadingMore();
        waitFor(() -> "没有更多数据哦".equals(ShadowToast.getTextOfLatestToast()));

        // Delete buttons are hidden until the edit toggle is clicked.
        assertEquals(View.GONE, row(customers, 0).findViewById(R.id.customer_cardview_delete).getVisibility());
        manage.findViewById(R.id.account_manage_bianji).performClick();
        assertEquals(View.VISIBLE, row(customers, 0).findViewById(R.id.customer_cardview_delete).getVisibility());
        row(customers, 0).findViewById(R.id.customer_cardview_delete).performClick();
        waitFor(() -> customers.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server also holds no customers, so the delete reached it and not just the adapter.
        assertEquals(0, accounts("1").length());
    }

    /** J17: a second customer deleted before the first delete's answer: both go, and no other row is hit. */
    @Test
    public void twoCustomersDeletedInQuickSuccessionBothGo() throws Exception {
        // A second customer is registered through the public flow: picture code, SMS code, then
        // registration with both codes.
        String m = "13900000005";
        // Requests the verify URL for the mobile before pictureCode is read for it below.
        new java.net.URL(server.baseUrl() + "/check/verify?mobile=" + m).openStream().close();
        post("/check/mobile-code", "mobile", m, "picverify", server.pictureCode(m), "code_from", "register");
        post("/register-savant", "mobile", m, "passwd", "1", "nickname", "赵六", "mverify", server.smsCode(m), "picverify", server.pictureCode(m));
        signIn("13800000001");
        ListView customers = open(Account_Manage.class).findViewById(R.id.customer_listview);
        waitFor(() -> customers.getAdapter() != null && customers.getAdapter().getCount() == 2);
        // The second row's view is kept now, before the first delete changes the list; its click
        // later shows whether the held row still deletes its own customer.
        View second = row(customers, 1);
        row(customers, 0).findViewById(R.id.customer_cardview_delete).performClick();
        while (accounts("1").length() == 2) Thread.sleep(20);
        // A short fixed pause puts the second click close behind the first deletion.
        Thread.sleep(300);
        second.findViewById(R.id.customer_cardview_delete).performClick();
        waitFor(() -> customers.getAdapter().getCount() == 0);
        // Both customers are gone on the server, so the second click did not hit the first
        // customer again.
        assertEquals(0, accounts("1").length());
    }

    /** J17: with a stale session, refresh and load-more end; leaving the screen unsubscribes the tab. */
    @Test
    public void customersTabEndsRefusedLoadsAndUnsubscribes() throws Exception {
        signIn("13800000001");
        // Built with a controller so the test can later pause, stop and destroy the screen itself.
        ActivityController<Account_Manage> screen = Robolectric.buildActivity(Account_Manage.class).setup();
        ListView customers = screen.get().findViewById(R.id.customer_listview);
        waitFor(() -> customers.getAdapter() != null && customers.getAdapter().getCount() == 1);
        // Replaces the stored token with a bad one so every later request is refused.
        MyApplication.ed.putString("weizai_token", "x").commit();
        BGARefreshLayout refresh = screen.get().findViewById(R.id.customer_BGARefreshLayout);
        refresh.beginRefreshing();
        // A refused refresh must still return the layout to IDLE, or its spinner would stay.
        waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        refresh.beginLoadingMore();
        waitFor(() -> {
            // Runs 100 ms of main-looper time on each check so posted work runs and load-more can
            // end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !refresh.isLoadingMore();
        });
        // The customers tab is the first fragment; it is kept to check its EventBus registration
        // after the screen is destroyed.
        Object tab = screen.get().getSupportFragmentManager().getFragments().get(0);
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(tab));
    }

    /** J17: the technicians tab lists, refreshes and loads more; a technician is deleted after the confirm overlay; tabs switch back. */
    @Test
    public void techniciansTabListsLoadsMoreAndDeletesAfterConfirm() throws Exception {
        String token = signIn("13800000001");
        Account_Manage manage = open(Account_Manage.class);
        // Switching tabs posts a fragment change; idling the main looper applies it before the
        // list is looked up.
        manage.findViewById(R.id.relative_technical).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView technicians = manage.findViewById(R.id.technical_director_listview);
        waitFor(() -> technicians.getAdapter() != null && technicians.getAdapter().getCount() == 1);
        assertEquals("李工", text(row(technicians, 0), R.id.technical_director_name));

        // Adds ten technicians, mobiles 13900000010 to 13900000019; with the seeded one there are
        // eleven.
        for (int i = 10; i < 20; i++) {
            post("/manager/personal/add-account", "token", token, "mobile", "139000000" + i, "nickname", "技师" + i, "password", "1");
        }
        BGARefreshLayout refresh = manage.findViewById(R.id.technical_director_BGARefreshLayout);
        refresh.beginRefreshing();
        // After a refresh the first page holds 10 of the 11 technicians.
        waitFor(() -> technicians.getAdapter().getCount() == 10);
        refresh.beginLoadingMore();
        // Loading more brings in the eleventh.
        waitFor(() -> technicians.getAdapter().getCount() == 11);

        // The edit toggle flips: the first click shows the delete card, the second hides it, the
        // third shows it again for the delete.
        manage.findViewById(R.id.account_manage_bianji).performClick();
        assertEquals(View.VISIBLE, row(technicians, 0).findViewById(R.id.technical_director_CardView).getVisibility());
        manage.findViewById(R.id.account_manage_bianji).performClick();
        assertEquals(View.GONE, row(technicians, 0).findViewById(R.id.technical_director_CardView).getVisibility());
        manage.findViewById(R.id.account_manage_bianji).performClick();
        row(technicians, 0).findViewById(R.id.technical_director_CardView).performClick();
        // The row's delete only opens a confirm overlay; the account is removed after its sure
        // button is clicked.
        overlay(manage).findViewById(R.id.sure_CardView).performClick();
        waitFor(() -> technicians.getAdapter().getCount() == 10);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The overlay is gone once the delete has completed.
        assertNull(overlay(manage));
        // Eleven minus the deleted one leaves ten technicians on the server as well.
        assertEquals(10, accounts("2").length());

        // Switching back must show the customers list and hide the technicians list.
        manage.findViewById(R.id.relative_customer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, manage.findViewById(R.id.customer_listview).isShown());
        assertEquals(false, technicians.isShown());
    }

    /** J17: on the technicians tab a refused or failed pull down or up stops, a failure says so; leaving unsubscribes the tab. */
    @Test
    public void techniciansTabPullsStopWhenRefusedOrFailed() throws Exception {
        signIn("13800000001");
        ActivityController<Account_Manage> screen = Robolectric.buildActivity(Account_Manage.class).setup();
        screen.get().findViewById(R.id.relative_technical).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView technicians = screen.get().findViewById(R.id.technical_director_listview);
        waitFor(() -> technicians.getAdapter() != null);
        // A bad token makes the pulls below be refused; pullsStop checks that they end.
        com.example.me.weizai.Main.MyApplication.ed.putString("weizai_token", "x").commit();
        MainTabsTest.pullsStop(screen.get().findViewById(R.id.technical_director_BGARefreshLayout), true);
        // With the server down the same pulls fail instead, and the failure toast carries the 503
        // status.
        server.down = true;
        MainTabsTest.pullsStop(screen.get().findViewById(R.id.technical_director_BGARefreshLayout), true);
        assertEquals(true, ShadowToast.getTextOfLatestToast().contains("503"));
        // The technicians tab is the second fragment; it must be registered while the screen lives
        // and unregistered after destroy.
        Object tab = screen.get().getSupportFragmentManager().getFragments().get(1);
        assertEquals(true, de.greenrobot.event.EventBus.getDefault().isRegistered(tab));
        screen.pause().stop().destroy();
        assertEquals(false, de.greenrobot.event.EventBus.getDefault().isRegistered(tab));
    }

    /** J17: a recreated screen (e.g. rotated) holds one page, not a restored copy under a new one. */
    @Test
    public void aRecreatedScreenHoldsOnePage() throws Exception {
        signIn("13800000001");
        ActivityController<Account_Manage> screen = Robolectric.buildActivity(Account_Manage.class).setup();
        // recreate rebuilds the activity as a configuration change would; the frame must end with
        // one child, not a restored fragment plus a new one.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.account_manage_framelayout)).getChildCount());
    }

    /** J18: a technician is edited and the list shows the change on return. */
    @Test
    public void technicianIsEditedAndTheListShowsIt() throws Exception {
        signIn("13800000001");
        ActivityController<Account_Manage> screen = Robolectric.buildActivity(Account_Manage.class).setup();
        Account_Manage manage = screen.get();
        manage.findViewById(R.id.relative_technical).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView technicians = manage.findViewById(R.id.technical_director_listview);
        waitFor(() -> technicians.getAdapter() != null && technicians.getAdapter().getCount() == 1);

        // The change button starts the edit screen; the test opens it with the intent that was
        // started.
        row(technicians, 0).findViewById(R.id.technical_director_CardView_change).performClick();
        Main_Edit_Technicl_directorActivity edit = open(Main_Edit_Technicl_directorActivity.class, shadowOf(manage).getNextStartedActivity());
        // The edit form is pre-filled from the technician's record.
        assertEquals("13800000002", text(edit, R.id.edittext_technical_telephone));
        type(edit, R.id.edittext_technical_cman, "李工程师");
        edit.findViewById(R.id.text_edit_technical_save).performClick();
        waitFor(edit::isFinishing);
        // Pausing and resuming brings the list screen back to the foreground, when it reloads.
        screen.pause().resume();
        waitFor(() -> text(row(technicians, 0), R.id.technical_director_name).equals("李工程师"));
        // The server record carries the new name too.
        assertEquals("李工程师", accounts("2").getJSONObject(0).getString("nickname"));
    }

    /** J19: "继续添加" creates the account and clears the form; "确定" creates one and goes to account management; both can log in. */
    @Test
    public void accountsAreOpened() throws Exception {
        signIn("13800000001");
        Open_AccountActivity open = open(Open_AccountActivity.class);
        // fill sets the password to 654321, which both new accounts log in with at the end.
        fill(open, "13900000001", "张工");
        // The add-more button saves and stays, clearing the form; the empty mobile field shows the
        // save went through.
        open.findViewById(R.id.add_account_sure_add).performClick();
        waitFor(() -> text(open, R.id.add_account_mobile).isEmpty());
        assertEquals("", text(open, R.id.add_account_username));
        fill(open, "13900000002", "赵工");
        // The other button saves, finishes this screen and opens account management.
        open.findViewById(R.id.add_account_sure).performClick();
        waitFor(open::isFinishing);
        assertEquals("Account_Manage", nextScreen(open));
        for (String mobile : new String[]{"13900000001", "13900000002"}) {
            // Status 1 shows each created account accepts the password it was given.
            assertEquals(1, post("/login", "account", mobile, "password", "654321").getInt("status"));
        }
    }

    /** J19: a mobile already in use is refused with the server's message and the form is kept. */
    @Test
    public void aTakenMobileIsRefused() throws Exception {
        signIn("13800000001");
        Open_AccountActivity open = open(Open_AccountActivity.class);
        fill(open, "13800000003", "张工");
        open.findViewById(R.id.add_account_sure).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The server's message is shown, the form keeps the mobile, and no other screen is
        // started.
        assertEquals("手机号已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000003", text(open, R.id.add_account_mobile));
        assertNull(nextScreen(open));
    }

    /** J18, J19: a save the server cannot answer ends the dialog, says so and keeps the screen. */
    @Test
    public void failedSavesEndTheDialogWithAMessage() throws Exception {
        signIn("13800000001");
        // The server is down before the screen opens, so every request from it fails.
        server.down = true;
        Open_AccountActivity open = open(Open_AccountActivity.class);
        fill(open, "13900000001", "张工");
        open.findViewById(R.id.add_account_sure).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The progress dialog must be dismissed even though the save failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("13900000001", text(open, R.id.add_account_mobile));

        // Cleared so the next wait sees only the edit screen's toast.
        ShadowToast.reset();
        // An ID extra of 2 is enough to open the edit screen without going through the list.
        Main_Edit_Technicl_directorActivity edit = open(Main_Edit_Technicl_directorActivity.class, new Intent().putExtra("ID", 2));
        edit.findViewById(R.id.text_edit_technical_save).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
    }

    /**
     * Fills all four fields the add-account form has; the mobile and name vary per call, the email
     * and password do not.
     */
    private static void fill(Open_AccountActivity open, String mobile, String name) {
        type(open, R.id.add_account_mobile, mobile);
        type(open, R.id.add_account_username, name);
        type(open, R.id.add_account_email, "t@example.com");
        type(open, R.id.add_account_password, "654321");
    }
}
