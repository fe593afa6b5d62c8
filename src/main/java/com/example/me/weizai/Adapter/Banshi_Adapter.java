/*
 * Lists office entries held as JSONObjects and lets the user delete one through a confirm overlay.
 * Tapping a row's delete area adds one shared overlay view to the WindowManager and records that
 * row's index in delete_position. The overlay's cancel card removes it again. Its confirm card
 * shows a progress dialog and runs delete_banshi on the application's fixed thread pool. The
 * network callback messages handler, which runs on the thread that created the adapter, closes the
 * dialog and overlay, and drops the row from list when the server reports success.
 */
package com.example.me.weizai.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Banshi_Adapter extends BaseAdapter
{
    /**
     * The caller's own list object, not a copy, so a row removed here is also gone from the
     * caller's list.
     */
    private ArrayList<JSONObject>list;
    private Context context;
    private WindowManager manager;
    /**
     * Index of the row whose delete area was tapped last. The confirm card reads it when it runs,
     * so it names the row that opened the overlay even if later getView calls have run since.
     */
    private int delete_position;
    /**
     * Fixed-size overlay layout from dimension resources, centred on screen.
     */
    private WindowManager.LayoutParams lp;
    private CardView delete_CardView,sure_CardView;
    private View view;
    private ProgressDialog pd;
   public Banshi_Adapter(Context context, ArrayList<JSONObject>list)
   {
       this.context = context;
       this.list = list;
       manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
       lp = new WindowManager.LayoutParams();
       lp.width = (int)context.getResources().getDimension(R.dimen.dialog_width);
       lp.height = (int) context.getResources().getDimension(R.dimen.dialog_height);
       lp.gravity = Gravity.CENTER;
       // One overlay is inflated once and shared by every row. Its two cards are looked up here so
       // getView can attach listeners to them.
       view = View.inflate(context,R.layout.delete_dialog,null);
       delete_CardView = (CardView) view.findViewById(R.id.delete_CardView);
       sure_CardView = (CardView) view.findViewById(R.id.sure_CardView);
       // Shown while a delete request runs and cancelled by handler once the result arrives.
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder mHolder = null;
        // Only new rows are inflated and have their views looked up; recycled rows reuse the
        // Holder stored in their tag.
        if(convertView == null)
        {
            mHolder = new Holder();
            convertView = View.inflate(context, R.layout.banshi_layout_item, null);
            mHolder.editext_unit_name_show = (TextView) convertView.findViewById(R.id.editext_unit_name_show);
            mHolder.editext_telephone_show = (TextView) convertView.findViewById(R.id.editext_telephone_show);
            mHolder.editext_com_man_show = (TextView) convertView.findViewById(R.id.editext_com_man_show);
            mHolder.editext_fax_show = (TextView) convertView.findViewById(R.id.editext_fax_show);
            mHolder.editext_email_show = (TextView) convertView.findViewById(R.id.editext_email_show);
            mHolder.editext_address_show = (TextView) convertView.findViewById(R.id.editext_address_show);
            mHolder.editext_add_code_show = (TextView) convertView.findViewById(R.id.editext_add_code_show);
            mHolder.relative_delete_banshi = (RelativeLayout)convertView.findViewById(R.id.relative_delete_banshi);
            convertView.setTag(mHolder);
        }
        mHolder = (Holder) convertView.getTag();
        // getString throws on a missing key, which skips the remaining fields. For example, with
        // no "fax" key the name, phone and contact fields are set, but fax, email, address and
        // code keep whatever the recycled view last showed.
        try
        {
            mHolder.editext_unit_name_show.setText(list.get(position).getString("unit_name"));
            mHolder.editext_telephone_show.setText(list.get(position).getString("cphone"));
            mHolder. editext_com_man_show.setText(list.get(position).getString("cman"));
            mHolder.editext_fax_show.setText(list.get(position).getString("fax"));
            mHolder.editext_email_show.setText(list.get(position).getString("email"));
            mHolder.editext_address_show.setText(list.get(position).getString("addr"));
            mHolder.editext_add_code_show.setText(list.get(position).getString("zcode"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // A final copy, so the click listener keeps this row's own index.
        final int itemPosition = position;
        // Opening the overlay records this row. A delete always uses whichever row opened the
        // overlay most recently.
        mHolder.relative_delete_banshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                manager.addView(view, lp);
                delete_position = itemPosition;
            }
        });
        // The cancel and confirm listeners sit on the shared overlay cards, so each getView call
        // sets them again and the last one set is kept. They use delete_position, not the index of
        // the row being drawn.
        delete_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                manager.removeView(view);
            }
        });
        sure_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown on the UI thread before the request moves to a pool thread.
                pd.show();
                pd.setMessage("正在加载中.....");
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // delete_position is read on the pool thread when the task runs. It
                            // travels to handler as the index of the row to remove.
                            delete_banshi(list.get(delete_position).getInt("id"),delete_position);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        return convertView;
    }
    /**
     * Posts token and unid. The result reaches the handler with the status in arg1, the server
     * message in obj and the row index in arg2. A failed request or an unreadable answer reaches
     * it with arg1 0 and the error in obj.
     */
    public void delete_banshi(int id,final int position)
    {
     // The token is read from the app's shared preferences under weizai_token and sent with the
     // row's id as unid.
     OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
      OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("unid", id+"");
        ArrayList<OkHttpClientManager.Param>param_list = new ArrayList<OkHttpClientManager.Param>();
        param_list.add(parm1);
        param_list.add(parm2);
        OkHttpClientManager.post(Cantant.manager_delete_banshi, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response)
            {
                try
                {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("addddddd",""+object);
                    Message mess = handler.obtainMessage();
                    // handler treats only status 1 as success. For example, status 0 shows msg but
                    // keeps the row.
                    mess.arg1 = object.getInt("status");
                    mess.obj = object.getString("msg");
                    mess.arg2=position;
                    handler.sendMessage(mess);
                    object.getInt("status");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // obtainMessage(what, obj) sets what to 0 and leaves arg1 at 0, so handler
                    // takes this as a failure and keeps the row.
                    handler.sendMessage(handler.obtainMessage(0, "" + e));
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(0, "" + e));
                }
            }

            @Override
            public void onFailure(Exception e)
            {
                // The failure goes through the handler too, which shows it and closes the
                // progress dialog and the overlay.
                Log.i("eeeeee", "" + e);
                handler.sendMessage(handler.obtainMessage(0, "" + e));
            }
        },param_list);

    }
    /**
     * Always shows the message (the server's, or the error) and closes the progress dialog and
     * overlay. The row is removed only when status is 1.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(context,(String) msg.obj,Toast.LENGTH_SHORT).show();
            // These steps run for every message, whatever the status, so the dialog and overlay
            // close after both success and failure.
            pd.cancel();
            manager.removeView(view);
            if(msg.arg1==1)
            {
                // remove(int) deletes by position, so arg2 must still index the row that was
                // confirmed. notifyDataSetChanged then redraws the list from the shortened data.
                list.remove(msg.arg2);
                notifyDataSetChanged();
            }
        }
    };
    /**
     * Caches one row's views so recycled rows skip findViewById.
     */
    class Holder
    {
        TextView editext_unit_name_show;
        TextView editext_telephone_show;
        TextView editext_com_man_show;
        TextView editext_fax_show;
        TextView editext_email_show;
        TextView editext_address_show;
        TextView editext_add_code_show;
        RelativeLayout relative_delete_banshi;
    }
}
