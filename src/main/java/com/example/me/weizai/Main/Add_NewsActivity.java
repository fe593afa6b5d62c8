/*
 * Lets the user compose a news post with a title, details and images from the camera or gallery,
 * then uploads it as a multipart POST. A bottom popup view is added straight to the window manager
 * and offers camera, gallery or dismiss. Each source checks runtime permission first; if it is
 * missing, the source is launched later from onRequestPermissionsResult. onActivityResult turns
 * each returned image into a File_Path entry in the shared list and posts message 1 so the handler
 * rebinds the grid adapter. The upload and send buttons show a progress dialog and run add_news on
 * the app's fixed thread pool, which sends one file part per list entry.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.me.weizai.Adapter.product_image_Adapter;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.File_Path;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.GongJu;
import com.example.me.weizai.databinding.ActivityAddNewsBinding;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_NewsActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityAddNewsBinding binding;

    /**
     * Popup chooser view, inflated once in onCreate, added to the window by image_add_picture and
     * removed again after any choice in it.
     */
    private View view;
    private RelativeLayout paizhao, xiangche, shiping, dismiss;
    /**
     * Window params for the popup: full width, 350 pixels high, pinned to the bottom of the
     * screen.
     */
    private WindowManager.LayoutParams lp;
    /**
     * Images chosen so far, in pick order; the adapter wraps this same instance, and add_news
     * numbers its upload parts by this order.
     */
    private LinkedList<File_Path> list = new LinkedList<>();
    private product_image_Adapter mproduct_image_Adapter;
    /**
     * Request code for the storage permission the gallery pick needs.
     */
    private int REQUEST_TAKE_Picture_PERMISSION = 1;
    /**
     * Request code for the camera permission the capture needs.
     */
    private int REQUEST_TAKE_Photo_PERMISSION = 2;
    private String picturePath;
    private String picPath;
    private File file;
    private ProgressDialog pd;

    /**
     * Created on the main thread, so handleMessage runs there; message 1 sets the adapter again so
     * the grid redraws with the grown list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                binding.addNewsGridview.setAdapter(mproduct_image_Adapter);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 19 and up draw the status and navigation bars translucent over the layout.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_add__news);

        // 初始化控件
        mproduct_image_Adapter = new product_image_Adapter(list, this);
        view = View.inflate(this, R.layout.listview_dialog, null);

        paizhao = (RelativeLayout) view.findViewById(R.id.text_paizhao);
        xiangche = (RelativeLayout) view.findViewById(R.id.phone_xiangche);
        shiping = (RelativeLayout) view.findViewById(R.id.phone_shiping);
        dismiss = (RelativeLayout) view.findViewById(R.id.dismiss);
        // The third option row is hidden, so the popup shows only camera, gallery and dismiss.
        shiping.setVisibility(View.GONE);

        lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = 350;
        lp.gravity = Gravity.BOTTOM;

        pd = new ProgressDialog(this);

        binding.relativeAddNewsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.imageAddPicture.setOnClickListener(this);
        binding.addNewsCardviewUpload.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        dismiss.setOnClickListener(this);
        xiangche.setOnClickListener(this);
        binding.addNewsSend.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id.
        if (v.getId() == R.id.image_add_picture) {
            getWindowManager().addView(view, lp);
        } else if (v.getId() == R.id.text_paizhao) {
            String[] permission_takePhoto = {Manifest.permission.CAMERA};
            // Launches capture at once when granted; otherwise asks, and
            // onRequestPermissionsResult launches it if the user grants.
            if (permissionCheck(permission_takePhoto)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, Cantant.paizhao);
            } else {
                ActivityCompat.requestPermissions(this, permission_takePhoto, REQUEST_TAKE_Photo_PERMISSION);
            }
            // The popup is removed whether or not the permission was already granted.
            getWindowManager().removeView(view);
        } else if (v.getId() == R.id.phone_xiangche) {
            String[] permission_picture = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (permissionCheck(permission_picture)) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, Cantant.xiangche);
            } else {
                ActivityCompat.requestPermissions(this, permission_picture, REQUEST_TAKE_Picture_PERMISSION);
            }
            getWindowManager().removeView(view);
        } else if (v.getId() == R.id.dismiss) {
            getWindowManager().removeView(view);
        } else if (v.getId() == R.id.add_news_cardview_upload) {
            // The upload card and the send button run the same flow.
            pd.show();
            pd.setMessage("正在加载中......");
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    add_news();
                }
            });
        } else if (v.getId() == R.id.add_news_send) {
            pd.show();
            pd.setMessage("正在加载中......");
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    add_news();
                }
            });
        }
    }

    /**
     * Returns true only if every listed permission is granted on API 23 and up; below API 23 it
     * returns true without checking. An empty array also yields true.
     */
    private boolean permissionCheck(String[] permissionManifest) {
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionState = true;
            for (String permission : permissionManifest) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Launches the gallery pick only when no result is PERMISSION_DENIED, and otherwise shows
        // a toast; an empty grantResults does nothing.
        if (requestCode == REQUEST_TAKE_Picture_PERMISSION) {
            if (grantResults.length > 0) {
                boolean take_photo_flag = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        take_photo_flag = true;
                    }
                }
                if (!take_photo_flag) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, Cantant.xiangche);
                } else {
                    Toast.makeText(this, "请先开通权限哦", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == REQUEST_TAKE_Photo_PERMISSION) {
            // Same rule as the gallery branch, but for the camera capture.
            if (grantResults.length > 0) {
                boolean take_photo_flag = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        take_photo_flag = true;
                    }
                }
                if (!take_photo_flag) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, Cantant.paizhao);
                } else {
                    Toast.makeText(this, "请先开通权限哦", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Cantant.paizhao) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The capture intent carries no output URI, so the bitmap is read from the
                    // "data" extra of the result.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    //图片显示
                    binding.imagePictureShowNews.setImageBitmap(bitmap);
                    //以下是将图片保存到本地
                    FileOutputStream fos = null;
                    try {
                        //缓存目录下的图片文件夹
                        String sdCardDir = getCacheDir() + "/meitian_photos";
                        File dirFile = new File(sdCardDir);
                        if (!dirFile.exists()) {                //如果不存在，那就建立这个文件夹
                            dirFile.mkdir();
                        }
                        //保存图片的文件名
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddssSSS");
                        String stringDate = sdf.format(new Date());

                        String filePath = "MT" + stringDate + ".jpg";
                        File file = new File(sdCardDir, filePath);
                        fos = new FileOutputStream(file);
                        // Written as JPEG at quality 100; picPath is set only after the write
                        // succeeds.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                        picPath = file.getPath();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    file = new File(picPath);

                    File_Path f = new File_Path();
                    // Every entry, camera or gallery, gets file id 1.
                    f.setFileid(1);
                    f.setBitmap(bitmap);
                    f.setFilename(picPath);
                    list.add(f);

                    handler.sendEmptyMessage(1);
                }
            }
        } else if (requestCode == Cantant.xiangche) {
            if (resultCode == RESULT_OK) {
                try {
                    // The content URI is resolved to a file path by reading the MediaStore DATA
                    // column of the first row.
                    Uri selectedImage = data.getData();
                    Log.e("==========", "图片路径" + selectedImage);

                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    picturePath = c.getString(columnIndex);

                    file = new File(picturePath);

                    Log.e("1", "图片路径" + picturePath);
                    c.close();

                    // The on-screen bitmap comes from GongJu.createThumbnail with argument 2,
                    // while the list keeps the full path for upload.
                    Bitmap bitmap = GongJu.createThumbnail(picturePath, 2);
                    binding.imagePictureShowNews.setImageBitmap(bitmap);
                    File_Path f = new File_Path();
                    f.setFileid(1);
                    f.setBitmap(bitmap);
                    f.setFilename(picturePath);
                    list.add(f);
                    handler.sendEmptyMessage(1);

                } catch (Exception e) {
                    // Any failure here, such as no cursor or no file path, is logged and the pick is
                    // dropped.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds the form from the stored token, which is empty if absent, plus the title and details
     * text and the file count in filec. Each file follows as a 1-based part, so three images give
     * filec "3" and parts upfile1 to upfile3.
     */
    public void add_news() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams parms = new RequestParams();
        parms.addBodyParameter("token", MyApplication.sp.getString("weizai_token", ""));
        parms.addBodyParameter("title", binding.manageAddNewsTitle.getText().toString());
        parms.addBodyParameter("details", binding.manageAddNewsDetails.getText().toString());
        parms.addBodyParameter("filec", "" + list.size());

        for (int i = 0; i < list.size(); i++) {
            parms.addBodyParameter("upfile" + (i + 1), new File(list.get(i).getFilename()));
        }

        // The response is parsed as JSON with msg and status fields; a body that does not parse is
        // only logged.
        httpUtils.send(HttpRequest.HttpMethod.POST, Cantant.manager_add_news, parms, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("uuuuuuu", responseInfo.result);

                try {
                    final JSONObject obj = new JSONObject(responseInfo.result);
                    // Cancelling the dialog and showing msg are posted to the UI thread.
                    Add_NewsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                pd.cancel();
                                Toast.makeText(Add_NewsActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Status 1 opens News_ManageActivity and closes this screen; any other status
                    // leaves the user here with the toast.
                    if (obj.getInt("status") == 1) {
                        startActivity(new Intent(Add_NewsActivity.this, News_ManageActivity.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("zzzzzz", s);
                // On failure the dialog is cancelled and the exception text is shown.
                pd.cancel();
                Toast.makeText(Add_NewsActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // displayedImages is reached through the class, so it is static and outlives this
        // activity; it is cleared here on destroy.
        product_image_Adapter.AnimateFirstDisplayListener.displayedImages.clear();
    }
}
