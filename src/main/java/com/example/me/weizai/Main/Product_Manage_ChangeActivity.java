/*
 * Edits an existing product or creates a new one, depending on the "product_come_from" intent
 * extra. In edit mode the product's details and images are fetched on the shared thread pool and
 * shown; in upload mode the form starts empty. Images come from the camera or the gallery through
 * a bottom overlay and each one becomes a File_Path in file_list, which backs the image grid. A
 * second overlay lists product tags fetched from the server and sets parent_id. Save sends the
 * form as a multipart POST: new products go through upload_product and edits through
 * get_bianji_product. Network callbacks hand view work back to the main thread through the handler
 * or runOnUiThread.
 */
package com.example.me.weizai.Main;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.me.weizai.Adapter.ListView_Adapter;
import com.example.me.weizai.Adapter.product_image_Adapter;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.File_Path;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.GongJu;
import com.example.me.weizai.Utile.OkHttp3ClientManager;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityProductManageBinding;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product_Manage_ChangeActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityProductManageBinding binding;
    private ListView product_listview;
    /**
     * Tag entries (id and name) filled by get_product_tag; they back mListView_Adapter in the tag
     * overlay, and the id 9999 unlocks free entry of the product name.
     */
    private ArrayList<Product> list = new ArrayList<Product>();
    private ListView_Adapter mListView_Adapter;
    /**
     * Tag overlay, added straight to the window manager with lp and removed by message 2 or by its
     * close area.
     */
    private View view;
    private WindowManager.LayoutParams lp;
    private ProgressDialog pd;
    /**
     * Path of the last camera photo written to the cache directory.
     */
    private String picPath;
    private RelativeLayout paizhao,xiangche,shiping,dismiss,relative_listview_dissmiss;
    /**
     * Photo source overlay (camera, gallery, cancel), shown with lp1 over the activity window.
     */
    private View view1;
    private WindowManager.LayoutParams lp1;
    /**
     * Filesystem path of the last gallery pick, read from the MediaStore DATA column.
     */
    private String picturePath;

    /**
     * Every image shown in the grid. Images added on this screen carry fileid 1, and images loaded
     * from the server keep the fileid the server sent; the edit save uploads only the fileid 1
     * entries.
     */
    private LinkedList<File_Path> file_list = new LinkedList<>();
    /**
     * JSON array sent as "delfile" in an edit save; rebuilt from id_list on each send.
     */
    private JSONArray array = new JSONArray();
    /**
     * Collects a File for each image taken or picked on this screen.
     */
    private ArrayList<File> add_file_list = new ArrayList<>();
    /**
     * Indexes in file_list of the images uploaded by the last edit save; its size is sent as
     * "filec".
     */
    private ArrayList<Integer> bendi_list = new ArrayList<>();


    /**
     * Shares the file_list instance, so images added later show up once the grid's adapter is set
     * again.
     */
    private product_image_Adapter mproduct_image_Adapter;

    /**
     * Static, so it is shared by every instance and reachable from other classes; cleared in
     * onCreate, and whatever it holds at save time is sent as delfile.
     */
    public static ArrayList<Integer> id_list = new ArrayList<Integer>();
    /**
     * Tag id sent as "parent": set by a tag pick or by the "cid" in the product details, and 0 if
     * neither happened.
     */
    private int parent_id;
    /**
     * Counter that numbers the multipart file parts upfile1, upfile2 and so on.
     */
    private int indext = 0;

    /**
     * 权限请求标记
     */
    private int REQUEST_TAKE_photo_PERMISSION = 1;
    /**
     * Request codes 1 and 2 let onRequestPermissionsResult tell whether to open the camera or the
     * gallery once permission is granted.
     */
    private int REQUEST_TAKE_Picture_PERMISSION = 2;

    /**
     * Network callbacks post here so their view work runs on the main thread. 1 attaches the tag
     * list adapter, 2 closes the tag overlay, 3 appends the server's images (obj) and attaches the
     * image grid adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                product_listview.setAdapter(mListView_Adapter);

            }

            if (msg.what == 2) {

                // Reached after a tag pick; the tag overlay is attached at that point because a
                // tap on the tag row added it.
                getWindowManager().removeView(view);

            }

            if (msg.what == 3) {

                // obj is the list built in get_product_details, appended after any images already
                // added on this screen.
                file_list.addAll((LinkedList<File_Path>) msg.obj);
                binding.productImageGridview.setAdapter(mproduct_image_Adapter);

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status and navigation bars are made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_product__manage_);

        pd = new ProgressDialog(this);

        // Tag overlay panel: full width, 600 pixels tall, pinned to the bottom of the screen.
        lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = 600;
        lp.gravity = Gravity.BOTTOM;

        view = View.inflate(this, R.layout.view_listview, null);

        mListView_Adapter = new ListView_Adapter(list, this);

        // id_list is static and outlives earlier screens, so each new screen starts with no ids to
        // delete.
        id_list.clear();

        view1 = View.inflate(this, R.layout.listview_dialog, null);
        paizhao = (RelativeLayout) view1.findViewById(R.id.text_paizhao);
        xiangche = (RelativeLayout) view1.findViewById(R.id.phone_xiangche);
        shiping = (RelativeLayout) view1.findViewById(R.id.phone_shiping);
        dismiss = (RelativeLayout) view1.findViewById(R.id.dismiss);

        // Photo source panel: full width, 550 pixels tall, pinned to the bottom.
        lp1=new WindowManager.LayoutParams();
        lp1.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp1.height=550;
        lp1.gravity= Gravity.BOTTOM;

         // The video row is hidden, so only the camera and the gallery are offered.
         shiping.setVisibility(View.GONE);

        pd = new ProgressDialog(this);

        product_listview = (ListView) view.findViewById(R.id.listview_product);

        mproduct_image_Adapter = new product_image_Adapter(file_list, this);

        relative_listview_dissmiss = (RelativeLayout) view.findViewById(R.id.relative_listview_dissmiss);

        // A tag pick sets the button text and parent_id. Id 9999 clears the name field and makes
        // it editable; any other tag puts its own name in the field and locks it. For example, a
        // tag with id 5 named "A" gives parent_id 5 and a locked name "A". Message 2 then closes
        // the overlay.
        product_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                binding.productTagButton.setText(list.get(i).getNickname());

                parent_id = list.get(i).getId();

                if (list.get(i).getId() == 9999) {

                    binding.edittextProductName.setEnabled(true);

                    binding.edittextProductName.setText("");
                } else {

                    binding.edittextProductName.setEnabled(false);

                    binding.edittextProductName.setText(list.get(i).getNickname());
                }

                handler.sendEmptyMessage(2);
            }
        });

        binding.productManageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // A missing extra reads as 0. If the value matches neither constant, the title stays as
        // the layout sets it and the save button does nothing.
        if (getIntent().getIntExtra("product_come_from", 0) == Cantant.Product_manage_change) {

            binding.productManageChangeTitle.setText("产品修改");
            binding.edittextProductName.setEnabled(true);
            // The name passed in shows at once and is replaced by the server's title once the
            // details arrive.
            binding.edittextProductName.setText(getIntent().getStringExtra("product_name"));

            // The details request runs off the main thread, and its reply posts the view work
            // back.
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    get_product_details();
                }
            });

        } else if (getIntent().getIntExtra("product_come_from", 0) == Cantant.Product_Up_Load) {

            binding.productManageChangeTitle.setText("产品上传");
            binding.edittextProductName.setEnabled(true);
            binding.edittextProductPrice.setText("");
        }


        // All clicks, including those on the overlay rows, go to onClick, which branches on the
        // view id.
        binding.productUploadPicture.setOnClickListener(this);
        binding.textProductUploadSave.setOnClickListener(this);
        relative_listview_dissmiss.setOnClickListener(this);
        binding.productTagLinearlayout.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        xiangche.setOnClickListener(this);
        dismiss.setOnClickListener(this);
    }

    /**
     * Posts an empty "parent" to the tag endpoint. On status 1 it replaces list with the id and
     * name of each entry in "data", then sends message 1 to attach the adapter. A failure or
     * another status leaves list as it was and the list in the open overlay detached.
     */
    public void get_product_tag() {
        OkHttp3ClientManager.Param parm = new OkHttp3ClientManager.Param("parent", "");
        ArrayList<OkHttp3ClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        OkHttp3ClientManager.post(Cantant.manager_choose_product_tag, new OkHttp3ClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                JSONObject object;
                try {
                    object = new JSONObject(response.body().string());

                    Log.i("hhhhhhhh", "" + object);
                    if (object.getInt("status") == 1) {
                        // Cleared only after a good reply, so a failed fetch keeps the earlier
                        // tags.
                        list.clear();
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            Product mProduct = new Product();
                            mProduct.setId(obj.getInt("id"));
                            mProduct.setNickname(obj.getString("name"));
                            list.add(mProduct);
                        }
                        handler.sendEmptyMessage(1);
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
        }, param_list);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.product_upload_picture) {

            // Shows the photo source panel; the camera, gallery and cancel rows each remove it
            // again.
            getWindowManager().addView(view1, lp1);

        } else if (v.getId() == R.id.text_product_upload_save) {

            if (getIntent().getIntExtra("product_come_from", 0) == Cantant.Product_manage_change) {

                // Saving needs at least one image in file_list. In edit mode the images loaded
                // from the server count toward this.
                if(file_list.size()==0){
                    Toast.makeText(Product_Manage_ChangeActivity.this,"请上传产品图片",Toast.LENGTH_SHORT).show();
                }else {
                    // The progress dialog stays up until the server reply's runnable or
                    // onFailure cancels it.
                    pd.show();
                    pd.setMessage("正在加载中.....");
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            get_bianji_product();
                        }
                    });
                }

            } else if (getIntent().getIntExtra("product_come_from", 0) == Cantant.Product_Up_Load) {


                if(file_list.size()==0){
                    Toast.makeText(Product_Manage_ChangeActivity.this,"请上传产品图片",Toast.LENGTH_SHORT).show();
                }else {
                    pd.show();
                    pd.setMessage("正在加载中.....");
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            upload_product();
                        }
                    });
                }
            }

        } else if (v.getId() == R.id.relative_listview_dissmiss) {

            // Closes the tag overlay without choosing a tag.
            getWindowManager().removeView(view);

        } else if (v.getId() == R.id.product_tag_linearlayout) {

            // Tags load on the pool thread while the overlay is shown at once; the list is detached
            // meanwhile and fills in when message 1 attaches it again.
            product_listview.setAdapter(null);
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    get_product_tag();
                }
            });

            getWindowManager().addView(view, lp);

        } else if (v.getId() == R.id.text_paizhao) {

            // Opens the camera at once if CAMERA is granted. Otherwise it asks for the permission,
            // and onRequestPermissionsResult opens the camera after a grant. The panel is closed
            // either way.
            String[] permission_take_photo = {Manifest.permission.CAMERA};
            boolean TAKE_PHOTO_flag = permissionCheck(permission_take_photo);
            if (TAKE_PHOTO_flag) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, Cantant.paizhao);
            } else {
                ActivityCompat.requestPermissions(this, permission_take_photo, REQUEST_TAKE_photo_PERMISSION);
            }

            getWindowManager().removeView(view1);

        } else if (v.getId() == R.id.phone_xiangche) {

            // The gallery is gated on WRITE_EXTERNAL_STORAGE, and on a grant
            // onRequestPermissionsResult opens the picker.
            String[] permission_take_picture = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            boolean TAKE_PHOTO_flag = permissionCheck(permission_take_picture);
            if (TAKE_PHOTO_flag) {

                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent, Cantant.xiangche);
            } else {
                ActivityCompat.requestPermissions(this, permission_take_picture, REQUEST_TAKE_Picture_PERMISSION);
            }

            getWindowManager().removeView(view1);

        } else if (v.getId() == R.id.dismiss) {
            getWindowManager().removeView(view1);
        }
    }


    /**
     * Returns true below API 23, where permissions are granted at install. From API 23 it returns
     * true only if every listed permission is granted, so an empty array also gives true.
     */
    private boolean permissionCheck(String[] permissionManifest) {
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用判断权限咯
            boolean permissionState = true;
            for (String permission : permissionManifest) {
                //它是检查判断有没有权限的方法
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionState = false;
                }
            }
            if (permissionState) {
                flag = true;
            }
        } else {
            flag = true;
        }
        return flag;

    }

    /**
     * 权限处理方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Opens the matching picker only if no result is DENIED, and shows a toast otherwise.
        // Empty grantResults, as when the request is cancelled, does nothing. For example, code 1
        // with [GRANTED] launches ACTION_IMAGE_CAPTURE with Cantant.paizhao.
        if (requestCode == REQUEST_TAKE_Picture_PERMISSION) {
            if (grantResults.length > 0) {
                boolean take_photo_flag = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        take_photo_flag = true;
                    }
                }
                if (!take_photo_flag) {
                    //说明所有的权限都授予了

                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(intent, Cantant.xiangche);

                } else {
                    Toast.makeText(Product_Manage_ChangeActivity.this, "请先开通权限哦", Toast.LENGTH_SHORT).show();
                }

            }
        } else if (requestCode == REQUEST_TAKE_photo_PERMISSION) {

            if (grantResults.length > 0) {
                boolean take_photo_flag = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        take_photo_flag = true;
                    }
                }
                if (!take_photo_flag) {
                    //说明所有的权限都授予了
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, Cantant.paizhao);
                } else {
                    Toast.makeText(Product_Manage_ChangeActivity.this, "请先开通权限哦", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an output URI, the camera returns only a small bitmap under the "data" extra.
        // That bitmap is written as a JPEG at quality 100 so it can be uploaded as a file.
        if (requestCode == Cantant.paizhao && resultCode == RESULT_OK && data != null) {
                // 取出返回的Bitmap对象


                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                FileOutputStream fileOutputStream = null;
                try {
                    // 存放拍照图片的缓存目录
                    String saveDir = getCacheDir() + "/meitian_photos";

                    // mkdir creates only the last folder; the cache directory above it already
                    // exists.
                    File dir = new File(saveDir);
                    if (!dir.exists()) {
                        //文件夹不存在的话，就创建文件夹
                        dir.mkdir();
                    }
                    // 以时间命名，方便保存与查找
                    SimpleDateFormat t = new SimpleDateFormat("yyyyMMddssSSS");
                    // The name is "MT", then the date and the seconds and milliseconds as 13
                    // digits, then ".jpg".
                    String filename = "MT" + (t.format(new Date())) + ".jpg";
                    File file = new File(saveDir, filename);
                    fileOutputStream = new FileOutputStream(file);
                    //文件输出
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    picPath = file.getPath();

                    File_Path mFile_Path = new File_Path();
                    // fileid 1 marks a local image, so get_bianji_product uploads it.
                    mFile_Path.setFileid(1);
                    mFile_Path.setBitmap(bitmap);
                    mFile_Path.setFilename(picPath);
                    file_list.add(mFile_Path);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                add_file_list.add(new File(picPath));

                // Setting the adapter again redraws the grid with the new entry.
                binding.productImageGridview.setAdapter(mproduct_image_Adapter);

        } else if (requestCode == Cantant.xiangche && resultCode == RESULT_OK) {
            try {
                // The picked content URI is turned into a filesystem path through the MediaStore
                // DATA column, because the upload needs a File.
                Uri selectedImage = data.getData();

                Log.e("==========","图片路径"+selectedImage);

                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage,
                        filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                // A provider with no such column (index -1) or a null path gives no file; the
                // pick is then refused with a toast.
                picturePath = columnIndex < 0 ? null : c.getString(columnIndex);
                Log.e("1","图片路径"+picturePath);
                c.close();
                if (picturePath == null) {
                    Toast.makeText(Product_Manage_ChangeActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The grid shows a bitmap from GongJu.createThumbnail, while the upload reads the
                // file at picturePath.
                Bitmap bitmap = GongJu.createThumbnail(picturePath, 6);

                add_file_list.add(new File(picturePath));

                File_Path mFile_Path = new File_Path();
                mFile_Path.setFileid(1);
                mFile_Path.setBitmap(bitmap);
                mFile_Path.setFilename(picturePath);
                file_list.add(mFile_Path);

                binding.productImageGridview.setAdapter(mproduct_image_Adapter);

            } catch (Exception e) {
                // Any failure in this branch is rethrown as an unchecked exception.
                throw new RuntimeException(e);
            }

        }
    }


    /**
     * Builds a multipart POST. Each non-null image in file_list becomes an upfileN part read from
     * its filename, next to parent, price, title, details, the stored token and filec, which is
     * the size of file_list. On status 1 it opens SetProduct_nameActivity and finishes; on any
     * other status the screen stays so the user can try again.
     */
    public void upload_product() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams parms = new RequestParams();
        indext = 0;
        for (int i = 0; i < file_list.size(); i++) {
            if (file_list.get(i) != null) {
                // indext starts at 0 on every send, so three images go as upfile1, upfile2 and
                // upfile3.
                indext++;
                parms.addBodyParameter("upfile" + indext, new File(file_list.get(i).getFilename()));

                Log.i("lsitslisj",""+file_list.size() + file_list+indext);
            }
        }
        parms.addBodyParameter("parent", "" + parent_id);
        // An empty price field is sent as "0".
        if(binding.edittextProductPrice.getText().toString().length()==0){
            parms.addBodyParameter("price", "0");
        }else {
            parms.addBodyParameter("price", binding.edittextProductPrice.getText().toString());
        }

        parms.addBodyParameter("api_origin", "2");
        parms.addBodyParameter("token", MyApplication.sp.getString("weizai_token", ""));
        parms.addBodyParameter("title", binding.edittextProductName.getText().toString());
        parms.addBodyParameter("details", binding.edittextProductDetails.getText().toString());
        parms.addBodyParameter("filec", "" + file_list.size());

        Log.i("qqe2222",""+file_list.size() + file_list);

        httpUtils.send(HttpRequest.HttpMethod.POST, Cantant.manager_upload_product, parms, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject object;

                Log.i("uuuuuuu",responseInfo.result);

                try {
                    // The reply is parsed on the callback thread, and only the toast and
                    // navigation run on the main thread.
                    object = new JSONObject(responseInfo.result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(Product_Manage_ChangeActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                                pd.cancel();

                                if(object.getInt("status")==1){
                                     Intent intent=new Intent(Product_Manage_ChangeActivity.this,SetProduct_nameActivity.class);
                                    intent.putExtra("product_come_from",Cantant.Product_Manage);
                                    startActivity(intent);

                                    finish();
                                }else {
                                    // The counter is reset after a rejected save; the next send
                                    // resets it again anyway.
                                    indext=0;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                pd.cancel();
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.cancel();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("zzzzzz",s);
                pd.cancel();
                // The toast shows the exception text, and the dialog is cancelled so the form can
                // be used again.
                Toast.makeText(Product_Manage_ChangeActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts "product_id", which is 0 if the extra is missing. On status 1 it fills the form on the
     * main thread and turns each entry of "image" into a File_Path with the server's filename and
     * fileid, to be added by message 3. A failure or another status leaves the form as onCreate
     * set it.
     */
    public void get_product_details() {
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("product_id", "" + getIntent().getIntExtra("product_id", 0));
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        OkHttpClientManager.post(Cantant.product_details, new OkHttpClientManager.ResultCallback<com.squareup.okhttp.Response>() {
            @Override
            public void onSuccess(com.squareup.okhttp.Response response) {
                JSONObject obj;
                try {
                    obj = new JSONObject(response.body().string());
                    if (obj.getInt("status") == 1) {
                        JSONObject object = obj.getJSONObject("data");

                        Log.i("ssa11111", "" + object);

                        JSONArray array = object.getJSONArray("image");
                        // The rows are built off the main thread and handed over whole, so
                        // file_list changes only on the main thread.
                        final LinkedList<File_Path> rows = new LinkedList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject OB = array.getJSONObject(i);
                            File_Path mFile_Path = new File_Path();
                            mFile_Path.setFilename(OB.getString("filename"));
                            mFile_Path.setFileid(OB.getInt("fileid"));
                            rows.add(mFile_Path);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // As with a tag pick, cid 9999 leaves the name editable and
                                    // any other category locks it.
                                    if (object.getInt("cid") == 9999) {
                                        binding.edittextProductName.setEnabled(true);
                                    } else {
                                        binding.edittextProductName.setEnabled(false);
                                    }

                                    binding.edittextProductName.setText(object.getString("title"));

                                    // A stored price of "0" shows as 面议, and get_bianji_product
                                    // turns 面议 back into "0".
                                    if (object.getString("price").equals("0")) {
                                        binding.edittextProductPrice.setText("面议");

                                    } else {
                                        binding.edittextProductPrice.setText(object.getString("price"));
                                    }
                                    binding.edittextProductDetails.setText(object.getString("details"));
                                    binding.productTagButton.setText(object.getString("cname"));

                                    // Taking cid as parent_id means a save without a new tag pick
                                    // resends the current category.
                                    parent_id = object.getInt("cid");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // The server's images are appended to file_list and the image grid is
                        // rebound through message 3, on the main thread.
                        handler.obtainMessage(3, rows).sendToTarget();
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
        }, param_list);
    }

    /**
     * Uploads only the images with fileid 1 and leaves the server's images in place, sending the
     * ids in id_list as delfile and the product id as case_id. For example, file_list [server 40,
     * local, server 41, local] gives upfile1 from index 1 and upfile2 from index 3, bendi_list [1,
     * 3] and filec 2. With id_list [12, 15], delfile is "[12,15]".
     */
    public void get_bianji_product() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams parms = new RequestParams();
        // The part counter, the sent indexes and delfile start empty on every send.
        indext = 0;
        bendi_list.clear();
        array = new JSONArray();
        for (int i = 0; i < file_list.size(); i++) {
            if (file_list.get(i).getFileid() == 1) {
                indext++;
                // With two local images the parts are upfile1 and upfile2, and filec says 2.
                parms.addBodyParameter("upfile" + indext, new File(file_list.get(i).getFilename()));

                Log.i("34343444",""+new File(file_list.get(i).getFilename())+indext);

                bendi_list.add(i);
            }
        }

        Log.i("lsitslisj",bendi_list.size()+"");
        // Copies id_list in order, so duplicate ids stay in the array.
        for (int i = 0; i < id_list.size(); i++) {
            array.put(id_list.get(i));
        }

        Log.i("311111",array.toString());

        parms.addBodyParameter("parent", "" + parent_id);
        parms.addBodyParameter("delfile", array.toString());
        parms.addBodyParameter("case_id", "" + getIntent().getIntExtra("product_id", 0));
        // An empty price, or the 面议 shown for a stored "0", is sent as "0".
        String price = binding.edittextProductPrice.getText().toString();
        parms.addBodyParameter("price", price.length() == 0 || price.equals("面议") ? "0" : price);
        parms.addBodyParameter("api_origin", "2");
        parms.addBodyParameter("token", MyApplication.sp.getString("weizai_token", ""));
        parms.addBodyParameter("title", binding.edittextProductName.getText().toString());
        parms.addBodyParameter("details", binding.edittextProductDetails.getText().toString());
        parms.addBodyParameter("filec", "" + bendi_list.size());

        httpUtils.send(HttpRequest.HttpMethod.POST, Cantant.manager_bianji_product, parms, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject object;

                Log.i("uuuuuuu",responseInfo.result);

                try {
                    object = new JSONObject(responseInfo.result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(Product_Manage_ChangeActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();

                                pd.cancel();

                                if (object.getInt("status") == 1) {
                                    // The shared static flag is set to 1 before this screen
                                    // closes; on any other status the screen stays open.
                                    Cantant.add_product_name_success = 1;
                                    finish();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                pd.cancel();
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.cancel();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("zzzzzz",s);
                pd.cancel();
                Toast.makeText(Product_Manage_ChangeActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's set of displayed images is static and outlives this activity, so it is
        // emptied when the activity is destroyed.
        product_image_Adapter.AnimateFirstDisplayListener.displayedImages.clear();
    }
}
