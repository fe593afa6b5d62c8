/*
 * Lists the user's orders and loads further pages as the user scrolls. onCreate builds the adapter
 * over order_list and requests page 1 on MyApplication's thread pool. get_order_data refills
 * order_list in the network callback and sends message 2 so the adapter is attached on the main
 * thread. Loading more goes through get_order_data_more and the page counter, and its rows reach
 * order_list only through message 3. Pulling down to refresh ends at once without reloading.
 */
package com.example.me.weizai.Main;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.me.weizai.Adapter.MyOrder_New_Adapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.Utile.OkHttpClientManager.Param;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_OrderActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout my_order_BGARefreshLayout;
    private ListView my_order_listview;
    /**
     * The adapter is built over this list, so changes to it appear once the adapter is set again
     * or notified.
     */
    private ArrayList<Product> order_list=new ArrayList<>();
    private MyOrder_New_Adapter mMyOrder_Adapter;
    private RelativeLayout relative_myorder_back;
    /**
     * Number of the last page loaded. It starts at 1 because onCreate loads page 1.
     */
    private int page=1;
    /**
     * Network callbacks post here to touch views. 1 means an empty page (or a refused or
     * unreadable one), 2 means page 1 is ready, 3 carries more rows, appended here.
     */
    private Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==2){
                // The adapter was built over order_list in onCreate, so attaching it here shows
                // the rows just filled in.
                my_order_listview.setAdapter(mMyOrder_Adapter);
                my_order_BGARefreshLayout.endRefreshing();
            }
            if(msg.what==3){
                order_list.addAll((ArrayList<Product>) msg.obj);
                mMyOrder_Adapter.notifyDataSetChanged();
                my_order_BGARefreshLayout.endLoadingMore();
            }
            // Both page-1 and load-more paths send 1, so both indicators are ended here.
            if(msg.what==1){
                Toast.makeText(My_OrderActivity.this,"没有数据哦",Toast.LENGTH_SHORT).show();
                my_order_BGARefreshLayout.endRefreshing();
                my_order_BGARefreshLayout.endLoadingMore();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Translucent status and navigation bars are only requested on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_my__order);

        my_order_BGARefreshLayout= (BGARefreshLayout) findViewById(R.id.my_order_BGARefreshLayout);
        my_order_listview=(ListView) findViewById(R.id.my_order_listview);
        relative_myorder_back=(RelativeLayout) findViewById(R.id.relative_myorder_back);
        my_order_BGARefreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer, which drives
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this,true);
        my_order_BGARefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mMyOrder_Adapter=new MyOrder_New_Adapter(My_OrderActivity.this,order_list);
        relative_myorder_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request starts on a pool thread, not the main thread.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_order_data();
            }
        });
    }
    public void get_order_data(){
        // Always asks for page 1 and leaves the page field as it is.
        Param parm=new Param("page","1");
        // The token comes from shared preferences under weizai_token, or the empty string if none
        // is stored.
        Param parm1=new Param("token",MyApplication.sp.getString("weizai_token",""));
        ArrayList<Param> param_list=new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttpClientManager.post(Cantant.order_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject jo=new JSONObject(response.body().string());
                    Log.i("yyyyyyyy",""+jo);
                    // A status other than 1 sends no message.
                    if(jo.getInt("status")==1){
                        // Cleared first, so a page-1 load replaces the rows rather than adding to
                        // them.
                        order_list.clear();
                        JSONArray ja=jo.getJSONArray("data");
                        if(ja.length()==0){
                            handler.sendEmptyMessage(1);
                        }else {
                            for(int i=0;i<ja.length();i++){
                                JSONObject jo1=ja.getJSONObject(i);
                                Log.i("objobjv",""+jo1);
                                Product mProduct=new Product();
                                // The qid is stored both as id and as qid, and pid goes into
                                // product_qid.
                                mProduct.setId(jo1.getInt("qid"));
                                mProduct.setImage(jo1.getString("image"));
                                mProduct.setDetails(jo1.getString("details"));
                                mProduct.setPrice(jo1.getString("price"));
                                // Keeps only the first ten characters of created_at.date.
                                mProduct.setCreated_at(jo1.getJSONObject("created_at").getString("date").substring(0,10));
                                mProduct.setStatus(jo1.getInt("status"));
                                mProduct.setTelephone(jo1.getString("telephone"));
                                mProduct.setTitle(jo1.getString("title"));
                                mProduct.setProduct_qid(jo1.getInt("pid"));
                                mProduct.setQid(jo1.getInt("qid"));
                                Log.i("objobjv",""+jo1.getInt("pid"));
                                order_list.add(mProduct);
                            }
                            if(order_list.size() >0){
                                Log.i("objobjv",""+order_list.get(0).getProduct_qid());
                            }

                            handler.sendEmptyMessage(2);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                my_order_BGARefreshLayout.endRefreshing();
            }
        },param_list);

    }
    /**
     * page is raised before the request, so the first load-more asks for page 2, the next for page
     * 3, and so on. A failed or refused request lowers it again.
     */
    public void get_order_data_more(){
        page++;
        Param parm=new Param("page",""+page);
        Param parm1=new Param("token",MyApplication.sp.getString("weizai_token",""));
        ArrayList<Param> param_list=new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttpClientManager.post(Cantant.order_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject jo=new JSONObject(response.body().string());
                    if(jo.getInt("status")==1){
                        JSONArray ja=jo.getJSONArray("data");
                        // An empty page leaves page raised. For example, if page 4 comes back
                        // empty, page stays 4 and the next load-more asks for 5.
                        if(ja.length()==0){
                            handler.sendEmptyMessage(1);
                        }else {
                            // Rows are collected in their own list on this thread, so order_list
                            // itself is changed only on the main thread.
                            final ArrayList<Product> rows=new ArrayList<>();
                            for(int i=0;i<ja.length();i++){
                                JSONObject jo1=ja.getJSONObject(i);
                                Product mProduct=new Product();
                                mProduct.setId(jo1.getInt("qid"));
                                mProduct.setImage(jo1.getString("image"));
                                mProduct.setDetails(jo1.getString("details"));
                                mProduct.setPrice(jo1.getString("price"));
                                mProduct.setCreated_at(jo1.getJSONObject("created_at").getString("date").substring(0,10));
                                mProduct.setStatus(jo1.getInt("status"));
                                mProduct.setTelephone(jo1.getString("telephone"));
                                mProduct.setTitle(jo1.getString("title"));
                                mProduct.setProduct_qid(jo1.getInt("pid"));
                                mProduct.setQid(jo1.getInt("qid"));
                                rows.add(mProduct);
                            }
                            // Message 3 appends the rows to the list the adapter already holds, on
                            // the main thread, so it only needs notifyDataSetChanged.
                            handler.obtainMessage(3,rows).sendToTarget();
                        }
                    }else{
                        // For example, after page 3 has loaded, a refused request for page 4 sets
                        // page back to 3, so the next pull asks for 4 again.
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
                page--;
                my_order_BGARefreshLayout.endLoadingMore();
            }
        },param_list);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down refresh is ended at once and no data is fetched again.
        my_order_BGARefreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loading more also runs on the pool thread.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_order_data_more();
            }
        });
        // Returning true tells BGARefreshLayout that loading has started. It ends through
        // endLoadingMore, which the handler or onFailure calls.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // displayedImages is static, so it outlives this activity; it is cleared here when the
        // screen is destroyed.
        MyOrder_New_Adapter.AnimateFirstDisplayListener.displayedImages.clear();
    }
}
