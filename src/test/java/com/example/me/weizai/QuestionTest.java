/*
 * Drives the app's question and FAQ screens under Robolectric against the test server that AppTest
 * provides. Each test signs in as a customer, a staff account or a technician, seeds data through
 * post, opens a screen and then checks its lists, pickers, attachments, paging and reloads. The
 * static helpers let one set of calls work on either an Activity or a View, and reach panels and
 * dialogs through the last view added to the window. Tests share static state (server.down, the
 * stored token in MyApplication.ed, Cantant.edit_questions_success, TiWen_HuifuActivity.load), so
 * each test that sets server.down or a bad token restores it before the next request.
 */
package com.example.me.weizai;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Main.Answer_LiebiaoActivity;
import com.example.me.weizai.Main.Main_Activity;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.MyReceiver;
import com.example.me.weizai.Main.My_Send_QuestionActivity;
import com.example.me.weizai.Main.Submit_QuestionActivity;
import com.example.me.weizai.Main.TiWen_HuifuActivity;
import com.example.me.weizai.Main.TiWen_LieBiaoActivity;
import com.example.me.weizai.Main.Write_AnswerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout.BGARefreshLayoutDelegate;
import cn.jpush.android.api.JPushInterface;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * signIn, open, post, waitFor, settle, nextScreen and server are not defined here and are used as
 * members inherited from AppTest.
 */
