/*
 * Shows a paged order list inside a BGARefreshLayout with pull-down refresh and pull-up loading.
 * Requests run on MyApplication.FixedThreadPool and post a page number and the stored token to
 * Cantant.order_liebiao. The "data" rows of each reply are parsed into questions objects and
 * passed to the main-thread handler under a message code. onCreate, pull-down refresh and a local
 * broadcast carrying cat 1 all reload page 1, while pull-up asks for the page after the one held
 * in page. The list field is shared with the adapter and changes only inside the handler, and
 * dingdan_flag shows whether the screen is in the foreground.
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

import com.example.me.weizai.Adapter.Order_liebiao_Adapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.questions;
import com.example.me.weizai.R;
import android.support.v4.content.LocalBroadcastManager;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityOrderLieBiaoBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order_LieBiaoActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private ActivityOrderLieBiaoBinding binding;
    /**
     * The same instance is passed to the adapter in onCreate, so the handler edits it in place
     * instead of replacing it.
     */
    private ArrayList<questions> list=new ArrayList<>();
    private Order_liebiao_Adapter mOrder_liebiao_Adapter;
    /**
     * Holds the last page requested: refresh and the broadcast reset it to 1, and load-more raises
     * it by one.
     */
    private int page=1;
    /**
     * Message codes: 1 = empty page (or a refused or unreadable reply), toast and stop both
     * indicators; 2 = first page ready, its rows replace the list, reattach the adapter and end
     * refreshing; 3 = rows appended, notify and end loading more. The no-argument Handler binds to
     * the looper of the thread that builds the activity.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==2){
                list.clear();
                list.addAll((ArrayList<questions>) msg.obj);
                // Attaching the adapter again after replacing the rows makes the list rebuild
                // every row from the new contents.
                binding.orderLiebiaoListview.setAdapter(mOrder_liebiao_Adapter);
                binding.orderLiebiaoBGARefreshLayout.endRefreshing();
            }
            if(msg.what==3){
                list.addAll((ArrayList<questions>) msg.obj);
                mOrder_liebiao_Adapter.notifyDataSetChanged();
                binding.orderLiebiaoBGARefreshLayout.endLoadingMore();
            }
            if(msg.what==1){
                Toast.makeText(Order_LieBiaoActivity.this, "没有数据哦", Toast.LENGTH_SHORT).show();
                binding.orderLiebiaoBGARefreshLayout.endRefreshing();
                binding.orderLiebiaoBGARefreshLayout.endLoadingMore();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding= DataBindingUtil.setContentView(this,R.layout.activity_order__lie_biao);
        binding.orderLiebiaoBGARefreshLayout.setDelegate(this);
        // The true argument turns on pull-up loading in BGARefreshLayout, which is what calls
        // onBGARefreshLayoutBeginLoadingMore.
        binding.orderLiebiaoBGARefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        // The adapter is built before the first request starts, so message 2 always has an adapter
        // to attach.
        mOrder_liebiao_Adapter=new Order_liebiao_Adapter(this,list);
        binding.orderLiebiaoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load runs on the shared pool; its result reaches the views only through the
        // handler.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                manager_order_liebiao();
            }
        });
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerMessageReceiver();
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Redraws the current rows, which stay visible until message 2 replaces them.
        mOrder_liebiao_Adapter.notifyDataSetChanged();
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Resetting page to 1 makes the next load-more ask for page 2.
                page=1;
                manager_order_liebiao();
            }
        });
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                manager_order_liebiao_more();
            }
        });
        // Returning true keeps the load-more indicator visible until message 1 or 3, or a failure, ends it.
        return  true;
    }
    /*
    * 订单列表
    * */
    public void manager_order_liebiao(){
        // Always sends page "1" whatever the page field holds, so callers reset page themselves.
        OkHttpClientManager.Param parm=new OkHttpClientManager.Param("page","1");
        OkHttpClientManager.Param parm1=new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token",""));
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttpClientManager.post(Cantant.order_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // The whole reply is logged under the tag "yyyyyyyy".
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("yyyyyyyy",""+object);
                    // Only status 1 is treated as success; any other status sends message 1, which
                    // shows a toast and stops both indicators.
                    if(object.getInt("status")==1){
                        JSONArray array=object.getJSONArray("data");
                        if(array.length()==0){
                            handler.sendEmptyMessage(1);
                        }else{
                            // The rows replace the list (message 2, main thread) only for a
                            // non-empty reply, so an empty first page leaves the rows shown in place.
                            final ArrayList<questions> rows=new ArrayList<>();
                            for(int i=0;i<array.length();i++){
                                JSONObject obj=array.getJSONObject(i);
                                questions qs=new questions();
                                qs.setId(obj.getInt("id"));
                                qs.setMobile(obj.getString("mobile"));
                                 // created_at arrives as an object whose "date" key holds the
                                 // text. Any missing key throws JSONException, leaving the loop,
                                 // and message 1 from the catch ends the refresh.
                                 qs.setCreated_at(obj.getJSONObject("created_at").getString("date"));
                                // The is_allot value is what the row stores as its status.
                                qs.setStatus(obj.getInt("is_allot"));
                                qs.setCompanyname(obj.getString("companyname"));
                                qs.setTitle(obj.getString("title"));
                                qs.setUsername(obj.getString("username"));
                                rows.add(qs);
                            }
                            // rows starts empty and gets one add per element, so the sizes always
                            // match, and message 2 follows every non-empty page.
                            if(rows.size()==array.length()){
                                handler.obtainMessage(2,rows).sendToTarget();
                            }
                        }
                    }else{
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
            @Override
            public void onFailure(Exception e) {
                // A failed first-page request only stops the refresh spinner. It shows no toast
                // and leaves the current rows in place.
                binding.orderLiebiaoBGARefreshLayout.endRefreshing();
            }
        },param_list);
    }
    /*
  * 订单列表 加载更多
  * */
    public void manager_order_liebiao_more(){
        // page is incremented before the request and rolled back when the request fails or is
        // refused, so after an empty page the next load-more asks for the page after it. For
        // example, page 3 empty, then the next call sends 4.
        page++;
        // For example, after page 1 has loaded, the first load-more sends "2" and a second sends
        // "3".
        OkHttpClientManager.Param parm=new OkHttpClientManager.Param("page",page+"");
        OkHttpClientManager.Param parm1=new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token",""));
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttpClientManager.post(Cantant.order_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("yyyyyyyy",""+object);
                    if(object.getInt("status")==1){
                        JSONArray array=object.getJSONArray("data");
                        if(array.length()==0){
                            handler.sendEmptyMessage(1);
                        }else{
                            final ArrayList<questions> rows=new ArrayList<>();
                            for(int i=0;i<array.length();i++){
                                JSONObject obj=array.getJSONObject(i);
                                questions qs=new questions();
                                qs.setId(obj.getInt("id"));
                                qs.setMobile(obj.getString("mobile"));
                                qs.setCreated_at(obj.getJSONObject("created_at").getString("date"));
                                qs.setStatus(obj.getInt("is_allot"));
                                qs.setCompanyname(obj.getString("companyname"));
                                qs.setTitle(obj.getString("title"));
                                qs.setUsername(obj.getString("username"));
                                rows.add(qs);
                            }
                            // Message 3 appends the rows to the list the adapter already holds, so
                            // it only notifies instead of reattaching.
                            handler.obtainMessage(3,rows).sendToTarget();
                        }
                    }else{
                        // A refused reply puts page back, so the same page is asked for next time.
                        page--;
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    page--;
                    handler.sendEmptyMessage(1);
                } catch (IOException e) {
                    e.printStackTrace();
                    page--;
                    handler.sendEmptyMessage(1);
                }
            }
            @Override
            public void onFailure(Exception e) {
                // Failure puts page back and stops the load-more footer directly, without going
                // through the handler.
                page--;
                binding.orderLiebiaoBGARefreshLayout.endLoadingMore();
            }
        },param_list);
    }
    /**
     * Static and public, so the value can be read without an instance; it is true only between
     * onResume and onPause.
     */
    public static boolean dingdan_flag=false;
    @Override
    public void onResume() {
        dingdan_flag=true;
        super.onResume();
    }
    @Override
    public void onPause() {
        dingdan_flag=false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance that registerMessageReceiver created.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    private MessageReceiver mMessageReceiver;
    /**
     * The action a sender must use; the filter below matches only this action.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.me.weizai.MESSAGE_RECEIVED_ACTION";
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager
                .getInstance(this).registerReceiver(mMessageReceiver, filter);
    }
    /**
     * A non-static inner class, so onReceive can reset page and call manager_order_liebiao on its
     * own activity.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception thrown while handling the broadcast is caught and ignored.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    // When "cat" is absent the default 0 is used, so only an intent that carries
                    // cat 1 triggers a reload.
                    int type=intent.getIntExtra("cat",0);
                    if(type==1){
                        MyApplication.FixedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                page=1;
                                manager_order_liebiao();
                            }
                        });
                    }
                }
            } catch (Exception e){}
        }
    }
}
