/*
 * Drives one question's conversation screen. The question and its replies load through get_replay,
 * whose result crosses to the main thread through handler and is laid out by show_replay. Text,
 * camera, gallery, video and press-to-talk input all end in send_replay, which appends the
 * server's echo of the new reply. Older pages are inserted between the question rows and the
 * newest replies, tracked by page, head and ids. A local broadcast for this question's qid reloads
 * page 1, and the static fields let other screens see whether this screen is showing and whether
 * their lists need reloading.
 */
package com.example.me.weizai.Main;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.me.weizai.Adapter.Replay_Adapter;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.First_EventBus;
import com.example.me.weizai.Bean.Replay;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.GongJu;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityTiWenHuifuBinding;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import de.greenrobot.event.EventBus;

/**
 * 提问详情: 问题和它的回复(Replay_Adapter), 发送文字、图片、语音、视频回复, 加载更早的回复, 推送到达时刷新
 */
public class TiWen_HuifuActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Qid is written by MyReceiver for each reply push; isForeground is true between onResume and
     * onPause; load 1 asks TiWen_LieBiaoActivity to reload its list on return.
     */
    public static int Qid;
    public static boolean isForeground = false;
    public static int load = 0;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.me.weizai.MESSAGE_RECEIVED_ACTION";
    private ActivityTiWenHuifuBinding binding;
    private ArrayList<Replay> list = new ArrayList<>();
    private Replay_Adapter mReplay_Adapter;
    private int qid;
    /**
     * Page of the oldest replies shown; the server gives 10 replies a page, newest first.
     */
    private int page = 1;
    /**
     * Rows of the question itself at the top of the list; older replies go in below them.
     */
    private int head = 0;
    /**
     * Ids of the replies in the list; an older page leaves out those sent or arrived since page 1.
     */
    private HashSet<Integer> ids = new HashSet<>();
    private ProgressDialog pd;
    private String FileName;
    private MediaRecorder mRecorder;
    private AnimationDrawable anim_drawble;
    private MessageReceiver mMessageReceiver;
    /**
     * Runs on the main thread: msg.what carries the requested page number and msg.obj the parsed
     * response body from get_replay.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                JSONObject object = (JSONObject) msg.obj;
                // Only status 1 is shown; any other status shows the server's msg text and leaves
                // the list as it is.
                if (object.getInt("status") == 1) {
                    show_replay(msg.what, object.getJSONObject("data"));
                } else {
                    Toast.makeText(TiWen_HuifuActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ti_wen__huifu);
        // Defaults to 0 when the extra is absent; every request and the push filter use this qid.
        qid = getIntent().getIntExtra("questions_qid", 0);
        pd = new ProgressDialog(this);
        mReplay_Adapter = new Replay_Adapter(this, list);
        binding.tiwenDetailsMylistview.setAdapter(mReplay_Adapter);
        binding.huifuTiwenDetailsBack.setOnClickListener(this);
        binding.relativeLoadmore.setOnClickListener(this);
        binding.btnSetModeVoice.setOnClickListener(this);
        binding.btnSetModeKeyboard.setOnClickListener(this);
        binding.btnMore.setOnClickListener(this);
        binding.btnSend.setOnClickListener(this);
        binding.btnTakePicture.setOnClickListener(this);
        binding.btnPicture.setOnClickListener(this);
        binding.btnVideo.setOnClickListener(this);
        // Every recording goes to this one file, as on the question screen.
        FileName = Environment.getExternalStorageDirectory() + "/radio.3gp";
        anim_drawble = (AnimationDrawable) binding.tiwenImageLuyinZhuangtai.getDrawable();
        // Pressing records; releasing sends the recording when it lasted at least one second.
        binding.btnPressToSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each press makes a fresh recorder that overwrites the same file, and mRecorder
                // stays non-null until it is released.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.relativeLayoutStatus.setVisibility(View.VISIBLE);
                    anim_drawble.start();
                    mRecorder = new MediaRecorder();
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    mRecorder.setOutputFile(FileName);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    try {
                        mRecorder.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mRecorder.start();
                } else if (event.getAction() == MotionEvent.ACTION_UP && mRecorder != null) {
                    // The recorder is stopped and released before the file is uploaded, so the 3GP
                    // file is complete when it is sent.
                    mRecorder.stop();
                    mRecorder.release();
                    mRecorder = null;
                    anim_drawble.stop();
                    binding.relativeLayoutStatus.setVisibility(View.GONE);
                    // Both times are uptime milliseconds from the same gesture. A press from 5000
                    // to 5800 gives 800, which is too short and only shows a toast.
                    if (event.getEventTime() - event.getDownTime() >= 1000) {
                        send_replay(new File(FileName), 2, null);
                    } else {
                        Toast.makeText(TiWen_HuifuActivity.this, "录音时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                // Consuming ACTION_DOWN is what makes this view receive the matching ACTION_UP.
                return true;
            }
        });
        // Page 1 also builds the question rows. The receiver is registered afterwards, so only
        // pushes from then on trigger a reload.
        get_replay(1);
        registerMessageReceiver();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.huifu_tiwen_details_back) {
            finish();
        } else if (v.getId() == R.id.relative_loadmore) {
            // Asks for the page after the oldest one shown. page itself advances only in
            // show_replay, once that page has arrived with rows.
            get_replay(page + 1);
        } else if (v.getId() == R.id.btn_set_mode_voice || v.getId() == R.id.btn_set_mode_keyboard) {
            // The two mode buttons swap each other. Voice mode hides the text field, the send
            // button and the voice button, and shows the keyboard button and the hold-to-talk
            // button; keyboard mode does the reverse.
            boolean voice = v.getId() == R.id.btn_set_mode_voice;
            binding.btnSetModeVoice.setVisibility(voice ? View.GONE : View.VISIBLE);
            binding.edittextLayout.setVisibility(voice ? View.GONE : View.VISIBLE);
            binding.btnSend.setVisibility(voice ? View.GONE : View.VISIBLE);
            binding.btnSetModeKeyboard.setVisibility(voice ? View.VISIBLE : View.GONE);
            binding.btnPressToSpeak.setVisibility(voice ? View.VISIBLE : View.GONE);
        } else if (v.getId() == R.id.btn_more) {
            binding.more.setVisibility(binding.more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v.getId() == R.id.btn_send) {
            send_replay(null, 0, null);
        } else if (v.getId() == R.id.btn_take_picture) {
            // With no output URI, the camera returns only a small bitmap in the data extra, which
            // onActivityResult reads back.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Cantant.paizhao);
        } else if (v.getId() == R.id.btn_picture) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Cantant.xiangche);
        } else if (v.getId() == R.id.btn_video) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), Cantant.shiping);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture returns here and leaves the more panel open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        binding.more.setVisibility(View.GONE);
        if (requestCode == Cantant.paizhao) {
            // The camera gives a thumbnail, saved as a JPEG to be uploaded.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File dir = new File(getCacheDir(), "meitian_photos");
            // mkdirs has no effect when the folder already exists. File names use the current
            // milliseconds, so a new photo does not overwrite an earlier one.
            dir.mkdirs();
            File file = new File(dir, "MT" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            send_replay(file, 1, bitmap);
        } else if (requestCode == Cantant.xiangche || requestCode == Cantant.shiping) {
            // The picked picture or the recorded video is read from the file in its DATA column.
            Cursor c = getContentResolver().query(data.getData(), new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // If no row comes back, there is no file path and nothing is sent; the cursor is
            // closed either way.
            if (c != null && c.moveToFirst()) {
                String path = c.getString(0);
                Bitmap bitmap;
                if (requestCode == Cantant.xiangche) {
                    // The gallery image is decoded at a smaller size only for the preview, while
                    // the full file at path is what gets uploaded.
                    bitmap = GongJu.createThumbnail(path, 6);
                } else {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(path);
                    // Called with no time, the retriever returns a representative frame, which
                    // becomes the video's preview bitmap.
                    bitmap = mmr.getFrameAtTime();
                }
                // Gallery picks are sent as fileext 1 (picture) and recorded videos as 3.
                send_replay(new File(path), requestCode == Cantant.xiangche ? 1 : 3, bitmap);
            }
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isForeground is static, so it reflects whichever instance last resumed or paused.
        isForeground = true;
    }

    @Override
    protected void onPause() {
        isForeground = false;
        // Stops a voice message that is playing.
        mReplay_Adapter.onEventMainThread(new First_EventBus(true));
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops replies still queued for handler, so show_replay does not run on a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        EventBus.getDefault().unregister(mReplay_Adapter);
        // Covers leaving the screen while the talk button is still held, when ACTION_UP never
        // released the recorder.
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * Loads page p of the question's replies; page 1 shows the question and its newest replies.
     */
    public void get_replay(final int p) {
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(new OkHttpClientManager.Param("page", "" + p));
        param_list.add(new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", "")));
        param_list.add(new OkHttpClientManager.Param("qid", "" + qid));
        param_list.add(new OkHttpClientManager.Param("reply", "1"));
        OkHttpClientManager.post(Cantant.my_questions_details, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // onSuccess runs on the network thread, so the page number travels as msg.what
                    // to the main-thread handler. Reading the body as a string also releases the
                    // response.
                    handler.obtainMessage(p, new JSONObject(response.body().string())).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Failures are only logged; the list and page stay unchanged, so the same page can
                // be requested again.
                Log.i("get_replay", "" + e);
            }
        }, param_list);
    }

    private void show_replay(int p, JSONObject data) throws JSONException {
        // The server lists replies newest first.
        JSONArray array = data.getJSONArray("reply");
        ArrayList<Replay> rows = new ArrayList<>();
        if (p == 1) {
            // ids is cleared before the loop so that reloading page 1 does not skip its own rows
            // as already seen; replay() refills ids as each row is built.
            ids.clear();
        }
        // Walking backwards turns newest-first into oldest-first, the top-to-bottom order of the
        // list: ids 9, 8, 7 come out as 7, 8, 9. For example, after two replies are sent, page 2
        // starts with two rows that page 1 already showed, and these are skipped.
        for (int i = array.length() - 1; i >= 0; i--) {
            if (!ids.contains(array.getJSONObject(i).getInt("id"))) {
                rows.add(replay(array.getJSONObject(i)));
            }
        }
        if (p == 1) {
            list.clear();
            // The question opens the conversation as its asker's message. A customer sees only
            // their own questions, so it is the user's own message for a customer.
            int author = data.getInt("author_id");
            int me = MyApplication.sp.getString("weizai_type", "").equals("FC") ? author : 0;
            // The question's title and details become one text row with fileext 0, and each
            // attached image follows as its own row with empty text.
            list.add(question_row(author, me, 0, "", data.getString("title") + "\n" + data.getString("details")));
            JSONArray image = data.getJSONArray("image");
            for (int i = 0; i < image.length(); i++) {
                JSONObject obj = image.getJSONObject(i);
                list.add(question_row(author, me, obj.getInt("fileext"), obj.getString("filename"), ""));
            }
            // For a question with two images, head is 3 (the text row plus two image rows), and
            // replies start at index 3.
            head = list.size();
            list.addAll(rows);
            // Reloading page 1 resets paging, so the next load-more request asks for page 2 again.
            page = 1;
            // Opening the question clears its "new" mark in the question list.
            load = 1;
        } else if (array.length() == 0) {
            Toast.makeText(this, "没有数据哦", Toast.LENGTH_SHORT).show();
        } else {
            // Older rows go above the replies already shown and below the question rows. With head
            // 3 and 10 new rows, the reply that was at index 3 moves to 13.
            list.addAll(head, rows);
            page = p;
        }
        mReplay_Adapter.notifyDataSetChanged();
        // Page 1 scrolls to the newest row; an older page scrolls to its first inserted row, which
        // is its oldest reply.
        binding.tiwenDetailsMylistview.setSelection(p == 1 ? list.size() - 1 : head);
    }

    private Replay question_row(int author, int me, int fileext, String filename, String details) {
        Replay mReplay = new Replay();
        mReplay.setAuthor(author);
        mReplay.setMe_author(me);
        // Question rows are filled like server replies so the adapter can draw them: author_type 1
        // and bendi 2, with thumb_video and yuantu left empty.
        mReplay.setAuthor_type("1");
        mReplay.setDetails(details);
        mReplay.setFileext(fileext);
        mReplay.setFilename(filename);
        mReplay.setThumb_video("");
        mReplay.setYuantu("");
        mReplay.setBendi(2);
        return mReplay;
    }

    private Replay replay(JSONObject obj) throws JSONException {
        // Recording the id here covers both loaded replies and replies just sent, so a later page
        // skips them.
        ids.add(obj.getInt("id"));
        Replay mReplay = new Replay();
        mReplay.setAuthor(obj.getInt("author"));
        // Every field is read with getInt or getString, so a missing key throws JSONException,
        // which the calling handler or send callback catches and prints.
        mReplay.setMe_author(obj.getInt("me_author"));
        mReplay.setAuthor_type(obj.getString("author_type"));
        mReplay.setDetails(obj.getString("details"));
        mReplay.setFileext(obj.getInt("fileext"));
        mReplay.setFilename(obj.getString("filename"));
        mReplay.setThumb_video(obj.getString("thumb_video"));
        mReplay.setYuantu(obj.getString("yuantu"));
        mReplay.setBendi(2);
        return mReplay;
    }

    /**
     * Sends the typed text (file null) or one file as a reply; fileext 1 picture, 2 voice, 3 video.
     * A sent picture or video shows from this device (bendi 1, with its bitmap).
     */
    public void send_replay(final File file, final int fileext, final Bitmap bitmap) {
        RequestParams parms = new RequestParams();
        // Only a file reply carries upfile1; a text reply sends the typed text in details and
        // filec 0 instead.
        if (file != null) {
            parms.addBodyParameter("upfile1", file);
        }
        parms.addBodyParameter("token", MyApplication.sp.getString("weizai_token", ""));
        parms.addBodyParameter("qid", "" + qid);
        parms.addBodyParameter("details", file == null ? binding.etSendmessage.getText().toString() : "");
        parms.addBodyParameter("filec", file == null ? "0" : "1");
        parms.addBodyParameter("fileext", "" + fileext);
        pd.show();
        // The dialog stays up until one of the two callbacks cancels it.
        pd.setMessage("正在加载中......");
        // xUtils delivers these callbacks on the main thread, so the list and views are updated
        // directly.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Cantant.replay, parms, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                pd.cancel();
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getInt("status") == 1) {
                        // The server's echo of the reply becomes the new row, and its id goes into
                        // ids.
                        Replay mReplay = replay(object.getJSONObject("data"));
                        // Pictures and videos are shown from the local file and bitmap instead of
                        // the server's filename; voice and text keep the server fields.
                        if (fileext == 1 || fileext == 3) {
                            mReplay.setBendi(1);
                            mReplay.setFilename(file.getPath());
                            mReplay.setBitmap(bitmap);
                        }
                        list.add(mReplay);
                        mReplay_Adapter.notifyDataSetChanged();
                        // New replies are appended at the bottom, below any older pages already
                        // loaded.
                        binding.tiwenDetailsMylistview.setSelection(list.size() - 1);
                        if (file == null) {
                            // The text field is cleared only after the server accepts a text
                            // reply, so a failed send keeps what was typed.
                            binding.etSendmessage.setText("");
                        }
                        // Marks the question list for reloading when the user returns to it.
                        load = 1;
                    } else {
                        Toast.makeText(TiWen_HuifuActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                pd.cancel();
                Toast.makeText(TiWen_HuifuActivity.this, "" + s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A local broadcast reaches receivers in this app only; this receiver is removed again in
     * onDestroy.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * A push for this question (extras {"cat":2,"qid":...}) reloads the conversation.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String extras = intent.getStringExtra("extras");
                // optInt gives 0 for a missing qid, so extras without one match only a screen
                // opened with qid 0. Invalid JSON is caught and ignored.
                if (extras != null && new JSONObject(extras).optInt("qid") == qid) {
                    get_replay(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
