/*
 * Shows a searchable, paged list of questions with pull-to-refresh and load-more, plus a bottom
 * overlay for picking a product category as a filter. Each request runs on
 * MyApplication.FixedThreadPool, and its callback parses the JSON reply into rows and posts a
 * message code to the handler, which updates the list and adapter on the main thread and ends the
 * refresh indicators. The fields page, flag and parent_id are shared between the UI and pool
 * threads and set the request parameters: a first-page request always sends page 1, while
 * load-more raises page first. Choosing a category sets the filter and reloads the first page, and
 * returning after a question edit reloads it too.
 */
package com.example.me.weizai.Main;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.me.weizai.Adapter.Answer_adapter;
import com.example.me.weizai.Adapter.ListView_Adapter;
import com.example.me.weizai.Adapter.product_image_Adapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.File_Path;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Bean.questions;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttp3ClientManager;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityAnswerLiebiaoBinding;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//问题列表
public class Answer_LiebiaoActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {

    private Answer_adapter mAnswer_adapter;
    /**
     * Rows shown by the list view, handed to Answer_adapter in onCreate; only the handler changes
     * it.
     */
    private ArrayList<questions> list = new ArrayList<>();
    private ActivityAnswerLiebiaoBinding binding; //DataBinding对象


    private LinkedList<File_Path> file_list = new LinkedList<>();

    private ListView_Adapter mListView_Adapter;
    private RelativeLayout relative_listview_dissmiss;
    private WindowManager.LayoutParams lp1;
    private View view1;
    private ListView product_listview;

    /**
     * Number of the last page requested; first-page loads set it to 1, and load-more raises it
     * before asking.
     */
    private int page = 1;
    /**
     * Categories shown in the overlay, refilled by get_product_tag with a trailing "全部" entry
     * whose id is 0.
     */
    private ArrayList<Product> product_tag_list = new ArrayList<>();  //产品分类
    /**
     * Becomes true once any category is picked; together with a non-zero parent_id it adds the
     * category filter to requests.
     */
    private boolean flag = false;
    private int parent_id; //选中的产品分类ID


