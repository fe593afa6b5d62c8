/*
 * Shows a pull-to-refresh list of customer accounts fetched from the server, loading further pages
 * as the user scrolls. Requests run on the shared pool thread, and each reply is parsed there into
 * a fresh list of Product rows. The rows are then passed to the handler, which changes the
 * adapter's list only on the fragment's own thread. Refresh always asks for page 1 and replaces
 * the list; load-more asks for the next page and appends to it. A First_EventBus event received on
 * the main thread stores its flag and redraws the rows.
 */
package com.example.me.weizai.Fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.me.weizai.Adapter.Customer_Adapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.First_EventBus;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.FragmentCustomerBinding;
import com.squareup.okhttp.Response;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Argument keys read in onCreate; without arguments both fields stay null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private FragmentCustomerBinding binding;
    private Customer_Adapter mCustomer_Adapter;
    /**
     * Holds the flag from the latest First_EventBus event; it is false until the first event
     * arrives.
     */
    private boolean flag;
    /**
     * Last page requested by load-more. Refresh resets it to 1 and load-more increments it before
     * each request (a failed request takes it back), so after a refresh the next pages asked for
     * are 2, 3 and so on.
     */
    private int  page = 1;
    /**
     * Backs the adapter and is only changed inside the handler, so the adapter never sees it
     * change off its thread.
     */
    private LinkedList<Product> list=new LinkedList<>();
    public CustomerFragment() {
        // Required empty public constructor
    }

    /**
     * Built with the looper of the thread that creates the fragment, so messages sent from pool
     * threads are handled there. Message 1 means the first page is ready: its rows (obj) replace
     * the list, the adapter is attached and refresh ends. Message 2 means load-more finished,
     * whether or not rows came back: its rows are appended, the adapter is notified and load-more
     * ends. Message 3 means a reply was refused or unreadable: refresh and load-more end.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                list.clear();
                list.addAll((LinkedList<Product>) msg.obj);
                // The same adapter is attached again on each first-page reply, so the list view
                // redraws from the list that was just replaced.
                binding.customerListview.setAdapter(mCustomer_Adapter);
                binding.customerBGARefreshLayout.endRefreshing();
            }if(msg.what==2){
                list.addAll((LinkedList<Product>) msg.obj);
                mCustomer_Adapter.notifyDataSetChanged();
                binding.customerBGARefreshLayout.endLoadingMore();
            }if(msg.what==3){
                binding.customerBGARefreshLayout.endRefreshing();
                binding.customerBGARefreshLayout.endLoadingMore();
            }

        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created without a bundle, hence the check.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding= DataBindingUtil.inflate(inflater,R.layout.fragment_customer,container,false);

        View view=binding.getRoot();
        // Makes this fragment receive the layout's begin-refreshing and begin-loading-more
        // callbacks.
        binding.customerBGARefreshLayout.setDelegate(this);
        binding.customerBGARefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));

        // The adapter keeps a reference to list, so later clear and addAll calls in the handler
        // show up after a redraw.
        mCustomer_Adapter = new Customer_Adapter(list,getActivity(), Cantant.account_manange_flag);
        // Paired with the unregister in onDestroyView, so each created view has one live
        // registration.
        EventBus.getDefault().register(this);
        //安卓获取数据
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The first page is loaded once when the view is built, without waiting for a
                // pull.
                custmor_data();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, events would keep reaching the fragment and its adapter after the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Called by EventBus on the main thread for each First_EventBus posted, so the adapter can be
     * redrawn here directly.
     */
    public void onEventMainThread(First_EventBus event) {
        flag=event.isFlag();
        Log.i("kkkkkkkk",""+flag);
        mCustomer_Adapter.notifyDataSetChanged();


    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Resetting page here lets the next load-more ask for page 2 again.
                page=1;
                custmor_data();
            }
        });

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                custmor_data_more();
            }
        });



        // Returning true keeps load-more active until endLoadingMore runs, either through message
        // 2 or 3 or in onFailure.
        return true;
    }
    /**
     * Requests the first page of type-1 accounts with the stored token; an empty string is sent
     * when no token is saved.
     */
    public void custmor_data(){
        //客户
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("type", "1");
        // Always page 1, whatever the page field holds.
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("page", "1");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        param_list.add(parm2);
        OkHttpClientManager.post(Cantant.account_manager, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("dddddww",""+object);
                    if (object.getInt("status")==1){
                        // The rows replace the list on the main thread (message 1), only after a
                        // status 1 reply, so a rejected or unparsable reply leaves the old rows in place.
                        final LinkedList<Product> rows=new LinkedList<>();
                        JSONArray array=object.getJSONArray("data");
                        for (int i=0;i<array.length();i++){
                            JSONObject OBJ=array.getJSONObject(i);
                            Product mProduct=new Product();
                            mProduct.setId(OBJ.getInt("id"));
                            mProduct.setMobile(OBJ.getString("mobile"));
                            mProduct.setEmail(OBJ.getString("email"));
                            mProduct.setNickname(OBJ.getString("nickname"));
                            mProduct.setCompany_name(OBJ.getString("com_name"));
                            rows.add(mProduct);
                        }
                        //适配器
                        if (rows.size()==array.length()){
                            // rows is only handed over after every array entry has been parsed; a
                            // missing key throws and ends in message 3 instead.
                            handler.obtainMessage(1, rows).sendToTarget();
                        }

                    }else{
                        handler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }

            }

            @Override
            public void onFailure(Exception e) {
                // After the fragment has left its activity the failure is dropped, with no toast
                // and no end to refreshing.
                if(getActivity()==null) return;
               binding.customerBGARefreshLayout.endRefreshing();
                Toast.makeText(getActivity(),""+e,Toast.LENGTH_SHORT).show();

            }
        }, param_list);

    }
    /**
     * Requests the next page and hands its rows to the handler as message 2, which appends them to
     * the list.
     */
    public void custmor_data_more(){

        // Incremented before the request, so after a refresh the first call asks for page 2.
        page++;
        //客户
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("type", "1");
        // For example, page 1 becomes 2 here, so the request carries page "2".
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("page",""+page);
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        param_list.add(parm2);
        OkHttpClientManager.post(Cantant.account_manager, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("dddddww",""+object);
                    if (object.getInt("status")==1){
                        final LinkedList<Product> rows=new LinkedList<>();
                        JSONArray array=object.getJSONArray("data");
                        // Empty page: the toast and endLoadingMore run on the UI thread (none once
                        // the fragment has left its activity), and message 2 below is sent as well.
                        if (array.length()==0){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(getActivity()==null) return;
                                    Toast.makeText(getActivity(),"没有更多数据哦",Toast.LENGTH_SHORT).show();
                                    binding.customerBGARefreshLayout.endLoadingMore();
                                }
                            });


                        }else{
                            for (int i=0;i<array.length();i++){
                                JSONObject OBJ=array.getJSONObject(i);
                                Product mProduct=new Product();
                                mProduct.setId(OBJ.getInt("id"));
                                mProduct.setMobile(OBJ.getString("mobile"));
                               mProduct.setEmail(OBJ.getString("email"));
                                mProduct.setNickname(OBJ.getString("nickname"));
                                mProduct.setCompany_name(OBJ.getString("com_name"));
                                rows.add(mProduct);
                            }

                        }

                        // Sent after the empty-page runnable is posted, so on an empty page the
                        // toast runs first, then message 2 appends nothing and ends load-more
                        // again.
                        handler.obtainMessage(2, rows).sendToTarget();

                    }else{
                        handler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }

            }

            @Override
            public void onFailure(Exception e) {
                // Undoes the increment, so the next load-more asks for the same page; for example,
                // a failed page 3 leaves page at 2 and the retry asks for 3.
                page--;
                binding.customerBGARefreshLayout.endLoadingMore();

            }
        }, param_list);

    }
}
