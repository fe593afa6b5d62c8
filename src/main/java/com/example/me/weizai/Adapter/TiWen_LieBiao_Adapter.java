/*
 * Binds a list of questions to rows that show the assignee, status, author, time and title, and
 * lets a row hand its question to a technician. Tapping a row's assign card stores the question id
 * in qid, fetches the technicians into skill_list on the shared pool, and adds one inflated list
 * view to the window as a full-width overlay at the bottom. The handler then links the steps.
 * Message what 1 attaches the list. Picking a technician sets tuid and sends what 2, which closes
 * the overlay and posts the assignment. A reply with arg1 3 reports the result and writes the
 * technician's name into the tapped row.
 */
package com.example.me.weizai.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Bean.Two_EventBus;
import com.example.me.weizai.Bean.questions;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.TiWen_HuifuActivity;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.Utile.OkHttpClientManager.Param;
import com.squareup.okhttp.Response;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiWen_LieBiao_Adapter extends BaseAdapter{
    private ArrayList<questions> list;
    private Context context;
    /**
     * Technicians from the last successful fetch. This same list object is handed to
     * mListView_Adapter in the constructor, and it is only cleared and refilled in place.
     */
    private ArrayList<Product> skill_list=new ArrayList<>();
    private ProgressDialog pd;
    private ListView product_listview;
    private RelativeLayout relative_listview_dissmiss;
    private WindowManager manager;
    private WindowManager.LayoutParams lp;
    /**
     * A single overlay view is built once and shared by every row, so each row's assign tap reuses
     * the same list and dismiss area.
     */
    private View view;
    private ListView_Adapter mListView_Adapter;
    /**
     * Question id for the pending assignment. It is set on a pool thread before the technician
     * fetch and read by get_fenpei_data. tuid holds the technician id picked from the overlay.
     */
    private int qid;
    private int tuid=0;

    /**
     * The name TextView of the row whose assign card was tapped, received with message what 1.
     * After a successful assignment, skill_person_name is written into it.
     */
    private TextView textview;
    private String skill_person_name;

    public TiWen_LieBiao_Adapter(ArrayList<questions> list, Context context) {
        this.list = list;
        this.context = context;

        // Overlay layout: full width, 600 pixels high, pinned to the bottom of the window.
        this.lp=new WindowManager.LayoutParams();
        lp.width= WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=600;
        lp.gravity= Gravity.BOTTOM;
        this.view= View.inflate(context,R.layout.view_listview,null);
        this.product_listview=(ListView)view.findViewById(R.id.listview_product);
        this.mListView_Adapter=new ListView_Adapter(skill_list,context);
        this.pd=new ProgressDialog(context);
        this.relative_listview_dissmiss=(RelativeLayout)view.findViewById(R.id.relative_listview_dissmiss);
        this.manager=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("sizesisizesi",""+list.size());
        Log.i("positionpositionposition",""+position);
        final int itemPosition=position;
        MyHolder myHolder;
        if(convertView==null){
            myHolder=new MyHolder();
            convertView=View.inflate(context, R.layout.tiwen_liebiao_listview_item,null);
            myHolder.relative_tiwen_details=(LinearLayout)convertView.findViewById(R.id.relative_tiwen_details);
            myHolder.tiwen_text_username=(TextView)convertView.findViewById(R.id.tiwen_text_username);
            myHolder.tiwen_text_time=(TextView)convertView.findViewById(R.id.tiwen_text_time);
            myHolder.tiwen_text_tile=(TextView)convertView.findViewById(R.id.tiwen_text_tile);
            myHolder.cardview_fenpei_skill=(CardView)convertView.findViewById(R.id.cardview_fenpei_skill);
            myHolder.qustions_author=(TextView)convertView.findViewById(R.id.qustions_author);
            myHolder.tiwen_text_status=(TextView)convertView.findViewById(R.id.tiwen_text_status);
            myHolder.image_tiwen_visibility=(ImageView)convertView.findViewById(R.id.image_tiwen_visibility);
            convertView.setTag(myHolder);
        }
           myHolder=(MyHolder)convertView.getTag();
            // Status 1 shows the indicator image and 0 hides it. Any other value leaves whatever
            // visibility the recycled row already had.
            if (list.get(position).getStatus() == 0) {
                myHolder.image_tiwen_visibility.setVisibility(View.INVISIBLE);
            }else if(list.get(position).getStatus() ==1){
                myHolder.image_tiwen_visibility.setVisibility(View.VISIBLE);
            }
        // Equivalent to position < list.size().
        if(position<=list.size()&&position!=(list.size())) {

            // A belong_uid of 0 shows the fixed pending label instead of the username.
            if (list.get(position).getBelong_uid()==0){
                myHolder.tiwen_text_username.setText("待分配");
            }else {
                myHolder.tiwen_text_username.setText(list.get(position).getUsername());
            }

            // Only status 1 gets the solved label. Every other value, including 0, gets the
            // unsolved one.
            if (list.get(position).getStatus()==1){
                myHolder.tiwen_text_status.setText("已解决");
            }else {
                myHolder.tiwen_text_status.setText("未解决");
            }

            myHolder.qustions_author.setText(list.get(position).getAuthor());

            // Captured so the pool task can pass this row's name view through get_skill_data and
            // the handler, which later overwrites it with the chosen technician.
            final TextView  textview1=myHolder.tiwen_text_username;

            myHolder.cardview_fenpei_skill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Detached while a pool thread refills the technicians; what 1 attaches it again.
                    product_listview.setAdapter(null);
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // qid is written on the pool thread, so the later assignment reads
                            // whichever row was tapped most recently.
                            qid = list.get(itemPosition).getId();
                            get_skill_data(textview1);
                        }
                    });
                    // The overlay is shown at once, before the fetch returns. Its list shows
                    // nothing until message what 1 reattaches the adapter.
                    manager.addView(view,lp);
                }
            });

            // Every bound row reassigns this listener on the one shared dismiss area. Each version
            // simply removes the overlay.
            relative_listview_dissmiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manager.removeView(view);
                }
            });


            if (list.size()>0) {
                myHolder.tiwen_text_time.setText(list.get(position).getCreated_at());
                myHolder.tiwen_text_tile.setText(list.get(position).getTitle());
            }

            final ImageView imageview=myHolder.image_tiwen_visibility;
            myHolder.relative_tiwen_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This hides the indicator only in this row's view. The question's stored
                    // status is not changed, so a later rebind shows it again.
                    imageview.setVisibility(View.INVISIBLE);
                    Intent intent=new Intent(context,TiWen_HuifuActivity.class);
                    Log.i("555522111",""+list.get(itemPosition).getId());
                    // The reply screen receives the question id under the questions_qid extra.
                    intent.putExtra("questions_qid",list.get(itemPosition).getId());
                    context.startActivity(intent);
                }

            });

        }
        return convertView;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adapter. Pool threads send messages here instead of touching views themselves.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                // Reattaching the adapter after the refill makes the list show the new skill_list
                // contents.
                product_listview.setAdapter(mListView_Adapter);
                textview = (TextView)msg.obj;

                // The item listener is replaced on every fetch. The click position indexes
                // skill_list directly; for example, tapping the third row picks skill_list.get(2).
                product_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            tuid = skill_list.get(position).getId();
                            skill_person_name = skill_list.get(position).getNickname();

                            handler.sendEmptyMessage(2);
                        }
                    });
            }

            // Only what 1 and what 2 are set by this code. The assignment reply uses arg1 and
            // leaves what at 0 from obtainMessage, so these checks do not overlap.
            if (msg.what==2){
                manager=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                manager.removeView(view);
                // The dialog stays up until the arg1 3 message, or a failed request, cancels it.
                pd.show();
                pd.setMessage("正在加载中....");
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // tuid is read here on the pool thread, from the field set by the item
                        // click.
                        get_fenpei_data(tuid);
                    }
                });
            }

            // arg2 carries the server status. A value of 1 shows the success toast, posts
            // Two_EventBus(true) on the default bus and puts the technician's name into the tapped
            // row. Any other value only shows the failure toast.
            if (msg.arg1==3){
                pd.cancel();
                if (msg.arg2==1){
                    Toast.makeText(context,"分配成功",Toast.LENGTH_SHORT).show();
                    Log.i("4545454545",skill_person_name);
                    EventBus.getDefault().post(new Two_EventBus(true));
                    textview.setText(skill_person_name);
                }else {
                    Toast.makeText(context,"分配失败",Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Posts the saved token (an empty string if none is stored) and show=2 to the technician list
     * endpoint. A reply with status 1 rebuilds skill_list from data, keeping each entry's id and
     * nickname, then sends message what 1 carrying the given TextView. Any other status, a parse
     * error or a failed request sends no message, so the overlay list stays detached.
     */
    public void get_skill_data(final TextView textview){

        Param parm1 =new Param("token", MyApplication.sp.getString("weizai_token",""));
        Param parm2 =new Param("show", "2");
        ArrayList<Param> param_list =new ArrayList<Param>();
        param_list.add(parm1);
        param_list.add(parm2);
        OkHttpClientManager.post(Cantant.skill_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("mmmmm",""+object);
                    if(object.getInt("status")==1){
                        JSONArray array=object.getJSONArray("data");
                        // Cleared before refilling so repeated taps do not stack earlier results.
                        skill_list.clear();
                        for(int i=0;i<array.length();i++){
                            JSONObject obj=array.getJSONObject(i);
                            Product mProduct=new Product();
                            mProduct.setId(obj.getInt("id"));
                            Log.i("vvvvvv",""+obj.getInt("id"));
                            mProduct.setNickname(obj.getString("nickname"));
                            skill_list.add(mProduct);
                        }
                        Message mess=handler.obtainMessage();
                        mess.what=1;
                        mess.obj=textview;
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

            }
        }, param_list);
    }

    /**
     * Posts the token, the qid field and the given technician id to the assignment endpoint. The
     * reply's status is forwarded to the handler as arg2 of a message with arg1 set to 3.
     */
    public void get_fenpei_data(int tuid){

        Param parm1 =new Param("token", MyApplication.sp.getString("weizai_token",""));
        Param parm2 =new Param("qid", qid+"");
        Param parm3 =new Param("tuid", tuid+"");
        Log.i("ididiididid",""+tuid);
        Log.i("qidqididi",""+qid);
        ArrayList<Param> param_list =new ArrayList<Param>();
        param_list.add(parm1);
        param_list.add(parm2);
        param_list.add(parm3);
        OkHttpClientManager.post(Cantant.manager_fenpei_skill, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("zzzzz",""+object);
                    Message mess=handler.obtainMessage();
                    mess.arg1=3;
                    mess.arg2=object.getInt("status");
                    handler.sendMessage(mess);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed request closes the progress dialog and shows the exception's text in a
                // toast.
                pd.cancel();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        }, param_list);
    }

    /**
     * View references looked up once per inflated row and stored as its tag, so recycled rows skip
     * findViewById.
     */
    class MyHolder{
        LinearLayout  relative_tiwen_details;
        TextView tiwen_text_username;
        TextView tiwen_text_time;
        TextView tiwen_text_tile;
        CardView cardview_fenpei_skill;
        TextView qustions_author;
        ImageView image_tiwen_visibility;
        TextView tiwen_text_status;
    }
}
