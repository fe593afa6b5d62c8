/*
 * Lists technical director accounts, showing name, phone and email on each row. An edit button
 * starts Main_Edit_Technicl_directorActivity with the row's fields. A delete button, visible only
 * while Cantant.account_manange_flag_technical is true, opens a confirmation overlay shared by all
 * rows and records the row in delete_position. Confirming runs delete_account on MyApplication's
 * thread pool, and its callback posts to handler, which removes the row and closes the overlay on
 * success or shows the server's message otherwise.
 */
package com.example.me.weizai.Adapter;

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
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.me.weizai.BGARefresh.BGASwipeItemLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.Main_Edit_Technicl_directorActivity;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class Technical_director_Adapter extends BaseAdapter {

    /**
     * Rows shown by the adapter; after the server confirms a delete, handler removes an entry by
     * index.
     */
    private LinkedList<Product> list;
    private Context context;
    private ArrayList<BGASwipeItemLayout> swipe_list = new ArrayList<BGASwipeItemLayout>();
    private WindowManager.LayoutParams lp;
    private  WindowManager manager;
    /**
     * Confirmation overlay, inflated once and shared by every row; manager adds it on a delete tap
     * and removes it on cancel or on success.
     */
    private View view;
    /**
     * Set by the row whose delete button opened the overlay, and read when the confirm runnable
     * runs.
     */
    private  int delete_position;

    private CardView  delete_CardView;
    private CardView   sure_CardView;


    public Technical_director_Adapter(LinkedList<Product> list, Context context) {
        this.list = list;
        this.context = context;

        // The overlay is sized from the dialog_width and dialog_height dimensions and centered.
        manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        lp = new WindowManager.LayoutParams();
        lp.width = ((int) context.getResources().getDimension(R.dimen.dialog_width));
        lp.height = ((int) context.getResources().getDimension(R.dimen.dialog_height));
        lp.gravity= Gravity.CENTER;

        view = View.inflate(context, R.layout.delete_dialog, null);
        delete_CardView = (CardView) view.findViewById(R.id.delete_CardView);
        sure_CardView = (CardView)view.findViewById(R.id.sure_CardView);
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyHolder myHolder = null;
        // A row is inflated only when there is no recycled view, and the holder kept as tag caches
        // its child views; inflate is static, so the call through the null reference is legal.
        if (view == null) {
            myHolder = new MyHolder();
            view = view.inflate(context, R.layout.technical_director_listview_item, null);
            myHolder.technical_director_CardView = (CardView) view.findViewById(R.id.technical_director_CardView);
            myHolder.technical_director_name = (TextView) view.findViewById(R.id.technical_director_name);
            myHolder.technical_director_phone = (TextView) view.findViewById(R.id.technical_director_phone);
            myHolder.technical_director_email = (TextView) view.findViewById(R.id.technical_director_email);
            myHolder.technical_director_CardView_change = (CardView) view.findViewById(R.id.technical_director_CardView_change);

            view.setTag(myHolder);
        }
        myHolder = (MyHolder) view.getTag();
        // Captured so that each listener uses the position this view was bound to.
        final int itemPosition = i ;
        if (list.size()>0) {
            myHolder.technical_director_name.setText(list.get(i).getNickname());
            myHolder.technical_director_phone.setText(list.get(i).getMobile());
            myHolder.technical_director_email.setText(list.get(i).getEmail());
        }
        // The static flag is read at bind time, so a change shows only when rows are bound again,
        // for example after notifyDataSetChanged.
        myHolder.technical_director_CardView.setVisibility(Cantant.account_manange_flag_technical ? View.VISIBLE : View.GONE);

        // Opens the shared overlay and remembers this row.
        myHolder.technical_director_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.addView(Technical_director_Adapter.this.view,lp);
                delete_position = itemPosition;
            }
        });

        // The shared overlay buttons get fresh listeners on every getView; all bindings act on
        // fields, so the latest one behaves like any other.
        delete_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.removeView(Technical_director_Adapter.this.view);
            }
        });

        sure_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network call runs on the pool thread, and delete_position is read at that
                // moment, so it names the row chosen most recently.
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        delete_account(list.get(delete_position).getId(),delete_position);
                    }
                });
            }
        });

        myHolder.technical_director_CardView_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras keys Nickname, Mobile, Email and ID carry the row's values to the
                // edit screen.
                Intent intent = new Intent(context, Main_Edit_Technicl_directorActivity.class);
                intent.putExtra("Nickname", list.get(itemPosition).getNickname());
                intent.putExtra("Mobile", list.get(itemPosition).getMobile());
                intent.putExtra("Email", list.get(itemPosition).getEmail());
                intent.putExtra("ID", list.get(itemPosition).getId());
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Caches the row's views, found once at inflation.
     */
    class MyHolder {

        private CardView technical_director_CardView;
        private TextView technical_director_name;
        private TextView technical_director_phone;
        private TextView technical_director_email;
        private CardView technical_director_CardView_change;
        RelativeLayout relative;
        BGASwipeItemLayout technical_BGASwipeItemLayout;
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                list.remove(((Integer) msg.obj).intValue());
                Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
                manager.removeView(view);
            }

            if (msg.arg1 == 2) {
                Toast.makeText(context,(String)msg.obj,Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Posts the token, taken from the weizai_token preference, and uid to Cantant.delete_account.
     * Status 1 sends arg1 1 with the position and then clears
     * Cantant.account_manange_flag_technical, so rows bound afterwards hide their delete buttons;
     * any other status sends arg1 2 with the response's msg.
     */
    public void delete_account(final int uid, final int position) {
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("uid", uid + "");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<OkHttpClientManager.Param>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttpClientManager.post(Cantant.delete_account, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(Response response) {
                try {
                    // Reading the body can throw IOException, and an answer without status or msg
                    // throws JSONException; both are only logged here, so no message reaches
                    // handler.
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("dddddww", object + "");
                    if (object.getInt("status") == 1) {
                        Message mess = handler.obtainMessage();
                        mess.arg1 = 1;
                        mess.obj = position;
                        handler.sendMessage(mess);
                        Cantant.account_manange_flag_technical = false;
                    }else {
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
        }, param_list);

    }


}
