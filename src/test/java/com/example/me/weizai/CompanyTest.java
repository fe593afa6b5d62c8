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

import com.example.me.weizai.Main.Company_Information;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyTest extends AppTest {
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static byte[] get(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    /** The device's media store, as far as the code needs it: no scan of the camera's file, and gallery.jpg for any picture. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{picture("gallery.jpg").getPath()});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A 200x120 JPEG of one colour at the root of the external storage. */
    private static File picture(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    private static Bitmap photo(String name, int colour) throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(picture(name))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    /** The view a screen last added to its window manager (the picture sheet, the confirm overlay), or null. */
    private static View overlay(Activity a) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        View last = views.get(views.size() - 1);
        return last == a.getWindow().getDecorView() ? null : last;
    }

    /** Plays the crop screen: the picture cut to 90x90, returned in "data". */
    private static Bitmap crop(Activity a, Bitmap picture) {
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", request.intent.getAction());
        Bitmap cut = Bitmap.createScaledBitmap(picture, 90, 90, true);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", cut));
        return cut;
    }

    /** J13: FA loads the company, edits a field, takes a logo with the camera through the crop and saves. */
    @Test
    public void companyInformationIsEditedWithACameraLogo() throws Exception {
        signIn("13800000001");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Company_Information info = open(Company_Information.class);
        waitFor(() -> text(info, R.id.company_information_unit).equals("示例机械有限公司"));
        assertEquals("010-88886666", text(info, R.id.company_information_telephone));
        type(info, R.id.company_information_telephone, "010-12345678");

        info.findViewById(R.id.image_logo).performClick();
        overlay(info).findViewById(R.id.text_paizhao).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        Bitmap photo = photo("xiaoma.jpg", 0xFF2E7D32);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Bitmap shown = crop(info, photo);
        assertEquals(null, overlay(info));
        info.findViewById(R.id.company_text_save).performClick();
        waitFor(info::isFinishing);

        JSONObject company = post("/user/com-info").getJSONObject("data");
        assertEquals("010-12345678", company.getString("telephone"));
        byte[] logo = get(company.getString("avatar"));
        Bitmap uploaded = BitmapFactory.decodeByteArray(logo, 0, logo.length);
        assertEquals(90, uploaded.getWidth());
        assertEquals(shown.getPixel(45, 45), uploaded.getPixel(45, 45));
    }
}
