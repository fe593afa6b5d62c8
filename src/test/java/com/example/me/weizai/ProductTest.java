/*
 * Robolectric tests of the product side of the app: the products tab, the product detail with its
 * picture carousel, the category and product management screens, the upload and edit screen, and
 * the picture viewer. Tests seed the server with direct requests (post, or upload for multipart
 * products), sign a role in, drive the screen through clicks and activity results, then read the
 * screen and the server back. The helpers at the end wait for lists and grids to be laid out
 * before rows are read, and they find an overlay as the last view in the window manager. They also
 * fake the camera and gallery: takePhoto answers the capture intent with a bitmap, and Gallery
 * serves a file path for a content URI. Outages come from server.down, and delays from holding
 * server's monitor.
 */
package com.example.me.weizai;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.Change_Product_nameActivity;
import com.example.me.weizai.Main.Main_Activity;
import com.example.me.weizai.Main.Main_ViewPage_imageShowActivity;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.Product_DetailActivity;
import com.example.me.weizai.Main.Product_Manage_ChangeActivity;
import com.example.me.weizai.Main.SetProduct_nameActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductTest extends AppTest {

    /** J20: an FC opens the products tab, sees the products, and buys one from its row; the FA's order list has it. */
    @Test
    public void customerBuysFromTheProductsTab() throws Exception {
        signIn("13800000003");
        Main_Activity main = open(Main_Activity.class);
        main.findViewById(R.id.linearlayout_product).performClick();
        // The tab starts with three products; the third row is product 5, as the order's pid shows
        // below.
        ListView list = rows(main, 3);
        assertEquals("数控机床", text(list.getChildAt(2), R.id.text_product_title));
        assertEquals("面议", text(list.getChildAt(1), R.id.product_price));
        // The row's buy button submits an order for that product without opening the detail.
        list.getChildAt(2).findViewById(R.id.buy_cardview).performClick();
        toast("提交成功，我们会尽快与您联系");
        // The admin's order list then holds the starting order and this one, newest first, with
        // product 5 and the buying customer.
        JSONArray orders = post("/manager/savant/query-list", "token", signIn("13800000001"), "page", "1").getJSONArray("data");
        assertEquals(2, orders.length());
        assertEquals(5, orders.getJSONObject(0).getInt("pid"));
        assertEquals("王五", orders.getJSONObject(0).getString("username"));
    }

    /** J20: load more appends the next page and ends at an empty one; pull to refresh reloads page 1. */
    @Test
    public void productsTabLoadsMoreAndRefreshes() throws Exception {
        String fa = signIn("13800000001");
        // Eight more products make eleven, one more than the ten on a page.
        for (int i = 0; i < 8; i++) upload(fa, "1", "数控机床");
        Main_Activity main = open(Main_Activity.class);
        main.findViewById(R.id.linearlayout_product).performClick();
        waitFor(() -> main.findViewById(R.id.product_listview) != null);
        ListView list = main.findViewById(R.id.product_listview);
        BGARefreshLayout refresh = main.findViewById(R.id.product_BGARefreshLayout);
        // The tab's list exists only after the tab is shown, so the view is waited for before its
        // adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        refresh.beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == 11);
        // Row 10 is the oldest product, id 5.
        assertEquals(5, ((Product) list.getAdapter().getItem(10)).getId());
        // Deleting product 5 leaves exactly ten, so after the refresh the next load-more finds an
        // empty page and the count stays at ten.
        post("/manager/savant/delete-product", "token", fa, "caseId", "5");
        refresh.beginRefreshing();
        waitFor(() -> list.getAdapter().getCount() == 10);
        refresh.beginLoadingMore();
        toast("没有数据哦");
        assertEquals(10, list.getAdapter().getCount());
    }

    /** J20: with the server down, refresh and load-more end and say so; the page that failed comes on the next load-more; a page that comes after leaving is dropped. */
    @Test
    public void productsTabEndsFailedLoadsAndRetriesThePage() throws Exception {
        String fa = signIn("13800000001");
        for (int i = 0; i < 8; i++) upload(fa, "1", "数控机床");
        // Built with a controller so the screen can be destroyed while a load-more is in flight.
        ActivityController<Main_Activity> screen = Robolectric.buildActivity(Main_Activity.class).setup();
        Main_Activity main = screen.get();
        main.findViewById(R.id.linearlayout_product).performClick();
        ListView list = rows(main, 10);
        BGARefreshLayout refresh = main.findViewById(R.id.product_BGARefreshLayout);
        // server.down makes each request fail with 503, as the toast check shows.
        server.down = true;
        refresh.beginRefreshing();
        waitFor(() -> refresh.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("503"));
        // Advances the main looper 100 ms on each poll so the footer's delayed hide runs, then
        // reports whether loading has stopped.
        BooleanSupplier footerStopped = () -> {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            return !refresh.isLoadingMore();
        };
        refresh.beginLoadingMore();
        waitFor(footerStopped);
        server.down = false;
        // After the failed load-more, the next one still asks for page 2 and appends the eleventh
        // product.
        refresh.beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == 11);
        waitFor(footerStopped);
        // Holding server's monitor keeps the server from answering while the load-more starts and
        // the screen is destroyed. The page comes only after the monitor is released, and the
        // settle lets that late page be handled.
        synchronized (server) {
            refresh.beginLoadingMore();
            screen.pause().stop().destroy();
        }
        settle(1000);
    }

    /** J21: the detail shows the product and runs its carousel; an FC buys and asks from it; J26 from the carousel. */
    @Test
    public void detailShowsTheProductBuysAndAsks() throws Exception {
        String fc = signIn("13800000003");
        // Product 5 has a fixed price and two pictures.
        Product_DetailActivity detail = open(Product_DetailActivity.class,
                new Intent().putExtra("product_id", 5));
        TextView price = detail.findViewById(R.id.product_detail_price);
        // The price text is set only when the detail request returns, so a non-empty price marks
        // the load as done.
        waitFor(() -> price.getText().length() > 0);
        assertEquals("数控机床", text(detail, R.id.product_detail_title));
        assertEquals("￥128000", price.getText().toString());
        ViewPager pager = detail.findViewById(R.id.product_details_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Three seconds of looper time move the carousel one step, from picture 0 to picture 1.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        // Tapping the current page opens the viewer with the tapped index and the full list of
        // picture URLs, built on the server's base URL.
        pager.getChildAt(1).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("image_show_index", -1));
        assertEquals(server.baseUrl() + "/files/103.png", viewer.getStringArrayListExtra("image_path_list").get(1));

        detail.findViewById(R.id.product_details_buy).performClick();
        toast("提交成功，我们会尽快与您联系");
        // The customer's own order list then has the starting order plus this purchase.
        assertEquals(2, post("/manager/savant/query-list", "token", fc, "page", "1").getJSONArray("data").length());
        detail.findViewById(R.id.product_detail_send_questions).performClick();
        assertEquals("Submit_QuestionActivity", nextScreen(detail));
    }

    /** J21: the carousel wraps after the last picture and stops with the screen. */
    @Test
    public void carouselWrapsAndStopsWithTheScreen() {
        // A controller again, so the screen can be destroyed mid-carousel.
        ActivityController<Product_DetailActivity> detail = Robolectric.buildActivity(Product_DetailActivity.class,
                new Intent().putExtra("product_id", 5)).setup();
        ViewPager pager = detail.get().findViewById(R.id.product_details_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // Two steps from picture 0 wrap back to 0 after the second and last picture.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
        detail.destroy();
        // After destroy, the timer must no longer move the pager.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
    }

    /** J20, J21: buying without a valid session: the row shows its fixed failure, the detail the server's msg. */
    @Test
    public void buyingWithoutASessionFails() {
        // Writes the session straight into the app's preferences: the customer role with a token
        // the server rejects.
        MyApplication.ed.putString("weizai_type", "FC").putString("weizai_token", "expired").commit();
        Product_DetailActivity detail = open(Product_DetailActivity.class, new Intent().putExtra("product_id", 5));
        detail.findViewById(R.id.product_details_buy).performClick();
        // The detail shows the message that the server returns.
        toast("请先登录");
        // Clears the toast so that the next wait can only match the row's own toast.
        ShadowToast.reset();
        Main_Activity main = open(Main_Activity.class);
        main.findViewById(R.id.linearlayout_product).performClick();
        rows(main, 3).getChildAt(0).findViewById(R.id.buy_cardview).performClick();
        // The row's buy shows a fixed failure text, not the server's message.
        toast("请求失败");
    }

    /** J22: the FA lists the category names, adds two, renames one and deletes one. */
    @Test
    public void categoryNamesAreAddedRenamedAndDeleted() throws Exception {
        signIn("13800000001");
        // product_come_from 1 opens the category list; a controller lets the test pause and resume
        // it to make it reload.
        ActivityController<SetProduct_nameActivity> names = Robolectric.buildActivity(SetProduct_nameActivity.class,
                new Intent().putExtra("product_come_from", 1)).setup();
        SetProduct_nameActivity screen = names.get();
        rows(screen, 4);
        screen.findViewById(R.id.product_add_text).performClick();
        Change_Product_nameActivity add = openNext(screen, Change_Product_nameActivity.class);
        EditText name = add.findViewById(R.id.add_product_name_edittext);
        name.setText("剪板机");
        // The keyboard's Done action saves the first name and the save button saves the second, so
        // two names are added and the list grows to six.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        name.setText("卷板机");
        add.findViewById(R.id.change_product_name_save).performClick();
        waitFor(add::isFinishing);
        toast("添加成功");
        // Pause and resume make the list reload, which picks up both new names.
        names.pause().resume();
        ListView list = rows(screen, 6);
        assertEquals("卷板机", text(list.getChildAt(4), R.id.set_product_name));

        // The change button opens the same edit screen, with the chosen category's data in its
        // intent.
        list.getChildAt(4).findViewById(R.id.set_product_change).performClick();
        Change_Product_nameActivity rename = openNext(screen, Change_Product_nameActivity.class);
        ((EditText) rename.findViewById(R.id.add_product_name_edittext)).setText("卷板机械");
        rename.findViewById(R.id.change_product_name_save).performClick();
        waitFor(rename::isFinishing);
        names.pause().resume();
        // The rename shows only after the reload on resume.
        waitFor(() -> "卷板机械".equals(text(list.getChildAt(4), R.id.set_product_name)));

        // Row 3 now holds the first name added; its delete asks for confirmation in an overlay.
        list.getChildAt(3).findViewById(R.id.set_product_delete).performClick();
        overlay(screen).findViewById(R.id.sure_CardView).performClick();
        toast("删除成功");
        waitFor(() -> list.getChildCount() == 5);
        // The server's category list must keep the renamed name and lose the deleted one.
        String left = post("/manager/savant/category").toString();
        assertTrue(left.contains("卷板机械") && !left.contains("剪板机"));
    }

    /** J22: 9999 shows no change or delete; a refused or failed delete shows the server's msg or the error, closes the confirmation and keeps the row. */
    @Test
    public void categoryRulesHold() throws Exception {
        signIn("13800000001");
        SetProduct_nameActivity screen = open(SetProduct_nameActivity.class, new Intent().putExtra("product_come_from", 1));
        ListView list = rows(screen, 4);
        // Row 3 is the row the rule in the title covers; both of its buttons are gone.
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.set_product_change).getVisibility());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.set_product_delete).getVisibility());
        // Row 0 still has products, so the server refuses the delete, its message is shown and the
        // row stays.
        list.getChildAt(0).findViewById(R.id.set_product_delete).performClick();
        overlay(screen).findViewById(R.id.sure_CardView).performClick();
        toast("该名称下还有产品，不能删除");
        assertEquals(4, list.getChildCount());
        // With the server down the delete fails. The progress dialog closes, the 503 text shows,
        // the confirmation overlay leaves the window manager and the row is kept.
        server.down = true;
        list.getChildAt(0).findViewById(R.id.set_product_delete).performClick();
        overlay(screen).findViewById(R.id.sure_CardView).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("503"));
        assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(overlay(screen).findViewById(R.id.sure_CardView));
        assertEquals(4, list.getChildCount());
    }

    /** J22: a failed add or rename closes its dialog and says so; the next add sends only the names now given. */
    @Test
    public void failedNameSavesAreShownAndNotResent() throws Exception {
        signIn("13800000001");
        // product_add 1 opens the screen for adding a name.
        Change_Product_nameActivity add = open(Change_Product_nameActivity.class, new Intent().putExtra("product_add", 1));
        EditText name = add.findViewById(R.id.add_product_name_edittext);
        name.setText("剪板机");
        server.down = true;
        add.findViewById(R.id.change_product_name_save).performClick();
        // The failed save must close its dialog and show the error.
        failureShown();
        server.down = false;
        name.setText("卷板机");
        // Only the name now in the field is sent: the server gets the second name and never the
        // first one that failed.
        add.findViewById(R.id.change_product_name_save).performClick();
        waitFor(add::isFinishing);
        String names = post("/manager/savant/category").toString();
        assertTrue(names.contains("卷板机") && !names.contains("剪板机"));

        server.down = true;
        // product_add 2 with cid and cate_name opens the screen as a rename; its failure is shown
        // the same way.
        open(Change_Product_nameActivity.class, new Intent().putExtra("product_add", 2).putExtra("cid", 1)
                .putExtra("cate_name", "折弯机")).findViewById(R.id.change_product_name_save).performClick();
        failureShown();
    }

    /** J22, J3: an FA whose server holds no category but 9999 sets them up at login and reaches the app. */
    @Test
    public void firstLoginSetsUpTheCategories() throws Exception {
        String fa = signIn("13800000001");
        // Products 5, 6 and 7 are deleted first, since a category that still holds products cannot
        // be deleted; then categories 1 to 3 go.
        for (String id : new String[]{"5", "6", "7"}) post("/manager/savant/delete-product", "token", fa, "caseId", id);
        for (String id : new String[]{"1", "2", "3"}) post("/manager/savant/del-category", "token", fa, "cid", id);
        // Logging in then leads to the category set-up screen instead of the main screen.
        Activity login = LoginTest.logIn("13800000001", "123456");
        waitFor(login::isFinishing);
        Change_Product_nameActivity setup = openNext(login, Change_Product_nameActivity.class);
        assertEquals("产品名称", text(setup, R.id.change_product_name_title));
        ((EditText) setup.findViewById(R.id.add_product_name_edittext)).setText("数控机床");
        setup.findViewById(R.id.change_product_name_save).performClick();
        waitFor(setup::isFinishing);
        // Saving goes on to the category list, which shows the new name plus one other row.
        SetProduct_nameActivity names = openNext(setup, SetProduct_nameActivity.class);
        assertEquals("数控机床", text(rows(names, 2).getChildAt(0), R.id.set_product_name));
        names.findViewById(R.id.set_product_back).performClick();
        assertEquals("Main_Activity", nextScreen(names));
        // The server records the set-up flag for this account, as the next login reply shows.
        assertEquals(1, post("/login", "account", "13800000001", "password", "123456").getJSONObject("data").getInt("issetcategory"));
    }

    /** J23: the FA's product list deletes a product (a failed try first closes the confirmation) and edits another; the list shows the change on return. */
    @Test
    public void productManagementDeletesAndEdits() throws Exception {
        signIn("13800000001");
        // product_come_from 2 opens the same activity as the admin's product list, with three
        // products at start.
        ActivityController<SetProduct_nameActivity> manage = Robolectric.buildActivity(SetProduct_nameActivity.class,
                new Intent().putExtra("product_come_from", 2)).setup();
        SetProduct_nameActivity screen = manage.get();
        ListView list = rows(screen, 3);
        server.down = true;
        list.getChildAt(1).findViewById(R.id.set_product_delete).performClick();
        overlay(screen).findViewById(R.id.sure_CardView).performClick();
        // String.valueOf keeps the check from failing on a null toast text before any toast has
        // shown.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("503"));
        server.down = false;
        list.getChildAt(1).findViewById(R.id.set_product_delete).performClick();
        overlay(screen).findViewById(R.id.sure_CardView).performClick();
        // The retry with the server up removes the row, and the server's list drops to two.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, post("/savant/list", "page", "1").getJSONArray("data").length());

        list.getChildAt(0).findViewById(R.id.set_product_change).performClick();
        Product_Manage_ChangeActivity edit = openNext(screen, Product_Manage_ChangeActivity.class);
        // The category button shows the product's current category once the product has loaded;
        // only then is the category changed.
        waitFor(() -> text(edit, R.id.product_tag_button).equals("折弯机"));
        pickCategory(edit, 3);
        type(edit, R.id.edittext_product_name, "液压折弯机");
        edit.findViewById(R.id.text_product_upload_save).performClick();
        waitFor(edit::isFinishing);
        toast("修改成功");
        // The list reloads on resume and shows the new name.
        manage.pause().resume();
        waitFor(() -> "液压折弯机".equals(text(list.getChildAt(0), R.id.set_product_name)));
    }

    /** J23: a failed load-more closes the footer and says so; the next one loads that page. */
    @Test
    public void failedLoadMoreIsShownAndRetried() throws Exception {
        String fa = signIn("13800000001");
        for (int i = 0; i < 8; i++) upload(fa, "1", "数控机床");
        SetProduct_nameActivity screen = open(SetProduct_nameActivity.class, new Intent().putExtra("product_come_from", 2));
        // Eleven products, ten of them on the first page.
        ListView list = rows(screen, 10);
        BGARefreshLayout refresh = screen.findViewById(R.id.product_BGARefreshLayout);
        server.down = true;
        // MainTabsTest.pullsStop drives the pull on this layout while the server is down and waits
        // until it stops.
        MainTabsTest.pullsStop(refresh, false);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("503"));
        server.down = false;
        // The page that failed is asked for again, so the eleventh product appears.
        refresh.beginLoadingMore();
        waitFor(() -> list.getAdapter().getCount() == 11);
    }

    /** J24: the FA uploads a product with a photo and a gallery picture; it shows in the products tab with them. */
    @Test
    public void productIsUploadedWithPictures() throws Exception {
        signIn("13800000001");
        // product_come_from 6 opens the screen for a new product.
        Product_Manage_ChangeActivity upload = open(Product_Manage_ChangeActivity.class,
                new Intent().putExtra("product_come_from", 6));
        pickCategory(upload, 0);
        type(upload, R.id.edittext_product_price, "36000");
        type(upload, R.id.edittext_product_details, "新款");
        takePhoto(upload);
        // A real 8x8 PNG in the cache directory gives the gallery provider a file the app can
        // read.
        File png = new File(upload.getCacheDir(), "g.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = png.getPath();
        // Registers Gallery under the authority media, so the content URI below is answered by it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        upload.findViewById(R.id.product_upload_picture).performClick();
        // The overlay's album option starts a pick activity for a result; the test answers it with
        // a URI into Gallery.
        overlay(upload).findViewById(R.id.phone_xiangche).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        upload.findViewById(R.id.text_product_upload_save).performClick();
        waitFor(upload::isFinishing);
        toast("上传成功");
        // After saving, the screen goes on to the product list.
        assertEquals("SetProduct_nameActivity", nextScreen(upload));

        Main_Activity main = open(Main_Activity.class);
        main.findViewById(R.id.linearlayout_product).performClick();
        // The new product comes first in the tab, four products in all.
        Product first = (Product) rows(main, 4).getAdapter().getItem(0);
        assertEquals("数控机床", first.getTitle());
        assertEquals("￥36000", text(((ListView) main.findViewById(R.id.product_listview)).getChildAt(0), R.id.product_price));
        JSONArray images = post("/savant/detail", "product_id", "" + first.getId()).getJSONObject("data").getJSONArray("image");
        // The server holds two pictures: the first, the camera photo, is also the product's list
        // image, and the gallery file keeps its .png name.
        assertEquals(2, images.length());
        assertEquals(first.getImage(), images.getJSONObject(0).getString("filename"));
        assertTrue(images.getJSONObject(1).getString("filename").endsWith(".png"));
    }

    /** J24: no picture: refused on the screen; no category: the server's msg. */
    @Test
    public void uploadNeedsPictureAndCategory() throws Exception {
        signIn("13800000001");
        Product_Manage_ChangeActivity upload = open(Product_Manage_ChangeActivity.class,
                new Intent().putExtra("product_come_from", 6));
        // With nothing filled in, the screen refuses before anything is sent and asks for a
        // picture.
        upload.findViewById(R.id.text_product_upload_save).performClick();
        toast("请上传产品图片");
        takePhoto(upload);
        // With a picture but no category, the request goes out and the server's message is shown;
        // the screen stays open.
        upload.findViewById(R.id.text_product_upload_save).performClick();
        toast("请选择产品名称");
        assertTrue(!upload.isFinishing());
    }

    /** J24, J25: a gallery item without a file path is refused; a failed upload or edit closes its dialog and says so. */
    @Test
    public void pathlessPictureAndFailedSavesAreShown() throws Exception {
        signIn("13800000001");
        Product_Manage_ChangeActivity upload = open(Product_Manage_ChangeActivity.class,
                new Intent().putExtra("product_come_from", 6));
        takePhoto(upload);
        // A null path makes the cursor's data column null, and the app must refuse the picture.
        Gallery.path = null;
        Robolectric.setupContentProvider(Gallery.class, "media");
        upload.findViewById(R.id.product_upload_picture).performClick();
        overlay(upload).findViewById(R.id.phone_xiangche).performClick();
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        toast("图片获取失败");
        server.down = true;
        // The upload fails with the server down; failureShown checks that the dialog closes and
        // the error shows.
        upload.findViewById(R.id.text_product_upload_save).performClick();
        failureShown();

        server.down = false;
        // product_come_from 5 with a product_id opens the screen as an edit of product 5.
        Product_Manage_ChangeActivity edit = open(Product_Manage_ChangeActivity.class, new Intent()
                .putExtra("product_come_from", 5).putExtra("product_id", 5));
        // Waits for the stored price before saving, so the edit's data is loaded first.
        waitFor(() -> ((EditText) edit.findViewById(R.id.edittext_product_price)).length() > 0);
        server.down = true;
        edit.findViewById(R.id.text_product_upload_save).performClick();
        failureShown();
    }

    /** J25: the FA edits a product: removes a stored picture, adds a photo, changes the price and details. */
    @Test
    public void productIsEdited() throws Exception {
        signIn("13800000001");
        Product_Manage_ChangeActivity edit = open(Product_Manage_ChangeActivity.class, new Intent()
                .putExtra("product_come_from", 5).putExtra("product_id", 5).putExtra("product_name", "数控机床"));
        EditText price = edit.findViewById(R.id.edittext_product_price);
        waitFor(() -> price.getText().toString().equals("128000"));
        // Product 5 has two stored pictures; removing the grid's first one leaves the other.
        grid(edit, 2).getChildAt(0).findViewById(R.id.delete_image_product).performClick();
        // The photo takes its place, so the product still has two pictures.
        takePhoto(edit);
        price.setText("99000");
        type(edit, R.id.edittext_product_details, "五轴联动，新版。");
        edit.findViewById(R.id.text_product_upload_save).performClick();
        waitFor(edit::isFinishing);
        toast("修改成功");

        Product_DetailActivity detail = open(Product_DetailActivity.class, new Intent().putExtra("product_id", 5));
        TextView shown = detail.findViewById(R.id.product_detail_price);
        waitFor(() -> shown.getText().length() > 0);
        assertEquals("￥99000", shown.getText().toString());
        assertEquals("五轴联动，新版。", text(detail, R.id.product_text_details));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.product_details_viewpager)).getAdapter().getCount());
        JSONArray images = post("/savant/detail", "product_id", "5").getJSONObject("data").getJSONArray("image");
        // The kept stored picture comes first with its old file id, then the new photo, saved as a
        // .jpg.
        assertEquals(103, images.getJSONObject(0).getInt("fileid"));
        assertTrue(images.getJSONObject(1).getString("filename").endsWith(".jpg"));
    }

    /** J26: a stored picture tapped in a grid where a new photo comes first opens the viewer at it; swiping moves on; the photo opens nothing. */
    @Test
    public void viewerOpensAtTheTappedPictureAndSwipes() throws Exception {
        signIn("13800000001");
        Product_Manage_ChangeActivity edit;
        synchronized (server) { // the server answers once the photo is in, as on a slow network
            edit = open(Product_Manage_ChangeActivity.class, new Intent()
                    .putExtra("product_come_from", 5).putExtra("product_id", 5));
            takePhoto(edit);
        }
        // The grid then holds the new photo first and both stored pictures after it, so child 1 is
        // the first stored picture.
        grid(edit, 3).getChildAt(1).findViewById(R.id.image_product_file).performClick();
        Main_ViewPage_imageShowActivity viewer = openNext(edit, Main_ViewPage_imageShowActivity.class);
        ViewPager pager = viewer.findViewById(R.id.image_show_viewpager);
        TextView number = viewer.findViewById(R.id.image_show_number);
        // The viewer gets only the stored pictures, so the tap maps to index 0 of two, shown as
        // 1/2.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/2", number.getText().toString());
        pager.setCurrentItem(1);
        // The counter follows the pager's page.
        assertEquals("2/2", number.getText().toString());

        GridView g = grid(edit, 3);
        // Row 0 is rebuilt from row 1's view, so the recycled view must take on the photo's click
        // behaviour.
        View photo = g.getAdapter().getView(0, g.getAdapter().getView(1, null, g), g);
        shadowOf(edit).clearNextStartedActivities();
        // Tapping the photo must start no activity.
        photo.findViewById(R.id.image_product_file).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    // ---- helpers

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the activity's whole window, starting from its decor view.
        return text(a.getWindow().getDecorView(), id);
    }

    private static void toast(String text) {
        // Polls until the latest toast equals the text exactly. An earlier toast with the same
        // text would also match, which is why tests reset ShadowToast before expecting a text
        // again.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The latest dialog closes and a toast tells of the failed request (the server is down). */
    private static void failureShown() {
        // getLatestDialog must return a dialog, so this is called only after a click that shows a
        // progress dialog.
        waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("503"));
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The product_listview of a, once it shows n rows. */
    private static ListView rows(Activity a, int n) {
        // Some screens create the list late, as the products tab does, so the view itself is
        // waited for first.
        waitFor(() -> a.findViewById(R.id.product_listview) != null);
        ListView l = a.findViewById(R.id.product_listview);
        // Waiting until no layout is pending means getChildAt sees laid-out rows for the n items.
        waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == n && l.getChildCount() > 0 && !l.isLayoutRequested());
        return l;
    }

    private static GridView grid(Activity a, int n) {
        GridView g = a.findViewById(R.id.product_image_gridview);
        // Both the item count and the child count must reach n, so every picture cell is on
        // screen.
        waitFor(() -> g.getAdapter() != null && g.getCount() == n && g.getChildCount() == n && !g.isLayoutRequested());
        return g;
    }

    /** The screen a started last, opened with its intent. */
    private static <T extends Activity> T openNext(Activity a, Class<T> cls) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Full class names are compared, and opening with the same intent passes its extras to the
        // new screen.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /** The view the screen added last to its window manager (the app's overlays). */
    private static View overlay(Activity a) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        // The last view added is taken, so this must be called right after the overlay opens and
        // before any other window appears.
        return views.get(views.size() - 1);
    }

    private static void pickCategory(Activity a, int row) {
        a.findViewById(R.id.product_tag_linearlayout).performClick();
        ListView tags = overlay(a).findViewById(R.id.listview_product);
        // The category list loads from the server, so the wait makes sure the row exists before it
        // is clicked.
        waitFor(() -> tags.getAdapter() != null && tags.getAdapter().getCount() > row);
        tags.performItemClick(null, row, row);
        // Runs whatever the click posted to the main looper before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a picture from the camera on an upload/edit screen. */
    private static void takePhoto(Activity a) {
        // Grants camera and storage permissions so that the app's permission check lets the camera
        // option go ahead.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.product_upload_picture).performClick();
        overlay(a).findViewById(R.id.text_paizhao).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        // The camera option must start an image-capture intent. It is answered with an 8x8 bitmap
        // in the data extra, the thumbnail form of that intent's result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    /** Uploads a product with one picture straight to the server (set-up). */
    private static void upload(String token, String cid, String title) throws Exception {
        // The multipart form carries the token, the parent category id, the title and one picture
        // file of a single byte.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("token", token)
                .addFormDataPart("parent", cid).addFormDataPart("title", title)
                .addFormDataPart("upfile1", "p.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1})).build();
        // Runs synchronously on the test thread and closes the response to free the connection;
        // the reply is not checked.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/manager/savant/create-product")
                .post(body).build()).execute().close();
    }

    /** A gallery with one picture, whose file is at path. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider; null gives a row
         * with no path.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the query and returns one row whose DATA column holds path, the column read
            // for a media file's path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        /**
         * Returning true reports the provider as started; the other operations do nothing and
         * return empty results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
