/*
 * Robolectric tests that drive the question conversation screen through its reply list, send box,
 * voice button, picture and video buttons and push receiver, and check what the list shows against
 * what the server stores. Each test signs in first with the inherited signIn, then opens the
 * screen and waits until the list reaches an expected row count, because the conversation loads
 * asynchronously. The row helpers read the screen's adapter directly and bind fresh row views to
 * inspect left/right placement. Static state such as Cantant.app_back,
 * TiWen_HuifuActivity.isForeground and server.down is shared between the tests, the screen and the
 * stub server.
 */
package com.example.me.weizai;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Replay;
import com.example.me.weizai.Main.Main_VideoViewActivity;
import com.example.me.weizai.Main.MyReceiver;
import com.example.me.weizai.Main.My_Send_QuestionActivity;
import com.example.me.weizai.Main.TiWen_HuifuActivity;
import com.example.me.weizai.Main.TiWen_LieBiaoActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReplyTest extends AppTest {
    /**
     * The conversation list on the reply screen; every row helper below goes through its adapter.
     */
    private static ListView list(Activity a) {
        return a.findViewById(R.id.tiwen_details_mylistview);
    }

    /**
     * The adapter count is the readiness signal the tests wait on; a send or load has finished
     * only once this number moves.
     */
    private static int rows(Activity a) {
        return list(a).getAdapter().getCount();
    }

    /**
     * Casts the adapter item to Replay, so it relies on the adapter holding only Replay entries.
     */
    private static Replay item(Activity a, int i) {
        return (Replay) list(a).getAdapter().getItem(i);
    }

    /** The row as the list draws it. */
    private static View row(Activity a, int i) {
        // Passing a null convertView makes the adapter build and bind a new row each call, so
        // visibility checks read the current binding, not a recycled view.
        return list(a).getAdapter().getView(i, null, list(a));
    }

    /**
     * Waits for an exact count, so a caller passing the wrong total waits on a list that never
     * matches.
     */
    private static TiWen_HuifuActivity openReply(Intent intent, int rows) {
        TiWen_HuifuActivity a = open(TiWen_HuifuActivity.class, intent);
        waitFor(() -> rows(a) == rows);
        return a;
    }

    /**
     * Opens a question by id directly, skipping the list screens that tapFirst goes through.
     */
    private static Intent forQuestion(int qid) {
        return new Intent(RuntimeEnvironment.getApplication(), TiWen_HuifuActivity.class).putExtra("questions_qid", qid);
    }

    /** The row a list screen shows first, tapped on its view with the given id; gives the started intent. */
    private static Intent tapFirst(Activity a, int listId, int viewId) {
        ListView lv = a.findViewById(listId);
        // The list fills after its own load, so the adapter may be null or empty right after open.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // The click goes to the inner view with viewId on a freshly bound first row, not to the
        // list item itself.
        lv.getAdapter().getView(0, null, lv).findViewById(viewId).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TiWen_HuifuActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static JSONArray serverReplies(String token) throws Exception {
        // Always reads question 12, page 1, with the replies asked for, whatever question the
        // calling test has open.
        return post("/manager/doc/question-detail", "token", token, "qid", "12", "reply", "1", "page", "1")
                .getJSONObject("data").getJSONArray("reply");
    }

    private static File write(File file, byte[] bytes) throws Exception {
        // Creates missing parent directories, then overwrites any existing file with exactly these
        // bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** What the gallery or the video camera answers: a new MediaStore entry holding bytes. */
    private static Intent picked(Uri table, String name, byte[] bytes) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // Only the display name is given; the resolver assigns the DATA path, which is read back
        // below.
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            // Assumes the insert produced a row; the bytes are written at the assigned path so a
            // lookup of the uri finds real file contents.
            c.moveToFirst();
            write(new File(c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA))), bytes);
        }
        return new Intent().setData(uri);
    }

    private static void touch(View v, int action, long time) {
        // The down time is fixed at 0 and only the event time varies, so the tests set the press
        // length through time alone: 0 to 500 ms against 0 to 2000 ms.
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 1, 1, 0));
    }

    /** J41: the FT answers from the question list; the FC opens the question from "my questions" and sees it on the left. */
    @Test
    public void technicianReplyShowsOnTheCustomersScreenOnTheLeft() throws Exception {
        // The FT account answers first; the FC account below reads the answer.
        signIn("13800000002");
        // Three rows: the question plus the two replies already stored for question 12.
        TiWen_HuifuActivity ft = openReply(tapFirst(open(TiWen_LieBiaoActivity.class), R.id.tiwen_liebiao_listview, R.id.relative_tiwen_details), 3);
        // The question row shows title and details joined by a newline.
        assertEquals("机床无法启动\n开机后报警，屏幕显示急停。", item(ft, 0).getDetails());
        ((EditText) ft.findViewById(R.id.et_sendmessage)).setText("已派人上门检修");
        ft.findViewById(R.id.btn_send).performClick();
        // A fourth row means the send reached the server and the list reloaded.
        waitFor(() -> rows(ft) == 4);
        assertEquals(View.VISIBLE, row(ft, 3).findViewById(R.id.linear_layout_right).getVisibility());
        // The input box is cleared after a successful send.
        assertEquals("", ((EditText) ft.findViewById(R.id.et_sendmessage)).getText().toString());

        signIn("13800000003");
        // Four rows now, because the FT's reply is stored on the server.
        TiWen_HuifuActivity fc = openReply(tapFirst(open(My_Send_QuestionActivity.class), R.id.my_send_question_listview, R.id.my_send_question_item), 4);
        View last = row(fc, 3);
        assertEquals(View.VISIBLE, last.findViewById(R.id.linearlayout_left).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.linear_layout_right).getVisibility());
        assertEquals("已派人上门检修", ((TextView) last.findViewById(R.id.text_left_details)).getText().toString());
        // The question itself sits on the right for the FC, who asked it.
        assertEquals(View.VISIBLE, row(fc, 0).findViewById(R.id.linear_layout_right).getVisibility());
    }

    /** J41 reached from a tapped push; a pushed message for this question reloads the conversation. */
    @Test
    public void pushOpensTheScreenAndReloadsIt() throws Exception {
        signIn("13800000003");
        // Cantant.app_back is static, so it is set before onReceive to fix the state the receiver
        // sees.
        Cantant.app_back = true;
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"cat\":2,\"type\":2,\"qid\":12}"));
        // The receiver starts the screen from the application context, so the start is recorded on
        // the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(12, next.getIntExtra("questions_qid", 0));
        TiWen_HuifuActivity fc = openReply(next, 3);
        // Set while the screen is open.
        assertTrue(TiWen_HuifuActivity.isForeground);

        // Logs the FT in through the server alone, so the app stays signed in as the FC.
        String ft = post("/login", "account", "13800000002", "password", "123456").getJSONObject("data").getString("token");
        // The reply is created only on the server; nothing but the pushed message below can make
        // it appear.
        post("/manager/doc/create-reply", "token", ft, "qid", "12", "details", "明天上午到");
        // A received message with cat 2 and qid 12 reloads the open conversation, taking it from 3
        // to 4 rows.
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您有新的回复").putExtra(JPushInterface.EXTRA_EXTRA, "{\"cat\":2,\"qid\":12}"));
        waitFor(() -> rows(fc) == 4);
        assertEquals("明天上午到", item(fc, 3).getDetails());
    }

    /** Right after asking, the new question is the asker's own message; an empty reply gets the server's message. */
    @Test
    public void newQuestionShowsOnTheRightAndEmptyReplyIsRefused() throws Exception {
        String token = signIn("13800000003");
        int qid = post("/manager/doc/create-question", "token", token, "title", "主轴异响", "details", "高速时有噪音", "parent", "1")
                .getJSONObject("data").getInt("qid");
        // One row: a new question with no replies yet.
        TiWen_HuifuActivity fc = openReply(forQuestion(qid), 1);
        assertEquals(View.VISIBLE, row(fc, 0).findViewById(R.id.linear_layout_right).getVisibility());
        assertEquals("主轴异响\n高速时有噪音", ((TextView) row(fc, 0).findViewById(R.id.text_right_details)).getText().toString());

        // Sending with an empty box.
        fc.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "回复内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The refused reply adds no row.
        assertEquals(1, rows(fc));
    }

    /** Pictures from the camera and the gallery are sent, shown on the right and open full size. */
    @Test
    public void picturesAreSentAndOpenFullSize() throws Exception {
        String token = signIn("13800000003");
        TiWen_HuifuActivity fc = openReply(forQuestion(12), 3);
        // The more button reveals the panel holding the picture, camera and video buttons.
        fc.findViewById(R.id.btn_more).performClick();
        assertEquals(View.VISIBLE, fc.findViewById(R.id.more).getVisibility());
        fc.findViewById(R.id.btn_take_picture).performClick();
        Intent camera = shadowOf(fc).getNextStartedActivityForResult().intent;
        Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera answer carries an 8x8 bitmap in the "data" extra, not a uri.
        shadowOf(fc).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        waitFor(() -> rows(fc) == 4);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The same bitmap as PNG, so the gallery file has a known byte count for the check below.
        shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        fc.findViewById(R.id.btn_picture).performClick();
        shadowOf(fc).receiveResult(shadowOf(fc).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                picked(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "gallery.png", png.toByteArray()));
        waitFor(() -> rows(fc) == 5);
        JSONArray replies = serverReplies(token);
        // In these tests fileext is 1 for pictures, 2 for voice and 3 for video.
        assertEquals(1, replies.getJSONObject(1).getInt("fileext"));
        assertTrue(replies.getJSONObject(0).getString("filename").endsWith(".png"));

        // Row 4 is the gallery picture, the fifth row after question, two replies and the camera
        // shot.
        row(fc, 4).findViewById(R.id.relative_layout_right_picture).performClick();
        Intent viewer = shadowOf(fc).getNextStartedActivity();
        assertEquals(Cantant.paizhao, viewer.getIntExtra("picture_comefrom", 0));
        assertEquals(1, viewer.getIntExtra("picture_beidi", 0));
        // The viewer receives a file path whose length equals the picked PNG, so it shows the
        // picked bytes.
        assertEquals(png.size(), new File(viewer.getStringExtra("video_path")).length());
        Main_VideoViewActivity shown = open(Main_VideoViewActivity.class, viewer);
        ImageView image = shown.findViewById(R.id.main_video_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        // For a picture the viewer shows the image view and hides the video view.
        assertEquals(View.GONE, shown.findViewById(R.id.main_video_view).getVisibility());
    }

    /** A press of a second or more sends the recording as a voice reply, which plays; a shorter one sends nothing. */
    @Test
    public void voiceIsRecordedSentAndPlayed() throws Exception {
        signIn("13800000002");
        TiWen_HuifuActivity ft = openReply(forQuestion(12), 3);
        // Voice mode swaps the text box for the press-to-speak button.
        ft.findViewById(R.id.btn_set_mode_voice).performClick();
        View speak = ft.findViewById(R.id.btn_press_to_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        assertEquals(View.GONE, ft.findViewById(R.id.edittext_layout).getVisibility());
        touch(speak, MotionEvent.ACTION_DOWN, 0);
        touch(speak, MotionEvent.ACTION_UP, 500);
        // A 500 ms press is refused with a toast and adds no row.
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());

        touch(speak, MotionEvent.ACTION_DOWN, 0);
        // The recording status overlay shows while the button is held.
        assertEquals(View.VISIBLE, ft.findViewById(R.id.relative_layout_status).getVisibility());
        // The recording bytes are placed at this path before release so that sending finds a file
        // there.
        write(new File(Environment.getExternalStorageDirectory(), "radio.3gp"), new byte[]{1, 2, 3, 4});
        touch(speak, MotionEvent.ACTION_UP, 2000);
        waitFor(() -> rows(ft) == 4);
        Replay voice = item(ft, 3);
        assertEquals(2, voice.getFileext());
        assertTrue(voice.getFilename().endsWith(".3gp"));

        // ShadowMediaPlayer needs media info registered for a data source before it can play it;
        // here 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getFilename()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View row = row(ft, 3);
        row.findViewById(R.id.relative_layout_right_luyin).performClick();
        ImageView icon = row.findViewById(R.id.right_luyin_anim);
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
        // Advancing past the 1000 ms duration lets playback complete, after which the icon is
        // reset to its static frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.mipmap.chatto_voice_playing_f3, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** A video is sent and plays from this device; the other side plays it once the list has downloaded it. */
    @Test
    public void videoIsSentAndPlaysOnBothSides() throws Exception {
        signIn("13800000002");
        TiWen_HuifuActivity ft = openReply(forQuestion(12), 3);
        ft.findViewById(R.id.btn_more).performClick();
        ft.findViewById(R.id.btn_video).performClick();
        // 2048 zero bytes stand in as the video file, so sizes can be compared on both sides.
        shadowOf(ft).receiveResult(shadowOf(ft).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", new byte[2048]));
        waitFor(() -> rows(ft) == 4);
        row(ft, 3).findViewById(R.id.relative_right_shiping).performClick();
        Intent mine = shadowOf(ft).getNextStartedActivity();
        assertEquals(Cantant.shiping, mine.getIntExtra("picture_comefrom", 0));
        VideoView played = open(Main_VideoViewActivity.class, mine).findViewById(R.id.main_video_view);
        assertEquals(mine.getStringExtra("video_path"), shadowOf(played).getVideoPath());
        // The sender plays its own local file, the same 2048 bytes.
        assertEquals(2048, new File(shadowOf(played).getVideoPath()).length());

        signIn("13800000003");
        TiWen_HuifuActivity fc = openReply(forQuestion(12), 4);
        View left = row(fc, 3);
        assertEquals(View.VISIBLE, left.findViewById(R.id.relative_left_shiping).getVisibility());
        // A one-element array because the lambda below can only capture effectively final locals.
        Intent[] theirs = new Intent[1];
        // The FC's copy must download first; each click before then starts nothing, so the click
        // repeats until a start is recorded.
        waitFor(() -> {
            left.findViewById(R.id.relative_left_shiping).performClick();
            theirs[0] = shadowOf(fc).getNextStartedActivity();
            return theirs[0] != null;
        });
        played = open(Main_VideoViewActivity.class, theirs[0]).findViewById(R.id.main_video_view);
        assertEquals(2048, new File(shadowOf(played).getVideoPath()).length());
    }

    /** A video whose download failed is fetched again when its row shows next, and then plays. */
    @Test
    public void aFailedVideoDownloadIsFetchedAgain() throws Exception {
        String ft = signIn("13800000002");
        TiWen_HuifuActivity sender = openReply(forQuestion(12), 3);
        sender.findViewById(R.id.btn_more).performClick();
        sender.findViewById(R.id.btn_video).performClick();
        shadowOf(sender).receiveResult(shadowOf(sender).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", new byte[2048]));
        waitFor(() -> rows(sender) == 4);
        // With twelve replies stored, the first load shows the question and the eleven newest, so
        // the video lands at index 2 after one older reply.
        for (int i = 1; i <= 9; i++) post("/manager/doc/create-reply", "token", ft, "qid", "12", "details", "回复" + i);

        signIn("13800000003");
        TiWen_HuifuActivity fc = openReply(forQuestion(12), 12);
        assertEquals(3, item(fc, 2).getFileext());
        // The server fails while row 2 is bound, so the download started by that binding fails.
        server.down = true;
        row(fc, 2);
        // Lets the failed attempt finish before the server comes back.
        settle(1000);
        server.down = false;
        waitFor(() -> {
            // Rebinding the row fetches the video again; the click only starts playback once the
            // file is present.
            row(fc, 2).findViewById(R.id.relative_left_shiping).performClick();
            return shadowOf(fc).getNextStartedActivity() != null;
        });
    }

    /** "Load more" puts the next page of older replies above the newer ones, less those already shown, then says there are no more. */
    @Test
    public void olderRepliesLoadAbove() throws Exception {
        String ft = signIn("13800000002");
        for (int i = 1; i <= 10; i++) post("/manager/doc/create-reply", "token", ft, "qid", "12", "details", "回复" + i);
        // Twelve rows: the question, one older reply and the ten new ones, oldest at the top.
        TiWen_HuifuActivity a = openReply(forQuestion(12), 12);
        assertEquals("回复1", item(a, 2).getDetails());
        assertEquals("回复10", item(a, 11).getDetails());
        ((EditText) a.findViewById(R.id.et_sendmessage)).setText("回复11");
        a.findViewById(R.id.btn_send).performClick();
        // Sending one more reply shifts the server's pages by one, so the next page overlaps rows
        // already shown.
        waitFor(() -> rows(a) == 13);
        a.findViewById(R.id.relative_loadmore).performClick();
        waitFor(() -> !item(a, 2).getDetails().equals("回复1"));
        // Only the missing older reply is inserted, at index 2; the count goes from 13 to 14, so
        // overlapping replies are not repeated.
        assertEquals("请检查急停按钮是否已复位。", item(a, 2).getDetails());
        assertEquals(14, rows(a));
        a.findViewById(R.id.relative_loadmore).performClick();
        // A second load finds nothing further, shows a toast and leaves the count at 14.
        waitFor(() -> "没有数据哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(14, rows(a));
    }
}