public class QuestionTest extends AppTest {
    /** The view last added to the window: the bottom panels and the delete dialog. */
    private static View overlay(Activity activity) {
        // The window manager lists views in the order they were added, so the last entry is the
        // panel or dialog opened most recently. With no views, index -1 throws.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Object root, int id) {
        // The cast to T is unchecked, so a wrong type only fails at the caller's assignment. A
        // root that is neither an Activity nor a View throws ClassCastException.
        return (T) (root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id));
    }

    private static String text(Object root, int id) {
        // Throws if the id is absent (NullPointerException) or names a view that is not a
        // TextView.
        return ((TextView) find(root, id)).getText().toString();
    }

    private static void type(Object root, int id, String text) {
        ((EditText) find(root, id)).setText(text);
    }

    /** A tap, once the screen has drawn what came before it. */
    private static void tap(Object root, int id) {
        // Running pending main-looper work first means adapters and posted updates from earlier
        // steps are in place before the listener fires.
        shadowOf(Looper.getMainLooper()).idle();
        // performClick runs the click listener synchronously. An id missing under root gives a
        // NullPointerException here.
        find(root, id).performClick();
    }

    private static String toast() {
        // Returns null when no toast has been shown since the last ShadowToast.reset, which is why
        // some callers wrap it in String.valueOf.
        return ShadowToast.getTextOfLatestToast();
    }

    private static int count(AdapterView<?> list) {
        // Returning -1 keeps "no adapter yet" apart from an empty list, so shows(list, 0) waits
        // for a loaded, empty adapter rather than passing at once.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private static void shows(AdapterView<?> list, int rows) {
        // Polls through waitFor until the adapter reports exactly rows items. An overshoot, such
        // as a page appended twice, never matches.
        waitFor(() -> count(list) == rows);
    }

    /** The row the list shows at position, once laid out. */
    private static View row(AdapterView<?> list, int position) {
        // Advancing the clock by 100 ms lets the layout pass and short delayed posts run first.
        // getChildAt is indexed from the first visible row, so position 3 with first visible 2
        // gives child 1. A row off screen yields null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void pick(AdapterView<?> list, int position) {
        // The position is passed as the item id too, so a listener that reads the id gets the
        // position.
        list.performItemClick(row(list, position), position, position);
    }

    /** What the refresh layout calls on a pull up (more) or down (refresh). */
    private static void pull(BGARefreshLayoutDelegate screen, BGARefreshLayout layout, boolean up) {
        // Idling first lets earlier work finish. Calling the delegate directly skips the layout's
        // own gesture handling, so the test controls exactly which load starts.
        shadowOf(Looper.getMainLooper()).idle();
        if (up) screen.onBGARefreshLayoutBeginLoadingMore(layout);
        else screen.onBGARefreshLayoutBeginRefreshing(layout);
    }

    /** Picture panel option: the screen it starts answers with result. */
    private static IntentForResult attach(Activity activity, int opener, int option, Intent result) {
        // The first tap opens the picture panel, and the second taps the option inside it. That
        // option must start an activity for result, or started is null and the next line throws.
        tap(activity, opener);
        tap(overlay(activity), option);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Delivers RESULT_OK with result to the screen's onActivityResult for the same request, as
        // if the started screen had answered.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        return started;
    }

    private static Intent photo() {
        // The bitmap under "data" imitates the small picture a camera capture returns. 8 by 8
        // pixels is enough for the screen to accept it.
        return new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /** A gallery or video pick: a media store row whose file (_data) is written. */
    private static Intent media(Activity activity, Uri table, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // Only a display name is inserted. The test relies on the provider filling the _data
        // column with a file path, which is read back below.
        Uri uri = activity.getContentResolver().insert(table, values);
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            // The file is created at the path stored in the row, so a screen that resolves the
            // picked uri to that path finds real content there.
            write(new File(c.getString(0)));
        }
        return new Intent().setData(uri);
    }

    /** A PNG picture, or some bytes for a recording or a clip. */
    private static void write(File file) throws Exception {
        // mkdirs prevents FileOutputStream from failing on a missing parent directory. Its result
        // is ignored when the directory already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The extension decides the content. A ".png" gets an encoded 8x8 PNG so it can be
            // decoded, and any other name gets 64 zero bytes.
            if (file.getName().endsWith(".png")) Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write(new byte[64]);
        }
    }

    /** A customer's question (type "") or an FAQ entry (type "1"). */
    private static int ask(String token, String title, String type) throws Exception {
        // details repeats the title and parent is fixed at "1". The new question's qid is read
        // from data, and a reply without it throws JSONException.
        return post("/manager/doc/create-question", "token", token, "title", title, "details", title, "type", type, "parent", "1")
                .getJSONObject("data").getInt("qid");
    }

    private static JSONObject question(String token, int qid) throws Exception {
        // Sends reply "0" with the qid. Callers read data for the question's fields, or msg when
        // the question is gone.
        return post("/manager/doc/question-detail", "token", token, "qid", "" + qid, "reply", "0");
    }

    /** The qid the reply screen was started with. */
    private static int replyScreenOf(Activity activity) {
        // Consumes the next started intent, so a second call checks the one started after it. A
        // missing questions_qid extra reads as 0.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TiWen_HuifuActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("questions_qid", 0);
    }

    /** J35: the customer's home shows the company blurb and the FAQ, filters by category, searches and links on. */
    @Test
    public void customerHomeShowsCompanyAndFaq() throws Exception {
        signIn("13800000003");
        Main_Activity main = open(Main_Activity.class);
        AdapterView<?> list = find(main, R.id.answer_listview);
        // Waits for three rows before reading any texts, since the company header and the list
        // fill asynchronously.
        shows(list, 3);
        assertEquals("示例机械有限公司", text(main, R.id.question_company_title));
        assertTrue(text(main, R.id.text_company_information).startsWith("示例机械成立于2005年"));
        assertEquals("如何更换刀具？", text(row(list, 1), R.id.questions_title));
        // A customer's FAQ rows hide answer_cardview_change. A technician's row shows it in
        // editingAFaqSavesAndTheListReloads.
        assertEquals(View.GONE, find(row(list, 1), R.id.answer_cardview_change).getVisibility());

        tap(main, R.id.questions_choose_tag_button);
        AdapterView<?> tags = find(overlay(main), R.id.listview_product);
        shows(tags, 5);
        // Picking entry 1 of the five narrows the list from 3 rows to 2 and puts that category's
        // name on the button.
        pick(tags, 1);
        shows(list, 2);
        assertEquals("激光切割机", text(main, R.id.questions_choose_tag_button));
        assertEquals("激光切割机镜片多久清洁一次？", text(row(list, 1), R.id.questions_title));
        tap(main, R.id.questions_choose_tag_button);
        // Entry 4, the last of the five, brings back all 3 rows, and the button reads 全部.
        pick(tags, 4);
        shows(list, 3);
        assertEquals("全部", text(main, R.id.questions_choose_tag_button));
        type(main, R.id.answer_editext_search, "刀具");
        // The search takes the typed text only when relative_seacrch is tapped. Typing alone does
        // not reload.
        tap(main, R.id.relative_seacrch);
        shows(list, 2);
        assertEquals("如何更换刀具？", text(row(list, 1), R.id.questions_title));

        tap(main, R.id.answer_cardview);
        assertEquals("Submit_QuestionActivity", nextScreen(main));
        tap(main, R.id.relative_company_profile);
        assertEquals("Company_profileActivity", nextScreen(main));
    }

    /**
     * J36: with no title the server refuses; a question with category, two pictures, a recording and a video
     * reaches the server, and its reply screen opens. A press of a second or less stops its recorder.
     */
    @Test
    public void askingSendsEveryAttachmentAndOpensTheReplyScreen() throws Exception {
        String token = signIn("13800000003");
        Submit_QuestionActivity ask = open(Submit_QuestionActivity.class);
        // Waiting for the staff list to load first keeps its response from landing during the send
        // checks below.
        shows(find(ask, R.id.skill_person_mylistview), 1);
        tap(ask, R.id.cardview_send);
        // The send goes out with an empty title. The test expects the refusal to arrive as a toast
        // and the screen not to finish.
        waitFor(() -> "标题不能为空".equals(toast()));
        assertFalse(ask.isFinishing());
        type(ask, R.id.edittext_product_title, "切割面有毛刺");
        type(ask, R.id.edittext_questions_detail, "切割碳钢时边缘粗糙");
        tap(ask, R.id.relative_choose_product);
        AdapterView<?> products = find(overlay(ask), R.id.product_tag_listview);
        shows(products, 4);
        pick(products, 1);
        assertEquals("选择产品:  激光切割机", text(ask, R.id.text_choose_product));

        attach(ask, R.id.submit_question_image, R.id.text_paizhao, photo());
        attach(ask, R.id.submit_question_image, R.id.phone_xiangche, media(ask, EXTERNAL_CONTENT_URI, "gallery.png"));
        pathless(ask, R.id.submit_question_image);
        View record = find(ask, R.id.text_luyin);
        // A down followed at once by an up lasts no time, so the recorder stops and isRecording
        // must read false afterward.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(ReflectionHelpers.<Boolean>getField(ask, "isRecording"));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // About two seconds pass between press and release, so the shown length is 2s, or 3s if
        // the screen rounds up.
        settle(2000);
        // The recording file is written at the external storage root before the release, so there
        // is content to attach when recording ends.
        write(new File(Environment.getExternalStorageDirectory(), "radio.3gp"));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(text(ask, R.id.text_luyin_time).matches("[23]s"));
        IntentForResult video = attach(ask, R.id.submit_question_image, R.id.phone_shiping,
                media(ask, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4"));
        // The video option starts ACTION_VIDEO_CAPTURE under request code Cantant.shiping. The
        // clip's uri is returned as if that capture had made it.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.intent.getAction());
        assertEquals(Cantant.shiping, video.requestCode);
        // The failing send runs first, so the real send below also shows that attachments survive
        // a failed attempt.
        sendFails(ask, R.id.cardview_send);

        tap(ask, R.id.cardview_send);
        waitFor(ask::isFinishing);
        // The reply screen's qid identifies the new question, so the server's copy can be fetched
        // and checked field by field.
        JSONObject sent = question(token, replyScreenOf(ask)).getJSONObject("data");
        assertEquals("切割面有毛刺", sent.getString("title"));
        assertEquals("激光切割机", sent.getString("product_cat"));
        JSONArray files = sent.getJSONArray("image");
        String kinds = "";
        // The file kinds are joined in the server's order. Two pictures (1, 1), one recording (2)
        // and one video (3) give "1123". The refused pathless pick adds nothing.
        for (int i = 0; i < files.length(); i++) kinds += files.getJSONObject(i).getInt("fileext");
        assertEquals("1123", kinds);
    }

    /** A gallery pick whose provider gives no file path: refused with a message, nothing queued. */
    private static void pathless(Activity activity, int opener) {
        ProductTest.Gallery.path = null;
        Robolectric.setupContentProvider(ProductTest.Gallery.class, "photos");
        // Clearing earlier toasts means the assertion below only passes if this pick showed one.
        ShadowToast.reset();
        attach(activity, opener, R.id.phone_xiangche, new Intent().setData(Uri.parse("content://photos/1")));
        assertTrue(toast() != null);
    }

    /** A send while the server is down: its progress dialog closes and the screen stays. */
    private static void sendFails(Activity activity, int send) {
        // server.down stays set until the progress dialog has hidden, then is cleared so later
        // requests in the test reach the server. A test with no dialog shown yet gets null from
        // getLatestDialog.
        server.down = true;
        tap(activity, send);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.down = false;
        assertFalse(activity.isFinishing());
    }

    /** J37: the customer's questions: open the reply screen, mark one solved (its button then does nothing), delete another. */
    @Test
    public void myQuestionsOpenMarkSolvedAndDelete() throws Exception {
        String token = signIn("13800000003");
        // The new question lists first, above the seeded question 12, which makes two rows.
        int asked = ask(token, "液压站漏油", "");
        My_Send_QuestionActivity mine = open(My_Send_QuestionActivity.class);
        AdapterView<?> list = find(mine, R.id.my_send_question_listview);
        shows(list, 2);
        assertEquals("液压站漏油", text(row(list, 0), R.id.my_questions_title));
        assertEquals("待解决", text(row(list, 0), R.id.my_questions_status));
        tap(row(list, 1), R.id.my_send_question_item);
        assertEquals(12, replyScreenOf(mine));

        tap(row(list, 0), R.id.cardview_questions_status);
        waitFor(() -> text(row(list, 0), R.id.my_questions_status).equals("已解决"));
        // The status tap reached the server: the question's status is now 1.
        assertEquals(1, question(token, asked).getJSONObject("data").getInt("status"));
        // Row 1's view is passed as the recycled view for position 0, so its status button must
        // now act for row 0's already solved question. Question 12 staying at status 0 proves the
        // recycled button was not left bound to row 1.
        tap(list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list), R.id.cardview_questions_status);
        // Gives any request the tap might have sent 300 ms to arrive before the server is checked.
        settle(300);
        assertEquals(0, question(token, 12).getJSONObject("data").getInt("status"));
        server.down = true;
        tap(row(list, 1), R.id.myquestions_cardview_delete);
        // With the server down, the failed delete is expected to show a toast containing 503 and
        // to close its progress dialog.
        waitFor(() -> String.valueOf(toast()).contains("503"));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        server.down = false;
        tap(row(list, 1), R.id.myquestions_cardview_delete);
        // The retried delete removes question 12, so one row remains: the solved question from
        // above.
        shows(list, 1);
        assertEquals("成功删除", toast());
        assertEquals("问题不存在", question(token, 12).getString("msg"));
        assertEquals("已解决", text(row(list, 0), R.id.my_questions_status));
    }

    /** J38: staff allot a new question to a technician and open its replies; the list reloads on a push and on return. */
    @Test
    public void questionListAllotsOpensAndReloads() throws Exception {
        String customer = signIn("13800000003");
        int asked = ask(customer, "主轴异响", "");
        String admin = signIn("13800000001");
        // The controller is kept so the screen can later be paused and resumed.
        ActivityController<TiWen_LieBiaoActivity> screen = Robolectric.buildActivity(TiWen_LieBiaoActivity.class).setup();
        TiWen_LieBiaoActivity questions = screen.get();
        AdapterView<?> list = find(questions, R.id.tiwen_liebiao_listview);
        shows(list, 2);
        View first = row(list, 0);
        assertEquals("主轴异响", text(first, R.id.tiwen_text_tile));
        assertEquals("待分配", text(first, R.id.tiwen_text_username));

        tap(first, R.id.cardview_fenpei_skill);
        AdapterView<?> technicians = find(overlay(questions), R.id.listview_product);
        shows(technicians, 1);
        server.down = true;
        // With the server down, picking a technician must fail with a 503 toast and close the
        // progress dialog without assigning anyone.
        pick(technicians, 0);
        waitFor(() -> String.valueOf(toast()).contains("503"));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        server.down = false;
        // The picker is opened again for the retry after the failed pick.
        tap(first, R.id.cardview_fenpei_skill);
        shows(technicians, 1);
        pick(technicians, 0);
        waitFor(() -> "分配成功".equals(toast()));
        assertEquals("李工", text(first, R.id.tiwen_text_username));
        // The assignment reached the server: the question now carries belong_uid 2.
        assertEquals(2, question(admin, asked).getJSONObject("data").getInt("belong_uid"));
        tap(first, R.id.relative_tiwen_details);
        assertEquals(asked, replyScreenOf(questions));

        ask(customer, "导轨卡滞", "");
        // The receiver is called directly with a cat 2 message. The open list must reload and show
        // the third question.
        new MyReceiver().onReceive(questions,
                new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "{\"cat\":2}"));
        shows(list, 3);
        ask(customer, "润滑不足", "");
        screen.pause();
        // load is set while the screen is paused, so the following resume must reload and put the
        // newest question at row 0.
        TiWen_HuifuActivity.load = 1;
        screen.resume();
        shows(list, 4);
        assertEquals("润滑不足", text(row(list, 0), R.id.tiwen_text_tile));
    }

    /** A failed pull up ends the footer and the next gets that page; a pushed reload starts at page 1 again; a closed list takes no push. */
    @Test
    public void questionListRetriesAPageStartsOverAndStopsListening() throws Exception {
        String customer = signIn("13800000003");
        // Ten new questions plus the seeded one make 11. The first page shows 10, and a second
        // page adds 1.
        for (int i = 1; i <= 10; i++) ask(customer, "故障" + i, "");
        signIn("13800000001");
        ActivityController<TiWen_LieBiaoActivity> screen = Robolectric.buildActivity(TiWen_LieBiaoActivity.class).setup();
        AdapterView<?> list = find(screen.get(), R.id.tiwen_liebiao_listview);
        BGARefreshLayout layout = find(screen.get(), R.id.tiwen_liebiao_BGARefreshLayout);
        Intent push = new Intent(TiWen_LieBiaoActivity.MESSAGE_RECEIVED_ACTION).putExtra("cat", 2);
        shows(list, 10);
        server.down = true;
        // The first pull up fails. The next pull must ask for page 2 again, not page 3, and reach
        // 11 rows.
        more(layout);
        server.down = false;
        more(layout);
        shows(list, 11);
        // A pushed reload starts at page 1, dropping back from 11 rows to 10. The pull after it
        // gets page 2 again.
        LocalBroadcastManager.getInstance(screen.get()).sendBroadcast(push);
        shows(list, 10);
        more(layout);
        shows(list, 11);
        // After destroy, the local broadcast receiver no longer reloads the list. A reload would
        // drop the count from 11 to 10.
        screen.pause().stop().destroy();
        LocalBroadcastManager.getInstance(screen.get()).sendBroadcast(push);
        // Gives any reload 500 ms to run before the count is checked.
        settle(500);
        assertEquals(11, count(list));
    }

    /** A pull up, waited out until the footer has gone. */
    private static void more(BGARefreshLayout layout) {
        // beginLoadingMore shows the footer and calls the delegate. Each poll advances the clock
        // 100 ms so delayed posts can end it.
        layout.beginLoadingMore();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !layout.isLoadingMore();
        });
    }

    /** J39: the FAQ list filters by category (and 全部), searches, expands a row and deletes one after confirming. */
    @Test
    public void faqListFiltersSearchesExpandsAndDeletes() throws Exception {
        String admin = signIn("13800000001");
        Answer_LiebiaoActivity faq = open(Answer_LiebiaoActivity.class);
        AdapterView<?> list = find(faq, R.id.more_answer_listview);
        // Staff see the two seeded FAQ entries.
        shows(list, 2);
        tap(faq, R.id.answer_liebiao_button);
        AdapterView<?> tags = find(overlay(faq), R.id.listview_product);
        shows(tags, 5);
        // Category 1 leaves one entry. Picking entry 4 then restores both, and the search for 刀具
        // narrows to one again.
        pick(tags, 1);
        shows(list, 1);
        assertEquals("激光切割机镜片多久清洁一次？", text(row(list, 0), R.id.questions_title));
        tap(faq, R.id.answer_liebiao_button);
        pick(tags, 4);
        shows(list, 2);
        type(faq, R.id.manager_edittext_search, "刀具");
        tap(faq, R.id.relative_layout_answer_search);
        shows(list, 1);

        View first = row(list, 0);
        assertEquals("如何更换刀具？", text(first, R.id.questions_title));
        tap(first, R.id.linear_questions_item);
        // A tap on the row expands it: the label changes to 收起 and the picture grid becomes
        // visible.
        assertEquals("收起", text(first, R.id.text_zhankai_name));
        assertEquals(View.VISIBLE, find(first, R.id.answer_gridview).getVisibility());

        tap(first, R.id.answer_cardview_delete);
        // delete_CardView closes the first confirm without deleting, as the later count shows. The
        // delete button then opens it again.
        tap(overlay(faq), R.id.delete_CardView);
        tap(first, R.id.answer_cardview_delete);
        server.down = true;
        // The confirm with the server down must fail with a 503 toast and close the progress
        // dialog, leaving the confirm to be tapped again.
        tap(overlay(faq), R.id.sure_CardView);
        waitFor(() -> String.valueOf(toast()).contains("503"));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        server.down = false;
        tap(overlay(faq), R.id.sure_CardView);
        shows(list, 0);
        assertEquals("成功删除", toast());
        // Entry 11 is gone from the server as well as from the list.
        assertEquals("问题不存在", question(admin, 11).getString("msg"));
    }

    /** J39: a collapsed row's view reused for an expanded long entry shows it whole, not cut at three lines. */
    @Test
    public void anExpandedEntryShowsWholeInAReusedRow() throws Exception {
        String admin = signIn("13800000001");
        for (String title : new String[]{"换油周期", "开机顺序"}) {
            // Each detail runs to five lines, longer than the three a collapsed row shows.
            post("/manager/doc/create-question", "token", admin, "title", title, "details", "一\n二\n三\n四\n五", "type", "1", "parent", "1");
        }
        AdapterView<?> list = find(open(Answer_LiebiaoActivity.class), R.id.more_answer_listview);
        shows(list, 4);
        tap(row(list, 1), R.id.linear_questions_item);
        // Row 0's collapsed view is reused to bind the expanded entry at position 1, the case
        // where a recycled view kept its three-line limit.
        View reused = list.getAdapter().getView(1, row(list, 0), list);
        // Idling lets line-limit changes posted during binding apply before maxLines is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.MAX_VALUE, ((TextView) find(reused, R.id.questions_details)).getMaxLines());
    }

    /** J40: a new FAQ entry goes out with its category, a photo and a gallery picture; then the FAQ list opens. */
    @Test
    public void writingAFaqSendsCategoryAndPictures() throws Exception {
        String admin = signIn("13800000001");
        // Granted permissions let the camera and storage options start without a runtime
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        Write_AnswerActivity write = open(Write_AnswerActivity.class, new Intent().putExtra("questions_comeFrom", Cantant.write_questions));
        type(write, R.id.write_edittext_title, "冷却液多久更换？");
        type(write, R.id.write_edittext_details_ziji, "一般三个月更换一次。");
        tap(write, R.id.write_questions_send);
        // Sending without a category is refused at once with a toast. No waitFor is needed.
        assertEquals("请选择产品分类", toast());
        tap(write, R.id.questions_tag_linearlayout);
        AdapterView<?> tags = find(overlay(write), R.id.listview_product);
        shows(tags, 4);
        // The pick at position 2 is checked below as pcat 3 on the server.
        pick(tags, 2);
        assertEquals("折弯机", text(write, R.id.questions_tag_button));
        attach(write, R.id.image_picture_upload, R.id.text_paizhao, photo());
        attach(write, R.id.image_picture_upload, R.id.phone_xiangche, media(write, EXTERNAL_CONTENT_URI, "faq.png"));
        pathless(write, R.id.image_picture_upload);
        // Two pictures are queued: the photo and the gallery pick. The pathless pick added none.
        shows(find(write, R.id.write_question_gridview), 2);
        sendFails(write, R.id.write_questions_send);

        tap(write, R.id.write_questions_send);
        waitFor(write::isFinishing);
        assertEquals("Answer_LiebiaoActivity", nextScreen(write));
        // The new entry is found on the server through the faq-list search with k, and its fields
        // are checked against what was typed.
        JSONObject written = post("/manager/doc/faq-list", "token", admin, "k", "冷却液").getJSONArray("data").getJSONObject(0);
        assertEquals("一般三个月更换一次。", written.getString("details"));
        assertEquals(3, written.getInt("pcat"));
        assertEquals(2, written.getJSONArray("image").length());
    }

    /**
     * J40 from J39: a technician (whose rows offer edit, not delete) edits an entry: it loads, swaps its picture,
     * is saved, and the FAQ list reloads.
     */
    @Test
    public void editingAFaqSavesAndTheListReloads() throws Exception {
        String technician = signIn("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        ActivityController<Answer_LiebiaoActivity> screen = Robolectric.buildActivity(Answer_LiebiaoActivity.class).setup();
        AdapterView<?> list = find(screen.get(), R.id.more_answer_listview);
        shows(list, 2);
        // A technician's rows hide the delete button and offer edit instead.
        assertEquals(View.GONE, find(row(list, 0), R.id.answer_cardview_delete).getVisibility());
        tap(row(list, 0), R.id.answer_cardview_change);
        Intent edit = shadowOf(screen.get()).getNextStartedActivity();
        // Pausing the list before the editor opens lets the later resume trigger its reload.
        screen.pause();
        Write_AnswerActivity write = open(Write_AnswerActivity.class, edit);
        // The editor loads the entry asynchronously, so the title is awaited before anything is
        // changed.
        waitFor(() -> text(write, R.id.write_edittext_title).equals("如何更换刀具？"));
        assertEquals("数控机床", text(write, R.id.questions_tag_button));
        AdapterView<?> pictures = find(write, R.id.write_question_gridview);
        shows(pictures, 1);
        // The entry's only picture is removed before a new one is picked, so the saved entry
        // should hold one picture.
        tap(row(pictures, 0), R.id.delete_image_product);
        attach(write, R.id.image_picture_upload, R.id.phone_xiangche, media(write, EXTERNAL_CONTENT_URI, "new.png"));
        type(write, R.id.write_edittext_title, "如何更换铣刀？");
        tap(write, R.id.write_questions_upload);
        waitFor(write::isFinishing);
        assertEquals("修改成功", toast());

        // Resuming after the save must reload, and row 0 then shows the edited title.
        screen.resume();
        waitFor(() -> text(row(list, 0), R.id.questions_title).equals("如何更换铣刀？"));
        JSONArray images = question(technician, 11).getJSONObject("data").getJSONArray("image");
        assertEquals(1, images.length());
        assertTrue(images.getJSONObject(0).getInt("fileid") > 108);
    }

    /** Each list loads its next page on a pull up, says when there is no more, and a pull down starts again at page 1. */
    @Test
    public void listsPageOnAndStartOver() throws Exception {
        String customer = signIn("13800000003");
        String admin = signIn("13800000001");
        for (int i = 1; i <= 10; i++) {
            // Each pass adds one FAQ entry and one customer question, ten of each in all.
            ask(admin, "常见问题" + i, "1");
            ask(customer, "故障" + i, "");
        }
        Answer_LiebiaoActivity faq = open(Answer_LiebiaoActivity.class);
        // The FAQ list starts at 10 of 12 entries (two seeded plus ten new), and the extra pull
        // ends with 没有数据哦.
        pages(faq, faq, R.id.more_answer_listview, R.id.more_BGARefreshLayout, 10, 12, "没有数据哦");
        TiWen_LieBiaoActivity asked = open(TiWen_LieBiaoActivity.class);
        // The question list holds 11 (ten new plus one seeded), and its extra pull ends with a
        // different message, 没有更多数据哦.
        pages(asked, asked, R.id.tiwen_liebiao_listview, R.id.tiwen_liebiao_BGARefreshLayout, 10, 11, "没有更多数据哦");
        signIn("13800000003");
        Main_Activity main = open(Main_Activity.class);
        // On the home screen the delegate is the fragment in main_framelayout, not the activity,
        // so pulls are sent there.
        BGARefreshLayoutDelegate home = (BGARefreshLayoutDelegate) main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
        pages(main, home, R.id.answer_listview, R.id.answer_BGARefreshLayout, 11, 13, "没有数据哦");
        My_Send_QuestionActivity mine = open(My_Send_QuestionActivity.class);
        pages(mine, mine, R.id.my_send_question_listview, R.id.my_send_question_BGARefreshLayout, 10, 11, "没有数据哦");
    }

    /** The home list stops a refused or failed pull and asks for the same page next; a return after an edit starts at page 1. */
    @Test
    public void homePullsStopWhenRefusedOrFailedAndAReturnStartsOver() throws Exception {
        String admin = signIn("13800000001");
        for (int i = 1; i <= 10; i++) ask(admin, "常见问题" + i, "1");
        String customer = signIn("13800000003");
        ActivityController<Main_Activity> screen = Robolectric.buildActivity(Main_Activity.class).setup();
        AdapterView<?> list = find(screen.get(), R.id.answer_listview);
        BGARefreshLayout layout = find(screen.get(), R.id.answer_BGARefreshLayout);
        shows(list, 11);
        android.content.SharedPreferences.Editor ed = com.example.me.weizai.Main.MyApplication.ed;
        // The bad token makes the server refuse. pullsStop is run against a refused and then a
        // failed request.
        ed.putString("weizai_token", "x").commit();
        MainTabsTest.pullsStop(layout, true);
        server.down = true;
        MainTabsTest.pullsStop(layout, false);
        server.down = false;
        ed.putString("weizai_token", customer).commit();
        // The real token is restored, and the pull gets the page the stopped pulls did not: 13
        // rows.
        layout.beginLoadingMore();
        shows(list, 13);
        // Setting the flag before pause and resume makes the return reload from page 1, back to 11
        // rows.
        Cantant.edit_questions_success = 1;
        screen.pause().resume();
        shows(list, 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The next pull after the fresh start must fetch page 2 again and reach 13.
        layout.beginLoadingMore();
        shows(list, 13);
    }

    /** Pulls up twice (page 2, then the end) and down once (page 1; the question list has no pull down). */
    private static void pages(Activity screen, BGARefreshLayoutDelegate delegate, int listId, int layoutId, int first, int all, String end) {
        AdapterView<?> list = find(screen, listId);
        BGARefreshLayout layout = find(screen, layoutId);
        shows(list, first);
        pull(delegate, layout, true);
        shows(list, all);
        // Clearing toasts means only this pull's end-of-data message satisfies the wait.
        ShadowToast.reset();
        pull(delegate, layout, true);
        waitFor(() -> end.equals(toast()));
        // The end-of-data pull adds nothing, so the count still equals all.
        assertEquals(all, count(list));
        // TiWen_LieBiaoActivity stops here because the question list has no pull down.
        if (delegate instanceof TiWen_LieBiaoActivity) return;
        pull(delegate, layout, false);
        shows(list, first);
    }

    /** A failed or refused request ends its spinner and keeps the page; a reload after an edit starts again at page 1. */
    @Test
    public void failedRequestsEndTheirSpinnersAndKeepThePage() throws Exception {
        String admin = signIn("13800000001");
        for (int i = 1; i <= 10; i++) ask(admin, "常见问题" + i, "1");
        ActivityController<Answer_LiebiaoActivity> screen = Robolectric.buildActivity(Answer_LiebiaoActivity.class).setup();
        AdapterView<?> list = find(screen.get(), R.id.more_answer_listview);
        BGARefreshLayout layout = find(screen.get(), R.id.more_BGARefreshLayout);
        shows(list, 10);
        refused(layout);
        // The token is restored after refused, which leaves "x" stored.
        MyApplication.ed.putString("weizai_token", admin).commit();
        server.down = true;
        layout.beginLoadingMore();
        // The failed pull must end its footer rather than leave it spinning.
        stops(layout);
        server.down = false;
        layout.beginLoadingMore();
        // The retry asks for the same page 2 and reaches 12 rows (two seeded plus ten new).
        shows(list, 12);
        stops(layout);
        Cantant.edit_questions_success = 1;
        // The flag set before pause and resume restarts the list at page 1 (10 rows). The next
        // pull gets page 2 again.
        screen.pause().resume();
        shows(list, 10);
        layout.beginLoadingMore();
        shows(list, 12);

        signIn("13800000003");
        My_Send_QuestionActivity mine = open(My_Send_QuestionActivity.class);
        shows(find(mine, R.id.my_send_question_listview), 1);
        refused(find(mine, R.id.my_send_question_BGARefreshLayout));
    }

    /** With a bad token, a pull down and then a pull up each end their spinner. */
    private static void refused(BGARefreshLayout layout) {
        // Leaves the bad token stored. The caller restores a real one before any request that must
        // succeed.
        MyApplication.ed.putString("weizai_token", "x").commit();
        layout.beginRefreshing();
        stops(layout);
        layout.beginLoadingMore();
        stops(layout);
    }

    private static void stops(BGARefreshLayout layout) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both spinners must have ended: the footer is no longer loading and the header is
            // back to IDLE.
            return !layout.isLoadingMore() && layout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE;
        });
    }

    /** The technician and category pickers list each entry once, however often they are opened. */
    @Test
    public void pickersListEachEntryOnce() throws Exception {
        String admin = signIn("13800000001");
        TiWen_LieBiaoActivity questions = open(TiWen_LieBiaoActivity.class);
        AdapterView<?> list = find(questions, R.id.tiwen_liebiao_listview);
        shows(list, 1);
        // The opener is the allot button on row 0. The added account should raise the technician
        // picker from one entry to two.
        reopen(questions, () -> tap(row(list, 0), R.id.cardview_fenpei_skill), 1,
                "/manager/personal/add-account", "token", admin, "mobile", "13800000009", "password", "123456", "nickname", "赵工");
        Write_AnswerActivity write = open(Write_AnswerActivity.class);
        // The category added on the server should raise the category picker from four entries to
        // five.
        reopen(write, () -> tap(write, R.id.questions_tag_linearlayout), 4, "/manager/savant/add-category", "cate_name", "[\"铣床\"]");
    }

    /** Opens a picker, closes it, adds an entry on the server, reopens it: one entry more, not all twice. */
    private static void reopen(Activity screen, Runnable opener, int entries, String path, String... added) throws Exception {
        opener.run();
        AdapterView<?> picker = find(overlay(screen), R.id.listview_product);
        shows(picker, entries);
        // The picker is closed through its dismiss area before the server gains an entry, so
        // reopening is a fresh load.
        tap(overlay(screen), R.id.relative_listview_dissmiss);
        post(path, added);
        opener.run();
        // Waits for the list to grow, then settles 200 ms so that an append of the whole list
        // would also show. With one technician, a re-append would give 1 + 2 = 3 instead of 2.
        waitFor(() -> count(picker) > entries);
        settle(200);
        assertEquals(entries + 1, count(picker));
    }
}
