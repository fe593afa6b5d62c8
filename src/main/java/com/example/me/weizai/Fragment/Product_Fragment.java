/*
 * Shows a paged product list in a ListView, with pull-to-refresh and load-more from
 * BGARefreshLayout, plus an ImageCache that each refresh clears. onCreateView inflates the layout,
 * and init wires the delegate, queues the first-page request on MyApplication's FixedThreadPool
 * and builds the adapter; the cache is fetched after init returns. get_product_data and
 * get_product_data_more post a page number to Cantant.product_liebiao, parse "data" into Product
 * rows and report to handler with code 1, 2 or 3. Only the handler changes product_list and ends
 * the indicators. The refresh and load-more paths share page.
 */
package com.example.me.weizai.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.example.me.weizai.Adapter.Product_Adapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.ImageCache;
import com.example.me.weizai.Utile.OkHttp3ClientManager;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product_Fragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Inflated root, assigned before init, which finds the refresh layout and ListView through it.
     */
    private View view;
    /**
     * Built over product_list. Message 2 attaches it to the ListView, and message 3 calls
     * notifyDataSetChanged on it.
     */
    private Product_Adapter mProduct_Adapter;
    private ImageCache manager;//缓存图片
    /**
     * Refresh sets this to 1, and every load-more raises it before its request, even if that
     * request returns nothing; a load-more request that fails lowers it again.
     */
    private int page=1;
    private ArrayList<Product> product_list=new ArrayList<>();
    private BGARefreshLayout product_BGARefreshLayout;
    private ListView product_listview;
    public Product_Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_product_, container, false);
        init();
        // manager is set after init, but it is only used in onBGARefreshLayoutBeginRefreshing. The
        // layout calls that method on a pull-down, after this method has returned.
        manager=ImageCache.getInstanse(getActivity());//缓存图片

        return view;
    }
    public void init(){
        product_BGARefreshLayout= (BGARefreshLayout) view.findViewById(R.id.product_BGARefreshLayout);
        product_listview= (ListView) view.findViewById(R.id.product_listview);
        // setDelegate sends pull-down and pull-up gestures to the two callbacks at the end of this
        // class.
        product_BGARefreshLayout.setDelegate(this);
        product_BGARefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));

        // The request runs on the pool, so the network call stays off the thread that builds the
        // view.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_product_data();
            }
        });
        mProduct_Adapter=new Product_Adapter(getActivity(),product_list);
    }



    public void get_product_data(){
        // Always page "1"; a refresh resets page to 1 before calling this.
        OkHttp3ClientManager.Param parm=new OkHttp3ClientManager.Param("page","1");
        ArrayList<OkHttp3ClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        OkHttp3ClientManager.post(Cantant.product_liebiao, new OkHttp3ClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    // The page is gathered here; message 2 puts it into product_list on the main
                    // thread, where the ListView reads that list.
                    ArrayList<Product> page_list=new ArrayList<>();
                    if(object.getInt("status")==1){
                        JSONArray array=object.getJSONArray("data");
                        if(array.length()==0){
                            // Empty first page, traced: message 2 with the empty list clears
                            // product_list and attaches the adapter, then message 1 shows the
                            // toast. The handler takes the two messages in the order they were
                            // sent, so the list is already empty when the toast appears.
                            handler.obtainMessage(2,page_list).sendToTarget();
                            handler.sendEmptyMessage(1);
                        }else {
                            for (int i=0;i<array.length();i++){
                                JSONObject obj=array.getJSONObject(i);
                                Product mProduct=new Product();
                                mProduct.setId(obj.getInt("id"));
                                // Each row needs id, details, image, price and title. A missing
                                // key throws JSONException, and the page is then reported as
                                // message 1.
                                mProduct.setDetails(obj.getString("details"));
                                mProduct.setImage(obj.getString("image"));
                                mProduct.setPrice(obj.getString("price"));
                                mProduct.setTitle(obj.getString("title"));
                                page_list.add(mProduct);
                            }
                            // Sent after every first page, attaching the adapter to the
                            // ListView.
                            handler.obtainMessage(2,page_list).sendToTarget();
                        }
                    }else {
                        // A status other than 1 is treated like an empty reply: the toast shows
                        // and both indicators end.
                        handler.sendEmptyMessage(1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse or read errors also end the indicators through message 1 instead of
                    // leaving the refresh running.
                    handler.sendEmptyMessage(1);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Once the fragment has left its activity, getActivity() is null, so no indicator
                // or toast call is made.
                if(getActivity()==null) return;
                product_BGARefreshLayout.endRefreshing();
                Toast.makeText(getActivity(),""+e,Toast.LENGTH_SHORT).show();
            }
        }, param_list);
    }
    public void get_product_data_more(){
        // Raised before sending; a request that returns nothing does not lower it again, a
        // failed one does (onFailure).
        page=page+1;
        OkHttp3ClientManager.Param parm=new OkHttp3ClientManager.Param("page",""+page);
        ArrayList<OkHttp3ClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        OkHttp3ClientManager.post(Cantant.product_liebiao, new OkHttp3ClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    // The list is filled on the pool thread and handed over whole in message 3;
                    // product_list itself is changed only in the handler.
                    ArrayList<Product> page_list=new ArrayList<>();
                    if(object.getInt("status")==1){
                        JSONArray array=object.getJSONArray("data");
                        if(array.length()==0){
                            // Message 1 shows the toast and ends loading; product_list keeps its
                            // items.
                            handler.sendEmptyMessage(1);
                        }else {
                            for (int i=0;i<array.length();i++){
                                JSONObject obj=array.getJSONObject(i);
                                Product mProduct=new Product();
                                mProduct.setId(obj.getInt("id"));
                                mProduct.setDetails(obj.getString("details"));
                                mProduct.setImage(obj.getString("image"));
                                mProduct.setPrice(obj.getString("price"));
                                mProduct.setTitle(obj.getString("title"));
                                page_list.add(mProduct);
                            }
                            // Message 3 appends after the items already listed, so page 2's rows
                            // follow page 1's.
                            handler.obtainMessage(3,page_list).sendToTarget();
                        }
                    }else {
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
                // page is rolled back before the activity check, so it is restored even when the
                // fragment is gone.
                page=page-1;
                if(getActivity()==null) return;
                product_BGARefreshLayout.endLoadingMore();
                Toast.makeText(getActivity(),""+e,Toast.LENGTH_SHORT).show();
            }
        }, param_list);
    }


    /**
     * Message codes: 1 means empty data (or a reply without a usable page) and ends both
     * indicators, 2 carries the first page, which replaces product_list, and attaches the adapter,
     * and 3 carries a page to append. Nothing is done once the fragment has left its activity.
     */
    private  Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(getActivity()==null) return;
            // Each message carries one code and each branch tests a different value, so at most
            // one branch runs per message.
            if(msg.what==1){
                Toast.makeText(getActivity(),"没有数据哦",Toast.LENGTH_SHORT).show();
                product_BGARefreshLayout.endRefreshing();
                product_BGARefreshLayout.endLoadingMore();
            }
            if(msg.what==2){
                product_list.clear();
                product_list.addAll((ArrayList<Product>) msg.obj);
                // Setting the adapter again on each first page rebinds the ListView to the
                // refilled product_list.
                product_listview.setAdapter(mProduct_Adapter);
                product_BGARefreshLayout.endRefreshing();
            }
            if(msg.what==3){
                product_list.addAll((ArrayList<Product>) msg.obj);
                // The list grew in place, so the adapter must be told to redraw.
                mProduct_Adapter.notifyDataSetChanged();
                product_BGARefreshLayout.endLoadingMore();
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Runs before the reload is queued, so the clearing is done before the new first page is
        // requested.
        manager.clearSoftCache();
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // page is reset on the pool thread just before the request, so the next load-more
                // asks for page 2.
                page=1;
                get_product_data();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_product_data_more();
            }
        });

        // true keeps the load-more indicator visible until message 1 or 3, or onFailure, ends it.
        return true;
    }
}
