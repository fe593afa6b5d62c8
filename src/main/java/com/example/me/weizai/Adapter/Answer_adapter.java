/*
 * Shows a list of questions, one row each with title, details and an optional image grid, and lets
 * the user expand or collapse each row. A row collapsed with more than three lines of details is
 * capped at three lines with an ellipsis; expanding lifts the cap and reveals the images. The row
 * model's flag and visible_flag keep this state across view recycling. The stored user type
 * decides which of the delete and change buttons show. Deleting goes through one overlay window:
 * the delete button adds it, the confirm button posts the request on the shared thread pool, and
 * the handler removes the row and the overlay on success.
 */
package com.example.me.weizai.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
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
import com.example.me.weizai.Bean.File_Path;
import com.example.me.weizai.Bean.questions;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.Write_AnswerActivity;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.View.MyGridview;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class Answer_adapter extends BaseAdapter {

    private Context context;
    private ArrayList<questions> list;
    private product_image_Adapter mproduct_image_Adapter;
    private ArrayList<BGASwipeItemLayout> swipe_list = new ArrayList<BGASwipeItemLayout>();
    //点击删除，回调回来。
    private int delete_position;
    //加载
    private ProgressDialog pd;

    /**
     * Carries the delete result back from the network callback. arg1 1 means success: obj is the
     * row index, which is removed before notifyDataSetChanged so the list redraws without it. arg1
     * 2 means the server refused, and obj is its message. The handler is bound to the looper of
     * the thread that builds the adapter.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            if (msg.arg1 == 1) {
                pd.cancel();
                list.remove(((Integer) msg.obj).intValue());
                Toast.makeText(context, "成功删除", Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
                manager.removeView(view);
            }
            if (msg.arg1 == 2) {
                pd.cancel();
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }

        }
    };

    private CardView delete_CardView;
    private CardView sure_CardView;
    private WindowManager manager;
    private WindowManager.LayoutParams lp;
    /**
     * A single overlay view serves every row. It is attached to the window manager when a delete
     * button is tapped and detached by the cancel card or by a successful delete.
     */
    private View view;


    /**
     * Builds the progress dialog, layout params and overlay once, so getView only has to wire
     * listeners to them. The overlay's size comes from the dialog_width and dialog_height
     * dimensions.
     */
    public Answer_adapter(Context context, ArrayList<questions> list) {

        this.context = context;
        this.list = list;


        pd = new ProgressDialog(context);

        //点击删除时，的控件
        manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        lp = new WindowManager.LayoutParams();
        //设置窗口的宽和高
        lp.width = (int) context.getResources().getDimension(R.dimen.dialog_width);
        lp.height = (int) context.getResources().getDimension(R.dimen.dialog_height);
        lp.gravity = Gravity.CENTER;
        // 将xml布局文件，写成View对象。
        view = View.inflate(context, R.layout.delete_dialog, null);

        delete_CardView = (CardView) view.findViewById(R.id.delete_CardView);
        sure_CardView = (CardView) view.findViewById(R.id.sure_CardView);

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

        // Inflates a row only when there is no recycled view, and caches its child views in a
        // MyHolder set as the tag. Every later bind reads the holder back from the tag.
        if (convertView == null) {
            MyHolder myHolder = new MyHolder();
            convertView = View.inflate(context, R.layout.answer_listview_item, null);
            myHolder.questions_title = (TextView) convertView.findViewById(R.id.questions_title);
            myHolder.questions_details = (TextView) convertView.findViewById(R.id.questions_details);
            myHolder.linear_questions_item = (LinearLayout) convertView.findViewById(R.id.linear_questions_item);
            myHolder.text_zhankai_name = (TextView) convertView.findViewById(R.id.text_zhankai_name);
            myHolder.answer_gridview = (MyGridview) convertView.findViewById(R.id.answer_gridview);
            myHolder.answer_cardview_delete = (CardView) convertView.findViewById(R.id.answer_cardview_delete);
            myHolder.answer_cardview_change = (CardView) convertView.findViewById(R.id.answer_cardview_change);


            convertView.setTag(myHolder);
        }

        final MyHolder myHolder = (MyHolder) convertView.getTag();

        // Captured as a final copy so the listeners and the posted runnable below read the same
        // row this bind was made for.
        final int currentPosition = position;

        //区分身份
        if (MyApplication.sp.getString("weizai_type", "").equals("FT")) {
            // FT shows only the change button, FA shows both and FC shows neither. Any other
            // stored value leaves both buttons as the recycled view last had them.
            myHolder.answer_cardview_delete.setVisibility(View.GONE);
            myHolder.answer_cardview_change.setVisibility(View.VISIBLE);

        } else if (MyApplication.sp.getString("weizai_type", "").equals("FA")) {
            myHolder.answer_cardview_delete.setVisibility(View.VISIBLE);
            myHolder.answer_cardview_change.setVisibility(View.VISIBLE);

        } else if (MyApplication.sp.getString("weizai_type", "").equals("FC")) {

            myHolder.answer_cardview_delete.setVisibility(View.GONE);
            myHolder.answer_cardview_change.setVisibility(View.GONE);


        }
        //删除的按钮
        myHolder.answer_cardview_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records which row is being deleted, since the confirm card reads delete_position
                // rather than the position of the binding that set its listener.
                manager.addView(Answer_adapter.this.view, lp);
                delete_position = currentPosition;


            }
        });
        // These two listeners are set again on every bind, and each new one replaces the last.
        // That is harmless, because neither depends on the row being bound.
        delete_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.removeView(Answer_adapter.this.view);
            }
        });

        sure_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击删除问题
                pd.show();
                pd.setMessage("正在加载中.....");
                // The request runs on the shared pool, off the thread that tapped the confirm
                // card. The result comes back through handler.
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        delete_question(list.get(delete_position).getId(), delete_position);
                    }
                });
            }
        });


        myHolder.questions_title.setText(list.get(position).getTitle());
        //获取文字长度，只有长度大于了三就显示展开和收起按钮
        final TextView details_text = myHolder.questions_details;
        final TextView zhankai_text_name = myHolder.text_zhankai_name;

        final MyGridview gridview = myHolder.answer_gridview;

        Log.i("1111", (details_text.getMeasuredHeight() / details_text.getLineHeight()) + "");


        if (list.size() > 0) {

            myHolder.questions_details.setText(list.get(position).getDetails());

        }

        // A recycled view may still carry the three-line cap of a collapsed row, which would make an
        // expanded row read three lines below, so the cap is lifted here.
        if (list.get(position).isFlag()) {
            details_text.setSingleLine(false);
            details_text.setEllipsize(null);
        }

        // getLineCount gives 0 until the TextView has laid out its text, so the count is read in a
        // runnable posted to run after layout.
        myHolder.questions_details.post(new Runnable() {
            @Override
            public void run() {
                Log.i("55555555", "" + details_text.getLineCount());
                // Example: 5 wrapped lines on a collapsed row are cut to 3 with an ellipsis and
                // show "展开". Setting visible_flag keeps the toggle shown on later binds.
                if (details_text.getLineCount() > 3) {
                    if (!list.get(currentPosition).isFlag()) {
                        details_text.setMaxLines(3);
                        details_text.setEllipsize(TextUtils.TruncateAt.END);
                        zhankai_text_name.setVisibility(View.VISIBLE);
                        zhankai_text_name.setText("展开");
                        list.get(currentPosition).setVisible_flag(true);


                    } else {
                        details_text.setSingleLine(false);
                        details_text.setEllipsize(null);
                        zhankai_text_name.setVisibility(View.VISIBLE);
                        zhankai_text_name.setText("收起");
                        list.get(currentPosition).setVisible_flag(true);


                    }
                } else if (details_text.getLineCount() < 3) {
                    // Short text needs no toggle unless the row has images, because then the
                    // toggle is the only way to reveal the grid.
                    if (list.get(currentPosition).getArray().length() == 0) {
                        zhankai_text_name.setVisibility(View.GONE);

                    } else {
                        zhankai_text_name.setVisibility(View.VISIBLE);
                        list.get(currentPosition).setVisible_flag(true);

                        if (!list.get(currentPosition).isFlag()) {
                            zhankai_text_name.setText("展开");


                        } else {
                            zhankai_text_name.setText("收起");
                        }
                    }


                } else if (details_text.getLineCount() == 3) {

                    // At exactly three lines, both branches do the same thing: they show the
                    // toggle and label it from flag.
                    if (list.get(currentPosition).getArray().length() == 0) {
                        zhankai_text_name.setVisibility(View.VISIBLE);
                        list.get(currentPosition).setVisible_flag(true);

                        if (!list.get(currentPosition).isFlag()) {
                            zhankai_text_name.setText("展开");


                        } else {
                            zhankai_text_name.setText("收起");
                        }
                    } else {
                        zhankai_text_name.setVisibility(View.VISIBLE);
                        list.get(currentPosition).setVisible_flag(true);

                        if (!list.get(currentPosition).isFlag()) {
                            zhankai_text_name.setText("展开");
                        } else {

                            zhankai_text_name.setText("收起");
                        }
                    }
                }

            }
        });

        // Tapping the row flips flag. Expanding removes the line cap and shows the grid if there
        // are images; collapsing restores the three-line cap and hides the grid. The toggle label
        // below uses the same logic.
        myHolder.linear_questions_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("aaaaa", "" + currentPosition);
                if (!list.get(currentPosition).isFlag()) {

                    details_text.setSingleLine(false);
                    details_text.setEllipsize(null);
                    list.get(currentPosition).setFlag(true);
                    zhankai_text_name.setText("收起");

                    if (list.get(currentPosition).getArray().length() > 0) {

                        gridview.setVisibility(View.VISIBLE);
                    }


                } else {

                    details_text.setMaxLines(3);
                    details_text.setEllipsize(TextUtils.TruncateAt.END);
                    list.get(currentPosition).setFlag(false);
                    zhankai_text_name.setText("展开");
                    gridview.setVisibility(View.GONE);

                }
            }
        });
        myHolder.text_zhankai_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!list.get(currentPosition).isFlag()) {

                    details_text.setSingleLine(false);
                    details_text.setEllipsize(null);
                    list.get(currentPosition).setFlag(true);
                    zhankai_text_name.setText("收起");

                    if (list.get(currentPosition).getArray().length() > 0) {
                        gridview.setVisibility(View.VISIBLE);

                    }


                } else {
                    details_text.setMaxLines(3);
                    details_text.setEllipsize(TextUtils.TruncateAt.END);
                    list.get(currentPosition).setFlag(false);
                    zhankai_text_name.setText("展开");
                    gridview.setVisibility(View.GONE);

                }
            }
        });

        // Sets the label from flag right away, before the posted check runs.
        if (list.get(position).isFlag()) {
            zhankai_text_name.setText("收起 ");
        } else {
            zhankai_text_name.setText("展开");
        }

        // visible_flag is set only by an earlier posted check, so a row measured before shows its
        // toggle at once on rebind.
        if (list.get(position).isVisible_flag()) {
            zhankai_text_name.setVisibility(View.VISIBLE);

        } else {
            zhankai_text_name.setVisibility(View.GONE);
        }

        // Each entry of the row's JSON array gives a filename. An entry without one throws
        // JSONException and is skipped, so the grid can hold fewer images than the array length.
        if (list.get(position).getArray().length() == 0) {
            myHolder.answer_gridview.setVisibility(View.GONE);
        } else {
            final LinkedList<File_Path> file_list = new LinkedList<>();
            final ArrayList<String> picture_list = new ArrayList<>();

            for (int i = 0; i < list.get(position).getArray().length(); i++) {
                try {
                    JSONObject obj = list.get(position).getArray().getJSONObject(i);
                    File_Path file_path = new File_Path();
                    file_path.setFileid(2);
                    file_path.setFilename(obj.getString("filename"));
                    file_list.add(file_path);
                    picture_list.add(obj.getString("filename"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The grid is visible only while the row is expanded, which matches what the toggle
            // does on click.
            myHolder.answer_gridview.setVisibility(View.VISIBLE);
            if (list.size() > 0) {
                if (!list.get(currentPosition).isFlag()) {
                    myHolder.answer_gridview.setVisibility(View.GONE);
                } else {
                    myHolder.answer_gridview.setVisibility(View.VISIBLE);
                }
            }

            // A new image adapter is made on each bind. The field keeps only the one made most
            // recently.
            mproduct_image_Adapter = new product_image_Adapter(file_list, context);
            myHolder.answer_gridview.setAdapter(mproduct_image_Adapter);

        }

        myHolder.answer_cardview_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens the answer editor in change mode, passing the id of this row's question.
                Intent intent = new Intent(context, Write_AnswerActivity.class);

                intent.putExtra("questions_comeFrom", Cantant.change_questions);
                intent.putExtra("questions_qid", list.get(currentPosition).getId());

                context.startActivity(intent);

            }
        });

        return convertView;

    }

    //判断Textview有没有三行。
    public void setText(final String str, final TextView textview, final TextView zhankai_textview) {
        // Uses the real line count once the view has a layout. Before that, it measures the text
        // against the display width to estimate the count.
        textview.setText(str);

        int count;
        if (textview.getLayout() == null) {
            count = getLineNumber(textview);
        } else {
            count = textview.getLineCount();
        }

        Log.i("countcountcount", "" + count + getLineNumber(textview) + "getLine:" + textview.getLineCount());
        // Only text of more than three lines gets the cap and a visible toggle; three lines or
        // fewer hide the toggle.
        if (count > 3) {
            //当行数大于三后设置显示行数以及ellipsize标志位
            textview.setLines(3);
            textview.setEllipsize(TextUtils.TruncateAt.END);
            zhankai_textview.setVisibility(View.VISIBLE);

        } else {
            //其他情况不影响
            //但是需要隐藏已展开或收起标志位的显示
            zhankai_textview.setVisibility(View.GONE);
        }

    }

    private int getLineNumber(TextView textview) {
        // Measures with a width of at most the display width and an unbounded height, so the text
        // wraps as it would at full screen width.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(wm.getDefaultDisplay().getWidth(),
                View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        textview.measure(widthMeasureSpec, heightMeasureSpec);
        int lineHeight = textview.getLineHeight();
        // Integer division truncates. For example, a measured height of 130 px with a 40 px line
        // height gives 3.
        int lineNumber = textview.getMeasuredHeight() / lineHeight;
        return lineNumber;
    }

    class MyHolder {
        TextView questions_title;
        TextView questions_details;
        TextView text_zhankai_name;

        LinearLayout linear_questions_item;
        MyGridview answer_gridview;

        CardView answer_cardview_delete;
        CardView answer_cardview_change;

        BGASwipeItemLayout answer_BGASwipeItemLayout;
    }

    //删除问题接口。
    public void delete_question(int qid, final int position) {
        // Sends the stored token, the question id and type "1" to the delete endpoint.
        ArrayList<OkHttpClientManager.Param> param_list;


        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token", ""));
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("qid", qid + "");
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("type", "1");


        param_list = new ArrayList<>();

        param_list.add(parm);
        param_list.add(parm1);
        param_list.add(parm2);

        OkHttpClientManager.post(Cantant.manager_delete_qustions, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object = new JSONObject(response.body().string());

                    Log.i("dddddww", "" + object);

                    // Only status 1 counts as a deletion. Any other status shows the server's msg,
                    // and the row stays in the list.
                    if (object.getInt("status") == 1) {

                        Message mess = handler.obtainMessage();
                        mess.arg1 = 1;
                        // position is the index captured when the confirm card was tapped. The
                        // handler removes that index from list.
                        mess.obj = position;
                        handler.sendMessage(mess);

                    } else {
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
                // On a transport failure the dialog is closed and the exception text is shown. The
                // overlay stays open so the user can retry or cancel.
                pd.cancel();
                Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
            }
        }, param_list);

    }


}
