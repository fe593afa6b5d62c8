/*
 * Shows a paged news list in a ListView, with pull-to-refresh and load-more from BGARefreshLayout.
 * onCreateView inflates the layout, and init wires the refresh delegate, builds the adapter over
 * news_list and queues the first-page request on MyApplication's FixedThreadPool. get_news_data
 * and get_news_data_more post a page number to Cantant.news_liebiao, parse the "data" array into
 * Product rows and pass them to handler as message 1, 2 or 3. Only the handler changes news_list
 * and ends the refresh or load-more indicator. Both request paths share page.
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

import com.example.me.weizai.Adapter.News_Adapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttp3ClientManager;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News_Fragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Root of the inflated layout. init finds its child views through it, so it must be assigned
     * before init runs.
     */
    private View view;
    private News_Adapter mNews_Adapter;
    private BGARefreshLayout news_BGARefreshLayout;
    private ListView news_listveiw;

    private ArrayList<Product> news_list=new ArrayList<>();//公司动态的楚初集合
    /**
     * Number of the last page asked for. It starts at 1, the page get_news_data always requests,
     * and a refresh sets it back to 1.
     */
    private int page=1;
    public News_Fragment() {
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
        view = inflater.inflate(R.layout.fragment_news_, container, false);
        init();
        return view;
    }
    public void init(){
        news_BGARefreshLayout= (BGARefreshLayout) view.findViewById(R.id.news_BGARefreshLayout);
        news_listveiw= (ListView) view.findViewById(R.id.news_listveiw);
        // setDelegate routes pull-down and pull-up gestures to onBGARefreshLayoutBeginRefreshing
        // and onBGARefreshLayoutBeginLoadingMore below.
        news_BGARefreshLayout.setDelegate(this);
        news_BGARefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));

        // The adapter is given news_list, the list the handler clears and refills. It is attached
        // to the ListView only when message 2 arrives.
        mNews_Adapter=new News_Adapter(getActivity(),news_list);
        // The request is queued on the thread pool rather than run here, so the network call stays
        // off the thread that creates the view.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_news_data();
            }
        });
    }


    public void get_news_data(){
        // The page is always "1" here, whatever page holds; later pages go through
        // get_news_data_more.
        OkHttp3ClientManager.Param parm=new OkHttp3ClientManager.Param("page","1");
        ArrayList<OkHttp3ClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        OkHttp3ClientManager.post(Cantant.news_liebiao, new OkHttp3ClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // The whole body is read as one JSON object. A body that is not JSON throws
                    // JSONException and an unreadable body throws IOException; both are only
                    // printed below.
                    JSONObject object=new JSONObject(response.body().string());
                    // Only status 1 is handled; any other value sends no message.
                    if(object.getInt("status")==1){
                        JSONArray array=object.getJSONArray("data");
                        // Replacing only after status is 1 (on the main thread) makes a successful
                        // refresh replace the old items rather than add to them.
                        final ArrayList<Product> rows=new ArrayList<>();
                        if(array.length()==0){
                            // obj is an empty list, not null, which tells the handler that a
                            // refresh came back empty, so it clears news_list. Load-more sends
                            // message 1 without obj, and the items already shown stay.
                            handler.obtainMessage(1,rows).sendToTarget();
                        }else {
                            for (int i=0;i<array.length();i++){
                                JSONObject obj=array.getJSONObject(i);
                                Product mProduct=new Product();
                                mProduct.setId(obj.getInt("id"));
                                mProduct.setDetails(obj.getString("description"));
                                // created_at is an object whose "date" string is cut to its first
                                // ten characters.
                                mProduct.setCreated_at(obj.getJSONObject("created_at").getString("date").substring(0,10));
                                mProduct.setTitle(obj.getString("news_title"));
                                rows.add(mProduct);
                            }
                            // rows starts empty and gets one item per array entry, so
                            // after a full parse the sizes match. A field that fails to parse
                            // throws before this point.
                            if(rows.size()==array.length()){
                                // Message 2 makes the handler put these rows into news_list and
                                // attach the adapter.
                                handler.obtainMessage(2,rows).sendToTarget();
                            }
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
                // Once the fragment has left its activity, getActivity() is null, so no toast or
                // indicator call is made.
                if (getActivity() == null) return;
                news_BGARefreshLayout.endRefreshing();
                Toast.makeText(getActivity(), "" + e, Toast.LENGTH_SHORT).show();
            }
        }, param_list);
    }
    /**
     * page is raised before the request and stays raised even when the reply is empty; the next
     * load-more then asks for the page after it. A failed request lowers it again.
     */
    public void get_news_data_more(){
        page=page+1;
        OkHttp3ClientManager.Param parm=new OkHttp3ClientManager.Param("page",""+page);
        ArrayList<OkHttp3ClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        OkHttp3ClientManager.post(Cantant.news_liebiao, new OkHttp3ClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    if(object.getInt("status")==1){
                        final ArrayList<Product> rows=new ArrayList<>();
                        JSONArray array=object.getJSONArray("data");
                        if(array.length()==0){
                            // obj is null here, so the handler leaves news_list as it is, shows
                            // the toast and ends both indicators.
                            handler.sendEmptyMessage(1);
                        }else {
                            for (int i=0;i<array.length();i++){
                                JSONObject obj=array.getJSONObject(i);
                                Product mProduct=new Product();
                                mProduct.setId(obj.getInt("id"));
                                mProduct.setDetails(obj.getString("description"));
                                mProduct.setCreated_at(obj.getJSONObject("created_at").getString("date").substring(0,10));
                                mProduct.setTitle(obj.getString("news_title"));
                                rows.add(mProduct);
                            }
                            // Message 3 appends these rows after the items already in news_list.
                            handler.obtainMessage(3,rows).sendToTarget();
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
                // page is lowered before the activity check, so the count is rolled back even when
                // the fragment is no longer attached.
                page--;
                if (getActivity() == null) return;
                news_BGARefreshLayout.endLoadingMore();
                Toast.makeText(getActivity(), "" + e, Toast.LENGTH_SHORT).show();
            }
        }, param_list);
    }


    /**
     * Message codes: 1 means no data and ends both indicators, 2 means the first page is ready,
     * and 3 means more items were appended. None is shown once the fragment has left its activity.
     */
    private  Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) return;
            if(msg.what==2){
                news_list.clear();
                news_list.addAll((ArrayList<Product>) msg.obj);
                // Setting the adapter on each first page binds the ListView to news_list, which
                // was just refilled in place.
                news_listveiw.setAdapter(mNews_Adapter);
                news_BGARefreshLayout.endRefreshing();
            }
            if(msg.what==3){
                news_list.addAll((ArrayList<Product>) msg.obj);
                // Adding to news_list does not redraw the ListView by itself; notifyDataSetChanged
                // makes the adapter read the longer list.
                mNews_Adapter.notifyDataSetChanged();
                news_BGARefreshLayout.endLoadingMore();
            }
            if(msg.what==1){
                // A non-null obj comes only from get_news_data's empty reply.
                if(msg.obj!=null){
                    news_list.clear();
                    mNews_Adapter.notifyDataSetChanged();
                }
                Toast.makeText(getActivity(),"没有数据哦",Toast.LENGTH_SHORT).show();
                // Both end calls run because code 1 comes from the refresh path and from the
                // load-more path.
                news_BGARefreshLayout.endRefreshing();
                news_BGARefreshLayout.endLoadingMore();
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // page is reset before the request, so the next load-more asks for page 2.
                page=1;
                get_news_data();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_news_data_more();
            }
        });

        // Returning true tells BGARefreshLayout that loading more has started. Handler message 1
        // or 3, or onFailure, ends it.
        return true;
    }
}
