/*
 * Drives the company screens against the shared test server. Each test signs in, opens activities,
 * clicks views and feeds camera, gallery and crop results back by hand. It then checks both what
 * the screen shows and what the server holds, reading the server back through post. The helpers
 * read and type text, find the overlay a screen added to its window manager, answer media-store
 * queries and write JPEG files to external storage. Native graphics mode keeps real pixels in
 * bitmaps, so the logo can be compared pixel by pixel after the server round trip.
 */
package com.example.me.weizai;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Main.Add_Company_InformationActivity;
import com.example.me.weizai.Main.Company_Information;
import com.example.me.weizai.Main.Company_profileActivity;
import com.example.me.weizai.Main.Contact_UsActivity;
import com.example.me.weizai.Main.Main_Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyTest extends AppTest {
    /**
     * Searches the whole decor view, so the id may sit anywhere in the window, including inside
     * fragments.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The view must exist and be a TextView; otherwise this throws a NullPointerException or a
     * ClassCastException.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events, so only listeners that react to text changes see
     * it.
     */
    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The device's media store as far as the code needs it: no scan of the camera's file; any picture is gallery.jpg. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        /**
         * Ignores the uri, selection and order, and always returns one row holding the path of
         * gallery.jpg in external storage. The projection must name exactly one column, because
         * the row has one value.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{new File(Environment.getExternalStorageDirectory(), "gallery.jpg").getPath()});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are accepted and dropped: nothing is stored, and no rows are reported deleted or
         * updated.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Writes a 200x120 JPEG of one colour at the root of the external storage, as a camera or gallery has it. */
    private static Bitmap photo(String name, int colour) throws Exception {
        // The whole bitmap is filled with one colour, so any pixel of a scaled copy keeps that
        // colour.
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name))) {
            // The file is written before the test delivers the camera or gallery result, so it
            // already exists when the app reads it.
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** The view a screen last added to its window manager (the picture sheet, the confirm overlay), or null. */
    static View overlay(Activity a) {
        // Views are listed in the order they were added, so the last one is the newest window.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        // The list is never empty while an activity is set up, because its own DecorView is always
        // in it.
        View last = views.get(views.size() - 1);
        // When the newest view is the activity's own DecorView, no sheet or overlay is showing, so
        // the method returns null.
        return last.getClass().getSimpleName().equals("DecorView") ? null : last;
    }

    /** Plays the crop screen: the picture cut to 90x90, returned in "data". */
    private static Bitmap crop(Activity a, Bitmap picture) {
        // Takes the next for-result intent off the queue, so any earlier started intent must
        // already have been consumed.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", request.intent.getAction());
        // With filtering on, a 200x120 picture becomes 90x90; the test checks this width later to
        // tell the crop from the original.
        Bitmap cut = Bitmap.createScaledBitmap(picture, 90, 90, true);
        // The bitmap goes back under the "data" extra of the result, as a crop activity returns
        // it.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", cut));
        return cut;
    }

    static View row(ListView list, int i) {
        // Passing null as convertView builds a fresh row from the adapter's current data, not the
        // one drawn on screen.
        return list.getAdapter().getView(i, null, list);
    }

    /** J13: FA loads the company, edits a field, takes a logo with the camera through the crop and saves. */
    @Test
    public void companyInformationIsEditedWithACameraLogo() throws Exception {
        // This seeded account loads a company that has one unit and a known telephone number.
        signIn("13800000001");
        // Registering under MediaStore.AUTHORITY makes the app's media-store queries reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Company_Information info = open(Company_Information.class);
        waitFor(() -> text(info, R.id.company_information_unit).equals("示例机械有限公司"));
        assertEquals("010-88886666", text(info, R.id.company_information_telephone));
        type(info, R.id.company_information_telephone, "010-12345678");

        // Clicking the logo opens the picture sheet, and the camera entry on that sheet starts the
        // camera for a result.
        info.findViewById(R.id.image_logo).performClick();
        overlay(info).findViewById(R.id.text_paizhao).performClick();
        Bitmap photo = photo("xiaoma.jpg", 0xFF2E7D32);
        // The camera result carries no data intent, so the app has to read the picture from the
        // file it asked the camera to write.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Bitmap shown = crop(info, photo);
        // After the crop, no overlay is left open.
        assertEquals(null, overlay(info));
        info.findViewById(R.id.company_text_save).performClick();
        // Finishing means the save request has completed and the screen has closed.
        waitFor(info::isFinishing);

        // Checks both changes in one read-back: the logo and the edited telephone number.
        assertEquals("010-12345678", assertLogo(shown).getString("telephone"));
    }

    /** J13: a cancelled camera opens no crop; a gallery picture goes through the crop, and the crop, not the original, is uploaded. */
    @Test
    public void cancelledCameraOpensNoCropAndAGalleryLogoIsUploadedCropped() throws Exception {
        signIn("13800000002");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Company_Information info = open(Company_Information.class);
        waitFor(() -> text(info, R.id.company_information_unit).equals("示例机械有限公司"));
        info.findViewById(R.id.image_logo).performClick();
        overlay(info).findViewById(R.id.text_paizhao).performClick();
        // A cancelled camera result must not lead to a crop request, which the next line checks on
        // the now-empty queue.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(info).getNextStartedActivityForResult());

        // The picture sheet is still open after the cancel, so the gallery entry can be clicked
        // without reopening it.
        overlay(info).findViewById(R.id.phone_xiangche).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The name has to be gallery.jpg, because that is the path Media reports for any picture
        // uri.
        Bitmap original = photo("gallery.jpg", 0xFF1565C0);
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The gallery picture also goes through the crop, so the upload must be 90 pixels wide,
        // not 200.
        Bitmap shown = crop(info, original);
        info.findViewById(R.id.company_text_save).performClick();
        waitFor(info::isFinishing);
        assertLogo(shown);
    }

    /** The server's logo is the picture shown (the 90x90 crop); gives back the company. */
    private static JSONObject assertLogo(Bitmap shown) throws Exception {
        // Reads back the stored company with a form post that has no fields.
        JSONObject company = post("/user/com-info").getJSONObject("data");
        Bitmap uploaded;
        // The stored avatar is a URL, so the uploaded image is downloaded from it and decoded.
        try (InputStream in = new URL(company.getString("avatar")).openStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        assertEquals(90, uploaded.getWidth());
        // The centre pixel of the 90x90 image must match the pixel of the shown crop at the same
        // point.
        assertEquals(shown.getPixel(45, 45), uploaded.getPixel(45, 45));
        return company;
    }

    /** J14: a unit is added and then edited through the unit editor (the list shows each on return), then deleted after the confirm overlay. */
    @Test
    public void unitsAreAddedEditedAndDeleted() throws Exception {
        signIn("13800000001");
        // The controller is kept so the list screen can be paused and resumed, which reloads the
        // units as a return from the editor would.
        ActivityController<Company_Information> screen = Robolectric.buildActivity(Company_Information.class).setup();
        Company_Information info = screen.get();
        ListView units = info.findViewById(R.id.my_listview_banshi);
        // The seeded company starts with exactly one unit.
        waitFor(() -> units.getAdapter() != null && units.getAdapter().getCount() == 1);

        info.findViewById(R.id.linearlayout_add_company).performClick();
        // Opens the editor with the exact intent the list screen started, so the editor's mode
        // comes from that screen.
        Add_Company_InformationActivity add = open(Add_Company_InformationActivity.class, shadowOf(info).getNextStartedActivity());
        type(add, R.id.editext_unit_name, "广州办事处");
        type(add, R.id.editext_telephone, "020-55556666");
        add.findViewById(R.id.add_company_save).performClick();
        waitFor(add::isFinishing);
        // Without this pause and resume the list would still show one unit.
        screen.pause().resume();
        assertEquals(2, units.getAdapter().getCount());
        assertEquals("广州办事处", text(row(units, 1), R.id.editext_unit_name_show));

        // Clicking the second row opens the editor for that unit, already filled with its name.
        units.performItemClick(row(units, 1), 1, 1);
        Add_Company_InformationActivity edit = open(Add_Company_InformationActivity.class, shadowOf(info).getNextStartedActivity());
        assertEquals("广州办事处", text(edit, R.id.editext_unit_name));
        type(edit, R.id.editext_telephone, "020-77778888");
        edit.findViewById(R.id.add_company_save).performClick();
        waitFor(edit::isFinishing);
        screen.pause().resume();
        assertEquals("020-77778888", text(row(units, 1), R.id.editext_telephone_show));
        JSONArray saved = post("/user/com-info").getJSONObject("data").getJSONArray("unit");
        // The server stores the telephone number under cphone, so the stored value is checked as
        // well as the row.
        assertEquals("020-77778888", saved.getJSONObject(1).getString("cphone"));

        // Deletes the seeded unit in row 0, so only the new unit should remain afterwards.
        row(units, 0).findViewById(R.id.relative_delete_banshi).performClick();
        overlay(info).findViewById(R.id.sure_CardView).performClick();
        waitFor(() -> units.getAdapter().getCount() == 1);
        // The success toast and the closed overlay both show that the confirm path ran to the end.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, overlay(info));
        saved = post("/user/com-info").getJSONObject("data").getJSONArray("unit");
        assertEquals(1, saved.length());
        assertEquals("广州办事处", saved.getJSONObject(0).getString("unit_name"));
    }

    /** J14: a unit without a name is refused with the server's message and the editor stays; 取消 on the overlay keeps the unit; so does a failed delete, which closes the overlay. */
    @Test
    public void aNamelessUnitIsRefusedAndCancelKeepsTheUnit() throws Exception {
        signIn("13800000001");
        Company_Information info = open(Company_Information.class);
        ListView units = info.findViewById(R.id.my_listview_banshi);
        waitFor(() -> units.getAdapter() != null);
        info.findViewById(R.id.linearlayout_add_company).performClick();
        Add_Company_InformationActivity add = open(Add_Company_InformationActivity.class, shadowOf(info).getNextStartedActivity());
        // Saving with an empty name still reaches the server, and the refusal comes back as its
        // message.
        add.findViewById(R.id.add_company_save).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写单位名称", ShadowToast.getTextOfLatestToast());
        assertEquals(false, add.isFinishing());

        row(units, 0).findViewById(R.id.relative_delete_banshi).performClick();
        // Cancelling on the confirm overlay closes it without sending a delete request, which the
        // server count confirms.
        overlay(info).findViewById(R.id.delete_CardView).performClick();
        assertEquals(null, overlay(info));
        assertEquals(1, units.getAdapter().getCount());
        assertEquals(1, post("/user/com-info").getJSONObject("data").getJSONArray("unit").length());

        // From here on the server fails its requests, so the confirmed delete fails.
        server.down = true;
        row(units, 0).findViewById(R.id.relative_delete_banshi).performClick();
        overlay(info).findViewById(R.id.sure_CardView).performClick();
        // The failure toast mentions status 503, and the progress dialog must already be
        // dismissed.
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("503"));
        assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, overlay(info));
        // The list keeps its single unit, because it changes only after a successful delete.
        assertEquals(1, units.getAdapter().getCount());
    }

    /** J14: a unit added or edited while the server cannot answer ends the dialog, says so and keeps the editor. */
    @Test
    public void failedUnitSavesEndTheDialogWithAMessage() throws Exception {
        signIn("13800000001");
        server.down = true;
        // Runs the same failure check for both editor modes, passed through the add_banshi extra.
        for (int mode : new int[]{Cantant.add_banshi, Cantant.change_banshi}) {
            // Clears toasts so each pass waits for its own message, not the one from the previous
            // pass.
            ShadowToast.reset();
            Add_Company_InformationActivity unit = open(Add_Company_InformationActivity.class, new Intent().putExtra("add_banshi", mode));
            type(unit, R.id.editext_unit_name, "广州办事处");
            unit.findViewById(R.id.add_company_save).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // The progress dialog is dismissed and the editor stays open for another try.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(unit.isFinishing());
        }
    }

    /** J15: the company profile opens as 关于我们 from the FC "me" tab and as 公司简介 from the FC home, and shows the company. */
    @Test
    public void companyProfileOpensFromMeAndHome() throws Exception {
        // This third seeded account is of type FC, whose main screen has a home tab with a
        // company-profile entry.
        signIn("13800000003");
        Main_Activity main = open(Main_Activity.class);
        // The home tab's views appear only after the main screen has loaded, so the test waits for
        // them.
        waitFor(() -> main.findViewById(R.id.relative_company_profile) != null);
        main.findViewById(R.id.relative_company_profile).performClick();
        Company_profileActivity home = open(Company_profileActivity.class, shadowOf(main).getNextStartedActivity());
        // The same activity shows a different title depending on which entry opened it.
        assertEquals("公司简介", text(home, R.id.company_file_name));
        main.findViewById(R.id.linearlayout_me).performClick();
        waitFor(() -> main.findViewById(R.id.relative_about_us) != null);
        main.findViewById(R.id.relative_about_us).performClick();
        Company_profileActivity about = open(Company_profileActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("关于我们", text(about, R.id.company_file_name));
        // The company details arrive asynchronously, so the test waits for the name before
        // checking the phone and fax fields.
        waitFor(() -> text(about, R.id.text_company_name).equals("示例机械有限公司"));
        assertEquals("010-88886666", text(about, R.id.text_phone));
        assertEquals("010-88886667", text(about, R.id.text_chuangzheng));
    }

    /** J16: contact us shows the company header and its units. */
    @Test
    public void contactUsShowsCompanyAndUnits() throws Exception {
        signIn("13800000003");
        Main_Activity main = open(Main_Activity.class);
        main.findViewById(R.id.linearlayout_me).performClick();
        waitFor(() -> main.findViewById(R.id.relative_about_us) != null);
        // The contact entry sits on the same me tab, so the about-us entry being present means it
        // is ready too.
        main.findViewById(R.id.relative_contact_us).performClick();
        Contact_UsActivity contact = open(Contact_UsActivity.class, shadowOf(main).getNextStartedActivity());
        ListView units = contact.findViewById(R.id.banshi_danwei_listview);
        // Waits for both the unit list and the header, because the two can fill in separately.
        waitFor(() -> units.getAdapter() != null && text(contact, R.id.cantant_us_name).equals("张经理"));
        assertEquals("示例机械有限公司", text(contact, R.id.cantant_us_company_name));
        assertEquals(1, units.getAdapter().getCount());
        assertEquals("上海办事处", text(row(units, 0), R.id.banshi_danwei_name));
    }
}
