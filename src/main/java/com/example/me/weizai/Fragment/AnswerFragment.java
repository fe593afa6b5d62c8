/*
 * Shows a home list of questions under a company header, with pull-to-refresh, load-more, keyword
 * search and a tag filter popup. init wires the views and starts the first load on
 * MyApplication.FixedThreadPool. Refresh, search, tag choice and onResume also call
 * get_questions_data there, while load-more calls get_questions_data_more. Both post to
 * Cantant.home with page, token, keyword k and category pcat, parse the JSON and hand the rows to
 * the handler, which changes questions_list and the refresh state. The fields page,
 * search_message, flag and parent_id are shared by these paths and decide what each request asks
 * for, and the tag popup is a view added to and removed from the activity's WindowManager and
 * filled by get_product_tag.
 */
package com.example.me.weizai.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.me.weizai.Adapter.Answer_adapter;
import com.example.me.weizai.Adapter.ListView_Adapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Bean.questions;
import com.example.me.weizai.Main.Company_profileActivity;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.Submit_QuestionActivity;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttp3ClientManager;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页界面
 */
public class AnswerFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {
    /**
     * Filled from the ARG_PARAM1 and ARG_PARAM2 arguments in onCreate, and left null when the
     * fragment is created without arguments.
     */
    private String mParam1;
    private String mParam2;
    private BGARefreshLayout answer_BGARefreshLayout;
    private ListView answer_listview;
    private Answer_adapter mAnswer_adapter;
    private View answer_headview;
    private CardView answer_cardview;
    private RelativeLayout relative_seacrch;
    private RelativeLayout relative_company_profile;
    private TextView question_company_title;
    private TextView text_company_information;
    private EditText answer_editext_search;
    /**
     * Backing list of Answer_adapter. Only the handler changes it: messages 1 and 2 replace its
     * contents and message 3 appends, so the adapter sees changes only on the handler's thread.
     */
    private ArrayList<questions> questions_list = new ArrayList<>();
    /**
     * Starts at 1 and is set back to 1 by the callers of get_questions_data.
     * get_questions_data_more raises it before each request and lowers it on failure or message 8,
     * so after pages 1 and 2 are shown, a failed third try leaves it at 2.
     */
    private int page = 1;//页数
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    /**
     * Kept after a search, so later refreshes and load-more requests send the same keyword until
     * the search button reads the box again.
     */
    private String search_message = "";//搜索框的内容
    private View view1;//最底部弹出框
    /**
     * Layout of the popup: full width, 600 pixels tall, pinned to the bottom of the window.
     */
    private WindowManager.LayoutParams lp1;
    /**
     * Tag entries shown by mListView_Adapter. get_product_tag clears and refills it on a pool
     * thread while the popup list has no adapter attached.
     */
    private ArrayList<Product> list = new ArrayList<>();

