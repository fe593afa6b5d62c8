/*
 * Binds a list of news items to rows that show a title and date, with taps to edit, delete or open
 * each item. Deleting shows a confirmation overlay through the WindowManager, then posts the
 * request on a pool thread. The handler applies the result back on the adapter's creation thread.
 * The overlay, its two buttons, the progress dialog and delete_position are created once and
 * shared by all rows. The row's delete tap must run before the confirm tap, because confirm reads
 * the position that the delete tap stored.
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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.me.weizai.BGARefresh.BGASwipeItemLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.First_EventBus;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.News_Manage_ChangeActivity;
import com.example.me.weizai.Main.News_detailsActivity;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.squareup.okhttp.Response;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class News_manage_Adapter extends BaseAdapter {
    private Context context;
    private LinkedList<Product> list;
    private ArrayList<BGASwipeItemLayout> swipe_list=new ArrayList<>();
    /**
     * Set by the constructor, then replaced by every First_EventBus event delivered to
     * onEventMainThread.
     */
    private boolean flag;
    private boolean delete_flag=false;
    /**
     * The window manager, layout params and inflated view make up the single confirmation overlay
     * that every row's delete tap adds to the window.
     */
    private WindowManager manager;
    private WindowManager.LayoutParams lp;
    private View view;
    private CardView delete_CardView,sure_CardView;
    /**
     * The row index recorded by the latest delete tap; the confirm tap reads it on a pool thread
     * to choose the item to delete.
     */
    private  int delete_position;
    /**
     * Shown by the confirm tap and cancelled by the handler for both arg1 1 and arg1 2.
     */
    private ProgressDialog pd;
    /**
     * Applies results from delete_news on the thread that created the adapter. arg1 1 means
     * deleted: close the dialog and overlay, drop the row and refresh. arg1 2 closes them too and
     * toasts the message in obj (the server's msg, or the error).
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 ==1){
                pd.cancel();
                manager.removeView(view);
                // The callback boxes the position, so it is unboxed here. With intValue,
                // list.remove(int) removes by index; remove(Object) would search for an Integer
                // element instead.
                Integer position= (Integer) msg.obj;
                list.remove(position.intValue());
                Toast.makeText(context,"删除成功",Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
            }
            if (msg.arg1==2){
                pd.cancel();
                manager.removeView(view);
                Toast.makeText(context, (String) msg.obj,Toast.LENGTH_SHORT).show();
            }
        }
    };
    public News_manage_Adapter(LinkedList<Product> list, Context context,boolean flag) {
        this.list = list;
        this.context = context;
        this.flag=flag;
        // The overlay is built once per adapter. Only its width and height come from dimens; every
        // other LayoutParams field keeps its default.
        manager= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        lp=new WindowManager.LayoutParams();
        lp.width= (int) context.getResources().getDimension(R.dimen.dialog_width);
        lp.height= (int) context.getResources().getDimension(R.dimen.dialog_height);
        view= View.inflate(context,R.layout.delete_dialog,null);
        delete_CardView= (CardView) view.findViewById(R.id.delete_CardView);
        sure_CardView= (CardView) view.findViewById(R.id.sure_CardView);
        pd=new ProgressDialog(context);
        // Registration lets EventBus call onEventMainThread for each posted First_EventBus.
        EventBus.getDefault().register(this);

    }

    /**
     * EventBus delivers this on the main thread because of the MainThread suffix; it only copies
     * the event's flag.
     */
    public void onEventMainThread(First_EventBus eventBus) {
        flag=eventBus.isFlag();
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
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up once per new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView==null){
            MyHodler mholder=new MyHodler();
            convertView=View.inflate(context,R.layout.news_manage_listview_item,null);
            mholder.cardview_news_manage_change= (CardView) convertView.findViewById(R.id.cardview_news_manage_change);
            mholder.cardview_news_manage_delete= (CardView) convertView.findViewById(R.id.cardview_news_manage_delete);
            mholder.news_manage_title= (TextView) convertView.findViewById(R.id.news_manage_title);
            mholder.news_manage_time= (TextView) convertView.findViewById(R.id.news_manage_time);
            mholder.linear_layout_news_item= (LinearLayout) convertView.findViewById(R.id.linear_layout_news_item);
            convertView.setTag(mholder);
        }
        MyHodler mholder= (MyHodler) convertView.getTag();
        mholder.news_manage_title.setText(list.get(position).getTitle());
        // Only the first ten characters of created_at are shown; a shorter string makes substring
        // throw StringIndexOutOfBoundsException.
        mholder.news_manage_time.setText(list.get(position).getCreated_at().substring(0,10));
        // A final copy of the position, so the click listeners below can use it.
        final int itemPosition=position;

        Log.i("ddddddddd",""+flag);
        mholder. cardview_news_manage_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,News_Manage_ChangeActivity.class);
                intent.putExtra("news_id",list.get(itemPosition).getId());
                context.startActivity(intent);
            }
        });
        // Uses the stored user type: FT hides the delete button and FA shows it. Any other value
        // leaves the visibility of the recycled row as it was.
        if (MyApplication.sp.getString("weizai_type","").equals("FT")){
            mholder.cardview_news_manage_delete.setVisibility(View.GONE);
        }else if (MyApplication.sp.getString("weizai_type","").equals("FA")){
            mholder.cardview_news_manage_delete.setVisibility(View.VISIBLE);
        }
        // Adds the shared overlay and records this row as the delete target. The overlay's own
        // buttons act on delete_position, not on a captured row.
        mholder.cardview_news_manage_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.addView(view,lp);
                delete_position=itemPosition;
            }
        });
        // These overlay listeners are replaced on every getView call. The confirm listener reads
        // delete_position when it runs, so the last row bound still deletes whichever row was
        // tapped.
        delete_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.removeView(view);
            }
        });
        Log.i("77777",""+delete_position);
        sure_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before the pool task starts. The task reads the list and the id
                // at delete_position on the pool thread and passes both to delete_news.
                pd.show();
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("6666",""+itemPosition);
                        delete_news(list.get(delete_position).getId(),delete_position);
                    }
                });

            }
        });
        mholder.linear_layout_news_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,News_detailsActivity.class);
                intent.putExtra("news_id",list.get(itemPosition).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Posts token and nid to the delete endpoint. Status 1 sends arg1 1 with the position; any
     * other status sends arg1 2 with the server's msg. JSON or I/O errors and onFailure send arg1
     * 2 with the error.
     */
    public void delete_news(int id, int position){
        // The token comes from the shared preferences, and nid is the news id sent as a string.
        OkHttpClientManager.Param parm=new OkHttpClientManager.Param("token",MyApplication.sp.getString("weizai_token",""));
        OkHttpClientManager.Param parm1=new OkHttpClientManager.Param("nid",""+id);
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        Log.i("333333",""+position);
        // A final copy of the position so the anonymous callback can send it back to the handler.
        final int n=position;
        Log.i("55555",""+n);
        OkHttpClientManager.post(Cantant.manager_delete_news, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject OBJ=new JSONObject(response.body().string());
                    if (OBJ.getInt("status")==1){
                         Log.i("dddqqqq",""+OBJ);
                        // Clears the shared Cantant.news_manage_flag after a successful delete.
                        Cantant.news_manage_flag=false;
                        Message mess=handler.obtainMessage();
                        mess.arg1=1;
                        // n is autoboxed to Integer here, matching the cast in the handler.
                        mess.obj=n;
                        handler.sendMessage(mess);
                    }else {
                        Message mess=handler.obtainMessage();
                        mess.arg1=2;
                        mess.obj=OBJ.getString("msg");
                        handler.sendMessage(mess);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // obtainMessage(what 0, arg1 2, arg2 0, obj) goes to the handler's arg1 2
                    // branch, which toasts the exception's text.
                    handler.sendMessage(handler.obtainMessage(0, 2, 0, "" + e));
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(0, 2, 0, "" + e));
                }
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendMessage(handler.obtainMessage(0, 2, 0, "" + e));
            }
        } ,param_list);
    }
    /**
     * Caches one row's views so getView skips findViewById on recycled rows.
     */
    class MyHodler{
        TextView news_manage_title;
        TextView news_manage_time;
        CardView cardview_news_manage_delete;
        CardView cardview_news_manage_change;
        LinearLayout linear_layout_news_item;
    }
}
