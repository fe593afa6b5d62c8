package com.example.me.weizai;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Main.Main_Activity;
import com.example.me.weizai.Main.Main_QiDongActivity;
import com.example.me.weizai.Main.Order_LieBiaoActivity;
import com.example.me.weizai.Main.TiWen_HuifuActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static com.example.me.weizai.MainTabsTest.describe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J10: the push receiver (MyReceiver), fed broadcasts as the push client sends them. */
public class PushTest extends AppTest {
    /** Broadcasts a push client intent with the given extra JSON and alert text to the app's receivers. */
    private static void push(String action, String extra, String alert) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_ALERT, alert)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "新消息").putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted() {
        return describe(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** J10: a custom message about a new order makes the open order list load it. */
    @Test
    public void customMessageReloadsTheOpenList() throws Exception {
        String customer = post("/login", "account", "13800000003", "password", "123456").getJSONObject("data").getString("token");
        signIn("13800000001");
        ListView orders = open(Order_LieBiaoActivity.class).findViewById(R.id.order_liebiao_listview);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1);
        post("/savant/query", "token", customer, "product_id", "6");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"cat\":1}", "");
        waitFor(() -> orders.getAdapter().getCount() == 2);
    }

    /** J10: a reply push posts "您有新的回复" leading to the reply screen, or through the launcher when the app is not running; none while the reply screen is in front or the push shows its own text. */
    @Test
    public void receivedReplyPostsANoticeUnlessTheReplyScreenIsInFront() {
        String reply = "{\"cat\":2,\"qid\":12}";
        TiWen_HuifuActivity.isForeground = false;
        Cantant.app_back = true;
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, reply, "");
        Notification notice = shadowOf(notifications()).getNotification(12);
        assertEquals("系统通知 您有新的回复", shadowOf(notice).getContentTitle() + " " + shadowOf(notice).getContentText());
        assertEquals("TiWen_HuifuActivity questions_qid=12", describe(shadowOf(notice.contentIntent).getSavedIntent()));

        notifications().cancelAll();
        Cantant.app_back = false;
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, reply, "");
        notice = shadowOf(notifications()).getNotification(12);
        assertEquals("Main_QiDongActivity launchBundle=1 questions_qid=12", describe(shadowOf(notice.contentIntent).getSavedIntent()));

        notifications().cancelAll();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, reply, "李工回复了您");
        TiWen_HuifuActivity.isForeground = true;
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, reply, "");
        TiWen_HuifuActivity.isForeground = false;
        assertEquals(0, shadowOf(notifications()).size());
    }

    /** J10: a tapped push opens the reply screen (cat 2) or the order list (cat 1); when the app is not running the launcher carries it there. */
    @Test
    public void openedPushLeadsToItsScreen() throws Exception {
        Cantant.app_back = true;
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"cat\":2,\"type\":1,\"qid\":12}", "");
        assertEquals("TiWen_HuifuActivity questions_qid=12", nextStarted());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"cat\":1}", "");
        assertEquals("Order_LieBiaoActivity", nextStarted());

        Cantant.app_back = false;
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"cat\":1}", "");
        assertEquals("Main_QiDongActivity launchBundle=2", nextStarted());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"cat\":2,\"type\":1,\"qid\":12}", "");
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Main_QiDongActivity launchBundle=1 questions_qid=12", describe(launch));
        assertNull(nextStarted());

        signIn("13800000003");
        Main_QiDongActivity splash = open(Main_QiDongActivity.class, launch);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Main_Activity main = open(Main_Activity.class, shadowOf(splash).getNextStartedActivity());
        assertEquals("TiWen_HuifuActivity questions_qid=12", describe(shadowOf(main).getNextStartedActivity()));
    }
}
