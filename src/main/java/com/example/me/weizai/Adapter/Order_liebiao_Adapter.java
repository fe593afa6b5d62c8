/*
 * Binds order or question records to rows showing title, name, company, mobile, date and an
 * assignment status. A pending row's status text gets a tap handler. The tap shows a progress
 * dialog and runs change_order_status on the pool thread. On status 1 the callback updates the
 * model and the row's text, posts Two_EventBus, and signals the handler. The handler closes the
 * dialog and posts First_EventBus. The progress dialog is shared by every row.
 */
package com.example.me.weizai.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.First_EventBus;
import com.example.me.weizai.Bean.Two_EventBus;
import com.example.me.weizai.Bean.questions;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Order_liebiao_Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<questions> list;
    private ProgressDialog pd;
    /**
     * Runs on the thread that created the adapter. what 1 closes the shared dialog and posts
     * First_EventBus(true) so subscribers can react to the status change.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                pd.cancel();
                EventBus.getDefault().post(new First_EventBus(true));
            }
        }
    };
    public Order_liebiao_Adapter(Context context, ArrayList<questions> list) {
        this.context = context;
        this.list = list;
        // One ProgressDialog serves all rows, so only one status change shows progress at a time.
        pd=new ProgressDialog(context);
    }

    @Override
    public int getCount() {
        // Logs the size on each call; ListView calls getCount often, so this logs a lot.
        Log.i("sizesizesiezeise",""+list.size());
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are inflated and their views cached in a Holder tag; recycled rows skip this
        // block.
        if (convertView==null){
            Holder mHolder=new Holder();
            convertView= View.inflate(context,R.layout.order_liebiao_listview_item,null);
            mHolder.home_order_title= (TextView) convertView.findViewById(R.id.home_order_title);
            mHolder.home_order_username= (TextView) convertView.findViewById(R.id.home_order_username);
            mHolder.home_order_company= (TextView) convertView.findViewById(R.id.home_order_company);
            mHolder.home_order_mobile= (TextView) convertView.findViewById(R.id.home_order_mobile);
            mHolder.home_order_status= (TextView) convertView.findViewById(R.id.home_order_status);
            mHolder.home_order_time= (TextView) convertView.findViewById(R.id.home_order_time);
            mHolder.order_cardview_status= (CardView) convertView.findViewById(R.id.order_cardview_status);
            convertView.setTag(mHolder);
        }

        final  Holder mHolder= (Holder) convertView.getTag();
        // This is true only when position < list.size(), so an index past the end binds nothing
        // and returns the view unchanged.
        if (position<=list.size()&&position!=list.size()){
            mHolder.home_order_title.setText(list.get(position).getTitle());
            mHolder.home_order_username.setText("姓名: "+list.get(position).getUsername());
            mHolder.home_order_company.setText(list.get(position).getCompanyname());
            mHolder.home_order_mobile.setText("手机号: "+list.get(position).getMobile());
            // The date shows the first ten characters of created_at; a shorter value throws
            // StringIndexOutOfBoundsException.
            mHolder.home_order_time.setText(list.get(position).getCreated_at().substring(0,10));

            final int itemPosition=position;

            // Status 1 shows the assigned text and drops the recycled tap handler, and status 0 shows
            // the pending text and gets a tap handler. Any other status leaves the text from the
            // recycled view.
            if (list.get(position).getStatus()==1){

                mHolder.home_order_status.setText("已分配");
                mHolder.home_order_status.setOnClickListener(null);

            }else if (list.get(position).getStatus()==0){

                mHolder.home_order_status.setText("待分配");
                // The row's TextView is captured so the network callback can change its text
                // directly once the server confirms.
                final TextView textView=mHolder.home_order_status;

                mHolder.home_order_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown before its message is set. The request is started
                        // from a pool thread with the captured position.
                        pd.show();
                        pd.setMessage("正在加载中.....");
                        MyApplication.FixedThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                change_order_status(list.get(itemPosition).getId(),itemPosition,textView);
                            }
                        });
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Posts qid and token. The server's msg is toasted whatever the status. On status 1 it signals
     * the handler, marks the row assigned, sets this row's text to assigned and posts
     * Two_EventBus(true). onFailure closes the dialog and toasts the failure.
     */
    public void change_order_status(int qid, final int position, final TextView textview){
        // A new HttpUtils is made for each call. The row's id goes up as qid and the stored token
        // as token, both as POST body fields.
        HttpUtils httpUtils=new HttpUtils();
        RequestParams parms=new RequestParams();
        parms.addBodyParameter("qid",""+qid);
        Log.i("qidqidid",""+qid);
        parms.addBodyParameter("token",MyApplication.sp.getString("weizai_token",""));
        httpUtils.send(HttpRequest.HttpMethod.POST, Cantant.managerchange_order_status, parms, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("uuuuuuu",responseInfo.result);
                try {
                    JSONObject object=new JSONObject(responseInfo.result);
                    // The dialog is cancelled as soon as the body parses, before the status is
                    // checked. This way it closes when the server refuses the change as well as
                    // when it accepts it.
                    pd.cancel();
                    Toast.makeText(context,object.getString("msg"),Toast.LENGTH_SHORT).show();
                    if (object.getInt("status")==1){
                        handler.sendEmptyMessage(1);
                        // Marking the model as status 1 makes the next getView bind this row as
                        // assigned and remove its tap handler.
                        list.get(position).setStatus(1);
                        textview.setText("已分配");
                        EventBus.getDefault().post(new Two_EventBus(true));
                    }
                } catch (JSONException e) {
                    // A body that isn't JSON, or lacks msg or status, is only printed; the row and
                    // model stay unchanged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The error string s is logged and shown in the toast; the HttpException itself is
                // not used.
                Log.i("zzzzz",s);
                pd.cancel();
                Toast.makeText(context,""+s,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Caches one row's views; setTag and getTag on the row view hold it across recycling.
     */
    class Holder{
        TextView home_order_title;
        TextView home_order_username;
        TextView home_order_company;
        TextView home_order_mobile;
        TextView home_order_status;
        TextView home_order_time;
        CardView order_cardview_status;
    }
}
