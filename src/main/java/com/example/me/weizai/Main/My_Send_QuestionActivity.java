/*
 * Lists the user's questions from Cantant.my_questions_liebiao in a BGARefreshLayout, with
 * pull-down to reload page 1 and pull-up to append later pages. Each request is started on
 * MyApplication.FixedThreadPool and parsed in its OkHttp callback, and the parsed rows are sent to
 * the main-thread handler as message codes 1, 2 or 3. Only the handler changes the list that the
 * adapter shares. The page field is shared by both fetch paths: refresh resets it to 1 and
 * load-more moves it forward, rolling it back when a request fails.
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
import android.widget.Toast;

import com.example.me.weizai.Adapter.My_Send_question_Adapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityMySendQuestionBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留言页面
 */
public class My_Send_QuestionActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

    private ActivityMySendQuestionBinding binding;
    private My_Send_question_Adapter mMy_Send_question_Adapter;
    private ArrayList<Product> list=new ArrayList<>();
    /**
     * Last page asked for by load-more; it starts at 1 because the first load always asks for page
     * 1.
     */
    private int page=1;
    /**
     * Created on the main thread, so handleMessage runs there and the network callbacks only send
     * a code instead of touching views. Code 1 means the server returned an empty page (an empty
     * first page, carried in obj, empties the list) or a refused or unreadable reply, 2 carries the
     * first page, which replaces the list, and 3 carries a further page, appended here.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==2){
                list.clear();
                list.addAll((ArrayList<Product>) msg.obj);
                // The adapter is attached when the first page arrives rather than in onCreate, and
                // a later refresh attaches the same adapter again, which redraws it.
                binding.mySendQuestionListview.setAdapter(mMy_Send_question_Adapter);
                binding.mySendQuestionBGARefreshLayout.endRefreshing();
            }
            if(msg.what==3){
                list.addAll((ArrayList<Product>) msg.obj);
                mMy_Send_question_Adapter.notifyDataSetChanged();
                binding.mySendQuestionBGARefreshLayout.endLoadingMore();
            }
            if(msg.what==1){
                if(msg.obj!=null){
                    list.clear();
                    mMy_Send_question_Adapter.notifyDataSetChanged();
                }
                Toast.makeText(My_Send_QuestionActivity.this,"没有数据哦",Toast.LENGTH_SHORT).show();
                binding.mySendQuestionBGARefreshLayout.endRefreshing();
                // Both indicators are ended because code 1 can come from either the refresh path
                // or the load-more path.
                binding.mySendQuestionBGARefreshLayout.endLoadingMore();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status and navigation bar flags exist from API level 19, so older
        // devices keep the default bars.
        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams. FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding= DataBindingUtil.setContentView(this, R.layout.activity_my__send__question);

        binding.mySendQuestionBGARefreshLayout.setDelegate(this);
        // The true argument turns on the pull-up loading-more footer, which makes the layout call
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        binding.mySendQuestionBGARefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The adapter holds the same list instance the handler fills, so clearing or appending to
        // list shows up after setAdapter or notifyDataSetChanged.
        mMy_Send_question_Adapter=new My_Send_question_Adapter(My_Send_QuestionActivity.this,list);
        // The back view closes the activity.
        binding.mySendQuestionsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs the first load off the main thread, and its rows come back through the handler.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_my_questions_data();
            }
        });
    }
    /**
     * Always posts page 1 with the stored token and never reads the page field. A status-1 reply
     * with rows becomes message 2, an empty status-1 reply becomes message 1 carrying an empty
     * list, and anything else becomes message 1 with no obj.
     */
    public void get_my_questions_data() {
        OkHttpClientManager.Param parm=new OkHttpClientManager.Param("page",1+"");
        // The token is read from MyApplication.sp under weizai_token, and an empty string is sent
        // when none is stored.
        OkHttpClientManager.Param parm1=new OkHttpClientManager.Param("token",MyApplication.sp.getString("weizai_token",""));
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttpClientManager.post(Cantant.my_questions_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("uuuuu",""+object);
                    // Any status other than 1 leaves the list as it is; message 1 (no obj) ends both
                    // indicators.
                    if (object.getInt("status")==1){
                        // Replaced (on the main thread) only after a status-1 reply, so a failed
                        // refresh keeps the previous rows.
                        final ArrayList<Product> rows=new ArrayList<>();
                        JSONArray array=object.getJSONArray("data");
                        // The empty rows list is passed as obj so the handler clears the rows
                        // already shown, unlike the no-obj code 1 sent for errors.
                        if (array.length()==0){
                            handler.obtainMessage(1,rows).sendToTarget();
                        }else {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj=array.getJSONObject(i);
                                Product mProduct=new Product();
                                mProduct.setId(obj.getInt("id"));
                                mProduct.setNew_alert_cus(obj.getInt("new_alert_cus"));
                                // Keeps only the first ten characters of the nested date string,
                                // and a shorter string throws.
                                mProduct.setCreated_at(obj.getJSONObject("created_at").getString("date").substring(0,10));
                                mProduct.setStatus(obj.getInt("status"));
                                mProduct.setTitle(obj.getString("title"));
                                rows.add(mProduct);
                            }
                            handler.obtainMessage(2,rows).sendToTarget();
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
                // A failed request leaves the rows as they were and only stops the pull-down
                // indicator.
                binding.mySendQuestionBGARefreshLayout.endRefreshing();
                Log.i("1111uuuuu",""+e);
            }
        },param_list);
    }

    /**
     * Asks for the page after the last one requested and sends the parsed rows as message 3 for
     * appending. A status-1 empty page sends a bare code 1, which keeps the rows and ends the
     * indicators.
     */
    public void get_my_questions_data_more() {
        // Incremented before the request and rolled back only when the request fails. After pages
        // 1 and 2, an empty page 3 means the next call asks for page 4.
        page++;
        OkHttpClientManager.Param parm=new OkHttpClientManager.Param("page",""+page);
        OkHttpClientManager.Param parm1=new OkHttpClientManager.Param("token",MyApplication.sp.getString("weizai_token",""));
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttpClientManager.post(Cantant.my_questions_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("yyyyyyyy",""+object);
                    if (object.getInt("status")==1){
                        JSONArray array=object.getJSONArray("data");
                        // An empty page keeps the incremented page, unlike the error paths below,
                        // which undo it.
                        if (array.length()==0){
                            handler.sendEmptyMessage(1);
                        }else {
                            final ArrayList<Product> rows=new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj=array.getJSONObject(i);
                                Product mProduct=new Product();
                                mProduct.setId(obj.getInt("id"));
                                mProduct.setNew_alert_cus(obj.getInt("new_alert_cus"));
                                mProduct.setCreated_at(obj.getJSONObject("created_at").getString("date").substring(0,10));
                                mProduct.setStatus(obj.getInt("status"));
                                mProduct.setTitle(obj.getString("title"));
                                rows.add(mProduct);
                            }
                            handler.obtainMessage(3,rows).sendToTarget();
                        }
                    }else{
                        // Undone here so that the same page number is asked for again on the next
                        // pull-up.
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
                // Stops only the loading-more indicator, and no toast is shown for this failure.
                page--;
                binding.mySendQuestionBGARefreshLayout.endLoadingMore();

            }
        },param_list);
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        /*
        下拉刷新
         */
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Reset on the pool thread before the fetch, so the next load-more asks for page
                // 2.
                page=1;
                get_my_questions_data();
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
                get_my_questions_data_more();
            }
        });
        // Returning true tells the layout that loading more has begun, and its footer stays up
        // until endLoadingMore is called from the handler or from onFailure.
        return true;
    }
}
