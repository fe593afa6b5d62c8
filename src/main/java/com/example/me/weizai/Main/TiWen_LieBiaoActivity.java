/*
 * Shows a list of questions fetched page by page from Cantant.manager_tiwen_liebiao, using the
 * token stored under weizai_token. Requests start on MyApplication.FixedThreadPool, and each
 * response is parsed into questions rows that reach the shared list only through the main-thread
 * handler, keyed by message code. tiwen_liebiao and tiwen_liebiao_gengxin fetch page 1 and replace
 * the list, while tiwen_liebiao_more fetches the next page and appends, with the page field
 * tracking progress. A first-page reload also runs on resume when TiWen_HuifuActivity.load is 1,
 * and when a local broadcast arrives whose cat extra is 2.
 */
package com.example.me.weizai.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.me.weizai.Adapter.TiWen_LieBiao_Adapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.questions;
import com.example.me.weizai.R;
import android.support.v4.content.LocalBroadcastManager;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityTiWenLieBiaoBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiWen_LieBiaoActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private ActivityTiWenLieBiaoBinding binding;
    /**
     * Backing list shared with the adapter. It is changed only inside handler code, so every
     * change happens on the main thread before notifyDataSetChanged or setAdapter.
     */
    private ArrayList<questions> list = new ArrayList<>();
    private TiWen_LieBiao_Adapter mTiWen_LieBiao_Adapter;
    /**
     * Page of the last load-more request. The first pull-up asks for page 2 because
     * tiwen_liebiao_more increments before it sends. A first-page load sets it back to 1.
     */
    private int page = 1;
    private int refresh_inext = 0;
    /**
     * Both are reset to empty once any tiwen_liebiao response body parses as JSON, whatever its
     * status.
     */
    public String alert_qid = "";
    public String alert_new_newqid = "";
    /**
     * True only between onResume and onPause. It is static, so it describes whichever instance of
     * this screen last resumed or paused.
     */
    public  static  boolean tiwen_flag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 19 is the first level with these translucent window flags, so older devices keep
        // opaque status and navigation bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ti_wen__lie_biao);
        binding.tiwenLiebiaoBGARefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(this, true);
        binding.tiwenLiebiaoBGARefreshLayout.setRefreshViewHolder(holder);
        // The adapter is created here, but it is attached to the list view only when message 1
        // arrives.
        mTiWen_LieBiao_Adapter = new TiWen_LieBiao_Adapter(list, this);
        binding.relativeTiwenLiebiaoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first page is requested from a pool thread. Its rows come back through message 1, or
        // message 3 if the page is empty.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                tiwen_liebiao();
            }
        });
        // Registered here and unregistered in onDestroy, so broadcasts only reach the receiver
        // while this activity exists.
        registerMessageReceiver();
    }
    //下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down ends at once without a request, so the list only reloads on create, on resume,
        // or by broadcast.
        binding.tiwenLiebiaoBGARefreshLayout.endRefreshing();
    }
    //上拉加载
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        refresh_inext = 0;
            // The request runs on a pool thread. Its result, or its empty-row fallback, comes back
            // as message 2, which appends rows and ends the footer.
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    tiwen_liebiao_more();
                }
            });
        // Returning true keeps the loading-more footer shown until message 2 or a failure calls
        // endLoadingMore.
        return true;
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the flag is already true while the rest of resume runs.
        tiwen_flag=true;
        super.onResume();
        // A load of 1 reloads the first page once, and resetting it to 0 stops the next resume
        // from fetching again.
        if (TiWen_HuifuActivity.load == 1) {
            tiwen_liebiao();
            TiWen_HuifuActivity.load = 0;
        }
    }

    @Override
    public void onPause() {
        tiwen_flag=false;
        super.onPause();
    }

    //提问列表
    public void tiwen_liebiao() {
        // Only the token and page 1 are sent. With nothing stored, the token is sent as an empty
        // string.
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("page", "" + 1);
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("alert_qid", alert_new_newqid);
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttpClientManager.post(Cantant.manager_tiwen_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // Reading the body as a string can throw IOException, which is caught below
                    // together with JSON errors. Both are only printed.
                    final JSONObject object = new JSONObject(response.body().string());
                    alert_qid = "";
                    alert_new_newqid = "";
                    // A status other than 1 only shows the server's msg field. The list and the
                    // page counter stay as they were.
                    if (object.getInt("status") == 1) {
                        JSONArray array = object.getJSONArray("data");
                        Log.i("tiwentiwentiwentiwen", "" + array);
                        final ArrayList<questions> rows = new ArrayList<>();
                        // An empty first page clears the list (message 3, on the main thread) and
                        // ends the refresh with a toast.
                        if (array.length() == 0) {
                            handler.sendEmptyMessage(3);

                        } else {
                            // Each array element becomes one questions row. A missing key throws
                            // JSONException, which drops the whole page and sends no message.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject OBJ = array.getJSONObject(i);
                                Log.i("rrrrrr", "" + OBJ);
                                questions qs = new questions();
                                qs.setId(OBJ.getInt("id"));
                                qs.setAuthor(OBJ.getString("author"));
                                qs.setTitle(OBJ.getString("title"));
                                qs.setUsername(OBJ.getString("belong_nickname"));
                                qs.setBelong_uid(OBJ.getInt("belong_uid"));
                                Log.i("565636363", "" + OBJ.getInt("belong_uid"));
                                qs.setStatus(OBJ.getInt("status"));
                                // Only the first ten characters of created_at.date are kept. A
                                // shorter date string throws StringIndexOutOfBoundsException,
                                // which neither catch clause handles.
                                qs.setCreated_at(OBJ.getJSONObject("created_at").getString("date").substring(0, 10));
                                // This second setStatus call replaces the value set from the
                                // status key two lines above, so rows end up holding
                                // new_alert_tech.
                                qs.setStatus(OBJ.getInt("new_alert_tech"));
                                rows.add(qs);
                            }
                            // Rows are handed to the handler rather than added here, because this
                            // callback may not run on the main thread.
                            handler.obtainMessage(1, rows).sendToTarget();
                        }
                        Log.i("sizesieze", "" + rows.size());
                    } else {
                        // The toast is posted with runOnUiThread because Toast needs a looper
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Toast.makeText(TiWen_LieBiaoActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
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
                // A failure is only logged. The list keeps its current rows, and no message
                // reaches the handler.
                Log.i("wknlafalfdalf", "" + e);
            }
        }, param_list);
    }

    //提问列表更多
    public void tiwen_liebiao_more() {
        // The page is advanced before the request and stepped back when the request fails, so the
        // next pull-up asks for the same page again.
        page++;
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("page", "" + page);
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttpClientManager.post(Cantant.manager_tiwen_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("MOREMOREMORE", "" + object);
                    // Non-zero data is appended through message 2 from this thread. An empty array
                    // instead posts its toast and message 2 through runOnUiThread.
                    if (object.getInt("status") == 1) {
                        JSONArray array = object.getJSONArray("data");
                        final ArrayList<questions> rows = new ArrayList<>();
                        // An empty page does not step page back, so later pull-ups keep moving
                        // forward. If page 2 comes back empty, page stays 2 and the next pull-up
                        // asks for page 3.
                        if (array.length() == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(TiWen_LieBiaoActivity.this, "没有更多数据哦", Toast.LENGTH_SHORT).show();
                                    // An empty rows list changes nothing in the list, but message
                                    // 2 still ends the loading-more footer.
                                    handler.obtainMessage(2, rows).sendToTarget();

                                }
                            });
                        } else {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject OBJ = array.getJSONObject(i);
                                questions qs = new questions();
                                qs.setAuthor(OBJ.getString("author"));
                                qs.setId(OBJ.getInt("id"));
                                qs.setTitle(OBJ.getString("title"));
                                qs.setBelong_uid(OBJ.getInt("belong_uid"));
                                qs.setUsername(OBJ.getString("belong_nickname"));
                                // Load-more rows take status only from new_alert_tech and never
                                // read the status key.
                                qs.setStatus(OBJ.getInt("new_alert_tech"));
                                qs.setCreated_at(OBJ.getJSONObject("created_at").getString("date").substring(0, 10));
                                rows.add(qs);
                            }
                            handler.obtainMessage(2, rows).sendToTarget();
                        }
                    } else {
                        // Message 2 with no rows ends the footer.
                        page--;
                        handler.obtainMessage(2, new ArrayList<questions>()).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    page--;
                    handler.obtainMessage(2, new ArrayList<questions>()).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    page--;
                    handler.obtainMessage(2, new ArrayList<questions>()).sendToTarget();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Undoing the increment means a retry asks for the same page. From page 1, a
                // failed page-2 request returns page to 1, so the next pull-up asks for page 2
                // again.
                page--;
                // This calls the refresh layout directly instead of going through the handler, so
                // it relies on this callback running on the main thread.
                binding.tiwenLiebiaoBGARefreshLayout.endLoadingMore();
                Toast.makeText(TiWen_LieBiaoActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        }, param_list);

    }

    //提问列表更新数据
    public void tiwen_liebiao_gengxin() {
        // Sends the same request as tiwen_liebiao, token and page 1, but delivers its rows through
        // message 4 instead of 1.
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("page", "" + 1);
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttpClientManager.post(Cantant.manager_tiwen_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // Any status other than 1 does nothing at all here: no toast, no message, and
                    // the refresh indicator is left as it is.
                    if (object.getInt("status") == 1) {
                        final ArrayList<questions> rows = new ArrayList<>();
                        JSONArray array = object.getJSONArray("data");
                        Log.i("tiwentiwentiwentiwen", "" + array);
                        // An empty page sends message 3 here, and then message 4 below with zero
                        // rows. The list is cleared, and one second later it is cleared again and
                        // the refresh is ended.
                        if (array.length() == 0) {
                            handler.sendEmptyMessage(3);
                        } else {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject OBJ = array.getJSONObject(i);
                                Log.i("rrrrrr", "" + OBJ);
                                questions qs = new questions();
                                qs.setId(OBJ.getInt("id"));
                                qs.setAuthor(OBJ.getString("author"));
                                qs.setTitle(OBJ.getString("title"));
                                qs.setUsername(OBJ.getString("belong_nickname"));
                                qs.setBelong_uid(OBJ.getInt("belong_uid"));
                                Log.i("565636363", "" + OBJ.getInt("belong_uid"));
                                qs.setStatus(OBJ.getInt("status"));
                                qs.setCreated_at(OBJ.getJSONObject("created_at").getString("date").substring(0, 10));
                                rows.add(qs);
                            }
                        }
                        Log.i("sizesieze", "" + rows.size());
                        // Message 4 is sent from the pool or callback thread. The handler applies
                        // it after its own one-second delay.
                        handler.obtainMessage(4, rows).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure is only logged, and nothing ends the refresh indicator.
                Log.i("wknlafalfdalf", "" + e);
            }
        }, param_list);

    }

    /**
     * This Handler is created with the activity on the main thread, so messages sent from pool
     * threads and network callbacks are handled on the UI thread. Codes: 1 puts a first page's
     * rows in the list and sets the adapter, 2 appends load-more rows and refreshes, 3 empties the
     * list for an empty first page, and 4 puts tiwen_liebiao_gengxin's rows in and refreshes.
     * 1, 3 and 4 start the load-more pages again from page 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // setAdapter is called on every first-page load, not just the first time. This is what
            // first connects mTiWen_LieBiao_Adapter to the list view.
            if (msg.what == 1) {
                page = 1;
                list.clear();
                list.addAll((ArrayList<questions>) msg.obj);
                // Setting the adapter again also redraws the list, so no notifyDataSetChanged call
                // is needed in this branch.
                binding.tiwenLiebiaoListview.setAdapter(mTiWen_LieBiao_Adapter);
                binding.tiwenLiebiaoBGARefreshLayout.endRefreshing();

            }
            // Message 2 appends without touching page. Whether page moved is decided in
            // tiwen_liebiao_more before the message is sent.
            if (msg.what == 2) {
                list.addAll((ArrayList<questions>) msg.obj);
                mTiWen_LieBiao_Adapter.notifyDataSetChanged();
                binding.tiwenLiebiaoBGARefreshLayout.endLoadingMore();
            }
            // Clears the rows and resets paging, then shows the empty-list toast.
            if (msg.what == 3) {
                page = 1;
                list.clear();
                mTiWen_LieBiao_Adapter.notifyDataSetChanged();
                binding.tiwenLiebiaoBGARefreshLayout.endRefreshing();
                Toast.makeText(TiWen_LieBiaoActivity.this, "提问列表没有数据哦", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 4) {
                // The rows are copied into a final local because the delayed Runnable runs after
                // handleMessage returns.
                final ArrayList<questions> rows = (ArrayList<questions>) msg.obj;
                // The rows and the refresh are shown 1000 ms after message 4 arrives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("jineuejineuejineu", "jineuejineuejineu");
                        page = 1;
                        list.clear();
                        list.addAll(rows);
                        mTiWen_LieBiao_Adapter.notifyDataSetChanged();
                        binding.tiwenLiebiaoBGARefreshLayout.endRefreshing();
                    }
                }, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes all pending messages and the delayed message-4 Runnable, so none of
        // them touch the list or binding after destroy.
        handler.removeCallbacksAndMessages(null);
        // Pairs with registerMessageReceiver in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    //接收消息
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.me.weizai.MESSAGE_RECEIVED_ACTION";
    private MessageReceiver mMessageReceiver;

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Inner non-static receiver, so it can call tiwen_liebiao on this activity.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    // A missing cat extra reads as 0 and is ignored. Only 2 schedules a first-page
                    // reload on the pool.
                    int cat = intent.getIntExtra("cat", 0);
                    if (cat == 2) {
                        MyApplication.FixedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                tiwen_liebiao();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while handling the broadcast is dropped without logging.
                ;
            }

        }
    }
}
