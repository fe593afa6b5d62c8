/*
 * Robolectric tests of the order screens and of the admin and technician home tabs. Each test
 * first sets up server data with direct requests (customerBuys, customerAsks), signs a role in and
 * opens a screen. It then waits for the lists to reach an expected row count before it reads any
 * row. A push is simulated by handing MyReceiver a JPush intent directly, and a reload shows up as
 * a change in row count or in the first row's title. Several tests read the server back through
 * post to prove that a click reached it. Others rebuild a row from another row's recycled view to
 * check that it shows and acts on its own data.
 */
package com.example.me.weizai;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Main.Main_Activity;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.MyReceiver;
import com.example.me.weizai.Main.My_OrderActivity;
import com.example.me.weizai.Main.Order_LieBiaoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Orders (J31, J32) and the FA and FT home tabs (J33, J34). */
public class OrderTest extends AppTest {
    /** Signs the customer in on the server (not on this device) and gives back its token. */
    private static String customer() throws Exception {
        return post("/login", "account", "13800000003", "password", "123456").getJSONObject("data").getString("token");
    }

    /** The customer buys the product times over, as the product screen does. */
    private static void customerBuys(int times, String productId) throws Exception {
        // Signs in once and reuses the token for every purchase, so times=10 makes ten orders of
        // the same product; the row checks below take these new orders to come first in the lists.
        String token = customer();
        for (int i = 0; i < times; i++) post("/savant/query", "token", token, "product_id", productId);
    }

    private static void customerAsks(String title) throws Exception {
        // Signs the customer in again on each call; the tests only read the title back, never the
        // details text.
        post("/manager/doc/create-question", "token", customer(), "title", title, "details", "请尽快处理");
    }