    /**
     * UI work from the network callbacks is sent here as a message code. The handler is created
     * with the activity, so it runs on the main thread. Codes: 1 means the first page came back
     * empty, 2 means the first page loaded, 3 means more rows were appended, 4 means the
     * categories loaded, 5 means a category was picked, and 6 means no further page exists or a
     * reply was refused or unreadable (the rows stay; both indicators end).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages 1 and 2 carry a new row list in msg.obj, and the contents are copied into
            // the existing list so the object given to the adapter stays the same one.
            if (msg.what == 1 || msg.what == 2) {
                list.clear();
                list.addAll((ArrayList<questions>) msg.obj);
            }

            // The list was emptied just above for message 1, so rebinding the adapter
            // shows an empty list. Both indicators are ended because either gesture could have
            // triggered the request.
            if (msg.what == 1) {
                binding.moreAnswerListview.setAdapter(mAnswer_adapter);
                Toast.makeText(Answer_LiebiaoActivity.this, "没有数据哦", Toast.LENGTH_SHORT).show();
                binding.moreBGARefreshLayout.endRefreshing();
                binding.moreBGARefreshLayout.endLoadingMore();
            }

            // A loaded first page replaces every row, so the adapter is set again rather than
            // notified, and only the refresh indicator is ended.
            if (msg.what == 2) {
                binding.moreAnswerListview.setAdapter(mAnswer_adapter);
                binding.moreBGARefreshLayout.endRefreshing();
            }

            // Message 3 comes only from manager_question_data_more, so only the load-more
            // indicator needs ending.
            if (msg.what == 3) {
                list.addAll((ArrayList<questions>) msg.obj);
                mAnswer_adapter.notifyDataSetChanged();
                binding.moreBGARefreshLayout.endLoadingMore();
            }

            // Attaches the category adapter again after onClick cleared it and get_product_tag
            // refilled product_tag_list.
            if (msg.what == 4) {
                product_listview.setAdapter(mListView_Adapter);
            }

            // A category was picked: page is reset inside the pool task, on the thread that then
            // builds the request, and the overlay is taken off the window.
            if (msg.what == 5) {
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        manager_question_data();
                    }
                });
                getWindowManager().removeView(view1);
            }

            if (msg.what == 6) {
                Toast.makeText(Answer_LiebiaoActivity.this, "没有数据哦", Toast.LENGTH_SHORT).show();
                binding.moreBGARefreshLayout.endRefreshing();
                binding.moreBGARefreshLayout.endLoadingMore();
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets translucent status and navigation bars only on API 19 and above, where these flags
        // exist.
        super.onCreate(savedInstanceState);
        // 透明状态栏和导航栏
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Binds the layout, makes this activity the refresh delegate, and creates the adapter over
        // the shared list before any request can fill it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_answer__liebiao);
        binding.moreBGARefreshLayout.setDelegate(this);
        binding.moreBGARefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        mAnswer_adapter = new Answer_adapter(Answer_LiebiaoActivity.this, list);
        // Layout for the category overlay: full width, 600 pixels high, anchored to the bottom,
        // added straight to the window manager instead of the activity's own layout.
        lp1 = new WindowManager.LayoutParams();
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp1.height = 600;
        lp1.gravity = Gravity.BOTTOM;

        // The overlay view is inflated once and reused; onClick adds it and message 5 or the
        // dismiss area removes it.
        view1 = View.inflate(this, R.layout.view_listview, null);
        mListView_Adapter = new ListView_Adapter(product_tag_list, this);
        product_listview = (ListView) view1.findViewById(R.id.listview_product);
        relative_listview_dissmiss = (RelativeLayout) view1.findViewById(R.id.relative_listview_dissmiss);
        binding.relativeAnswerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Initial load; page already starts at 1, so it is not reset here.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                manager_question_data();
            }
        });

        // A search reloads from page 1 with whatever text is in the search box at request time.
        binding.relativeLayoutAnswerSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("进入进入金", "sjsosoos");
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        manager_question_data();
                    }
                });
            }
        });

        binding.answerLiebiaoButton.setOnClickListener(this);
        relative_listview_dissmiss.setOnClickListener(this);
        // Picking a category updates the button label, stores its id as the filter, and lets
        // message 5 reload and close the overlay. For example, picking an entry with id 7 sends
        // pcat "7", while picking "全部" (id 0) sends an empty pcat.
        product_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                binding.answerLiebiaoButton.setText(product_tag_list.get(position).getNickname());
                parent_id = product_tag_list.get(position).getId();
                flag = true;
                handler.sendEmptyMessage(5);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The category button opens the overlay and starts a new category fetch; the dismiss area
        // only closes it.
        if (v.getId() == R.id.answer_liebiao_button) {
            // Detached while a pool thread refills the categories; message 4 attaches it again.
            product_listview.setAdapter(null);
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    get_product_tag();
                }
            });
            getWindowManager().addView(view1, lp1);
        } else if (v.getId() == R.id.relative_listview_dissmiss) {
            getWindowManager().removeView(view1);
        }
    }

    //商品分类
    public void get_product_tag() {
        // Sends an empty "parent" value to the category endpoint.
        OkHttp3ClientManager.Param parm = new OkHttp3ClientManager.Param("parent", "");
        ArrayList<OkHttp3ClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        OkHttp3ClientManager.post(Cantant.manager_choose_product_tag, new OkHttp3ClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("hhhhhhhh", object + "");
                    // Only a status of 1 rebuilds the list and posts message 4. A reply with two
                    // categories, for example, yields three entries, the last being "全部" with id
                    // 0.
                    if (object.getInt("status") == 1) {
                        JSONArray array = object.getJSONArray("data");
                        product_tag_list.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            Product mProduct = new Product();
                            mProduct.setId(obj.getInt("id"));
                            mProduct.setNickname(obj.getString("name"));
                            product_tag_list.add(mProduct);
                        }
                        Product mProduct = new Product();
                        mProduct.setId(0);
                        mProduct.setNickname("全部");
                        product_tag_list.add(mProduct);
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

    /**
     * Pull-to-refresh always restarts from page 1, dropping any rows loaded by earlier load-more
     * calls once the reply arrives.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                page = 1;
                manager_question_data();
            }
        });
    }

    /**
     * Returning true lets the layout show its load-more indicator; message 3, message 6 or the
     * failure callback ends it.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                manager_question_data_more();
            }
        });
        return true;
    }

    //问题列表
    public void manager_question_data() {
        // The page value is always "1" here, whatever the page field holds; callers reset page to
        // 1 so the next load-more asks for page 2.
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("page", "1");
        // The search text, the token stored under "weizai_token" (or an empty string if none is
        // stored) and the category filter go with every list request.
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("k", binding.managerEdittextSearch.getText().toString());
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        String parent = "";
        // The filter is sent only after a category has been picked and only when that category's
        // id is non-zero; otherwise pcat is empty and all questions are returned.
        if (flag == true && parent_id != 0) {
            parent = parent_id + "";
        }

        OkHttpClientManager.Param parm3 = new OkHttpClientManager.Param("pcat", parent);
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        param_list.add(parm2);
        param_list.add(parm3);

        // The callback parses each "data" item's id, title, details and image array into a
        // questions row with its flag cleared.
        OkHttpClientManager.post(Cantant.manager_question_liebiao, new OkHttpClientManager.ResultCallback<com.squareup.okhttp.Response>() {
            @Override
            public void onSuccess(com.squareup.okhttp.Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("ggggggggggggg", object + "");
                    if (object.getInt("status") == 1) {
                        // The rows replace the list before the empty check, so an empty reply also
                        // leaves an empty list. Message 1 or 2 swaps them in on the main thread, where
                        // the list view reads them.
                        final ArrayList<questions> rows = new ArrayList<>();
                        JSONArray array = object.getJSONArray("data");
                        if (array.length() == 0) {
                            handler.obtainMessage(1, rows).sendToTarget();
                        } else {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                questions qu = new questions();
                                qu.setId(obj.getInt("id"));
                                qu.setTitle(obj.getString("title"));
                                qu.setDetails(obj.getString("details"));
                                JSONArray tupian_array = obj.getJSONArray("image");
                                qu.setArray(tupian_array);
                                qu.setFlag(false);
                                rows.add(qu);
                            }
                            handler.obtainMessage(2, rows).sendToTarget();
                        }
                    } else {
                        // A status other than 1 leaves the current rows untouched and only ends
                        // the indicators with a notice.
                        handler.sendEmptyMessage(6);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(6);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(6);
                }
            }

            @Override
            public void onFailure(Exception e) {
                binding.moreBGARefreshLayout.endRefreshing();
            }
        }, param_list);

    }

    //问题列表更多
    public void manager_question_data_more() {
        // The page number moves forward before the request is built. For example, after a refresh
        // page is 1, so this call asks for page 2, and the next one for page 3. A failed or refused
        // request moves it back.
        page++;
        // Uses the raised page value, with the same search text, token and filter rules as the
        // first-page request.
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("page", page + "");
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("k", binding.managerEdittextSearch.getText().toString());
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        String parent = "";
        if (flag == true && parent_id != 0) {
            parent = parent_id + "";
        }

        OkHttpClientManager.Param parm3 = new OkHttpClientManager.Param("pcat", parent);
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        param_list.add(parm2);
        param_list.add(parm3);
        OkHttpClientManager.post(Cantant.manager_question_liebiao, new OkHttpClientManager.ResultCallback<com.squareup.okhttp.Response>() {
            @Override
            public void onSuccess(com.squareup.okhttp.Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("ggggggggggggg", object + "");
                    if (object.getInt("status") == 1) {
                        JSONArray array = object.getJSONArray("data");
                        // An empty page means the end of the list: message 6 shows the notice and
                        // ends load-more without changing rows.
                        if (array.length() == 0) {
                            handler.sendEmptyMessage(6);
                        } else {
                            final ArrayList<questions> rows = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                questions qu = new questions();
                                qu.setId(obj.getInt("id"));
                                qu.setTitle(obj.getString("title"));
                                qu.setDetails(obj.getString("details"));
                                JSONArray tupian_array = obj.getJSONArray("image");
                                qu.setArray(tupian_array);
                                qu.setFlag(false);
                                // Rows are appended (message 3), not replaced, so existing rows keep
                                // their positions and a notify is enough.
                                rows.add(qu);
                            }
                            handler.obtainMessage(3, rows).sendToTarget();
                        }
                    } else {
                        // Undoing the increment makes the next load-more ask for the same page
                        // again; for example, a refused page 3 sets page back to 2, and the next
                        // attempt asks for 3.
                        page--;
                        handler.sendEmptyMessage(6);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    page--;
                    handler.sendEmptyMessage(6);
                } catch (IOException e) {
                    e.printStackTrace();
                    page--;
                    handler.sendEmptyMessage(6);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed request also moves the page back and ends the load-more indicator.
                page--;
                binding.moreBGARefreshLayout.endLoadingMore();
            }
        }, param_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cantant.edit_questions_success is a static flag; when it is 1 the first page is reloaded
        // and the flag is reset to 0 so the reload happens once per edit.
        if (Cantant.edit_questions_success == 1) {
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    manager_question_data();
                }
            });
            Cantant.edit_questions_success = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the displayedImages collection held by product_image_Adapter's display listener
        // when this screen is destroyed.
        product_image_Adapter.AnimateFirstDisplayListener.displayedImages.clear();
    }
}
