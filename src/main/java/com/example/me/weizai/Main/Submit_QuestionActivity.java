/*
 * Lets the user compose a question and send it with a title, details, a chosen product and
 * attachments. Attachments come from camera photos, gallery images, a captured video, a clip
 * handed back through SendSmallVideoActivity.videoUri, and a voice note recorded while the user
 * presses a label. Every attachment ends up as a File in file_list, and submit_qustions posts
 * these files along with the form fields as one multipart request. Pool threads fetch the skill
 * list and the product list into shared lists, and then signal the main-thread handler, which
 * attaches the adapters. The attach menu and the product picker are overlay views added straight
 * to the WindowManager, and each must be removed after it has been added.
 */
package com.example.me.weizai.Main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.me.weizai.Adapter.Picture_gridview_Adapter;
import com.example.me.weizai.Adapter.Product_tag_Adapter;
import com.example.me.weizai.Adapter.Shiping_Adapter;
import com.example.me.weizai.Adapter.Skill_Person_Adapter;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Picture;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Bean.Shiping;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.GongJu;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivitySubmitQuestionBinding;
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

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Submit_QuestionActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivitySubmitQuestionBinding binding;
    private RelativeLayout paizhao, xiangche, shiping, dismiss;
    private View view, view1;
    private WindowManager.LayoutParams lp, lp1;
    /**
     * Thumbnails shown in the grid. The same list is handed to the grid adapter, so appending here
     * and calling notifyDataSetChanged is what updates the grid.
     */
    private LinkedList<Picture> path_list = new LinkedList<>();
    private Picture_gridview_Adapter mPicture_gridview_Adapter;
    private LinkedList<Shiping> shiping_list = new LinkedList<>();
    private ArrayList<Product> skill_list = new ArrayList<>();
    private ArrayList<Product> product_list = new ArrayList<>();
    private RelativeLayout RelativeLayout_dismiss;
    private Product_tag_Adapter mProduct_tag_Adapter;
    private ListView listview;
    private Skill_Person_Adapter mSkill_Person_Adapter;
    /**
     * Id of the product picked in the overlay list. It stays 0 when nothing was picked, and it is
     * sent as the "parent" field.
     */
    private int product_id;
    private MediaController mediaController;
    /**
     * Files to upload, in order. The position of a file decides its form name: index 0 is sent as
     * upfile1, index 1 as upfile2, and so on.
     */
    private ArrayList<File> file_list = new ArrayList<>();
    private OkHttpClient client;
    private File tempFile;
    private MultipartBody.Builder builder;
    private Uri uri;
    private MediaPlayer mPlayer;
    /**
     * The voice note always goes to this one path, so a new recording overwrites the last one on
     * disk.
     */
    private String FileName;
    private MediaRecorder mRecorder;
    private boolean isRecording = false;
    /**
     * Press and release times in whole seconds, used to measure how long the voice note is.
     */
    private int Luyin_start_time, Luyin_end_time;
    /**
     * Set in onPostResume when a clip comes back from SendSmallVideoActivity. It is added to
     * file_list only when the question is submitted.
     */
    private File video_file = null;
    private ProgressDialog pd;
    private String picPath, picturePath;
    private File SDPathDir;
    private boolean isSDCardExit;
    private int startY, endY;
    private AnimationDrawable anim_drawble;
    /**
     * This handler is created in a field initializer while the activity is built on the main
     * thread, so handleMessage runs there. What 1 attaches the skill adapter and what 2 attaches
     * the product adapter, once a pool thread has filled the matching list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                binding.skillPersonMylistview.setAdapter(mSkill_Person_Adapter);
            }
            if (msg.what == 2) {
                listview.setAdapter(mProduct_tag_Adapter);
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

        binding = DataBindingUtil.setContentView(this, R.layout.activity_submit__question);
        pd = new ProgressDialog(this);
        client = new OkHttpClient();
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        mediaController = new MediaController(this);
        view = View.inflate(this, R.layout.listview_dialog, null);
        paizhao = (RelativeLayout) view.findViewById(R.id.text_paizhao);
        xiangche = (RelativeLayout) view.findViewById(R.id.phone_xiangche);
        shiping = (RelativeLayout) view.findViewById(R.id.phone_shiping);
        dismiss = (RelativeLayout) view.findViewById(R.id.dismiss);
        // Layout for the attach menu overlay: full width, wrap height, placed at the bottom of the
        // screen.
        lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;

        mPicture_gridview_Adapter = new Picture_gridview_Adapter(path_list, this);
        mProduct_tag_Adapter = new Product_tag_Adapter(this, product_list);
        mShiping_Adapter = new Shiping_Adapter(shiping_list, this);
        mSkill_Person_Adapter = new Skill_Person_Adapter(Submit_QuestionActivity.this, skill_list);
        // The skill person list is fetched once, off the main thread, while the screen is created.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_skill_data();
            }
        });
        // Layout for the product picker overlay: full width, a fixed 600 pixels tall, placed at
        // the bottom.
        lp1 = new WindowManager.LayoutParams();
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp1.height = 600;
        lp1.gravity = Gravity.BOTTOM;
        view1 = View.inflate(this, R.layout.product_view, null);
        listview = (ListView) view1.findViewById(R.id.product_tag_listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a row stores that product's id for submission, closes the picker overlay
                // and shows the product's name. Tapping the third row, for example, stores
                // product_list.get(2).getId().
                product_id = product_list.get(position).getId();
                getWindowManager().removeView(view1);
                binding.textChooseProduct.setText(new StringBuffer("选择产品:  ").append(product_list.get(position).getNickname()));
            }
        });
        RelativeLayout_dismiss = (RelativeLayout) view1.findViewById(R.id.RelativeLayout_dismiss);

        binding.submitQuestionImage.setOnClickListener(this);
        binding.relativeChooseProduct.setOnClickListener(this);
        paizhao.setOnClickListener(this);
        xiangche.setOnClickListener(this);
        shiping.setOnClickListener(this);
        dismiss.setOnClickListener(this);
        RelativeLayout_dismiss.setOnClickListener(this);
        binding.submitQuestionGridview.setAdapter(mPicture_gridview_Adapter);
        RelativeLayout_dismiss.setOnClickListener(this);
        binding.cardviewSend.setOnClickListener(this);


        // Fixed path in the root of external storage that every recording overwrites.
        FileName = Environment.getExternalStorageDirectory() + "/radio.3gp";
        anim_drawble = (AnimationDrawable) binding.imageLuyinZhuangtai.getDrawable();
        // A press starts a recording and the status animation, and the release stops both. If the
        // animation is still running when a new press arrives, because an earlier release never
        // came, that press only ends the old recording.
        binding.textLuyin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.i("正在运行...", anim_drawble.isRunning() + "是否在录音" + isRecording);
                    if (anim_drawble.isRunning()) {
                        binding.imageLuyinZhuangtai.setVisibility(View.GONE);
                        anim_drawble.stop();
                        if (isRecording) {
                            mRecorder.stop();
                            mRecorder.release();
                            mRecorder = null;
                            isRecording = false;
                        }
                    } else {
                        binding.imageLuyinZhuangtai.setVisibility(View.VISIBLE);
                        anim_drawble.start();
                        // Whole seconds since the epoch. Truncation means a press from 100.9s to
                        // 102.1s counts as 102 - 100 = 2.
                        Luyin_start_time = (int) (System.currentTimeMillis() / 1000);
                        startY = (int) event.getY();
                        mRecorder = new MediaRecorder();
                        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                        mRecorder.setOutputFile(FileName);
                        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

                        try {
                            mRecorder.prepare();
                        } catch (IOException e) {
                            // An unprepared recorder cannot start: it is released and the press
                            // ends here.
                            mRecorder.release();
                            mRecorder = null;
                            anim_drawble.stop();
                            binding.imageLuyinZhuangtai.setVisibility(View.GONE);
                            Toast.makeText(Submit_QuestionActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        mRecorder.start();
                        isRecording = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endY = (int) event.getY();
                    Luyin_end_time = (int) (System.currentTimeMillis() / 1000);
                    // Duration in whole seconds: a press at 100s released at 103s gives 3.
                    int time = Luyin_end_time - Luyin_start_time;
                    // Short and long presses both stop the recorder. Stop is only called while a
                    // recording is active, because stop on a recorder that never started throws.
                    if (isRecording && anim_drawble.isRunning()) {
                        mRecorder.stop();
                        mRecorder.release();
                        mRecorder = null;
                        isRecording = false;
                    }
                    // Only recordings longer than one second are queued and labelled. A 3-second
                    // press shows "3s", while a 1-second press queues nothing and leaves the label
                    // as it was.
                    if (time > 1) {
                        // File.equals compares paths, so any earlier recording at FileName is
                        // found here. It is replaced in place, which keeps a single entry for the
                        // voice note.
                        if (file_list.contains(new File(FileName))) {
                            file_list.set(file_list.indexOf(new File(FileName)), new File(FileName));
                        } else {
                            file_list.add(new File(FileName));
                        }
                        binding.imageLuyin.setVisibility(View.VISIBLE);
                        binding.textLuyinTime.setVisibility(View.VISIBLE);
                        binding.textLuyinTime.setText(time + "s");
                    } else {
                        Log.i("sa1111111", "" + isRecording);
                    }
                    anim_drawble.stop();
                    binding.imageLuyinZhuangtai.setVisibility(View.GONE);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                }
                // Returning true consumes the down event, so the matching up event is delivered to
                // this listener.
                return true;
            }
        });
        binding.imageLuyin.setOnClickListener(this);
        binding.submitQuestionBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_question_image) {
            // Shows the attach menu overlay. Each of its choices removes it again.
            getWindowManager().addView(view, lp);
        } else if (v.getId() == R.id.text_paizhao) {
            // No output location is put on the intent, so the camera returns only its small
            // preview bitmap in the "data" extra, which onActivityResult reads.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                Uri.fromFile(getPictureFile());
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivityForResult(intent, Cantant.paizhao);
            // The menu overlay is removed after the camera is launched.
            getWindowManager().removeView(view);
        } else if (v.getId() == R.id.phone_xiangche) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, Cantant.xiangche);
            getWindowManager().removeView(view);
        } else if (v.getId() == R.id.phone_shiping) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), Cantant.shiping);
            getWindowManager().removeView(view);
        } else if (v.getId() == R.id.image_luyin) {
            // Each tap builds a new player and plays the latest recording from FileName.
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(FileName);
                mPlayer.prepare();
                mPlayer.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.submit_question_back) {
            // With a title entered, back submits the question instead of closing, and the screen
            // closes only after the server answers with status 1. With an empty title, back just
            // closes the screen.
            if (binding.edittextProductTitle.getText().toString().length() > 0) {
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        submit_qustions();
                    }
                });
            } else {
                Submit_QuestionActivity.this.finish();
            }
        } else if (v.getId() == R.id.dismiss) {
            getWindowManager().removeView(view);
        } else if (v.getId() == R.id.relative_choose_product) {
            // The picker is shown at once, and the product list is fetched in the background. Its
            // adapter is detached while a pool thread refills the list and attached when message 2
            // arrives.
            listview.setAdapter(null);
            getWindowManager().addView(view1, lp1);
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    get_product_data();
                }
            });
        } else if (v.getId() == R.id.RelativeLayout_dismiss) {
            getWindowManager().removeView(view1);
        } else if (v.getId() == R.id.cardview_send) {
            // The progress dialog stays up until one of the callbacks in submit_qustions cancels
            // it.
            pd.show();
            pd.setMessage("正在加载中.....");
            Log.i("jineunnjri", "jineieejej");
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    submit_qustions();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The captured video plays inline, and the file path read from the provider's "_data"
        // column is queued for upload.
        if (requestCode == Cantant.shiping && data != null && resultCode == RESULT_OK) {
            uri = data.getData();
            Log.i("ddddddd", "" + data.getData());
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(Submit_QuestionActivity.this, data.getData());
            mmr.getFrameAtTime();
            binding.submitQuestionVideo.setVisibility(View.VISIBLE);
            binding.submitQuestionVideo.setMediaController(mediaController);
            binding.submitQuestionVideo.setVideoURI(uri);
            binding.submitQuestionVideo.start();
            Cursor cursors = this.getContentResolver().query(uri, null, null, null, null);
            // Nothing is queued when the query returns no row.
            if (cursors.moveToNext()) {
                String videoPath = cursors.getString(cursors.getColumnIndex("_data"));
                file_list.add(new File(videoPath));
            }
        } else if (requestCode == Cantant.paizhao && resultCode == RESULT_OK && data != null) {
            // Camera branch: the preview bitmap is shown first, then saved as a JPEG whose path is
            // queued.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            add_picture(bitmap, Cantant.paizhao, getPictureFile());
            FileOutputStream outStream = null;
            try {
                // Saved JPEGs go to a "meitian_photos" folder in the root of external storage,
                // created if it is missing.
                String saveDir = Environment.getExternalStorageDirectory() + "/meitian_photos";
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddssSSS");
                // The name is "MT" followed by the formatted time and ".jpg".
                String filename = "MT" + (formatter.format(new Date())) + ".jpg";

                File file = new File(saveDir, filename);
                outStream = new FileOutputStream(file);

                // The JPEG is written at quality 100, the highest setting.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                picPath = file.getPath();
                Log.i("ddddddeee", picPath);
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was saved, so the thumbnail added above is taken back and nothing is
                // queued.
                path_list.removeLast();
                mPicture_gridview_Adapter.notifyDataSetChanged();
                Toast.makeText(Submit_QuestionActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                return;
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Queued after a successful save, using the path of the saved JPEG.
            file_list.add(new File(picPath));
        } else if (requestCode == Cantant.xiangche && resultCode == RESULT_OK) {
            // Gallery branch: the picked content Uri is turned into a file path through the DATA
            // column, and a thumbnail is then built from that path.
            try {
                Uri selectedImage = data.getData(); //获取系统返回的照片的Uri
                Log.e("==========", "图片路径" + selectedImage);
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                picturePath = c.getString(columnIndex);
                file_list.add(new File(picturePath));
                Log.e("1", "图片路径" + picturePath);

                c.close();
                Bitmap bitmap = GongJu.createThumbnail(picturePath, 6);
                add_picture(bitmap, Cantant.xiangche, new File(picturePath));
            } catch (Exception e) {
                // Any failure while reading the picked image, such as a provider that gives no
                // file path, is shown and nothing is queued.
                Toast.makeText(Submit_QuestionActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Stores the bitmap, its source type and its file as one Picture at the end of the grid list,
     * then refreshes the grid.
     */
    public void add_picture(Bitmap path, int type, File path_lujin) {
        Picture pic = new Picture(path, type, path_lujin);
        path_list.add(pic);
        Log.i("ddddddd", "" + path_list.size());
        mPicture_gridview_Adapter.notifyDataSetChanged();
    }

    private Shiping_Adapter mShiping_Adapter;

    /**
     * Only appends to shiping_list. No adapter is refreshed here.
     */
    public void add_shiping(Uri uri, Bitmap bitmap) {
        Shiping mShiping = new Shiping(uri, bitmap);
        shiping_list.add(mShiping);

    }

    /*
     *   获取照相
     */
    public static File getPictureFile() {
        // Returns the "PictureDemo" folder under the public Movies directory, creating it and any
        // missing parents first. The result is a directory, not an image file.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "PictureDemo");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getVidoFile() {
        // Same as getPictureFile, but for the "CameraDemo" folder.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "CameraDemo");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static void initSmallVideo(Context context) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRecorder is non-null only between a successful start and the matching stop, because
        // every stop path sets it back to null. Stopping here ends a recording that is still
        // running when the screen closes.
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
        // Stops any inline video that may still be playing.
        binding.submitQuestionVideo.stopPlayback();
    }

    public void get_skill_data() {//获取技能人员列表
        // The stored token is read from shared preferences, with an empty string as the default,
        // and sent together with show=1.
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("show", "1");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm1);
        param_list.add(parm2);
        OkHttpClientManager.post(Cantant.skill_liebiao, new OkHttpClientManager.ResultCallback<com.squareup.okhttp.Response>() {
            @Override
            public void onSuccess(com.squareup.okhttp.Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("mmmmm", "" + object);
                    // The list is appended to without being cleared, since this runs only once
                    // from onCreate. Each entry keeps only the nickname and the mobile number.
                    if (object.getInt("status") == 1) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            Product mProduct = new Product();
                            mProduct.setNickname(obj.getString("nickname"));
                            mProduct.setMobile(obj.getString("mobile"));
                            skill_list.add(mProduct);
                        }
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, so the skill list stays empty and its adapter is never
            // attached.
            @Override
            public void onFailure(Exception e) {

            }
        }, param_list);
    }


    public void get_product_data() {//获取产品列表
        // The request carries one parameter whose name and value are both empty.
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("", "");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        OkHttpClientManager.post(Cantant.product_tag_liebiao, new OkHttpClientManager.ResultCallback<com.squareup.okhttp.Response>() {
            @Override
            public void onSuccess(com.squareup.okhttp.Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("mmmmm", "" + object);
                    if (object.getInt("status") == 1) {
                        // Each time the picker opens, this runs again, so the list is cleared
                        // before it is refilled to avoid duplicate rows.
                        product_list.clear();
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            Product mProduct = new Product();
                            mProduct.setNickname(obj.getString("name"));
                            mProduct.setId(obj.getInt("id"));
                            product_list.add(mProduct);
                        }
                        Log.i("发布问题", "" + product_list.size());
                        // Message 2 reattaches the product adapter, which was detached when the
                        // picker opened.
                        handler.sendEmptyMessage(2);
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


    public void submit_qustions() {
        // A resend after a failure finds the clip already queued and does not add it again.
        if (video_file != null && !file_list.contains(video_file)) {
            file_list.add(video_file);
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams parms = new RequestParams();
        // Null entries are skipped but still take up their number. A list [voice, null, photo]
        // sends upfile1 and upfile3, and filec counts all 3.
        for (int i = 0; i < file_list.size(); i++) {
            if (file_list.get(i) != null) {
                int indext = i + 1;
                parms.addBodyParameter("upfile" + indext, file_list.get(i));
            }
        }
        // "parent" is 0 when no product was chosen.
        parms.addBodyParameter("parent", "" + product_id);
        parms.addBodyParameter("token", MyApplication.sp.getString("weizai_token", ""));
        parms.addBodyParameter("title", binding.edittextProductTitle.getText().toString());
        parms.addBodyParameter("details", binding.edittextQuestionsDetail.getText().toString());
        // filec is the size of file_list, null entries included.
        parms.addBodyParameter("filec", "" + file_list.size());
        // The upload runs asynchronously, and its outcome is handled only in the callbacks below.
        httpUtils.send(HttpRequest.HttpMethod.POST, Cantant.send_questions, parms,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("uuuuuuu", responseInfo.result);
                        try {
                            final JSONObject object = new JSONObject(responseInfo.result);
                            Submit_QuestionActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pd.cancel();
                                    try {
                                        Toast.makeText(Submit_QuestionActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                        // On status 1 the server's qid is passed to
                                        // TiWen_HuifuActivity and this screen closes. Any other
                                        // status only shows the server's message, so the user can
                                        // send again with the same attachments.
                                        if (object.getInt("status") == 1) {
                                            Intent intent = new Intent(Submit_QuestionActivity.this, TiWen_HuifuActivity.class);
                                            intent.putExtra("questions_qid", object.getJSONObject("data").getInt("qid"));
                                            startActivity(intent);
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pd.cancel();
                            Toast.makeText(Submit_QuestionActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(final HttpException e, final String s) {
                        // On failure the progress dialog is dismissed and the error is shown.
                        // file_list is kept, so another send uploads the same files.
                        Submit_QuestionActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.cancel();
                                Toast.makeText(Submit_QuestionActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                            }
                        });
                        Log.i("zzzzzz", s);
                    }
                });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // When the shared flag is 1, the clip at SendSmallVideoActivity.videoUri plays inline and
        // is kept as video_file for submission. The flag is then reset to 0 so the same clip is
        // not picked up again on the next resume.
        if (Cantant.small_video_back == 1) {
            binding.submitQuestionVideo.setVisibility(View.VISIBLE);
            binding.submitQuestionVideo.setMediaController(mediaController);
            binding.submitQuestionVideo.setVideoPath(SendSmallVideoActivity.videoUri);
            binding.submitQuestionVideo.start();
            video_file = new File(SendSmallVideoActivity.videoUri);
            Cantant.small_video_back = 0;
        }
    }
}