    /** A push as JPush hands it to the app: a custom message whose extras carry cat. */
    private static void push(int cat) {
        // The message body stays empty and the cat goes in the extras JSON. Cat 1 is the order
        // reload and cat 2 the question reload, as pushesReloadOnlyTheScreensOfTheirCat checks.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"cat\":" + cat + "}");
        // Calls the receiver directly with the application context instead of broadcasting, so the
        // push is handled at once on the test thread.
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    /** Row position of the list as laid out on screen, scrolled to it first. */
    private static View row(ListView list, int position) {
        // setSelection only requests a scroll; settle lets the layout run before any child is
        // read.
        list.setSelection(position);
        settle(50);
        // ListView keeps child views only for rows on screen, so the index is taken relative to
        // the first visible row: position 10 with row 8 at the top is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(ListView list) {
        // A list whose first load has not returned has no adapter yet; counting it as 0 lets
        // waitFor poll without a null check.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static View home(Main_Activity main) {
        // The home tab is taken to be the first fragment the activity added; its root view holds
        // both home lists.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** J31: the customer's purchases, the next page, "mark contacted" and the product behind a row. */
    @Test
    public void customerMarksAnOrderContactedAndOpensItsProduct() throws Exception {
        // Ten new purchases plus the order already on the server make eleven, as the count after
        // load-more shows. The first page holds ten, so row 10 appears only after load-more.
        customerBuys(10, "6");
        String token = signIn("13800000003");
        My_OrderActivity screen = open(My_OrderActivity.class);
        ListView list = screen.findViewById(R.id.my_order_listview);
        waitFor(() -> count(list) == 10);
        // Row 0 is one of the new purchases of product 6, shown as 面议. The older order reached at
        // row 10 carries a fixed price.
        assertEquals("面议", text(row(list, 0), R.id.text_order_price));
        ((BGARefreshLayout) screen.findViewById(R.id.my_order_BGARefreshLayout)).beginLoadingMore();
        // The load-more asks for page 2, which holds the one older order.
        waitFor(() -> count(list) == 11);
        View order = row(list, 10);
        assertEquals("数控机床", text(order, R.id.text_order_title));
        assertEquals("￥128000", text(order, R.id.text_order_price));
        assertEquals("联系电话:010-88886666", text(order, R.id.order_text_telephone));
        assertEquals("待联系", text(order, R.id.text_order_status));

        // Marking contacted sends the change, and the row's status text flips once the server
        // answers. Page 2's first order is this row, so its stored status is then 1.
        order.findViewById(R.id.cardview_change_status).performClick();
        waitFor(() -> text(order, R.id.text_order_status).equals("已联系"));
        assertEquals(1, post("/manager/savant/query-list", "token", token, "page", "2").getJSONArray("data").getJSONObject(0).getInt("status"));
        // Row 10 is built by recycling the view made for row 0, so the adapter must rebind the
        // status text for the view to show row 10's state.
        View reused = list.getAdapter().getView(10, list.getAdapter().getView(0, null, list), list);
        assertEquals("已联系", text(reused, R.id.text_order_status));
        // A click on the recycled view must not act on the order the view was first built for:
        // page 1's first order still has status 0 afterwards.
        reused.findViewById(R.id.cardview_change_status).performClick();
        // Gives any request from the click time to reach the server before the server is read
        // back.
        settle(300);
        assertEquals(0, post("/manager/savant/query-list", "token", token, "page", "1").getJSONArray("data").getJSONObject(0).getInt("status"));
        order.findViewById(R.id.linearlayout_myorder_item).performClick();
        // The row click starts the product detail; only the short class name is compared, with the
        // package stripped by the regex.
        Intent product = shadowOf(screen).getNextStartedActivity();
        assertEquals("Product_DetailActivity", product.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The older order is for product 5, so that id goes out as the product_id extra.
        assertEquals(5, product.getIntExtra("product_id", 0));
    }

    /** J32: the order list, a push with cat 1, refresh, the next page, and an allot that the row and the FA home show. */
    @Test
    public void adminAllotsAnOrderAndTheListFollowsTheServer() throws Exception {
        String fa = signIn("13800000001");
        // The home is opened first and stays alive, so later checks can see it reload after an
        // allot made from the order list.
        ListView homeOrders = home(open(Main_Activity.class)).findViewById(R.id.home_order_mylistview);
        Order_LieBiaoActivity screen = open(Order_LieBiaoActivity.class);
        ListView list = screen.findViewById(R.id.order_liebiao_listview);
        BGARefreshLayout refresh = screen.findViewById(R.id.order_liebiao_BGARefreshLayout);
        // The admin starts with one order, shown on both screens.
        waitFor(() -> count(list) == 1 && count(homeOrders) == 1);
        customerBuys(1, "7");
        // A cat 1 push reloads the order list and picks up the purchase just made.
        push(1);
        waitFor(() -> count(list) == 2);
        customerBuys(9, "6");
        // Refresh reloads page 1, which shows ten of the eleven orders.
        refresh.beginRefreshing();
        waitFor(() -> count(list) == 10);
        refresh.beginLoadingMore();
        waitFor(() -> count(list) == 11);
        assertEquals("数控机床", text(row(list, 10), R.id.home_order_title));

        View first = row(list, 0);
        assertEquals("姓名: 王五", text(first, R.id.home_order_username));
        assertEquals("待分配", text(first, R.id.home_order_status));
        // With the server down the allot request fails: the progress dialog must close and the
        // toast carries the HTTP error text.
        server.down = true;
        first.findViewById(R.id.home_order_status).performClick();
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals("HTTP 503 Service Unavailable", ShadowToast.getTextOfLatestToast());
        server.down = false;
        first.findViewById(R.id.home_order_status).performClick();
        // With the server back, the same click allots the first order and the row shows it once
        // the server answers.
        waitFor(() -> text(first, R.id.home_order_status).equals("已分配"));
        assertEquals("分配成功", ShadowToast.getTextOfLatestToast());
        // Row 0 is rebuilt from row 1's view, so it must show row 0's allotted state. Its click
        // must leave row 1's order unallotted on the server.
        View reused = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        assertEquals("已分配", text(reused, R.id.home_order_status));
        reused.findViewById(R.id.home_order_status).performClick();
        settle(300);
        assertEquals(0, post("/manager/savant/query-list", "token", fa, "page", "1").getJSONArray("data").getJSONObject(1).getInt("is_allot"));
        // The allot also reloads the admin home: its order list fills to the first ten orders,
        // with the first one shown allotted.
        waitFor(() -> count(homeOrders) == 10 && text(homeOrders.getChildAt(0), R.id.home_order_status).equals("已分配"));
        assertEquals(1, post("/manager/savant/query-list", "token", fa, "page", "1").getJSONArray("data").getJSONObject(0).getInt("is_allot"));
    }

    /** Lets the footer's delayed hiding run (Robolectric's clock) until it has stopped loading. */
    private static void footerStops(BGARefreshLayout refresh) {
        waitFor(() -> {
            // Advancing the looper clock 100 ms on each poll lets the footer's delayed hide run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !refresh.isLoadingMore();
        });
    }

    /** J32, J31: a failed or empty load-more ends the footer; an empty one says so. */
    @Test
    public void loadMoreEndsTheFooterWhenItFailsOrFindsNothing() throws Exception {
        signIn("13800000001");
        Order_LieBiaoActivity screen = open(Order_LieBiaoActivity.class);
        ListView list = screen.findViewById(R.id.order_liebiao_listview);
        BGARefreshLayout refresh = screen.findViewById(R.id.order_liebiao_BGARefreshLayout);
        waitFor(() -> count(list) == 1);
        // An unreachable port makes the load-more fail at connect time. The real address goes back
        // in finally, so a failed wait cannot leave the static field pointing nowhere for the
        // later steps.
        String url = Cantant.order_liebiao;
        Cantant.order_liebiao = "http://127.0.0.1:1/none";
        try {
            refresh.beginLoadingMore();
            footerStops(refresh);
        } finally {
            Cantant.order_liebiao = url;
        }
        // With the address restored, page 2 is empty: the footer stops, the empty-page toast shows
        // and the list keeps its one row.
        refresh.beginLoadingMore();
        footerStops(refresh);
        assertEquals("没有数据哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(list));

        signIn("13800000003");
        My_OrderActivity mine = open(My_OrderActivity.class);
        BGARefreshLayout more = mine.findViewById(R.id.my_order_BGARefreshLayout);
        waitFor(() -> count((ListView) mine.findViewById(R.id.my_order_listview)) == 1);
        // Clears the earlier toast, so the next assertion can only pass on a toast from this
        // screen.
        ShadowToast.reset();
        more.beginLoadingMore();
        footerStops(more);
        assertEquals("没有数据哦", ShadowToast.getTextOfLatestToast());
        // An invalid token makes the server refuse the request; the footer must still stop.
        MyApplication.ed.putString("weizai_token", "x").commit();
        more.beginLoadingMore();
        footerStops(more);
    }

    /** J32: a refused refresh or load-more ends its spinner and keeps the page; a push reload starts again at page 1; a closed list reloads no more. */
    @Test
    public void orderListEndsRefusedRequestsAndPagesOnFromTheRightPage() throws Exception {
        String fa = signIn("13800000001");
        customerBuys(10, "6");
        // Built with a controller so the activity can be taken through pause, stop and destroy at
        // the end.
        ActivityController<Order_LieBiaoActivity> screen = Robolectric.buildActivity(Order_LieBiaoActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.order_liebiao_listview);
        BGARefreshLayout refresh = screen.get().findViewById(R.id.order_liebiao_BGARefreshLayout);
        waitFor(() -> count(list) == 10);
        // The saved token is replaced by an invalid one, so refresh and load-more are both
        // refused.
        MyApplication.ed.putString("weizai_token", "x").commit();
        refresh.beginRefreshing();
        // A refused refresh must still bring the header back to IDLE.
        waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        refresh.beginLoadingMore();
        footerStops(refresh);
        MyApplication.ed.putString("weizai_token", fa).commit();
        refresh.beginLoadingMore();
        // With the token back, the load-more fetches page 2, which shows that the refused attempt
        // did not move the page counter on.
        waitFor(() -> count(list) == 11);
        footerStops(refresh);
        Intent reload = new Intent(Order_LieBiaoActivity.MESSAGE_RECEIVED_ACTION).putExtra("cat", 1);
        LocalBroadcastManager.getInstance(screen.get()).sendBroadcast(reload);
        // A cat 1 reload broadcast starts again at page 1, so the list drops back to ten rows.
        waitFor(() -> count(list) == 10);
        refresh.beginLoadingMore();
        // The reload reset the page counter, so this load-more fetches page 2 again and not page
        // 3.
        waitFor(() -> count(list) == 11);

        screen.pause().stop().destroy();
        // After destroy the broadcast must reach no receiver: after a second of settling the list
        // still holds eleven rows.
        LocalBroadcastManager.getInstance(screen.get()).sendBroadcast(reload);
        settle(1000);
        assertEquals(11, count(list));
    }

    /** J33: the FA home shows the orders and questions of home, links to both lists, and reloads on an allot and a push. */
    @Test
    public void adminHomeShowsOrdersAndQuestionsAndReloads() throws Exception {
        signIn("13800000001");
        Main_Activity main = open(Main_Activity.class);
        View home = home(main);
        ListView orders = home.findViewById(R.id.home_order_mylistview), asks = home.findViewById(R.id.home_ask_mylistview);
        // The admin home starts with one order and one question.
        waitFor(() -> count(orders) == 1 && count(asks) == 1);
        assertEquals("数控机床", text(orders.getChildAt(0), R.id.home_order_title));
        assertEquals("手机号: 13800000003", text(orders.getChildAt(0), R.id.home_order_mobile));
        assertEquals("机床无法启动", text(asks.getChildAt(0), R.id.tiwen_text_tile));
        home.findViewById(R.id.relative_order_more).performClick();
        assertEquals("Order_LieBiaoActivity", nextScreen(main));
        home.findViewById(R.id.relative_ask_more).performClick();
        assertEquals("TiWen_LieBiaoActivity", nextScreen(main));

        customerBuys(1, "7");
        // An allot from the home row reloads the home list, which then includes the purchase made
        // just before. The old order moves to row 1 and shows allotted.
        orders.getChildAt(0).findViewById(R.id.home_order_status).performClick();
        waitFor(() -> count(orders) == 2);
        assertEquals("已分配", text(orders.getChildAt(1), R.id.home_order_status));
        customerBuys(1, "6");
        // A cat 1 push reloads the home's order list with the third order.
        push(1);
        waitFor(() -> count(orders) == 3);
        customerAsks("主轴异响");
        // A cat 2 push reloads the question list, and the newest question sits at row 0.
        push(2);
        waitFor(() -> count(asks) == 2);
        assertEquals("主轴异响", text(asks.getChildAt(0), R.id.tiwen_text_tile));
    }

    /** J34: the FT home shows the questions and FAQ of home, links to both lists, and reloads on a push with cat 2. */
    @Test
    public void technicianHomeShowsQuestionsAndFaqAndReloads() throws Exception {
        signIn("13800000002");
        Main_Activity main = open(Main_Activity.class);
        View home = home(main);
        ListView asks = home.findViewById(R.id.shouye_tiwen_mylistview), faq = home.findViewById(R.id.shouye_questions_mylistview);
        // The technician home starts with one question and two FAQ entries.
        waitFor(() -> count(asks) == 1 && count(faq) == 2);
        assertEquals("机床无法启动", text(asks.getChildAt(0), R.id.tiwen_text_tile));
        assertEquals("如何更换刀具？", text(faq.getChildAt(0), R.id.questions_title));
        home.findViewById(R.id.shouye_relative_tiwen).performClick();
        assertEquals("TiWen_LieBiaoActivity", nextScreen(main));
        home.findViewById(R.id.shouye_relative_questions).performClick();
        assertEquals("Answer_LiebiaoActivity", nextScreen(main));

        customerAsks("主轴异响");
        // Only the question list is checked for a reload on cat 2.
        push(2);
        waitFor(() -> count(asks) == 2);
        assertEquals("主轴异响", text(asks.getChildAt(0), R.id.tiwen_text_tile));
    }

    /** J33, J34: a home that is left no longer listens for events or pushes. */
    @Test
    public void homesStopListeningWhenLeft() throws Exception {
        // LocalBroadcastManager keeps registered receivers in its private map mReceivers, keyed by
        // receiver. Reflection reads that map to prove the home's receiver was removed.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        // Both accounts are checked in turn, and each sign-in changes which home Main_Activity
        // builds.
        for (String mobile : new String[]{"13800000001", "13800000002"}) {
            signIn(mobile);
            ActivityController<Main_Activity> screen = Robolectric.buildActivity(Main_Activity.class).setup();
            Object home = screen.get().getSupportFragmentManager().getFragments().get(0);
            // The home's receiver is read from its private field mMessageReceiver before the
            // screen is destroyed.
            Field receiver = home.getClass().getDeclaredField("mMessageReceiver");
            receiver.setAccessible(true);
            screen.pause().stop().destroy();
            // Both checks pass only if the home's teardown unregisters from EventBus and from
            // LocalBroadcastManager, since each keeps a reference otherwise.
            assertFalse(EventBus.getDefault().isRegistered(home));
            assertFalse(((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()))).containsKey(receiver.get(home)));
        }
    }

    /** J34: an allot from the FT home's question row posts the home's event, and the home reloads. */
    @Test
    public void technicianHomeReloadsAfterAnAllotFromIt() throws Exception {
        signIn("13800000002");
        Main_Activity main = open(Main_Activity.class);
        ListView asks = home(main).findViewById(R.id.shouye_tiwen_mylistview);
        waitFor(() -> count(asks) == 1);
        customerAsks("主轴异响");
        // The allot button on the question row opens a popup window holding the technician list.
        asks.getChildAt(0).findViewById(R.id.cardview_fenpei_skill).performClick();
        ListView technicians = null;
        // Popups are views added to the activity's window manager; the loop keeps the last added
        // view that holds the list.
        for (View popup : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (popup.findViewById(R.id.listview_product) != null) technicians = popup.findViewById(R.id.listview_product);
        }
        // Copied to a final local so that the lambda below can read it.
        ListView picker = technicians;
        waitFor(() -> count(picker) == 1);
        // An item click with a null view is enough for the picker's listener; the allot then makes
        // the home reload through its event.
        picker.performItemClick(null, 0, 0);
        waitFor(() -> count(asks) == 2);
        assertEquals("主轴异响", text(asks.getChildAt(0), R.id.tiwen_text_tile));
        // The older question now shows the picked technician in its user field.
        assertEquals("李工", text(asks.getChildAt(1), R.id.tiwen_text_username));
    }

    /** J32, J34: a push reloads the order list for cat 1 only, and the FT home for cat 2 only. */
    @Test
    public void pushesReloadOnlyTheScreensOfTheirCat() throws Exception {
        signIn("13800000001");
        Order_LieBiaoActivity screen = open(Order_LieBiaoActivity.class);
        ListView list = screen.findViewById(R.id.order_liebiao_listview);
        waitFor(() -> count(list) == 1);
        customerBuys(1, "7");
        // A cat 2 push must leave the order list alone, even though a new order waits on the
        // server.
        push(2);
        settle(1000);
        assertEquals(1, count(list));

        signIn("13800000002");
        ListView asks = home(open(Main_Activity.class)).findViewById(R.id.shouye_tiwen_mylistview);
        waitFor(() -> count(asks) == 1);
        customerAsks("主轴异响");
        // Likewise, a cat 1 push must not reload the technician home.
        push(1);
        settle(1000);
        assertEquals(1, count(asks));
    }
}
