/*
 * Lets the user compose a question with a title, details, a product category and attached images,
 * then either create it or submit an edit, depending on the "questions_comeFrom" intent extra.
 * onCreate inflates two overlay views that are added straight to the WindowManager: one offers
 * camera or gallery, and one lists product categories loaded from the server. Camera and gallery
 * results become File_Path entries appended to file_list, the shared list behind the image grid
 * adapter. Network calls run on MyApplication.FixedThreadPool and report back to the main thread
 * through the handler (messages 1 to 3) or runOnUiThread. In edit mode the existing images are
 * loaded first, and edit_question sends only pictures added on this screen plus the ids collected
 * in Product_Manage_ChangeActivity.id_list.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.me.weizai.Adapter.ListView_Adapter;
import com.example.me.weizai.Adapter.product_image_Adapter;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.File_Path;
import com.example.me.weizai.Bean.Picture;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.GongJu;
import com.example.me.weizai.Utile.OkHttp3ClientManager;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityWriteAnswerBinding;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileNotFoundException;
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

/**
 * Serves as the click listener for every clickable view in the screen and both overlays; onClick
 * tells them apart by view id.
 */
public class Write_AnswerActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Generated from activity_write__answer; gives typed access to the title and details fields,
     * the category button and the image grid.
     */
    private ActivityWriteAnswerBinding binding;
    /**
     * Rows of the camera/gallery overlay, plus relative_listview_dissmiss, which closes the
     * category overlay.
     */
    private RelativeLayout shiping, paizhao, xiangche, dismiss, relative_listview_dissmiss;
    /**
     * view is the camera/gallery chooser and view1 the category list; both are shown with
     * getWindowManager().addView and hidden with removeView rather than as dialogs, so each
     * removeView must follow a matching addView for the same view.
     */
    private View view, view1;
    /**
     * lp1 places view1 and lp places view, both full width and pinned to the bottom of the screen.
     */
    private WindowManager.LayoutParams lp1, lp;
    /**
     * picturePath holds the last gallery file path and picPath the last saved camera file path;
     * each is copied into a File_Path entry right after it is set.
     */
    private String picturePath, picPath;

    private ArrayList<Integer> add_list = new ArrayList<>();//增加的图片索引
    private JSONArray array = new JSONArray();//json   保存去掉图片的id
    /**
     * Id of the chosen product category, sent as "parent" by upload and edit_question; set by a
     * tap in the category list or from "pcat" when an existing question is loaded.
     */
    private int parent_id;
    private ProgressDialog pd;
    private String tag_name;
    /**
     * Category rows behind mListView_Adapter; get_product_tag clears and refills it in place, so
     * the adapter keeps pointing at the same list.
     */
    private ArrayList<Product> list = new ArrayList<>();
    private ListView_Adapter mListView_Adapter;
    private product_image_Adapter mproduct_image_Adapter;
    private ListView product_listview;

    /**
     * Gate for both send buttons: it becomes true after a category tap, and in edit mode it
     * follows whether the loaded "product_cat" text is "null".
     */
    private boolean choose_answer_tag_flag = false;

    /**
     * These codes only route onRequestPermissionsResult. The startActivityForResult codes
     * Cantant.paizhao and Cantant.xiangche are a separate numbering.
     */
    private int REQUEST_TAKE_Picture_PERMISSION = 1;
    private int REQUEST_TAKE_photo_PERMISSION = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status and navigation flags exist from KITKAT (API 19) on, so older
        // devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_write__answer);

        // id_list is static and shared with Product_Manage_ChangeActivity; clearing it on each
        // create keeps ids left over from an earlier screen out of this screen's "delfile"
        // parameter.
        Product_Manage_ChangeActivity.id_list.clear();

        lp1 = new WindowManager.LayoutParams();
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
        // WindowManager.LayoutParams sizes are raw pixels, so this overlay is 600 px tall whatever
        // the screen density.
        lp1.height = 600;
        lp1.gravity = Gravity.BOTTOM;


        view1 = View.inflate(this, R.layout.view_listview, null);
        // The adapter wraps the same list instance that get_product_tag refills, so re-setting the
        // adapter after a refill is enough to show the new rows.
        mListView_Adapter = new ListView_Adapter(list, this);
        product_listview = (ListView) view1.findViewById(R.id.listview_product);
        relative_listview_dissmiss = (RelativeLayout) view1.findViewById(R.id.relative_listview_dissmiss);


        view = View.inflate(this, R.layout.listview_dialog, null);
        paizhao = (RelativeLayout) view.findViewById(R.id.text_paizhao);
        xiangche = (RelativeLayout) view.findViewById(R.id.phone_xiangche);
        shiping = (RelativeLayout) view.findViewById(R.id.phone_shiping);
        dismiss = (RelativeLayout) view.findViewById(R.id.dismiss);

        // The video row is hidden, leaving only camera and gallery as image sources.
        shiping.setVisibility(View.GONE);
        lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = 350;
        lp.gravity = Gravity.BOTTOM;


        pd = new ProgressDialog(this);

        // file_list is declared further down, but field initializers run when the activity is
        // constructed, before onCreate, so the adapter receives the live list that later results
        // append to.
        mproduct_image_Adapter = new product_image_Adapter(file_list, this);


        binding.relativeWriteAnswer.setOnClickListener(this);
        binding.imagePictureUpload.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        dismiss.setOnClickListener(this);
        xiangche.setOnClickListener(this);
        binding.writeQuestionsUpload.setOnClickListener(this);
        binding.writeQuestionsSend.setOnClickListener(this);
        binding.questionsTagLinearlayout.setOnClickListener(this);
        relative_listview_dissmiss.setOnClickListener(this);

        // A category tap stores its name on the tag button and its id in parent_id, and message 2
        // then removes the category overlay on the main thread.
        product_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose_answer_tag_flag = true;
                binding.questionsTagButton.setText(list.get(position).getNickname());

                parent_id = list.get(position).getId();
                handler.sendEmptyMessage(2);

            }
        });


        // Only the edit mode loads the existing question; a new question starts with empty fields
        // and an empty file_list.
        if (getIntent().getIntExtra("questions_comeFrom", 0) == Cantant.change_questions) {
            //表示来自修改问题时
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    get_answer_details();
                }
            });

        }
        // Asking the parent not to intercept on down, move and cancel lets the details field take
        // the drag gestures instead of an enclosing scrolling container.
        binding.writeEdittextDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.writeEdittextDetails.getParent()
                            .requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    binding.writeEdittextDetails.getParent()
                            .requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    binding.writeEdittextDetails.getParent()
                            .requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        });

    }

    private LinkedList<File_Path> file_list = new LinkedList<>();
    private LinkedList<Picture> path_list = new LinkedList<>();

    /**
     * Runs on a pool thread. Parsed tags replace the contents of list, and message 3 then attaches the
     * list adapter on the main thread.
     */
    public void get_product_tag() {
        // The request carries a single "parent" parameter with an empty value.
        OkHttp3ClientManager.Param parm = new OkHttp3ClientManager.Param("parent", "");
        ArrayList<OkHttp3ClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        OkHttp3ClientManager.post(Cantant.manager_choose_product_tag, new OkHttp3ClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("hhhhhhhh", object + "");
                    // Only status 1 refreshes the rows; any other status leaves list as it was and
                    // the adapter still detached, so the overlay shows nothing.
                    if (object.getInt("status") == 1) {
                        JSONArray array = object.getJSONArray("data");
                        // Clearing before the refill keeps repeated openings of the overlay from
                        // stacking duplicate categories.
                        list.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            Product mProduct = new Product();
                            mProduct.setId(obj.getInt("id"));
                            mProduct.setNickname(obj.getString("name"));
                            list.add(mProduct);

                        }
                        handler.sendEmptyMessage(3);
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
    public void onClick(final View v) {
        // The back area simply finishes the activity without sending anything.
        if (v.getId() == R.id.relative_write_answer) {
            finish();
        } else if (v.getId() == R.id.image_picture_upload) {
            // Shows the camera/gallery overlay; it is removed again by the camera, gallery or
            // dismiss row.
            getWindowManager().addView(view, lp);
        } else if (v.getId() == R.id.text_paizhao) {
            // The camera needs CAMERA; if it is already granted the capture starts now, otherwise
            // the request is made with code 2 and onRequestPermissionsResult starts the capture
            // once the grant arrives.
            String[] permission_take_photo = new String[]{
                    Manifest.permission.CAMERA};
            if (permissionCheck(permission_take_photo)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, Cantant.paizhao);
            } else {
                ActivityCompat.requestPermissions(Write_AnswerActivity.this, permission_take_photo, REQUEST_TAKE_photo_PERMISSION);
            }


            // The chooser overlay is removed in both branches, so it is gone before the camera or
            // the permission dialog shows.
            getWindowManager().removeView(view);
        } else if (v.getId() == R.id.phone_xiangche) {
            // The gallery path is gated on WRITE_EXTERNAL_STORAGE and uses request code 1 when
            // that permission is still missing.
            String[] permission_picture = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (permissionCheck(permission_picture)) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, Cantant.xiangche);
            } else {
                ActivityCompat.requestPermissions(Write_AnswerActivity.this, permission_picture, REQUEST_TAKE_Picture_PERMISSION);
            }


            getWindowManager().removeView(view);
        } else if (v.getId() == R.id.dismiss) {
            getWindowManager().removeView(view);
        } else if (v.getId() == R.id.write_questions_upload) {
            // Sending needs a chosen category; without one only a toast is shown and no request is
            // made.
            if(!choose_answer_tag_flag){
                Toast.makeText(Write_AnswerActivity.this, "请选择产品分类", Toast.LENGTH_SHORT).show();
            }else {
                pd.show();
                pd.setMessage("正在加载中.....");
                // The same intent extra that chose edit mode in onCreate picks the request here:
                // write_questions runs upload and change_questions runs edit_question, and with
                // any other value neither one runs.
                if (getIntent().getIntExtra("questions_comeFrom", 0) == Cantant.write_questions) {
                    //表示新写问题时，此时直接增加
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            upload();
                        }
                    });
                } else if (getIntent().getIntExtra("questions_comeFrom", 0) == Cantant.change_questions) {
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            edit_question();
                        }
                    });
                }

            }

        } else if (v.getId() == R.id.write_questions_send) {
            // Same rule as the upload button: a category must be chosen, then the request depends
            // on the "questions_comeFrom" extra.
            if(!choose_answer_tag_flag){
                Toast.makeText(Write_AnswerActivity.this, "请选择产品分类", Toast.LENGTH_SHORT).show();
            }else {
                pd.show();
                pd.setMessage("正在加载中.....");
                if (getIntent().getIntExtra("questions_comeFrom", 0) == Cantant.write_questions) {
                    //表示新写问题时，此时直接增加
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            upload();
                        }
                    });
                } else if (getIntent().getIntExtra("questions_comeFrom", 0) == Cantant.change_questions) {
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            edit_question();
                        }
                    });
                }

            }

        } else if (v.getId() == R.id.questions_tag_linearlayout) {
            // Detached while a pool thread refills the categories; message 3 attaches it again.
            product_listview.setAdapter(null);

            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {

                    get_product_tag();
                }
            });

            // The overlay is added at once, before the pool thread finishes, so it opens empty and
            // its rows appear when message 3 reattaches the adapter.
            getWindowManager().addView(view1, lp1);
        } else if (v.getId() == R.id.relative_listview_dissmiss) {
            getWindowManager().removeView(view1);
        }
    }


    /**
     * Returns true only if every listed permission is granted; for example, with CAMERA denied on
     * API 23 or higher it returns false. Below M, permissions are granted at install time, so the
     * check passes without asking.
     */
    private boolean permissionCheck(String[] permissionManifest) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionState = true;
            for (String permission : permissionManifest) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionState = false;
                }
            }
            return permissionState;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_TAKE_Picture_PERMISSION) {
            if (grantResults.length > 0) {
                boolean take_photo_flag = false;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        take_photo_flag = true;
                    }
                }
                if (!take_photo_flag) {//表示已开通权限
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, Cantant.xiangche);
                } else {
                    Toast.makeText(Write_AnswerActivity.this, "请先开通权限哦", Toast.LENGTH_SHORT).show();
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
                if (!take_photo_flag) {//表示已开通权限
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, Cantant.paizhao);
                } else {
                    Toast.makeText(Write_AnswerActivity.this, "请先开通权限哦", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Cantant.paizhao && resultCode == RESULT_OK) {
            if (null !=data){
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                //把拍到的图片保存到本地缓存目录中去

                FileOutputStream fileOutputStream = null;
                try {
                    // The photos are stored in a meitian_photos folder inside the app cache
                    // directory; mkdir creates just that one level, since getCacheDir already
                    // exists.
                    String path = Write_AnswerActivity.this.getCacheDir() + "/meitian_photos";
                    File saveFile = new File(path);
                    if (!saveFile.exists()) {
                        saveFile.mkdir();
                    }

                    // The file name is "MT" plus year, month, day, seconds and milliseconds,
                    // ending in ".jpg".
                    SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMddssSSS");
                    String name = "MT" + myFmt.format(new Date()) + ".jpg";

                    File saveFileName = new File(path, name);
                    fileOutputStream = new FileOutputStream(saveFileName);

                    // Writes the returned bitmap as a JPEG at quality 100 into the new file, which
                    // upload later sends by its path.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

                    // Set only after the compress call returns. If an exception is thrown, nothing
                    // is added below.
                    picPath = saveFileName.getPath();

                    Log.i("ddddddeee", picPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Write_AnswerActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                    // Returning here skips adding the picture, so a failed save never leaves an
                    // entry without a file in file_list.
                    return;
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                //添加到图片列表中
                File_Path mFile_Path = new File_Path();
                // The bitmap is kept for the grid and the path for upload; fileid 1 marks the
                // picture as added on this screen, which is the value edit_question filters on.
                mFile_Path.setBitmap(bitmap);
                mFile_Path.setFileid(1);
                mFile_Path.setFilename(picPath);
                file_list.add(mFile_Path);
                // Setting the adapter again makes the grid reread file_list and show the new
                // picture.
                binding.writeQuestionGridview.setAdapter(mproduct_image_Adapter);

            }

        } else if (requestCode == Cantant.xiangche && resultCode == RESULT_OK) {
            try {
                // The picked content Uri is resolved to a file path by querying its DATA column,
                // since upload needs a File on disk.
                Uri selectedImage = data.getData();
                Log.e("==========", "图片路径" + selectedImage);
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                picturePath = c.getString(columnIndex);

                Log.e("1", "图片路径" + picturePath);
                c.close();
                // A provider that gives no file path leaves nothing to upload.
                if (picturePath == null) {
                    throw new FileNotFoundException("图片路径为空");
                }
                // Only the thumbnail is kept in memory for the grid; the full-size file is read
                // from picturePath when the request is sent.
                Bitmap bitmap = GongJu.createThumbnail(picturePath, 6);

                File_Path mFile_Path = new File_Path();
                mFile_Path.setBitmap(bitmap);
                mFile_Path.setFileid(1);
                mFile_Path.setFilename(picturePath);
                file_list.add(mFile_Path);
                binding.writeQuestionGridview.setAdapter(mproduct_image_Adapter);
            } catch (Exception e) {
                // Any failure here, including a missing result intent, cursor or path, is shown
                // and nothing is added.
                Toast.makeText(Write_AnswerActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Running count for the "upfile" part names; upload and edit_question both reset it to 0
     * before numbering.
     */
    private int index = 0;

    /**
     * Runs on a pool thread. httpUtils.send returns at once, and the callback moves UI work to the
     * main thread through runOnUiThread. A failure or an unreadable answer closes the dialog in
     * the callback itself, which xUtils runs on the main thread.
     */
    public void upload() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams parms = new RequestParams();
        index = 0;
        for (int i = 0; i < file_list.size(); i++) {
            // Entries without a filename are skipped and do not use up a part number.
            if (file_list.get(i).getFilename() != null) {
                // The part name is "upfile" plus index. index starts again at 0 on each call, so
                // a call with two pictures sends upfile1, upfile2.
                index++;
                parms.addBodyParameter("upfile" + index, new File(file_list.get(i).getFilename()));
            }
        }

        // The token comes from shared preferences and is sent as "" when none is stored.
        parms.addBodyParameter("parent", parent_id + "");
        parms.addBodyParameter("token", MyApplication.sp.getString("weizai_token", ""));
        parms.addBodyParameter("title", binding.writeEdittextTitle.getText().toString());
        parms.addBodyParameter("details", binding.writeEdittextDetailsZiji.getText().toString());
        parms.addBodyParameter("filec", file_list.size() + "");
        parms.addBodyParameter("type", "1");
        // The send is asynchronous, so upload returns right away and the pool thread is free
        // before any answer arrives.
        httpUtils.send(HttpRequest.HttpMethod.POST, Cantant.manager_send_quesyion, parms, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("uuuuuuu", responseInfo.result);
                try {
                    final JSONObject object = new JSONObject(responseInfo.result);
                    // Status 1 opens Answer_LiebiaoActivity and closes this screen; any other
                    // status keeps the form and shows the server's msg, so the user can send
                    // again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.cancel();
                            try {
                                Toast.makeText(Write_AnswerActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                if (object.getInt("status") == 1) {
                                    startActivity(new Intent(Write_AnswerActivity.this, Answer_LiebiaoActivity.class));
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } catch (JSONException e) {
                    // An answer that is not JSON closes the progress dialog and shows the parse
                    // error.
                    e.printStackTrace();
                    pd.cancel();
                    Toast.makeText(Write_AnswerActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("zzzzzz", s);
                pd.cancel();
                Toast.makeText(Write_AnswerActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends the edited question with its "qid"; server images already shown are not sent again,
     * and removals travel as ids in "delfile".
     */
    public void edit_question() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams parms = new RequestParams();
        // index, add_list and array start empty on each call, so a resend counts and deletes
        // only what the screen holds now.
        index = 0;
        add_list.clear();
        array = new JSONArray();
        for (int i = 0; i < file_list.size(); i++) {
            // Only new pictures are uploaded. For example, file_list [server image with fileid 7,
            // camera photo, gallery photo] sends upfile1 and upfile2, add_list becomes [1, 2] and
            // filec is 2.
            if (file_list.get(i).getFilename() != null && file_list.get(i).getFileid() == 1) {
                index++;
                parms.addBodyParameter("upfile" + index, new File(file_list.get(i).getFilename()));
                // add_list's size is sent as "filec".
                add_list.add(i);
            }
        }

        // Each entry of the shared id_list is put into the JSON array, whose toString is sent as
        // "delfile"; an empty list sends "[]".
        for (int i = 0; i < Product_Manage_ChangeActivity.id_list.size(); i++) {
            array.put(Product_Manage_ChangeActivity.id_list.get(i));
        }

        parms.addBodyParameter("parent", parent_id + "");
        // The question id comes from the "questions_qid" extra, defaulting to 0 when it is absent.
        parms.addBodyParameter("qid", getIntent().getIntExtra("questions_qid", 0) + "");
        parms.addBodyParameter("token", MyApplication.sp.getString("weizai_token", ""));
        parms.addBodyParameter("title", binding.writeEdittextTitle.getText().toString());
        parms.addBodyParameter("details", binding.writeEdittextDetailsZiji.getText().toString());
        parms.addBodyParameter("delfile", array.toString());
        parms.addBodyParameter("filec", add_list.size() + "");
        parms.addBodyParameter("type", "1");
        parms.addBodyParameter("api_origin", "2");
        httpUtils.send(HttpRequest.HttpMethod.POST, Cantant.manager_edit_questions, parms, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("uuuuuuu", responseInfo.result);
                try {
                    final JSONObject object = new JSONObject(responseInfo.result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.cancel();
                            try {
                                Toast.makeText(Write_AnswerActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                if (object.getInt("status") == 1) {
                                    // On success a static field on Cantant is set before
                                    // finishing, so any screen that reads it afterwards can tell
                                    // that an edit went through; any other status keeps the form
                                    // open with the server's msg.
                                    Cantant.edit_questions_success = 1;
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } catch (JSONException e) {
                    // A reply that cannot be parsed closes the progress dialog and shows the parse
                    // error, just as in upload.
                    e.printStackTrace();
                    pd.cancel();
                    Toast.makeText(Write_AnswerActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("zzzzzz", s);
                pd.cancel();
                Toast.makeText(Write_AnswerActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fills file_list (through message 1) with the question's existing images and the form fields.
     * Runs on a pool thread.
     */
    public void get_answer_details() {

        // This call uses OkHttpClientManager, whose callback yields a com.squareup.okhttp
        // Response, while get_product_tag uses OkHttp3ClientManager and an okhttp3 Response.
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("page", "1");
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("qid", getIntent().getIntExtra("questions_qid", 0) + "");
        OkHttpClientManager.Param parm3 = new OkHttpClientManager.Param("reply", "0");

        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        param_list.add(parm2);
        param_list.add(parm3);

        OkHttpClientManager.post(Cantant.my_questions_details, new OkHttpClientManager.ResultCallback<com.squareup.okhttp.Response>() {
            @Override
            public void onSuccess(final com.squareup.okhttp.Response response) {
                try {
                    final JSONObject object = new JSONObject(response.body().string());
                    Log.i("uuuuu", object + "");
                    if (object.getInt("status") == 1) {
                        final JSONObject obj = object.getJSONObject("data");
                        JSONArray image_array = obj.getJSONArray("image");
                        // Images are gathered in a fresh list on the pool thread and passed in
                        // message 1, so file_list is only ever changed on the main thread.
                        final LinkedList<File_Path> rows = new LinkedList<>();
                        Log.i("1111111", image_array + "");
                        for (int i = 0; i < image_array.length(); i++) {
                            // Each image has its own try, so a malformed entry is skipped while
                            // the others are still added.
                            try {
                                JSONObject tupian_object = image_array.getJSONObject(i);
                                File_Path mFile_Path = new File_Path();
                                mFile_Path.setFileid(tupian_object.getInt("fileid"));
                                mFile_Path.setFilename(tupian_object.getString("filename"));
                                rows.add(mFile_Path);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // Message 1 appends the images to file_list and attaches the image adapter
                        // on the main thread.
                        handler.obtainMessage(1, rows).sendToTarget();
                        // Views may only be touched on the main thread, so the text fields, the
                        // category button, parent_id and the flag are set inside runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    binding.writeEdittextTitle.setText(obj.getString("title"));
                                    binding.writeEdittextDetailsZiji.setText(obj.getString("details"));
                                    binding.questionsTagButton.setText(obj.getString("product_cat"));
                                    // org.json turns a JSON null into the text "null", so a
                                    // question without a category leaves the flag false and the
                                    // user must pick one before sending.
                                    if (obj.getString("product_cat").equals("null")){
                                        choose_answer_tag_flag = false;
                                    }else{
                                        choose_answer_tag_flag = true;
                                    }


                                    parent_id = obj.getInt("pcat");
                                    pd.cancel();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        // A status other than 1 fills nothing in; the server's msg is shown on the
                        // main thread.
                        pd.cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Toast.makeText(Write_AnswerActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed load is only logged, leaving the form empty in edit mode.
                Log.i("scccssa", e + "");
            }
        }, param_list);

    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs on the main looper. Message 1 appends loaded images and refreshes the grid, 2 closes
     * the category overlay, and 3 attaches the category adapter after a refill.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // msg.obj must be the LinkedList<File_Path> built in get_answer_details; any other
                // object would fail this cast.
                file_list.addAll((LinkedList<File_Path>) msg.obj);
                binding.writeQuestionGridview.setAdapter(mproduct_image_Adapter);
            }
            if (msg.what == 2) {
                getWindowManager().removeView(view1);
            }
            if (msg.what == 3) {
                product_listview.setAdapter(mListView_Adapter);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // displayedImages is static on product_image_Adapter's listener and outlives this
        // activity, so it is cleared when the screen is destroyed.
        product_image_Adapter.AnimateFirstDisplayListener.displayedImages.clear();
    }
}
