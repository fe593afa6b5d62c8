/*
 * Lists products by name, with an edit button and a delete button on each row. Edit starts one of
 * two activities, chosen by come_from, and passes the row's id and name. Delete opens a
 * confirmation overlay that all rows share, added through WindowManager, and records the row in
 * delete_position; confirming sends the matching delete request on MyApplication's thread pool.
 * Request callbacks report through handler, which closes the overlay and progress dialog on the
 * handler's thread and, on success, removes the row and refreshes the list.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.me.weizai.BGARefresh.BGASwipeItemLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.First_EventBus;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.Change_Product_nameActivity;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.Product_Manage_ChangeActivity;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.squareup.okhttp.Response;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Set_Product_Adapter extends BaseAdapter {

    private ArrayList<BGASwipeItemLayout> swipe_list = new ArrayList<BGASwipeItemLayout>();

    /**
     * Rows shown by the adapter; after a confirmed delete, handler removes an entry from this list
     * by index.
     */
    private ArrayList<Product> list;

    private Context context;

    /**
     * Compared with Cantant.Set_Product_Name and Cantant.Product_Manage to pick both the edit
     * screen and the delete request.
     */
    private int come_from;

    /**
     * The overlay is sized from the dialog_width and dialog_height dimensions and centered on
     * screen.
     */
    private WindowManager.LayoutParams lp;
    private WindowManager manager;
    /**
     * Confirmation overlay, inflated once in the constructor and shared by every row; manager adds
     * and removes this same instance.
     */
    private View view;

    /**
     * Written by a row's delete button and read when the confirm runnable runs, so it holds the
     * row that opened the overlay most recently.
     */
    private int delete_position;

    private CardView delete_CardView;
    private CardView sure_CardView;

    private boolean flag ;

    /**
     * Shown when a delete is confirmed, and cancelled by handler on either outcome.
     */
    private ProgressDialog pd;

    /**
     * Once the constructor has registered the adapter, EventBus calls this by its method name on
     * the main thread for every posted First_EventBus; it copies the event's flag.
     */
    public void onEventMainThread(First_EventBus eventbus) {
        flag = eventbus.isFlag();
    }

    public Set_Product_Adapter(ArrayList<Product> list, Context context, int come_from) {
        this.list = list;
        this.context = context;
        this.come_from = come_from;

        manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        lp = new WindowManager.LayoutParams();
        lp.width = ((int) context.getResources().getDimension(R.dimen.dialog_width));
        lp.height = ((int) context.getResources().getDimension(R.dimen.dialog_height));
        lp.gravity = Gravity.CENTER;

        // With a null root the layout gets its window params only from lp when manager adds it.
        view = View.inflate(context, R.layout.delete_dialog, null);


        delete_CardView = (CardView) view.findViewById(R.id.delete_CardView);
        sure_CardView = (CardView) view.findViewById(R.id.sure_CardView);
        // Registration is what lets onEventMainThread receive events; while registered, the
        // default bus holds a reference to this adapter.
        EventBus.getDefault().register(this);
        pd = new ProgressDialog(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyHolder mMyHolder = null;
        // A row is inflated only when there is no view to recycle; its child views are cached in a
        // MyHolder kept as the tag, and recycled views reuse that holder.
        if (view == null) {
            mMyHolder = new MyHolder();
            // inflate is a static method of View, so calling it through the still-null view
            // reference does not dereference it.
            view = view.inflate(context, R.layout.set_product_listview_item, null);
            mMyHolder.set_product_change = (CardView) view.findViewById(R.id.set_product_change);
            mMyHolder.set_product_delete = (CardView) view.findViewById(R.id.set_product_delete);
            mMyHolder.set_product_name = (TextView) view.findViewById(R.id.set_product_name);
            mMyHolder.linearlayout_changeAnd_delete = (LinearLayout) view.findViewById(R.id.linearlayout_changeAnd_delete);
            view.setTag(mMyHolder);

        }
        mMyHolder = (MyHolder) view.getTag();

        if (list.size() > 0) {
            mMyHolder.set_product_name.setText(list.get(i).getNickname());
        }

        // Listeners capture this bind-time position; a recycled view gets new listeners with its
        // new position on every getView call.
        final int itemPosition = i;
        mMyHolder.set_product_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, when come_from is Cantant.Set_Product_Name, a tap starts
                // Change_Product_nameActivity with cid and cate_name; Cantant.Product_Manage
                // starts Product_Manage_ChangeActivity with product_id and product_name; any other
                // value starts nothing.
                if (come_from == Cantant.Set_Product_Name) {
                    Intent intent = new Intent(context, Change_Product_nameActivity.class);
                    intent.putExtra("product_add", Cantant.product_change);
                    intent.putExtra("cid", list.get(itemPosition).getId());
                    intent.putExtra("cate_name", list.get(itemPosition).getNickname());
                    context.startActivity(intent);

                } else if (come_from == Cantant.Product_Manage) {
                    Intent intent = new Intent(context, Product_Manage_ChangeActivity.class);
                    intent.putExtra("product_id", list.get(itemPosition).getId());
                    intent.putExtra("product_name", list.get(itemPosition).getNickname());
                    intent.putExtra("product_come_from", Cantant.Product_manage_change);
                    context.startActivity(intent);
                }
            }
        });
        // The weizai_type preference decides the buttons. "FT" hides delete on every row and hides
        // edit only where the id is 9999. "FA" shows both buttons, except on a row with id 9999,
        // which shows neither. Any other value changes no visibility here.
        if (MyApplication.sp.getString("weizai_type", "").equals("FT")) {
            mMyHolder.set_product_delete.setVisibility(View.GONE);
            if (list.get(i).getId() == 9999) {
                mMyHolder.set_product_change.setVisibility(View.GONE);

            } else {
                mMyHolder.set_product_change.setVisibility(View.VISIBLE);

            }
        } else if (MyApplication.sp.getString("weizai_type", "").equals("FA")) {
            mMyHolder.set_product_delete.setVisibility(View.VISIBLE);
            if (list.size() > 0) {

                if (list.get(i).getId() == 9999) {
                    mMyHolder.set_product_delete.setVisibility(View.GONE);
                    mMyHolder.set_product_change.setVisibility(View.GONE);
                } else {
                    mMyHolder.set_product_change.setVisibility(View.VISIBLE);
                    mMyHolder.set_product_delete.setVisibility(View.VISIBLE);
                }
            }

        }
        // Opens the shared overlay and remembers which row asked for it.
        mMyHolder.set_product_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manager.addView(Set_Product_Adapter.this.view, lp);
                delete_position = itemPosition;
            }
        });

        // The overlay's buttons are shared, so each getView call replaces their listeners; every
        // binding behaves the same because the listeners act on fields rather than row values.
        delete_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manager.removeView(Set_Product_Adapter.this.view);
            }
        });

        sure_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pd is shown before the request starts and stays up until handler receives a
                // result.
                pd.show();
                pd.setMessage("正在加载中.....");

                // Set_Product_Name and Product_Manage select the delete request. Any other
                // come_from shows the progress dialog and sends nothing.
                if (come_from == Cantant.Set_Product_Name) {
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The position is read when the runnable runs on the pool thread, so
                            // it is the row chosen most recently.
                            delete_product_name(list.get(delete_position).getId(),delete_position);
                        }
                    });


                } else if (come_from == Cantant.Product_Manage) {
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            delete_product(list.get(delete_position).getId(),delete_position);

                        }
                    });

                }
            }
        });

        return view;
    }

    /**
     * Holds the row's views, found once at inflation so that rebinding skips findViewById.
     */
    class MyHolder {
        CardView set_product_change;
        CardView set_product_delete;
        TextView set_product_name;
        LinearLayout linearlayout_changeAnd_delete;
        BGASwipeItemLayout set_product_BGASwipeItemLayout;
    }

    /**
     * The Handler binds to the looper of the thread that builds the adapter. arg1 1 means deleted,
     * with obj holding the Integer position. arg1 2 means rejected or failed, with obj holding the
     * server's message or the error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Both outcomes cancel pd and take the overlay off the window before the toast.
            if (msg.arg1 == 1) {
                pd.cancel();
                manager.removeView(view);
                // Unboxing with intValue makes List.remove pick the index overload; the Integer
                // itself would select remove(Object) and search for an equal element. For example,
                // a confirmed delete of row 3 arrives as arg1 1, obj 3, and that entry is gone
                // before notifyDataSetChanged redraws.
                list.remove(((Integer) msg.obj).intValue());
                notifyDataSetChanged();
                Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
            }

            if (msg.arg1 == 2) {
                pd.cancel();
                manager.removeView(view);
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Posts token and cid. A response status of 1 counts as success and clears
     * Cantant.product_manage_flag. Any other status forwards the server's "msg" to the handler; a
     * failed request or an unreadable answer forwards the error the same way.
     */
    public void delete_product_name(int id, final int position) {
        // The token comes from the weizai_token preference and defaults to an empty string when
        // absent.
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("cid", id + "");
        Log.i("cidciddic", id + "");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<OkHttpClientManager.Param>();
        param_list.add(parm);
        param_list.add(parm1);

        OkHttpClientManager.post(Cantant.manager_product_delete_name, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onFailure(Exception e) {
                // obtainMessage(0, 2, 0, obj) sets what to 0, arg1 to 2 and arg2 to 0, so a
                // failure takes the handler's arg1 2 branch with the exception text as its
                // message.
                handler.sendMessage(handler.obtainMessage(0, 2, 0, "" + e));
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    // Reading the body can throw IOException, and an answer that is not JSON or
                    // lacks status or msg throws JSONException; both end in the arg1 2 branch.
                    JSONObject OBJ = new JSONObject(response.body().string());
                    Log.i("dddqqqq", OBJ + "");
                    if (OBJ.getInt("status") == 1) {
                        // Cantant.product_manage_flag is a static field, and it is cleared before
                        // the success message is posted.
                        Cantant.product_manage_flag = false;
                        Message mess = handler.obtainMessage();
                        mess.arg1 = 1;
                        // position is autoboxed to Integer, which matches the cast in
                        // handleMessage.
                        mess.obj = position;
                        handler.sendMessage(mess);
                    } else {
                        Message mess = handler.obtainMessage();
                        mess.arg1 = 2;
                        mess.obj = OBJ.getString("msg");
                        handler.sendMessage(mess);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(0, 2, 0, "" + e));
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(0, 2, 0, "" + e));
                }

            }
        }, param_list);
    }

    /**
     * Follows the same flow as delete_product_name, but posts token and caseId to
     * Cantant.manager_delete_product. Status 1 reports the position for removal; any other status,
     * a failed request or an unreadable answer reports a message through handler's arg1 2 branch.
     */
    public void delete_product(int id, final int position) {
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("caseId", id + "");
        Log.i("cidciddic", id + "");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<OkHttpClientManager.Param>();
        param_list.add(parm);
        param_list.add(parm1);

        OkHttpClientManager.post(Cantant.manager_delete_product, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onFailure(Exception e) {
                handler.sendMessage(handler.obtainMessage(0, 2, 0, "" + e));
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject OBJ = new JSONObject(response.body().string());
                    Log.i("dddqqqq", OBJ + "");
                    if (OBJ.getInt("status") == 1) {
                        Cantant.product_manage_flag = false;
                        Message mess = handler.obtainMessage();
                        mess.arg1 = 1;
                        mess.obj = position;
                        handler.sendMessage(mess);
                    } else {
                        Message mess = handler.obtainMessage();
                        mess.arg1 = 2;
                        mess.obj = OBJ.getString("msg");
                        handler.sendMessage(mess);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(0, 2, 0, "" + e));
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(0, 2, 0, "" + e));
                }

            }
        }, param_list);
    }

}
