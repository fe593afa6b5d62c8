/*
 * Fills two list views from one request to Cantant.home: the first array in data feeds
 * Order_liebiao_Adapter, and the second feeds TiWen_LieBiao_Adapter. A separate request to
 * Cantant.geren_infor stores data.id in MyApplication.ed under author_id. get_home_order runs on
 * MyApplication.FixedThreadPool in three cases: when the view is first created, on a Two_EventBus
 * event whose flag is true, and on a local MESSAGE_RECEIVED_ACTION broadcast with cat 1 or 2. Its
 * callback hands both parsed lists to handler, which swaps them in on the main thread. The
 * receiver and the EventBus subscription last from onCreate to onDestroy, and onResume and onPause
 * keep the static order_flag up to date.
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

import cn.jpush.android.api.JPushInterface;

import com.example.me.weizai.Adapter.Order_liebiao_Adapter;
import com.example.me.weizai.Adapter.TiWen_LieBiao_Adapter;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Two_EventBus;
import com.example.me.weizai.Bean.questions;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.Order_LieBiaoActivity;
import com.example.me.weizai.Main.TiWen_LieBiaoActivity;
import com.example.me.weizai.R;
import android.support.v4.content.LocalBroadcastManager;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.FragmentHomeOrderBinding;
import com.squareup.okhttp.Response;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class home_orderFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private FragmentHomeOrderBinding binding;
    private Order_liebiao_Adapter mOrder_liebiao_Adapter;
    private TiWen_LieBiao_Adapter mTiWen_LieBiao_Adapter;
    private View view;
    /**
     * Order rows come from the first data array. Both lists are changed only in handler, which
     * keeps them in step with their adapters.
     */
    private ArrayList<questions> list = new ArrayList<questions>();
    /**
     * Question rows come from the second data array and feed TiWen_LieBiao_Adapter.
     */
    private ArrayList<questions> question_list = new ArrayList<questions>();
    /**
     * 自定义消息广播接收
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.me.weizai.MESSAGE_RECEIVED_ACTION";
    private MessageReceiver mMessageReceiver;
    /**
     * Being static, this one value is shared by every instance. It is true from onResume until
     * onPause and false otherwise.
     */
    public static boolean order_flag = false;

    public home_orderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The receiver and the EventBus subscription are registered here, before onCreateView has
        // created the binding and the adapters, and undone in onDestroy.
        registerMessageReceiver();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_order, container, false);
        view = binding.getRoot();
        mOrder_liebiao_Adapter = new Order_liebiao_Adapter(getActivity(), list);
        mTiWen_LieBiao_Adapter = new TiWen_LieBiao_Adapter(question_list, getActivity());
        // The adapters are attached at once over empty lists, so both list views show nothing
        // until the first message 1 arrives.
        binding.homeOrderMylistview.setAdapter(mOrder_liebiao_Adapter);
        binding.homeAskMylistview.setAdapter(mTiWen_LieBiao_Adapter);
        binding.relativeAskMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), TiWen_LieBiaoActivity.class));
            }
        });
        binding.relativeOrderMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), Order_LieBiaoActivity.class));
            }
        });

        // The two requests are queued on the pool independently; neither waits for the other, and
        // get_info's result goes only to preferences, never to the view.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_home_order();
            }
        });

        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_info();
            }
        });
        //极光推送获得RegistrationID
        JPushInterface.init(getActivity());
        String rid = JPushInterface.getRegistrationID(getActivity());
        Log.i("ridridridrid", "idididid:" + rid);
        return view;
    }

    /**
     * 收到事件后刷新首页订单。
     */
    public void onEventMainThread(Two_EventBus twoEventBus) {
        Log.i("flagflahalshslsl", twoEventBus.isFlag() + "");
        // A false flag is ignored. The fetch itself is moved onto the pool, because this method
        // runs on the main thread.
        if (twoEventBus.isFlag()) {
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Log.i("进入进入进入", "进入进入进入进入170976fa8ab169632ba");
                    get_home_order();
                }
            });

        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both lists are refilled in place from obj (orders, questions); setting both adapters
            // again redraws them.
            if (msg.what == 1) {
                // obj is the two-element array built in get_home_order: index 0 holds the orders
                // and index 1 the questions.
                ArrayList<questions>[] rows = (ArrayList<questions>[]) msg.obj;
                list.clear();
                list.addAll(rows[0]);
                question_list.clear();
                question_list.addAll(rows[1]);
                binding.homeOrderMylistview.setAdapter(mOrder_liebiao_Adapter);
                binding.homeAskMylistview.setAdapter(mTiWen_LieBiao_Adapter);
            }
        }
    };

    /**
     * 首页订单+提问数据
     */
    public void get_home_order() {
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        // Only page 1 is ever requested, so these lists show the first page of each kind and
        // nothing more.
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("page", "1");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<OkHttpClientManager.Param>();
        param_list.add(parm1);
        param_list.add(parm);
        OkHttpClientManager.post(Cantant.home, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("yyyyyy", "" + object);
                    if (object.getInt("status") == 1) {
                        // Both lists are replaced together (message 1, main thread) and only when
                        // status is 1. Any other status keeps the old rows and shows the server's msg.
                        final ArrayList<questions> rows = new ArrayList<questions>();
                        final ArrayList<questions> question_rows = new ArrayList<questions>();
                        JSONArray array = object.getJSONArray("data");
                        // data must be an array whose element 0 is the order array and whose
                        // element 1 is the question array. If either is missing, JSONException is
                        // only logged and both lists keep their previous rows.
                        JSONArray array1 = array.getJSONArray(0);
                        JSONArray array2 = array.getJSONArray(1);
                        Log.i("33333", "" + array1);
                        for (int i = 0; i < array1.length(); i++) {
                            JSONObject OBJ = array1.getJSONObject(i);
                            questions qs = new questions();
                            qs.setId(OBJ.getInt("id"));
                            qs.setTitle(OBJ.getString("title"));
                            qs.setCompanyname(OBJ.getString("companyname"));
                            qs.setMobile(OBJ.getString("mobile"));
                            qs.setUsername(OBJ.getString("username"));
                            // Orders take their status from is_allot and questions from status, so
                            // the same setter carries two different server fields.
                            qs.setStatus(OBJ.getInt("is_allot"));
                            // For orders, created_at is an object whose date string is kept whole.
                            qs.setCreated_at(OBJ.getJSONObject("created_at").getString("date"));
                            rows.add(qs);
                        }
                        for (int i = 0; i < array2.length(); i++) {
                            JSONObject OBJ = array2.getJSONObject(i);
                            questions qs = new questions();
                            qs.setId(OBJ.getInt("id"));
                            qs.setTitle(OBJ.getString("title"));
                            // Question rows fill username from belong_nickname and also keep
                            // belong_uid.
                            qs.setUsername(OBJ.getString("belong_nickname"));
                            qs.setBelong_uid(OBJ.getInt("belong_uid"));
                            qs.setStatus(OBJ.getInt("status"));
                            // For questions, the date string is cut to its first 10 characters.
                            qs.setCreated_at(OBJ.getJSONObject("created_at").getString("date").substring(0, 10));
                            question_rows.add(qs);
                        }
                        // Both lists travel in one message, so the main thread replaces them
                        // together in a single step.
                        handler.obtainMessage(1, new ArrayList[]{rows, question_rows}).sendToTarget();
                    } else {
                        // The toast is posted to the UI thread from inside the network callback;
                        // none is shown once the fragment has left its activity.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) return;
                                try {
                                    Toast.makeText(getActivity(), object.getString("msg"), Toast.LENGTH_SHORT).show();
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

            // Network failures are ignored here: the lists keep their previous rows and no message
            // is shown.
            @Override
            public void onFailure(Exception e) {

            }
        }, param_list);
    }


    /**
     * 获取个人信息
     * token
     */
    public void get_info() {
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<OkHttpClientManager.Param>();
        param_list.add(parm1);
        Log.i("jineuejineieu", "jineuejineieu");
        OkHttpClientManager.post(Cantant.geren_infor, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("gegegege", "" + object);
                    // author_id is written only when status is 1; otherwise the stored value stays
                    // as it was.
                    if (object.getInt("status") == 1) {
                        JSONObject obj = object.getJSONObject("data");
                        MyApplication.ed.putInt("author_id", obj.getInt("id"));
                        // commit writes the preference to storage before returning.
                        MyApplication.ed.commit();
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

    @Override
    public void onResume() {
        order_flag = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        order_flag = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager.getInstance returns the app-wide instance, so this unregisters
        // from the same manager that registerMessageReceiver used.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        EventBus.getDefault().unregister(this);
    }

    // receive custom messages through a local broadcast
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Registering with LocalBroadcastManager means only broadcasts sent through it inside this
        // app reach the receiver. getActivity() must be non-null here, which holds when this is
        // called from onCreate.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * This is an inner, non-static class, so onReceive can call get_home_order on the fragment
     * that registered it.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every exception inside is caught and dropped, so a bad intent has no effect and
            // leaves no log.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    Log.i("jjjjjssss", "jjsssss");
                    // cat defaults to 0 when the extra is missing. That matches neither 1 nor 2,
                    // so no refetch happens; for example, cat 1 and cat 2 each reload the lists,
                    // while cat 3 does nothing.
                    int cat = intent.getIntExtra("cat", 0);
                    if (cat == 1 || cat == 2) {
                        MyApplication.FixedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                get_home_order();
                            }
                        });
                    }

                }
            } catch (Exception e) {}
        }

    }


}
