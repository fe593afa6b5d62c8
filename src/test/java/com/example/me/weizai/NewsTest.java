/*
 * Tests the news tab on the main screen, the news detail screen, and adding, editing and deleting
 * news, checking each result against the server's own lists. Items are seeded through server posts
 * as the 13800000001 account, which these tests treat as the admin. List rows are read by building
 * them from the adapter. Camera and gallery are answered by hand: the test taps the popup's
 * button, takes the pending for-result intent and feeds back a result, so picture grids and
 * uploads can be checked. Several tests switch server.down on and off to show that failed requests
 * end their dialogs and pulls and do not move a list's page.
 */
package com.example.me.weizai;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.me.weizai.Main.Add_NewsActivity;
import com.example.me.weizai.Main.Main_Activity;
import com.example.me.weizai.Main.News_ManageActivity;
import com.example.me.weizai.Main.News_Manage_ChangeActivity;
import com.example.me.weizai.Main.News_detailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTest {
    /** Adds news items through the server (as the admin), so that the lists have a second page. */
    private static void addNews(int count) throws Exception {
        // Logs in once, then creates count items titled with 1 to count. The lists show the newest
        // first, so after addNews(10) the first row reads "动态10".
        String token = post("/login", "account", "13800000001", "password", "123456").getJSONObject("data").getString("token");
        for (int i = 1; i <= count; i++) post("/manager/news/create-news", "token", token, "title", "动态" + i, "details", "内容" + i);
    }

    /** The row at position i as the list shows it (its views and their listeners). */
    private static View row(ListView list, int i) {
        // A fresh view from the adapter, with no convertView, carries the row's texts and click
        // listeners, so tests can tap it without the ListView's laid-out children.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the view id in the last window the activity added (its popup or overlay), as the user does. */
    private static void tapInWindow(Activity activity, int id) {
        // Popups and confirmation overlays are added as their own windows, so the last view the
        // window manager holds is the one shown most recently.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View window = windows.get(windows.size() - 1);
        window.findViewById(id).performClick();
    }

    /** The server's news list, page 1. */
    private static JSONArray serverNews() throws Exception {
        // Page 1 of the server's list, in the newest-first order the list screens show.
        return post("/news/list", "page", "1").getJSONArray("data");
    }

    /** Picks a picture from the gallery: a MediaStore entry whose DATA file is a real PNG. */
    private static void pickFromGallery(Activity activity) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "gallery.png");
        // Inserting into MediaStore gives a content uri whose DATA column names a file path; the
        // screens read from that path, so a real PNG is written there.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            file = new File(c.getString(0));
        }
        // The parent folder may not exist yet in the test file system, so it is created before
        // writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The popup's gallery button must already have started an ACTION_PICK for a result; that
        // pending intent is answered with the inserted uri, as if the user had chosen it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Idling the main looper lets the screen finish handling the result before the caller
        // counts pictures.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes a photo: the camera answers with its small bitmap in the "data" extra. */
    private static void takePhoto(Activity activity) {
        // The popup's camera button must already have started an image capture for a result; it is
        // answered with an 8x8 bitmap in "data", the small thumbnail form a camera returns.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J27: the news tab lists the first page, stops failed pulls, loads more, refreshes to show a new item and opens a detail. */
    @Test
    public void newsTabListsLoadsMoreRefreshesAndOpensADetail() throws Exception {
        // Ten added items on top of the server's two make the list span two pages: 10 rows first,
        // then 2 more on load-more, and nothing on a third.
        addNews(10);
        signIn("13800000003");
        Main_Activity main = open(Main_Activity.class);
        main.findViewById(R.id.linearlayout_news).performClick();
        waitFor(() -> main.findViewById(R.id.news_listveiw) != null
                && ((ListView) main.findViewById(R.id.news_listveiw)).getAdapter() != null);
        ListView list = main.findViewById(R.id.news_listveiw);
        BGARefreshLayout refresh = main.findViewById(R.id.news_BGARefreshLayout);
        // The first page holds 10 of the 12 items, newest first.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("动态10", text(row(list, 0), R.id.text_news_title));

        server.down = true; // failed pulls stop and say so; the page is asked for again after
        MainTabsTest.pullsStop(refresh, true);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("503"));
        server.down = false;
        // With the server back up, this load-more must fetch page 2, not page 3, so the two older
        // items bring the count to 12. The last of them is a preexisting item with its date.
        refresh.beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("新厂房投入使用", text(row(list, 11), R.id.text_news_title));
        assertEquals("2017-04-20", text(row(list, 11), R.id.text_news_time));
        // One second of looper time lets the previous load-more finish hiding its footer before
        // the next one begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page 3 is empty, so the screen shows its no-data toast and keeps its 12 rows.
        refresh.beginLoadingMore();
        waitFor(() -> "没有数据哦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getCount());

        addNews(1);
        // A refresh starts again at page 1. The newly added item is titled "动态1" because addNews
        // numbers from 1, and it tops a list cut back to 10 rows.
        refresh.beginRefreshing();
        waitFor(() -> list.getAdapter().getCount() == 10 && text(row(list, 0), R.id.text_news_title).equals("动态1"));

        row(list, 0).findViewById(R.id.news_item).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(News_detailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry the id of the server's newest item, the row just tapped.
        assertEquals(serverNews().getJSONObject(0).getInt("id"), detail.getIntExtra("news_id", 0));
    }

    /** J28: a news item's title, date and content show; tapping its picture opens the viewer at that picture. */
    @Test
    public void newsDetailShowsTheItemAndItsPictureOpensTheViewer() throws Exception {
        // Item 4 exists on the server before any test adds news and has a single picture.
        News_detailsActivity details = open(News_detailsActivity.class,
                new Intent().putExtra("news_id", 4));
        ViewPager pager = details.findViewById(R.id.news_details_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("公司参加2017机床展", ((TextView) details.findViewById(R.id.news_details_title)).getText().toString());
        assertEquals("2017-05-12", ((TextView) details.findViewById(R.id.news_details_time)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.news_details_content)).getText().toString().startsWith("5月10日"));

        // The first pager child is the first picture; tapping it must open the viewer at index 0
        // with the item's picture list.
        pager.getChildAt(0).performClick();
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals("com.example.me.weizai.Main.Main_ViewPage_imageShowActivity", viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra("image_show_index", -1));
        // The viewer's list must equal the server's image filenames for item 4, here just one.
        String url = post("/news/detail", "news_id", "4").getJSONObject("data").getJSONArray("image").getJSONObject(0).getString("filename");
        assertEquals(new ArrayList<>(Arrays.asList(url)), viewer.getStringArrayListExtra("image_path_list"));
    }

    /** J28: leaving a news item with pictures stops its pager's auto-advance. */
    @Test
    public void leavingANewsItemStopsItsAutoAdvance() throws Exception {
        // A controller is used instead of open so the test itself can drive pause, stop and
        // destroy.
        ActivityController<News_detailsActivity> screen = Robolectric.buildActivity(News_detailsActivity.class,
                new Intent().putExtra("news_id", 4)).setup();
        ViewPager pager = screen.get().findViewById(R.id.news_details_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        screen.pause().stop().destroy();
        // mHandler is private, so it is read by reflection; once the screen is destroyed, no
        // message with what 0 may still be pending.
        Field loop = News_detailsActivity.class.getDeclaredField("mHandler");
        loop.setAccessible(true);
        assertFalse(((Handler) loop.get(screen.get())).hasMessages(0));
    }

    /** J29: the admin writes a news item with a photo and a gallery picture and publishes it; news management shows it. */
    @Test
    public void addNewsPublishesWithPicturesAndLeadsToNewsManagement() throws Exception {
        signIn("13800000001");
        // Both permissions are granted up front, so the camera and gallery buttons start their
        // intents at once. Without CAMERA, the photo button asks for permission instead, as
        // addNewsNeedsTheCameraPermissionAndATitle shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Add_NewsActivity add = open(Add_NewsActivity.class);
        ((EditText) add.findViewById(R.id.manage_add_news_title)).setText("新品发布");
        ((EditText) add.findViewById(R.id.manage_add_news_details)).setText("五轴机床正式上市");
        // Each tap on the picture button opens a popup; its photo button is then tapped in that
        // popup's window.
        add.findViewById(R.id.image_add_picture).performClick();
        tapInWindow(add, R.id.text_paizhao);
        takePhoto(add);
        add.findViewById(R.id.image_add_picture).performClick();
        tapInWindow(add, R.id.phone_xiangche);
        pickFromGallery(add);
        // One photo and one gallery picture make two grid entries.
        assertEquals(2, ((GridView) add.findViewById(R.id.add_news_gridview)).getAdapter().getCount());

        add.findViewById(R.id.add_news_send).performClick();
        waitFor(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Publishing finishes the screen and starts news management.
        assertEquals("News_ManageActivity", nextScreen(add));
        // The server's newest item must be the one just published, with both pictures uploaded.
        JSONObject news = serverNews().getJSONObject(0);
        assertEquals("新品发布", news.getString("news_title"));
        assertEquals(2, post("/news/detail", "news_id", "" + news.getInt("id")).getJSONObject("data").getJSONArray("image").length());

        // News management is opened directly, since the started intent was only recorded, and it
        // must list the new item first.
        News_ManageActivity manage = open(News_ManageActivity.class);
        ListView list = manage.findViewById(R.id.news_manage_listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("新品发布", text(row(list, 0), R.id.news_manage_title));
    }

    /** J30: news management lists, loads more, refreshes, deletes an item after confirmation and opens a detail. */
    @Test
    public void newsManagementListsLoadsMoreRefreshesDeletesAndOpensADetail() throws Exception {
        // Seeded as in the news tab test: 12 items at 10 to a page.
        addNews(10);
        signIn("13800000001");
        News_ManageActivity manage = open(News_ManageActivity.class);
        ListView list = manage.findViewById(R.id.news_manage_listview);
        BGARefreshLayout refresh = manage.findViewById(R.id.news_manage_BGARefreshLayout);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getCount());
        refresh.beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == 12);
        addNews(1);
        refresh.beginRefreshing();
        waitFor(() -> list.getAdapter().getCount() == 10 && text(row(list, 0), R.id.news_manage_title).equals("动态1"));

        // Row 0 is the newest item, "动态1"; confirming its delete removes it from both the list and
        // the server.
        row(list, 0).findViewById(R.id.cardview_news_manage_delete).performClick();
        tapInWindow(manage, R.id.sure_CardView);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("动态10", text(row(list, 0), R.id.news_manage_title));
        assertEquals("动态10", serverNews().getJSONObject(0).getString("news_title"));
        // The two pages together must hold 12: the 2 initial items plus 10 plus 1, minus the one
        // deleted.
        assertEquals(12, serverNews().length() + post("/news/list", "page", "2").getJSONArray("data").length());

        // The list is back on page 1, so its first row is "动态10", and the detail intent must carry
        // that item's server id.
        row(list, 0).findViewById(R.id.linear_layout_news_item).performClick();
        Intent detail = shadowOf(manage).getNextStartedActivity();
        assertEquals(News_detailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(serverNews().getJSONObject(0).getInt("id"), detail.getIntExtra("news_id", 0));
    }

    /** J30: a load-more the server cannot answer asks for the same page on the next try. */
    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        addNews(10);
        signIn("13800000001");
        News_ManageActivity manage = open(News_ManageActivity.class);
        ListView list = manage.findViewById(R.id.news_manage_listview);
        BGARefreshLayout refresh = manage.findViewById(R.id.news_manage_BGARefreshLayout);
        waitFor(() -> list.getAdapter() != null);
        // Only a load-more is pulled while the server is down. If the failure still moved the page
        // counter, the next load-more would ask for page 3 and the count would stay at 10.
        server.down = true;
        MainTabsTest.pullsStop(refresh, false);
        server.down = false;
        refresh.beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    /** J29, J30: publishing or saving a news item while the server cannot answer ends the dialog and says so. */
    @Test
    public void failedNewsSavesEndTheDialogWithAMessage() throws Exception {
        signIn("13800000001");
        // The server is down from the start, so the saves on both screens fail; each must close
        // its progress dialog and show a toast, whose text is not checked.
        server.down = true;
        Add_NewsActivity add = open(Add_NewsActivity.class);
        add.findViewById(R.id.add_news_send).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The reset makes the next wait see the change screen's own toast, not the one left by the
        // add screen.
        ShadowToast.reset();
        News_Manage_ChangeActivity change = open(News_Manage_ChangeActivity.class, new Intent().putExtra("news_id", 4));
        change.findViewById(R.id.add_company_news_save).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J29, J30: a gallery picture without a file path is not added; a save after a refused one counts its uploads from 1 again. */
    @Test
    public void aPathlessPickIsDroppedAndASaveAfterARefusalCountsAfresh() throws Exception {
        signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With Gallery.path null, the provider registered under "media" serves the picked uri
        // without a file path.
        ProductTest.Gallery.path = null;
        Robolectric.setupContentProvider(ProductTest.Gallery.class, "media");
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        Add_NewsActivity add = open(Add_NewsActivity.class);
        add.findViewById(R.id.image_add_picture).performClick();
        tapInWindow(add, R.id.phone_xiangche);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The add screen's grid still has no adapter, so the pathless pick added nothing.
        assertNull(((GridView) add.findViewById(R.id.add_news_gridview)).getAdapter());

        News_Manage_ChangeActivity change = open(News_Manage_ChangeActivity.class, new Intent().putExtra("news_id", 4));
        GridView grid = change.findViewById(R.id.news_gridview_picture);
        waitFor(() -> grid.getAdapter() != null);
        change.findViewById(R.id.news_change_iamge).performClick();
        tapInWindow(change, R.id.phone_xiangche);
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // After the same pick, the change screen keeps only its one existing picture.
        assertEquals(1, grid.getAdapter().getCount());

        change.findViewById(R.id.news_change_iamge).performClick();
        tapInWindow(change, R.id.text_paizhao);
        takePhoto(change);
        ((EditText) change.findViewById(R.id.news_change_title)).setText("");
        change.findViewById(R.id.add_company_news_save).performClick();
        waitFor(() -> "标题不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.news_change_title)).setText("机床展");
        change.findViewById(R.id.add_company_news_save).performClick();
        waitFor(change::isFinishing);
        Field uploads = News_Manage_ChangeActivity.class.getDeclaredField("bendi_upload_list");
        uploads.setAccessible(true);
        // bendi_upload_list is private and read by reflection. After the successful save it holds
        // one entry, the photo, so nothing from the refused save was carried over.
        assertEquals(1, ((List<?>) uploads.get(change)).size());
    }

    /** J30: an item is edited (its picture removed, a photo and a gallery picture added, a new title) and the list shows it on return. */
    @Test
    public void editingANewsItemSavesItAndTheListReloadsOnReturn() throws Exception {
        signIn("13800000001");
        // A controller keeps the list screen alive while the edit screen runs, so it can be paused
        // and resumed like a screen left and returned to.
        ActivityController<News_ManageActivity> controller = Robolectric.buildActivity(News_ManageActivity.class).setup();
        News_ManageActivity manage = controller.get();
        ListView list = manage.findViewById(R.id.news_manage_listview);
        waitFor(() -> list.getAdapter() != null);
        // No news was added, so item 4 is row 0; its edit button starts the change screen with
        // news_id 4.
        row(list, 0).findViewById(R.id.cardview_news_manage_change).performClick();
        Intent edit = shadowOf(manage).getNextStartedActivity();
        assertEquals(4, edit.getIntExtra("news_id", 0));
        controller.pause();

        News_Manage_ChangeActivity change = open(News_Manage_ChangeActivity.class, edit);
        GridView grid = change.findViewById(R.id.news_gridview_picture);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals("公司参加2017机床展", ((EditText) change.findViewById(R.id.news_change_title)).getText().toString());
        assertEquals(1, grid.getAdapter().getCount());
        // The existing picture's delete button removes it from the grid before any new ones are
        // added.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.delete_image_product).performClick();
        assertEquals(0, grid.getAdapter().getCount());
        change.findViewById(R.id.news_change_iamge).performClick();
        tapInWindow(change, R.id.text_paizhao);
        takePhoto(change);
        change.findViewById(R.id.news_change_iamge).performClick();
        tapInWindow(change, R.id.phone_xiangche);
        pickFromGallery(change);
        // A photo and a gallery pick take the removed picture's place, giving two.
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) change.findViewById(R.id.news_change_title)).setText("机床展圆满结束");
        change.findViewById(R.id.add_company_news_save).performClick();
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JSONObject news = post("/news/detail", "news_id", "4").getJSONObject("data");
        assertEquals("机床展圆满结束", news.getString("news_title"));
        JSONArray images = news.getJSONArray("image");
        assertEquals(2, images.length());
        assertTrue(images.getJSONObject(0).getInt("fileid") != 106 && images.getJSONObject(1).getInt("fileid") != 106);

        // Resuming the list screen must reload it and show the new title in row 0.
        controller.resume();
        waitFor(() -> text(row(list, 0), R.id.news_manage_title).equals("机床展圆满结束"));
    }

    /** J30 rule: only the admin is offered delete; cancelling the confirmation keeps the item, as do a refused and a failed delete, which close it. */
    @Test
    public void onlyTheAdminMayDeleteAndCancelKeepsTheItem() throws Exception {
        // The 13800000002 account is not the admin, so the delete button on its rows is GONE.
        signIn("13800000002");
        News_ManageActivity technician = open(News_ManageActivity.class);
        ListView list = technician.findViewById(R.id.news_manage_listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.cardview_news_manage_delete).getVisibility());

        signIn("13800000001");
        News_ManageActivity admin = open(News_ManageActivity.class);
        ListView rows = admin.findViewById(R.id.news_manage_listview);
        waitFor(() -> rows.getAdapter() != null);
        View delete = row(rows, 0).findViewById(R.id.cardview_news_manage_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // delete_CardView cancels the confirmation, so nothing is removed from the list or the
        // server.
        tapInWindow(admin, R.id.delete_CardView);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals(2, serverNews().length());

        // The bad token makes the first confirmed delete refused. server.down, set at the end of
        // each pass, makes the second fail with 503. Both passes must close the dialog and the
        // confirmation window and keep the two rows.
        com.example.me.weizai.Main.MyApplication.ed.putString("weizai_token", "x").commit();
        for (String said : new String[]{"请先登录", "503"}) {
            delete.performClick();
            tapInWindow(admin, R.id.sure_CardView);
            // String.valueOf keeps the wait from failing on a null toast before one appears.
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(said));
            assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(admin.getWindowManager())).getViews();
            // The last window no longer holds the confirm button, so the confirmation overlay was
            // removed.
            assertNull(windows.get(windows.size() - 1).findViewById(R.id.sure_CardView));
            server.down = true;
        }
        assertEquals(2, rows.getAdapter().getCount());
    }

    /** J29 rules: a denied camera permission asks for it; an empty title is refused with the server's message and the screen stays. */
    @Test
    public void addNewsNeedsTheCameraPermissionAndATitle() throws Exception {
        signIn("13800000001");
        Add_NewsActivity add = open(Add_NewsActivity.class);
        ((EditText) add.findViewById(R.id.manage_add_news_details)).setText("没有标题");
        // Tapping upload with an empty title is refused with the server's message; the screen
        // stays open and starts nothing.
        add.findViewById(R.id.add_news_cardview_upload).performClick();
        waitFor(() -> "标题不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());
        assertNull(nextScreen(add));

        add.findViewById(R.id.image_add_picture).performClick();
        tapInWindow(add, R.id.text_paizhao);
        // Without a granted camera permission, the photo button starts a permission request
        // instead of the camera.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(add).getNextStartedActivityForResult().intent.getAction());
        // The denial is delivered by hand with request code 2 and must produce the permission
        // toast.
        add.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请先开通权限哦", ShadowToast.getTextOfLatestToast());
    }
}
