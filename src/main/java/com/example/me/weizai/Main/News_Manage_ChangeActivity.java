/*
 * Edits an existing news item by fetching its title, content and images from Cantant.news_details,
 * letting the user add pictures from the camera or the gallery, and posting the result to
 * Cantant.manager_bianji_news. The grid adapter shares one image list with this screen. Entries
 * built here from a picture get fileid 1, while server entries keep the fileid from the response.
 * On save, only fileid 1 entries are sent as files, and the ids held in the static
 * Product_Manage_ChangeActivity.id_list, which is cleared when the screen opens, go out as the
 * delfile array. Network work runs on MyApplication.FixedThreadPool, and results reach the views
 * through runOnUiThread or the main-thread handler.
 */
package com.example.me.weizai.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.me.weizai.Adapter.product_image_Adapter;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.File_Path;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.GongJu;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityNewsManageChangeBinding;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for the back button, the rows of the picker panel and the
 * add-image and save buttons, and tells them apart by view id in onClick.
 */
public class News_Manage_ChangeActivity extends AppCompatActivity implements View.OnClickListener{

    private ActivityNewsManageChangeBinding binding;
    /**
     * Wraps list itself, so entries added to list show once the adapter is set on the grid again.
     */
    private product_image_Adapter mproduct_image_Adapter;
    private ProgressDialog pd;
    /**
     * Picker panel inflated once and attached straight to the window manager rather than through a
     * Dialog; the image button adds it and the camera, gallery and cancel rows each remove it.
     */
    private View view1;
    private RelativeLayout paizhao;
    private RelativeLayout xiangche,shiping;
    private RelativeLayout dismiss;
    /**
     * Layout for the picker panel: full screen width, 550 pixels high, pinned to the bottom edge.
     */
    private WindowManager.LayoutParams lp1;
    /**
     * Path of the JPEG most recently written from a camera result.
     */
    private String picPath;
    private String picturePath;//相册图片路径
    /**
     * Holds server images and newly added pictures together, in the order the grid shows them.
     */
    private LinkedList<File_Path> list = new LinkedList<>();
    /**
     * Ids of images to delete, rebuilt from Product_Manage_ChangeActivity.id_list on each save.
     */
    private JSONArray array = new JSONArray();
    /**
     * Number of files attached in the current save, which is also the suffix of the last upfile
     * field.
     */
    private int indext = 0;
    private ArrayList<Integer> bendi_upload_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status and navigation flags exist only from API 19, hence the version
        // check.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_news__manage__change);
        binding.newsManageChangeBack.setOnClickListener(this);
        mproduct_image_Adapter = new product_image_Adapter(list,this);

        pd = new ProgressDialog(this);
        view1 = View.inflate(this, R.layout.listview_dialog, null);
        paizhao = (RelativeLayout) view1.findViewById(R.id.text_paizhao);
        xiangche = (RelativeLayout) view1.findViewById(R.id.phone_xiangche);
        shiping = (RelativeLayout) view1.findViewById(R.id.phone_shiping);
        dismiss = (RelativeLayout) view1.findViewById(R.id.dismiss);
        lp1 = new WindowManager.LayoutParams();
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp1.height = 550;
        lp1.gravity = Gravity.BOTTOM;
        // The video row is hidden, so the panel offers only the camera, gallery and cancel rows.
        shiping.setVisibility(View.GONE);
        paizhao.setOnClickListener(this);
        xiangche.setOnClickListener(this);
        dismiss.setOnClickListener(this);
        binding.newsChangeIamge.setOnClickListener(this);
        // Cleared here so that delete ids collected for an earlier item are not sent in this
        // item's delfile.
        Product_Manage_ChangeActivity.id_list.clear();
        binding.addCompanyNewsSave.setOnClickListener(this);