    private ListView_Adapter mListView_Adapter;
    private ListView product_listview;//底部弹出框 的 listview
    private Button questions_choose_tag_button;//选择tag的按钮
    private RelativeLayout relative_listview_dissmiss;//下拉出来的底部菜单;两边空白的部分
    /**
     * Id of the last tag picked. It is sent as pcat only when flag is true and the id is not 0.
     */
    private int parent_id;//底部弹出框的id
    private boolean flag=false;//用来判断选没选择标签

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_answer, container, false);
        // view must be assigned before init, because init finds every view through it. The
        // delegate and refresh header are set after init, because init assigns
        // answer_BGARefreshLayout.
        init();//初始化控件
        answer_BGARefreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer, which leads to
        // onBGARefreshLayoutBeginLoadingMore.
        answer_BGARefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        return view;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View view;


    /**
     * Looks up the views, wires the listeners, builds the popup and starts the first load. The
     * adapter created here is attached to the list only later, by the handler.
     */
    public void init() {
        answer_BGARefreshLayout = (BGARefreshLayout) view.findViewById(R.id.answer_BGARefreshLayout);//刷新控件
        answer_listview = (ListView) view.findViewById(R.id.answer_listview);//刷新的listview
        mAnswer_adapter = new Answer_adapter(getActivity(), questions_list);


        answer_headview = View.inflate(getActivity(), R.layout.answer_head_view, null);//搜索框的样式


        answer_cardview = (CardView) answer_headview.findViewById(R.id.answer_cardview);
        answer_editext_search = (EditText) answer_headview.findViewById(R.id.answer_editext_search);
        relative_seacrch = (RelativeLayout) answer_headview.findViewById(R.id.relative_seacrch);
        relative_company_profile = (RelativeLayout) answer_headview.findViewById(R.id.relative_company_profile);

        questions_choose_tag_button=(Button)answer_headview.findViewById(R.id.questions_choose_tag_button);

        // The header is added before the handler first calls setAdapter; on older Android versions
        // a ListView accepts headers only before an adapter is set.
        answer_listview.addHeaderView(answer_headview);//添加头部的搜索框

        // The title is found in the fragment layout, while the information text sits in the
        // header.
        question_company_title = (TextView) view.findViewById(R.id.question_company_title);//标题文本
        text_company_information = (TextView) answer_headview.findViewById(R.id.text_company_information);//下边的文本
        answer_cardview.setOnClickListener(this);
        relative_company_profile.setOnClickListener(this);
        relative_seacrch.setOnClickListener(this);
        // The preferences file "text" holds the token sent with every question request under
        // weizai_token; when none is stored, the default empty value is sent.
        sp = getActivity().getSharedPreferences("text", Context.MODE_PRIVATE);
        ed = sp.edit();

        /**
         * 最底部的弹出框
         */
        lp1 = new WindowManager.LayoutParams();
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp1.height = 600;
        lp1.gravity = Gravity.BOTTOM;
        view1 = View.inflate(getActivity(), R.layout.view_listview, null);
        mListView_Adapter = new ListView_Adapter(list, getActivity());
        product_listview = (ListView) view1.findViewById(R.id.listview_product);
        relative_listview_dissmiss=(RelativeLayout)view1.findViewById(R.id.relative_listview_dissmiss);//两边的空白区域

        questions_choose_tag_button.setOnClickListener(this);
        relative_listview_dissmiss.setOnClickListener(this);
        // First load: page is already 1 from its initializer and flag is still false, so no
        // category is sent.
        MyApplication.FixedThreadPool.execute(new Runnable() {//获得问答数据
            @Override
            public void run() {
                get_questions_data();
            }
        });

        /**
         * 选了标签里面的一个元素
         */
        product_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, as this popup list has no header. Picking the
                // "全部" entry, whose id is 0, sets flag but still sends an empty pcat, so the
                // filter is cleared.
                flag=true;
                questions_choose_tag_button.setText(list.get(position).getNickname());
                parent_id=list.get(position).getId();
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Reset so that a later load-more asks for page 2 of the newly chosen
                        // category.
                        page=1;
                        get_questions_data();
                    }
                });
                // Sent at once, so the popup closes without waiting for the reload's response.
                handler.sendEmptyMessage(5);
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts at page 1 and keeps the current keyword and tag.
        MyApplication.FixedThreadPool.execute(new Runnable() {//初始页为第1页
            @Override
            public void run() {
                page = 1;
                get_questions_data();
            }
        });

    }

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_questions_data_more();
            }
        });
        // The loading state is ended later by message 3, 6 or 8, or by onFailure in
        // get_questions_data_more.
        return true;
    }

    /**
     * 初始化页面 获取数据
     */
    public void get_questions_data() {
        // The page sent here is the fixed value "1". Callers reset the page field, so that
        // get_questions_data_more continues counting from here.
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("page", 1 + "");
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("k", search_message);
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("token", sp.getString("weizai_token", ""));
        // Example: with flag true and parent_id 7, pcat is "7"; with flag false, or after picking
        // the entry with id 0, pcat is an empty string.
        String  parent="";
        if(flag ){
            if(parent_id!=0){
                parent=parent_id+"";
            }
        }

        OkHttpClientManager.Param parm3 = new OkHttpClientManager.Param("pcat",parent);
        Log.i("parent_idparent_id",parent_id+"");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        param_list.add(parm2);
        param_list.add(parm3);
        // The callback posts message 1, 2 or 7 to the handler. onFailure instead ends the refresh
        // directly.
        OkHttpClientManager.post(Cantant.home, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // Reading the body can throw IOException, which is handled below by sending
                    // message 7.
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("ggggggggggggg",object+"");
                    if (object.getInt("status") == 1) {
                        // Replace only after status is 1. A failed or non-1 response leaves the
                        // current list on screen. The rows are swapped in by message 1 or 2, on the
                        // main thread, as the list view reads them there.
                        final ArrayList<questions> rows = new ArrayList<>();
                        JSONArray array = object.getJSONArray("data");//获得数据，里面包含2个数据
                        final JSONObject obj0 = array.getJSONObject(0);//获得公司简介的数据
                        JSONArray array1 = array.getJSONArray(1);//获得问答文章的list数据
                        // The text views are set through runOnUiThread and the list through the
                        // handler, so view updates reach the UI thread whatever thread runs this
                        // callback. Once the fragment has left its activity, nothing is shown.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    question_company_title.setText(obj0.getString("nickname"));//公司名字
                                    text_company_information.setText(obj0.getString("info"));//公司简介
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // An empty result still goes through message 1, which clears the rows
                        // shown before.
                        if (array1.length() == 0) {
                            handler.obtainMessage(1, rows).sendToTarget();
                        } else {
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject obj = array1.getJSONObject(i);
                                questions qu = new questions();
                                qu.setId(obj.getInt("id"));
                                qu.setTitle(obj.getString("title"));
                                qu.setDetails(obj.getString("details"));
                                // The JSONArray itself is stored on the row, not a list of parsed
                                // image entries.
                                JSONArray tupian_array = obj.getJSONArray("image");//获得图片
                                qu.setArray(tupian_array);
                                qu.setFlag(false);//展开全部的按钮 默认为false
                                rows.add(qu);
                            }

                            handler.obtainMessage(2, rows).sendToTarget();
                        }
                    } else {
                        handler.sendEmptyMessage(7);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(7);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(7);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed request only ends the refresh indicator and keeps the current rows on
                // screen.
                answer_BGARefreshLayout.endRefreshing();
            }
        }, param_list);
    }

    /**
     * 进行了加载更多的方法
     */
    public void get_questions_data_more() {
        // Raised before the request, so that the page parameter names the next page. Example:
        // after page 1 is shown this sends 2, and if that request fails, onFailure puts page back
        // to 1.
        page++;
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("page", page + "");
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("token", sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("k", search_message);
        OkHttpClientManager.Param parm3;
        String parent="";
        if(flag  ){
            if(parent_id!=0){
                parent=parent_id+"";
            }
        }
        parm3 = new OkHttpClientManager.Param("pcat",parent );
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        param_list.add(parm2);
        param_list.add(parm3);
        OkHttpClientManager.post(Cantant.home, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("tttttt",object+"");
                    if (object.getInt("status") == 1) {
                        JSONArray array = object.getJSONArray("data");//获得数据，里面包含2个数据
                        JSONArray array1 = array.getJSONArray(1);//获得问答文章的list数据
                        Log.i("wwwwww",array+"");
                        // An empty further page sends message 6, which shows a toast and stops the
                        // loading indicator.
                        if (array1.length() == 0) {
                            handler.sendEmptyMessage(6);//没有数据的情况
                        } else {
                            // Unlike the first page, these rows are appended by message 3, so the
                            // list grows instead of being replaced.
                            final ArrayList<questions> rows = new ArrayList<>();
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject obj = array1.getJSONObject(i);
                                questions qu = new questions();
                                qu.setId(obj.getInt("id"));
                                qu.setTitle(obj.getString("title"));
                                qu.setDetails(obj.getString("details"));
                                qu.setFlag(false);
                                rows.add(qu);

                                // The row was added before its images are set. It is the same
                                // object, so the entry in rows still receives them.
                                JSONArray tupian_array = obj.getJSONArray("image");//获得图片
                                qu.setArray(tupian_array);
                            }
                            handler.obtainMessage(3, rows).sendToTarget();
                        }
                    } else {
                        handler.sendEmptyMessage(8);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(8);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(8);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Puts back the page raised at the top of this method, so the next load-more asks
                // for the same page again.
                page--;
                answer_BGARefreshLayout.endLoadingMore();
            }
        }, param_list);
    }

    /**
     * Message codes: 1 means the first page is empty, 2 means the first page was loaded, 3 means
     * more items were appended, 4 means tags were loaded, 5 hides the tag popup, 6 means
     * load-more returned nothing, 7 means the first page was refused or unreadable, and 8 means a
     * further page was refused or unreadable (page goes back to the last page loaded). None is
     * handled once the fragment has left its activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stops once the fragment is detached, as the toasts and window calls below need
            // getActivity().
            if (getActivity() == null) return;
            // Messages 1 and 2 both replace the rows and then attach the adapter again, instead of
            // calling notifyDataSetChanged. Message 1 also ends a pending load-more.
            if (msg.what == 1 || msg.what == 2) {
                questions_list.clear();
                questions_list.addAll((ArrayList<questions>) msg.obj);
            }
            if (msg.what == 1) {
                Toast.makeText(getActivity(), "没有数据哦", Toast.LENGTH_SHORT).show();
                answer_listview.setAdapter(mAnswer_adapter);
                answer_BGARefreshLayout.endRefreshing();
                answer_BGARefreshLayout.endLoadingMore();
            }
            if (msg.what == 2) {

                answer_listview.setAdapter(mAnswer_adapter);
                answer_BGARefreshLayout.endRefreshing();
            }
            if (msg.what == 3) {
                questions_list.addAll((ArrayList<questions>) msg.obj);
                mAnswer_adapter.notifyDataSetChanged();
                answer_BGARefreshLayout.endLoadingMore();
            }
            if(msg.what==4){
                product_listview.setAdapter(mListView_Adapter);
            }
            if(msg.what==5){
                // Removes the popup after a tag is picked; the tag button adds it again on each
                // click.
                getActivity().getWindowManager().removeView(view1);
            }
            if(msg.what==6){
                Toast.makeText(getActivity(), "没有数据哦", Toast.LENGTH_SHORT).show();
                answer_BGARefreshLayout.endLoadingMore();
            }
            if (msg.what == 7) {
                answer_BGARefreshLayout.endRefreshing();
            }
            if (msg.what == 8) {
                page--;
                answer_BGARefreshLayout.endLoadingMore();
            }

        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id to five actions: ask a question, company profile,
        // search, open the tag popup, and close it.
        if (v.getId() == R.id.answer_cardview) {
            getActivity().startActivity(new Intent(getActivity(), Submit_QuestionActivity.class));
        } else if (v.getId() == R.id.relative_company_profile) {
            Intent intent=new Intent(getActivity(), Company_profileActivity.class);
            intent.putExtra("product_come_from", Cantant.Company_Profile);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.relative_seacrch) {//搜索框按钮
            // The keyword is read here on the UI thread; the pool thread then sends it as k,
            // starting from page 1.
            search_message = answer_editext_search.getText().toString();
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    page=1;
                    get_questions_data();
                }
            });
        } else if(v.getId()==R.id.questions_choose_tag_button){//选择tag的按钮
            // Detached while a pool thread refills the tags; message 4 attaches it again.
            product_listview.setAdapter(null);
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    get_product_tag();
                }
            });
            // The popup is shown at once, before the tags arrive; its list stays empty until
            // message 4 attaches the adapter.
            getActivity().getWindowManager().addView(view1,lp1);
        }else if(v.getId()==R.id.relative_listview_dissmiss){
            // Tapping the blank area beside the list closes the popup.
            getActivity().getWindowManager().removeView(view1);
        }
    }

    /**
     * 获得最底部弹出框里面的数据
     */
    public void get_product_tag() {
        // Asks for tags with an empty parent value through OkHttp3ClientManager, which hands back
        // okhttp3 responses rather than the com.squareup.okhttp type used by the question
        // requests.
        OkHttp3ClientManager.Param parm = new OkHttp3ClientManager.Param("parent", "");
        ArrayList<OkHttp3ClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        OkHttp3ClientManager.post(Cantant.manager_choose_product_tag, new OkHttp3ClientManager.ResultCallback<okhttp3.Response>() {
            @Override
            public void onSuccess(okhttp3.Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("hhhhhhhh",object+"");
                    if (object.getInt("status") == 1) {
                        JSONArray array = object.getJSONArray("data");
                        list.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            Product mProduct = new Product();
                            mProduct.setId(obj.getInt("id"));
                            mProduct.setNickname(obj.getString("name"));
                            list.add(mProduct);
                        }
                        // An extra "全部" entry with id 0 is appended last; picking it clears the
                        // category filter, because pcat is sent only for non-zero ids.
                        Product mProduct = new Product();
                        mProduct.setId(0);
                        mProduct.setNickname("全部");
                        list.add(mProduct);
                        // Only a status 1 response sends message 4; in any other case the popup
                        // list keeps no adapter.
                        handler.sendEmptyMessage(4);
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
        super.onResume();
        // Cantant.edit_questions_success is a static flag. When it is 1 on resume, page 1 is
        // reloaded and the flag is set back to 0, so later resumes do not reload again.
        if (Cantant.edit_questions_success == 1) {
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    get_questions_data();
                }
            });
            Cantant.edit_questions_success = 0;
        }
    }
}
