/*
 * Screen that adds new product names or renames one, with the mode chosen by comparing the integer
 * intent extra "product_add" against Cantant constants (a missing extra reads as 0). In the two
 * add modes the user queues names with Enter or Done, and each is kept in list for the list view
 * and in array. Save then posts the queued names plus any text left in the box as one JSON array
 * from a pool thread. In rename mode Save posts only the box text together with the "cid" extra.
 * Each reply is parsed as JSON with "status" and "msg": status 1 sets
 * Cantant.add_product_name_success or opens SetProduct_nameActivity, and every callback path
 * cancels pd.
 */
package com.example.me.weizai.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.example.me.weizai.Adapter.ListView_Adapter;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityChangeProductNameBinding;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Change_Product_nameActivity extends AppCompatActivity {
    private ActivityChangeProductNameBinding binding;
    /**
     * Both cards live in the exit overlay: sure_CardView confirms leaving and delete_CardView
     * dismisses the overlay.
     */
    private CardView delete_CardView, sure_CardView;//确定 取消
    private TextView delete_dialog_title;//标题
    /**
     * Layout params for adding the overlay view straight to the window manager instead of through
     * a Dialog.
     */
    private WindowManager.LayoutParams lp;             //提示框
    private View view;//提示框中间部分
    /**
     * Shared by reference with mListView_Adapter, so names added here show up once the adapter is
     * set again.
     */
    private ArrayList<Product> list = new ArrayList<>();//产品列表
    private ListView_Adapter mListView_Adapter;//listview 适配器
    private ProgressDialog pd;
    private HashMap<String, String> map = new HashMap<>();
    private JSONObject object;
    /**
     * JSON array of names sent as cate_name by add_product; Save replaces it before each request.
     */
    private JSONArray array = new JSONArray();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is sent only by the editor listener; setting the adapter again makes the
            // list view redraw with the new entries in list.
            if (msg.what == 1) {
                binding.changeProductListview.setAdapter(mListView_Adapter);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status and navigation flags exist only from API 19 on, so older devices
        // keep opaque bars.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Translucent navigation bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change__product_name);
        // The adapter must exist before the first message 1 arrives, because the handler only sets
        // it and never creates it.
        mListView_Adapter = new ListView_Adapter(list, Change_Product_nameActivity.this);
        pd = new ProgressDialog(this);
        /**
         *
         *区分添加产品名还是修改产品名
         */
        if (getIntent().getIntExtra("product_add", 0) == Cantant.product_add) {
            binding.changeProductNameTitle.setText("产品名称新增");
        } else if (getIntent().getIntExtra("product_add", 0) == Cantant.product_change) {
            binding.changeProductNameTitle.setText("产品名称修改");
            // Rename mode pre-fills the box with the old name from the "cate_name" extra, so Save
            // sends the edited text.
            binding.addProductNameEdittext.setText(getIntent().getStringExtra("cate_name"));
        } else if (getIntent().getIntExtra("product_add", 0) == Cantant.first_product_add) {
            binding.changeProductNameTitle.setText("产品名称");
        }
        /**
         *
         * 添加更改修改提示框样式
         */
        lp = new WindowManager.LayoutParams();
        // getDimension returns pixels as a float and the cast truncates, so 280.7 becomes 280.
        lp.width = (int) getResources().getDimension(R.dimen.dialog_width);
        lp.height = (int) getResources().getDimension(R.dimen.dialog_height);
        lp.gravity = Gravity.CENTER;
        // The overlay is inflated once and reused: the back button adds it, and both cards remove
        // it.
        view = View.inflate(Change_Product_nameActivity.this, R.layout.delete_dialog, null);
        delete_CardView = (CardView) view.findViewById(R.id.delete_CardView);
        sure_CardView = (CardView) view.findViewById(R.id.sure_CardView);
        delete_dialog_title = (TextView) view.findViewById(R.id.delete_dialog_title);
        delete_dialog_title.setText("您确定要退出吗");
        //保存按钮点击事件
        binding.changeProductNameSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text still in the box is sent as well, so "A" plus Enter, then "B" plus Save,
                // sends ["A","B"]. Empty text adds nothing. The array is rebuilt from the queued
                // names on every save, so a save after a failed one sends no name twice.
                array = new JSONArray();
                for (Product product : list) {
                    array.put(product.getNickname());
                }
                if (binding.addProductNameEdittext.getText().toString().length() > 0) {
                    array.put(binding.addProductNameEdittext.getText().toString());
                }

                // Both add modes share add_product. pd is shown on the main thread before the
                // request is handed to the pool thread.
                if (getIntent().getIntExtra("product_add", 0) == Cantant.product_add || getIntent().getIntExtra("product_add", 0) == Cantant.first_product_add) {
                    pd.show();
                    pd.setMessage("正在加载中.....");
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            add_product();
                        }
                    });
                } else if (getIntent().getIntExtra("product_add", 0) == Cantant.product_change) {
                    pd.show();
                    pd.setMessage("正在加载中.....");
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            Change_product();
                        }
                    });
                }
            }
        });
        //返回键
        binding.imageChangeProductBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first-time add flow asks before leaving; the other modes just close.
                if (getIntent().getIntExtra("product_add", 0) == Cantant.first_product_add) {
                    getWindowManager().addView(view, lp);
                } else {
                    finish();
                }

            }
        });
        //确定按钮
        sure_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindowManager().removeView(view);
                // Confirming leaves the setup flow for Main_LoginActivity and closes this screen.
                startActivity(new Intent(Change_Product_nameActivity.this, Main_LoginActivity.class));
                finish();
            }
        });
        //取消按钮
        delete_CardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindowManager().removeView(view);
            }
        });
        binding.addProductNameEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard actions can arrive with a null event, so the null check guards the
                // hardware Enter test.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // In rename mode the key is still consumed (true is returned), but nothing is
                    // queued.
                    if (getIntent().getIntExtra("product_add", 0) == Cantant.product_add || getIntent().getIntExtra("product_add", 0) == Cantant.first_product_add) {
                        Log.i("jjjjjjjjj", "sssss");
                        if (binding.addProductNameEdittext.getText().toString().length() > 0) {
                            Product product = new Product();
                            product.setNickname(binding.addProductNameEdittext.getText().toString());
                            list.add(product);
                            array.put(binding.addProductNameEdittext.getText().toString());
                            Log.i("55rrrrr", list.size() + "sssss");
                            Log.i("arrayarray11111", array.toString() + "sssss");
                            handler.sendEmptyMessage(1);
                            // Clearing the box is required because Save sends the queued names
                            // plus the box text; without it this name would be sent twice.
                            binding.addProductNameEdittext.setText("");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends every name in array in one POST through xUtils, and reports the outcome through pd, a
     * Toast and navigation.
     */
    public void add_product() {
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams parms = new RequestParams();
        // The value is the JSON array text, for example ["A","B"]. api_origin is always the fixed
        // string "2".
        parms.addBodyParameter("cate_name", array.toString());
        Log.i("arrayarrayarray", array.toString());
        parms.addBodyParameter("api_origin","2");
        httpUtils.send(HttpRequest.HttpMethod.POST, Cantant.manager_product_add, parms, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("ooooo999", responseInfo.result);
                try {
                    final JSONObject object = new JSONObject(responseInfo.result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                pd.cancel();
                                Toast.makeText(Change_Product_nameActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                // msg is shown whatever the status; only status 1 closes or
                                // advances the screen.
                                if (object.getInt("status") == 1) {
                                    Log.i("asasasasas", getIntent().getIntExtra("product_add", 0) + "");
                                    if (getIntent().getIntExtra("product_add", 0) == Cantant.product_add) {
                                        finish();
                                        // The shared static flag is set after finish is called,
                                        // still within this same UI callback.
                                        Cantant.add_product_name_success = 1;
                                    } else if (getIntent().getIntExtra("product_add", 0) == Cantant.first_product_add) {
                                        // The first-time flow goes on to SetProduct_nameActivity
                                        // in first_product_add mode, tagged as coming from
                                        // Set_Product_Name.
                                        Intent intent = new Intent(Change_Product_nameActivity.this, SetProduct_nameActivity.class);
                                        intent.putExtra("product_add", Cantant.first_product_add);
                                        intent.putExtra("product_come_from", Cantant.Set_Product_Name);
                                        startActivity(intent);
                                        finish();

                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON only closes the dialog, with no Toast.
                    pd.cancel();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("zzzzzz", s);
                pd.cancel();
                Toast.makeText(Change_Product_nameActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Rename sends only the current box text, never the queued list, together with the category id
     * from the intent.
     */
    public void Change_product() {
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("cate_name", binding.addProductNameEdittext.getText().toString());
        // The id becomes text, so cid 12 is sent as "12", and a missing extra is sent as "0".
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("cid", "" + getIntent().getIntExtra("cid", 0) + "");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttpClientManager.post(Cantant.manager_product_change, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // The OkHttp body can be read only once, so it is turned into a string a
                    // single time and parsed from that.
                    final JSONObject OBJ = new JSONObject(response.body().string());
                    Log.i("changechange", OBJ + "");
                    // The Toast and finish run on the main thread because this callback is not
                    // assumed to be on it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(Change_Product_nameActivity.this, OBJ.getString("msg"), Toast.LENGTH_SHORT).show();

                                pd.cancel();
                                // On success the shared flag is set and the screen closes; any
                                // other status leaves the user on the screen to edit and retry.
                                if (OBJ.getInt("status") == 1) {
                                    Cantant.add_product_name_success = 1;
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pd.cancel();
                            }
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                    // Dialog.cancel may be called off the main thread.
                    pd.cancel();
                } catch (IOException e) {
                    // IOException comes from reading the response body; like a parse error, it
                    // only closes the dialog.
                    e.printStackTrace();
                    pd.cancel();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On a transport failure the exception text itself is shown as the message.
                pd.cancel();
                Toast.makeText(Change_Product_nameActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        }, param_list);
    }
}
