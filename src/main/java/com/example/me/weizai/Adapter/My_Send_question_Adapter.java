/*
 * Binds each question Product to a row with title, creation time, solved status, a red dot for new
 * alerts, a delete card and a status card. Deleting shows a shared progress dialog and runs
 * delete_my_questions on MyApplication's fixed thread pool; its OkHttp callback sends a Message to
 * handler, which cancels the dialog, removes the row or shows the server message, and refreshes
 * the list. Marking a pending question solved also starts on the pool and goes through
 * change_questions_status, which updates the list entry and label when the server returns status
 * 1. Tapping the row hides the dot and opens TiWen_HuifuActivity.
 */
package com.example.me.weizai.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.me.weizai.BGARefresh.BGASwipeItemLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.TiWen_HuifuActivity;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发布的问题 ListView适配器
 * */
public class My_Send_question_Adapter extends BaseAdapter{
    private Context context;
    private ArrayList<Product> list;
    private ArrayList<BGASwipeItemLayout> swipe_list = new ArrayList<>();
    /**
     * A single dialog, created with the adapter's context, is shared by every row's delete tap.
     */
    private ProgressDialog pd;

    public My_Send_question_Adapter(Context context, ArrayList<Product> list) {
        this.context = context;
        this.list = list;
        pd = new ProgressDialog(context);
    }



    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as its id, so ids shift when an earlier row is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates its layout and stores a holder in the tag; a recycled row reuses the
        // holder read back just below.
        if(convertView == null){
            MyHolder mMyHolder = new MyHolder();
            convertView = View.inflate(context, R.layout.my_questions_listview_item,null);
            mMyHolder.my_send_question_item = (LinearLayout) convertView.findViewById(R.id.my_send_question_item);
            mMyHolder.my_questions_title = (TextView) convertView.findViewById(R.id.my_questions_title);
            mMyHolder.my_questions_time = (TextView) convertView.findViewById(R.id.my_questions_time);
            mMyHolder.my_questions_status = (TextView) convertView.findViewById(R.id.my_questions_status);
            mMyHolder.myquestions_cardview_delete = (CardView) convertView.findViewById(R.id.myquestions_cardview_delete);
            mMyHolder.cardview_questions_status = (CardView) convertView.findViewById(R.id.cardview_questions_status);
            mMyHolder.my_send_questions_hongdian = (ImageView) convertView.findViewById(R.id.my_send_questions_hongdian);
            convertView.setTag(mMyHolder);

        }