        // The fetch runs off the main thread; the title, content and images appear once its
        // callback posts them.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_news_details();
            }
        });
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.news_manage_change_back){
            this.finish();
        }else if(v.getId() == R.id.text_paizhao){
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(intent, Cantant.paizhao);
            // The panel is removed once the camera starts, so it is not still covering the screen
            // on return.
            getWindowManager().removeView(view1);
        }else if(v.getId() == R.id.phone_xiangche){
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, Cantant.xiangche);
            getWindowManager().removeView(view1);
        }else if(v.getId() == R.id.dismiss){
            getWindowManager().removeView(view1);
        }else if(v.getId() == R.id.news_change_iamge){
            // Shows the picker panel using lp1.
            getWindowManager().addView(view1, lp1);
        }else if(v.getId() == R.id.add_company_news_save){
            // The dialog is cancelled after a response parses as JSON or when the request fails.
            // Only status 1 closes the screen, but the toast shows the message for any status.
            pd.show();
            pd.setMessage("正在加载.....");
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    get_bianji_news();
                }
            });
        }
    }
    /**
     * Created on the main thread, so list is filled with the background callback's images and the
     * adapter is set on the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                // Server images are appended after any pictures already added, e.g. one camera
                // photo taken before the response arrives followed by two server images gives the
                // grid order photo, server, server.
                list.addAll((LinkedList<File_Path>) msg.obj);
                binding.newsGridviewPicture.setAdapter(mproduct_image_Adapter);
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result must carry the "data" extra, which is a small bitmap.
        if (requestCode == Cantant.paizhao
                && resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            FileOutputStream b = null;
            try {
                // Pictures are written to a meitian_photos folder at the external storage root;
                // mkdir creates only that last folder.
                String out = Environment.getExternalStorageDirectory() + "/meitian_photos";
                File file2 = new File(out);
                if (!file2.exists()) {
                    file2.mkdir();
                }

                // Names take the form MT, then year, month, day, second and millisecond digits,
                // then .jpg.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddssSSS");
                String imgname=  "MT"+formatter.format(new Date())+".jpg";
                File file = new File(out, imgname);
                b = new FileOutputStream(file);
                // The full-quality JPEG on disk, not the bitmap, is what a later save uploads.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
                picPath = file.getPath();
                File_Path mFile_Path = new File_Path();
                // fileid 1 marks the entry as a new picture, so get_bianji_news attaches its file
                // as an upfile field.
                mFile_Path.setFileid(1);
                mFile_Path.setFilename(picPath);
                mFile_Path.setBitmap(bitmap);
                list.add(mFile_Path);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (b != null){
                        b.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Setting the adapter again redraws the grid; if writing the file failed, nothing was
            // added and the grid is unchanged.
            binding.newsGridviewPicture.setAdapter(mproduct_image_Adapter);
        } else if (requestCode == Cantant.xiangche
                && resultCode == RESULT_OK) {
            try {
                Uri selectedImage = data.getData();
                Log.e("==========", "图片路径" + selectedImage);
                // The MediaStore DATA column turns the content Uri into a file path, which the
                // upload needs because it attaches a File.
                String[] filePathColumns = { MediaStore.Images.Media.DATA };
                Cursor c = this.getContentResolver().query(selectedImage,
                        filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                picturePath = c.getString(columnIndex);
                Log.e("1", "图片路径" + picturePath);
                c.close();
                // A pick without a file path has nothing to upload, so it is dropped.
                if (picturePath == null) {
                    return;
                }
                // The grid shows this reduced bitmap, while the entry keeps the full file path for
                // upload.
                Bitmap bitmap = GongJu.createThumbnail(picturePath,6);
                File_Path mFile_Path = new File_Path();
                mFile_Path.setFileid(1);
                mFile_Path.setBitmap(bitmap);
                mFile_Path.setFilename(picturePath);
                list.add(mFile_Path);
                binding.newsGridviewPicture.setAdapter(mproduct_image_Adapter);
            } catch (Exception e) {
                // Any failure here, such as null data or a missing column, is logged and the pick is
                // dropped.
                e.printStackTrace();
            }
        }
    }

    public void  get_news_details(){
        // news_id comes from the launching intent, 0 if absent, and is sent as a string.
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("news_id",""+getIntent().getIntExtra("news_id",0));
        final ArrayList<OkHttpClientManager.Param>param_list = new ArrayList<>();
        param_list.add(parm);
        Log.i("新闻管理进入进入",getIntent().getIntExtra("news_id",0)+"11111");
        OkHttpClientManager.post(Cantant.news_details, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    // Any other status leaves the fields and grid empty without a message.
                    if(obj.getInt("status") == 1){
                        final JSONObject object = obj.getJSONObject("data");
                        Log.i("n1111ewsnewsnews",object+"");
                        JSONArray array = object.getJSONArray("image");
                        // Server images go into a fresh list that is handed to the handler, so
                        // list itself is changed only on the main thread.
                        final LinkedList<File_Path> rows = new LinkedList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            File_Path mFile_Path = new File_Path();
                            mFile_Path.setFilename(item.getString("filename"));
                            mFile_Path.setFileid(item.getInt("fileid"));
                            rows.add(mFile_Path);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    binding.newsChangeTitle.setText(object.getString("news_title"));
                                    binding.newsChangeDetails.setText(object.getString("news_content"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The main-thread handler appends the server images to list, then
                        // attaches the adapter with every server image present.
                        handler.obtainMessage(1, rows).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        },param_list);
    }
    /**
     * Builds one multipart POST holding the new picture files, the delete ids and the edited text,
     * and sends it with xUtils HttpUtils; it is started from the thread pool when save is tapped.
     */
    public void get_bianji_news(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams parms = new RequestParams();
        // Upload fields are numbered from indext + 1 upward. With indext at 0 and two entries of
        // fileid 1, they become upfile1 and upfile2, and filec reports 2. bendi_upload_list
        // records the list positions of those entries. Both, and the delfile array, start afresh
        // on each save.
        indext = 0;
        bendi_upload_list.clear();
        array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getFileid() == 1){
                indext++;
                parms.addBodyParameter("upfile" + indext, new File(list.get(i).getFilename()));
                bendi_upload_list.add(i);
            }
        }
        Log.i("lsitslisj",list.size()+""+list);
        // Each id in the shared static list becomes one element of the delfile JSON array.
        for (int i = 0; i < Product_Manage_ChangeActivity.id_list.size(); i++) {
            array.put(Product_Manage_ChangeActivity.id_list.get(i));
        }
        Log.i("311111",array.toString());
        // nid carries the same intent news_id that the details fetch used.
        parms.addBodyParameter("nid",getIntent().getIntExtra("news_id",0)+"");
        parms.addBodyParameter("delfile",array.toString());
        parms.addBodyParameter("api_origin","2");
        // The token is read from shared preferences, or is an empty string if none is stored.
        parms.addBodyParameter("token",MyApplication.sp.getString("weizai_token",""));
        parms.addBodyParameter("title",binding.newsChangeTitle.getText().toString());
        parms.addBodyParameter("details", binding.newsChangeDetails.getText().toString());
        // filec equals indext after the loop, the number of upfile fields just added.
        parms.addBodyParameter("filec",""+bendi_upload_list.size());
        httpUtils.send(HttpRequest.HttpMethod.POST, Cantant.manager_bianji_news, parms, new RequestCallBack<String>() {
            @Override
            public void  onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("uuuuuuu", responseInfo.result);
                try {
                    final JSONObject object = new JSONObject(responseInfo.result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(News_Manage_ChangeActivity.this,object.getString("msg"),Toast.LENGTH_SHORT)
                                        .show();
                                pd.cancel();
                                if(object.getInt("status") == 1){
                                    // Success is recorded in the static
                                    // Cantant.change_news_success before the screen closes.
                                    Cantant.change_news_success = 1;
                                    News_Manage_ChangeActivity.this.finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("zzzzzz",s);
                pd.cancel();
                // The failure toast shows the exception's string form.
                Toast.makeText(News_Manage_ChangeActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
