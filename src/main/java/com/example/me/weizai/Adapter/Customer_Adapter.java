/*
 * Shows customer accounts held as Product objects. Each row has a delete card that is visible only
 * while Cantant.account_manange_flag is set. Tapping the card runs delete_account on the
 * application's fixed thread pool with the Product that row was bound to. The response callback
 * messages handler, which removes that Product and refreshes on success, or toasts the server's
 * message otherwise. A successful delete also clears the shared flag, so rows drawn afterwards
 * hide their delete cards.
 */
package com.example.me.weizai.Adapter;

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

import com.example.me.weizai.BGARefresh.BGASwipeItemLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class Customer_Adapter extends BaseAdapter
{
    /**
     * The caller's own LinkedList; deletes remove from it directly.
     */
    private LinkedList<Product> list;
    private ArrayList<BGASwipeItemLayout> swipe_list = new ArrayList<>();
    private Context context;
    private boolean flag;
    /**
     * arg1 1 means the delete succeeded and obj holds the deleted Product. arg1 2 means the server
     * refused and obj holds its message.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Messages whose arg1 is neither 1 nor 2 cause no change and no toast.
            if (msg.arg1 == 1)
            {
                // remove(Object) drops that very Product, wherever earlier deletes have moved it.
                list.remove(msg.obj);
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
            }
            if (msg.arg1 == 2)
            {
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    public Customer_Adapter(LinkedList<Product> list, Context context, boolean flag)
    {
        this.list = list;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        MyHolder mMyHolder = null;
        // Only new rows are inflated; recycled rows reuse the MyHolder kept in their tag.
        if (convertView == null)
        {
            mMyHolder = new MyHolder();
            convertView = View.inflate(context, R.layout.customer_listview_item, null);
            mMyHolder.customer_text_name = (TextView) convertView.findViewById(R.id.customer_text_name);
            mMyHolder.customer_text_company_name = (TextView) convertView.findViewById(R.id.customer_text_company_name);
            mMyHolder.customer_text_mobile = (TextView) convertView.findViewById(R.id.customer_text_mobile);
            mMyHolder.customer_text_email = (TextView) convertView.findViewById(R.id.customer_text_email);
            mMyHolder.customer_cardview_delete = (CardView) convertView.findViewById(R.id.customer_cardview_delete);
            convertView.setTag(mMyHolder);
        }
        mMyHolder = (MyHolder) convertView.getTag();
        if (list.size() > 0)
        {
            mMyHolder.customer_text_name.setText(list.get(position).getNickname());
            mMyHolder.customer_text_company_name.setText(list.get(position).getCompany_name());
            mMyHolder.customer_text_mobile.setText(list.get(position).getMobile());
            mMyHolder.customer_text_email.setText(list.get(position).getEmail());
        }
        // list.get on a LinkedList walks from the nearer end of the list. item pins the Product
        // itself, so a delete acts on the same object even if indices shift before the tap.
        final Product item = list.get(position);
        mMyHolder.customer_cardview_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MyApplication.FixedThreadPool.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The Product this row was bound to, taken on the UI thread.
                        delete_account(item.getId(), item);
                    }
                });
            }
        });
        // Visibility is read from the static flag each time the row is drawn. A change to the flag
        // shows on screen only when the list redraws, for example after notifyDataSetChanged.
        mMyHolder.customer_cardview_delete.setVisibility(Cantant.account_manange_flag ? View.VISIBLE : View.GONE);
        Log.i("dddddd", "" + flag);
        return convertView;
    }

    public void delete_account(int uid, final Product product)
    {
        // The token comes from shared preferences under weizai_token, and uid is the Product's id.
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("uid", uid + "");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttpClientManager.post(Cantant.delete_account, new OkHttpClientManager.ResultCallback<Response>()
        {
            @Override
            public void onSuccess(Response response)
            {
                try
                {
                    JSONObject object = new JSONObject(response.body().string());
                    Log.i("dddddww", "" + object);
                    int status = object.getInt("status");
                    // Status 1 sends the Product itself as obj so handler can remove it by
                    // identity. Any other status goes out as arg1 2 with the server's msg.
                    if (status == 1)
                    {
                        Message mess = handler.obtainMessage();
                        mess.arg1 = 1;
                        mess.obj = product;
                        handler.sendMessage(mess);
                        // Clears the flag that getView reads for delete-card visibility, so rows
                        // drawn after this hide the card.
                        Cantant.account_manange_flag = false;
                        return;
                    }
                    Message mess = handler.obtainMessage();
                    mess.arg1 = 2;
                    mess.obj = object.getString("msg");
                    handler.sendMessage(mess);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e)
            {

            }
        }, param_list);

    }

    /**
     * Caches one row's views so recycled rows skip findViewById.
     */
    class MyHolder
    {
        TextView customer_text_name, customer_text_company_name, customer_text_mobile, customer_text_email;
        CardView customer_cardview_delete;
    }
}