        final MyHolder mMyHolder = (MyHolder) convertView.getTag();
        final int itemPosition = position;
        // A value of 0 hides the dot with INVISIBLE, which keeps its layout space; any other value
        // shows it.
        if(list.get(position).getNew_alert_cus() == 0){
            mMyHolder.my_send_questions_hongdian.setVisibility(View.INVISIBLE);
        }else{
            mMyHolder.my_send_questions_hongdian.setVisibility(View.VISIBLE);
        }
        final ImageView hongdian_imageview = mMyHolder.my_send_questions_hongdian;
        mMyHolder.my_send_question_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot is hidden on the view right away, before the reply screen opens with the
                // question's id passed as questions_qid.
                hongdian_imageview.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(context, TiWen_HuifuActivity.class);
                intent.putExtra("questions_qid", list.get(itemPosition).getId());
                context.startActivity(intent);
            }
        });
        final TextView status_text = mMyHolder.my_questions_status;
        mMyHolder.myquestions_cardview_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The dialog stays up until handler receives a reply message (arg1 1 or 2), or
                    // the request fails, and cancels it.
                    pd.show();
                    pd.setMessage("正在加载中......");
                    // The network call is started from a pool thread, and its outcome comes back
                    // as a handler message.
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            delete_my_questions(list.get(itemPosition).getId(),itemPosition);

                        }
                    });

            }
        });

        mMyHolder.my_questions_title.setText(list.get(position).getTitle());
        mMyHolder.my_questions_time.setText(list.get(position).getCreated_at());
        // Status 1 shows 已解决 and clears any listener left from a recycled row; status 0 shows 待解决
        // and gets a listener that marks it solved through the pool.
        if(list.get(position).getStatus() == 1){
            mMyHolder.my_questions_status.setText("已解决");
            mMyHolder.cardview_questions_status.setOnClickListener(null);
        }else if(list.get(position).getStatus() == 0){
            mMyHolder.my_questions_status.setText("待解决");
            mMyHolder.cardview_questions_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            change_questions_status(list.get(itemPosition).getId(),itemPosition,status_text);
                        }
                    });

                }
            });
        }

        return convertView;
    }
   class MyHolder {
        BGASwipeItemLayout myqustions_BGASwipeItemLayout;
        LinearLayout my_send_question_item;
        TextView my_questions_title;
        TextView my_questions_time;
        TextView my_questions_status;
        CardView myquestions_cardview_delete;
        CardView cardview_questions_status;
        ImageView my_send_questions_hongdian;

    }
    /**
     * Created with the no-argument constructor, it is bound to the looper of the thread that
     * builds the adapter, so the list edit, toasts and notifyDataSetChanged run there. arg1 1
     * carries the row position as an Integer in obj; arg1 2 carries the server's msg string.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg1 == 1){
                pd.cancel();
                // intValue makes this remove(int) rather than remove(Object). For example, obj 2
                // removes the third row and every later row moves up one index.
                list.remove(((Integer)msg.obj).intValue());
                Toast.makeText(context, "成功删除", Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
            }
            if(msg.arg1 == 2){
                pd.cancel();
                Toast.makeText(context,(String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**删除提问*/
    public void  delete_my_questions(int qid, final int position) {
        // Three form fields are sent: the saved token (empty string if none), the qid as a decimal
        // string, and type fixed at "2".
        final OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token",MyApplication.sp.getString("weizai_token",""));
        final  OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("qid",""+qid);
        final   OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("type","2");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<OkHttpClientManager.Param>();
        param_list.add(parm);
        param_list.add(parm1);
        param_list.add(parm2);
        OkHttpClientManager.post(Cantant.manager_delete_qustions, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("dddddww",""+object);
                    // Status 1 sends arg1 1 with the position; any other status sends arg1 2 with
                    // the server's msg. If the body cannot be read or parsed, the exception is
                    // printed and no message is sent, so nothing here cancels the dialog.
                    if(object.getInt("status") == 1){
                        Message mess = handler.obtainMessage();
                        mess.arg1 = 1;
                        mess.obj = position;
                        handler.sendMessage(mess);
                    }else{
                        Message mess = handler.obtainMessage();
                        mess.arg1 = 2;
                        mess.obj = object.getString("msg");
                        handler.sendMessage(mess);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Exception e) {
                pd.cancel();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        }, param_list);
    }
    /**更改提问状态*/
    public void change_questions_status(int qid, final int position, final TextView textview){
        // Posts qid and token. Status 1 marks the row solved and sets the label to 已解决; any other
        // status shows the server's msg as a toast.
        HttpUtils httpUtils = new HttpUtils();
        // The form carries the qid as a decimal string and the token from shared preferences under
        // weizai_token.
        RequestParams parms=new RequestParams();
        parms.addBodyParameter("qid",""+qid);
        parms.addBodyParameter("token",MyApplication.sp.getString("weizai_token",""));
        httpUtils.send(HttpRequest.HttpMethod.POST, Cantant.change_questions_status, parms, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("uuuuuuu",responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Storing status 1 in the list makes a later rebind take the 已解决 branch and
                    // drop the tap listener.
                    if(object.getInt("status") == 1){
                        list.get(position).setStatus(1);
                        textview.setText("已解决");
                    }
                    else{
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The failure is only logged; the label stays 待解决 and the listener remains, so the
                // user can tap again.
                Log.i("zzzzzz",s);
            }
        });

    }

}
