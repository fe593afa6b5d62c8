/*
 * Shows two lists, tiwen_list and qustions_list, on a data-binding layout, and opens
 * TiWen_LieBiaoActivity or Answer_LiebiaoActivity when the matching header row is tapped.
 * get_shouye_data posts the stored token and page "1" to Cantant.home, parses the two arrays
 * inside "data" and sends both row lists to handler as message 1, which refills the two lists.
 * Reloads run on MyApplication's FixedThreadPool when the view is created, on a First_EventBus or
 * Two_EventBus event whose flag is set, and on a local MESSAGE_RECEIVED_ACTION broadcast with cat
 * 2.
 */
package com.example.me.weizai.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.example.me.weizai.Adapter.Answer_adapter;
import com.example.me.weizai.Adapter.TiWen_LieBiao_Adapter;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.File_Path;
import com.example.me.weizai.Bean.First_EventBus;
import com.example.me.weizai.Bean.Two_EventBus;
import com.example.me.weizai.Bean.questions;
import com.example.me.weizai.Main.Answer_LiebiaoActivity;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.TiWen_LieBiaoActivity;
import com.example.me.weizai.R;
import android.support.v4.content.LocalBroadcastManager;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.FragmentShouYeBinding;
import com.squareup.okhttp.Response;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShouYeFragment extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Action string the receiver filters on; a broadcast must use this exact value to trigger a
     * reload.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.me.weizai.MESSAGE_RECEIVED_ACTION";
    private String mParam1;
    private String mParam2;
    /**
     * Public and static, so it can be read without a fragment reference. onResume sets it and
     * onPause clears it.
     */
    public static boolean shouye_flag = false;//首页页面是否在前台
    private MessageReceiver mMessageReceiver;//广播接受者
    private FragmentShouYeBinding binding;
    private TiWen_LieBiao_Adapter mTiWen_LieBiao_Adapter;
    private Answer_adapter mAnswer_adapter;
    private ArrayList<questions> tiwen_list=new ArrayList<>();
    /**
     * Second list; each entry also holds details and the raw image array from the reply.
     */
    private ArrayList<questions>qustions_list=new ArrayList<>();
    private LinkedList<File_Path> file_list=new LinkedList<>();
    public ShouYeFragment() {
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
        // Both adapters wrap the field lists that the handler refills with get_shouye_data's rows.
        binding=DataBindingUtil.inflate(inflater, R.layout.fragment_shou_ye, container, false);
        mTiWen_LieBiao_Adapter=new TiWen_LieBiao_Adapter(tiwen_list,getActivity());
        mAnswer_adapter=new Answer_adapter(getActivity(),qustions_list);
        // Both header rows share this fragment as their listener; onClick tells them apart by view
        // id.
        binding.shouyeRelativeTiwen.setOnClickListener(this);
        binding.shouyeRelativeQuestions.setOnClickListener(this);
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
               get_shouye_data();
            }
        });
        // By this EventBus's naming convention, onEventMainThread methods are delivered on the
        // main thread. Both registrations are undone in onDestroyView.
        EventBus.getDefault().register(this);
        registerMessageReceiver();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registrations in onCreateView, so each new view can
        // register again.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }
    public void onEventMainThread(First_EventBus event) {
        // Only a set flag triggers a reload. The reload is queued on the pool so the network call
        // leaves the main thread.
        if(event.isFlag()){
           MyApplication.FixedThreadPool.execute(new Runnable() {
               @Override
               public void run() {
                   get_shouye_data();
               }
           });
        }
    }

    public void onEventMainThread(Two_EventBus event) {
        // Logs the flag before it is checked; a false flag does nothing else.
        Log.i("flagflahalshslsl",""+event.isFlag());
        if(event.isFlag()){
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    get_shouye_data();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both rows route here; any other view id is ignored.
        if(v.getId()==R.id.shouye_relative_tiwen){
            startActivity(new Intent(getActivity(),TiWen_LieBiaoActivity.class));
        }else if(v.getId()==R.id.shouye_relative_questions){
            startActivity(new Intent(getActivity(),Answer_LiebiaoActivity.class));
        }
    }

    public void get_shouye_data(){
        OkHttpClientManager.Param parm1=new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token",""));

        // Only page "1" is ever asked for; this screen has no paging.
        OkHttpClientManager.Param parm=new OkHttpClientManager.Param("page","1");
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm1);

        param_list.add(parm);
        OkHttpClientManager.post(Cantant.home, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("yyyyyy",""+object);
                    // A status other than 1 sends nothing, so both lists keep what they showed.
                    if(object.getInt("status")==1){

                        // Both lists are replaced (message 1, on the main thread), so each
                        // successful load replaces the previous contents.
                        final ArrayList<questions> tiwen_rows=new ArrayList<>();
                        final ArrayList<questions> qustions_rows=new ArrayList<>();
                        JSONArray array=object.getJSONArray("data");
                        // "data" must be an array holding at least two arrays: index 0 fills
                        // tiwen_rows and index 1 fills qustions_rows. With fewer entries a
                        // JSONException is thrown and nothing is sent.
                        JSONArray array0=array.getJSONArray(0);
                        JSONArray array1=array.getJSONArray(1);
                        Log.i("uuushznzs",""+array0);
                        Log.i("fengefngefng",""+array1);
                        // Worked case: if array0 is empty and array1 has three items, the toast
                        // shows, and message 1 still goes out with an empty first list and three
                        // questions, so tiwen_list is cleared.
                        if(array0.length()==0){

                            // Posting through the handler makes the Toast show on the main
                            // thread, whatever thread calls onSuccess; none once the fragment has
                            // left its activity.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(getActivity()==null) return;
                                    Toast.makeText(getActivity(),"提问列表没有数据哦",Toast.LENGTH_SHORT).show();
                                }
                            });

                        }else{
                            for(int i=0;i<array0.length();i++){
                                JSONObject OBJ1=array0.getJSONObject(i);
                                Log.i("OBJ1OBJ1OBJ1",""+OBJ1);
                                questions qs=new questions();
                                qs.setId(OBJ1.getInt("id"));
                                qs.setTitle(OBJ1.getString("title"));
                                qs.setUsername(OBJ1.getString("belong_nickname"));
                                qs.setBelong_uid(OBJ1.getInt("belong_uid"));
                                qs.setStatus(OBJ1.getInt("status"));
                                // The first ten characters of created_at's "date" string are kept.
                                qs.setCreated_at(OBJ1.getJSONObject("created_at").getString("date").substring(0,10));
                                tiwen_rows.add(qs);
                            }
                        }
                     // This loop runs whether or not array0 was empty; an empty array1 gives an
                     // empty qustions_rows.
                     for (int i=0;i<array1.length();i++){
                         JSONObject obj=array1.getJSONObject(i);
                         questions qu=new questions();
                         qu.setId(obj.getInt("id"));
                         qu.setTitle(obj.getString("title"));
                         qu.setDetails(obj.getString("details"));
                         // The image list is kept as the JSONArray itself. A missing "image" key
                         // throws, and the whole reply is dropped.
                         JSONArray tupian_array=obj.getJSONArray("image");
                         qu.setArray(tupian_array);
                         qustions_rows.add(qu);
                     }
                        // The array order is the contract with the handler: index 0 is read into
                        // tiwen_list and index 1 into qustions_list.
                        handler.obtainMessage(1,new ArrayList[]{tiwen_rows,qustions_rows}).sendToTarget();
                    }
                } catch (JSONException e) {
                    // A parse error is only printed; no message is sent, so the lists keep their
                    // contents.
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
    /**
     * Code 1 is the only message. It refills both lists from obj and binds both adapters again
     * after each reload.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // Unchecked cast of the two-element array built in get_shouye_data.
                ArrayList<questions>[] rows=(ArrayList<questions>[]) msg.obj;
                // Each list is cleared before adding, so a reload never leaves rows from the
                // previous reply.
                tiwen_list.clear();
                tiwen_list.addAll(rows[0]);
                qustions_list.clear();
                qustions_list.addAll(rows[1]);
                binding.shouyeTiwenMylistview.setAdapter(mTiWen_LieBiao_Adapter);
                binding.shouyeQuestionsMylistview.setAdapter(mAnswer_adapter);
            }
        }
    };

    @Override
    public void onResume() {
        // The flag is set before super.onResume(), so it is already true while the rest of resume
        // runs; onPause clears it in the same order.
        shouye_flag = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        shouye_flag = false;
        super.onPause();
    }
    /**
     * A non-static inner class, so onReceive can call this fragment's get_shouye_data.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())){
                    // A missing "cat" extra reads as 0, so such a broadcast never triggers a
                    // reload.
                    int cat=intent.getIntExtra("cat",0);
                    //cat为2时，更新首页的数据
                    if(cat==2){
                        MyApplication.FixedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                               get_shouye_data();
                            }
                        });
                    }
                }
            } catch (Exception e){}
        }
    }
    //注册广播接受者
    public void registerMessageReceiver() {
        // A new receiver is made on each registration, and mMessageReceiver keeps it so
        // onDestroyView unregisters that same instance.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Local broadcasts reach only receivers in this app's process, and MESSAGE_RECEIVED_ACTION
        // is the only action in the filter.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, filter);
    }
}
