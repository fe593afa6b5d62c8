/*
 * Shows news items from Cantant.news_liebiao in a pull-to-refresh list that can be switched into
 * an edit mode. Fetches run on MyApplication.FixedThreadPool, and their callbacks hand parsed rows
 * to the main-thread handler: code 1 replaces the shared list and code 2 appends to it. The edit
 * button flips the static Cantant.news_manage_flag, announces the new value on EventBus and
 * redraws the rows. When the screen resumes with Cantant.change_news_success set to 1, page 1 is
 * reloaded and the marker is cleared.
 */
package com.example.me.weizai.Main;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.example.me.weizai.Adapter.News_manage_Adapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.First_EventBus;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityNewsManageBinding;
import com.squareup.okhttp.Response;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯管理页面
 */
public class News_ManageActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private ActivityNewsManageBinding binding;
    private News_manage_Adapter mNews_manage_Adapter;
    /**
     * Shared with the adapter by reference. The handler clears it and appends to it in place.
     */
    private LinkedList<Product> list=new LinkedList<>();
    /**
     * Last page asked for by load-more; refresh and resume-reload set it back to 1.
     */
    private int page=1;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                list.clear();
                list.addAll((LinkedList<Product>) msg.obj);
                // Attaching the adapter here also redraws it when a refresh delivers new rows.
                binding.newsManageListview.setAdapter(mNews_manage_Adapter);
                binding.newsManageBGARefreshLayout.endRefreshing();
            }
            if(msg.what==2){
                list.addAll((LinkedList<Product>) msg.obj);
                mNews_manage_Adapter.notifyDataSetChanged();
                binding.newsManageBGARefreshLayout.endLoadingMore();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_NAVIGATION);
        }
        // The layout is inflated through data binding, and every view is reached through binding.
        binding= DataBindingUtil.setContentView(this, R.layout.activity_news__manage);

        binding.newsManageBGARefreshLayout.setDelegate(this);
        // The true argument turns on the pull-up loading-more footer.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(News_ManageActivity.this, true);
        binding.newsManageBGARefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Tapping this view closes the activity.
        binding.relativeNewsManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter receives the edit flag's value at the time it is built, along with the
        // shared list.
        mNews_manage_Adapter=new News_manage_Adapter(list,News_ManageActivity.this,Cantant.news_manage_flag);
        binding.newsBianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the static flag, posts a First_EventBus holding the new value to
                // the default EventBus, and redraws the rows.
                if (Cantant.news_manage_flag==false){
                    Cantant.news_manage_flag=true;
                    First_EventBus mFirst_EventBus = new First_EventBus(Cantant.news_manage_flag);
                    EventBus.getDefault().post(mFirst_EventBus);
                    mNews_manage_Adapter.notifyDataSetChanged();
                }else {
                    Cantant.news_manage_flag = false;
                    First_EventBus mFirst_EventBus = new First_EventBus(Cantant.news_manage_flag);
                    EventBus.getDefault().post(mFirst_EventBus);
                    mNews_manage_Adapter.notifyDataSetChanged();
                }
            }
        });
        // The first load starts off the main thread, and its rows arrive as message 1.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_news_liebiao();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        /*
        下拉刷新
         */
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Reset before fetching, so the next load-more asks for page 2.
                page=1;
                get_news_liebiao();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        /*
        上拉加载更多
         */
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_news_liebiao_more();
            }
        });
        return true;
    }
    /**
     * Posts only the page number 1, with no token, and parses each item's id, date, news_title and
     * description into a Product.
     */
    public void get_news_liebiao() {
        OkHttpClientManager.Param parm=new OkHttpClientManager.Param("page",1+"");
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        OkHttpClientManager.post(Cantant.news_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("dddddww",""+object);
                    if (object.getInt("status")==1){
                        // Replaces the rows (on the main thread) only after a status-1 reply. Other
                        // statuses leave the rows unchanged and only end the refresh indicator.
                        final LinkedList<Product> rows=new LinkedList<>();
                        JSONArray array=object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject OBJ=array.getJSONObject(i);
                            Product mProduct=new Product();
                            mProduct.setId(OBJ.getInt("id"));
                            // The full nested date string is stored without trimming.
                            mProduct.setCreated_at(OBJ.getJSONObject("created_at").getString("date"));
                            mProduct.setTitle(OBJ.getString("news_title"));
                            mProduct.setDetails(OBJ.getString("description"));
                            rows.add(mProduct);
                        }
                        handler.obtainMessage(1,rows).sendToTarget();
                    }else {
                        // Posted to the handler so that the indicator view is only touched on the
                        // main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                binding.newsManageBGARefreshLayout.endRefreshing();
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
                // A failed request keeps the current rows and only ends the refresh indicator.
                binding.newsManageBGARefreshLayout.endRefreshing();

            }
        },param_list);
    }
    /**
     * Fetches the next page and delivers its rows as message 2, which appends them. A status-1
     * empty page appends nothing and keeps the advanced page number.
     */
    public void get_news_liebiao_more() {
        // Incremented before the request and rolled back in onFailure, so after a failed request
        // for page 3 the next load-more asks for page 3 again.
        page++;
        OkHttpClientManager.Param parm=new OkHttpClientManager.Param("page",""+page);
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        OkHttpClientManager.post(Cantant.news_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("dddddww",""+object);
                    if (object.getInt("status")==1){
                        final LinkedList<Product> rows=new LinkedList<>();
                        JSONArray array=object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject OBJ=array.getJSONObject(i);
                            Product mProduct=new Product();
                            mProduct.setId(OBJ.getInt("id"));
                            mProduct.setCreated_at(OBJ.getJSONObject("created_at").getString("date"));
                            mProduct.setTitle(OBJ.getString("news_title"));
                            mProduct.setDetails(OBJ.getString("description"));
                            rows.add(mProduct);
                        }
                        // Code 2 appends the rows, notifies the adapter and ends the loading-more
                        // indicator.
                        handler.obtainMessage(2,rows).sendToTarget();
                    }else {
                        // A refused page appends nothing but still ends the loading-more indicator.
                        handler.obtainMessage(2,new LinkedList<Product>()).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Moves the page back so that the next pull-up asks for the same page again.
                page--;
                binding.newsManageBGARefreshLayout.endLoadingMore();

            }
        },param_list);
    }

    /**
     * Reloads page 1 after another screen has set the change marker. Clearing the marker right
     * away stops later resumes from reloading again.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if(Cantant.change_news_success==1){
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    page=1;
                    get_news_liebiao();
                }
            });
            // Cleared on the main thread as soon as the fetch is queued, without waiting for it to
            // finish.
            Cantant.change_news_success=0;
        }
    }
}
