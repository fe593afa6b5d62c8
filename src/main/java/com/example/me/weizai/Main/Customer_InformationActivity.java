/*
 * Loads the account's profile on a pool thread as soon as the screen opens and fills the four
 * fields. On save it sends three of them back and closes on success. Both requests post the token
 * from MyApplication.sp through OkHttpClientManager and parse the JSON body on the callback
 * thread. They switch to the UI thread with runOnUiThread before touching views or the dialog. A
 * reply status of 1 means success; anything else shows the server's msg.
 */
package com.example.me.weizai.Main;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityCustomerInformationBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户信息: shows the signed-in account (Cantant.get_information) and saves the edited nickname,
 * email and company name (Cantant.change_information). The mobile is shown only.
 */
public class Customer_InformationActivity extends AppCompatActivity {
    /**
     * Generated from activity_customer__information; every view the methods below touch is a field
     * of it.
     */
    private ActivityCustomerInformationBinding binding;
    /**
     * Shown by the save button and cancelled only in the save reply's UI step.
     */
    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19 on, the status and navigation bars are made translucent so the layout draws
        // behind them.
        if(Build.VERSION.SDK_INT>18){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must run before any binding field is read; every listener below depends on it.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_customer__information);
        pd = new ProgressDialog(this);
        binding.relativeCustomerInformationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.customerInformationSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown here on the UI thread; change_information only cancels it
                // once a reply is parsed.
                pd.show();
                pd.setMessage("正在加载中....");
                // The save runs on the shared fixed pool. change_information reads the EditTexts
                // from that pool thread, so it sends whatever text they hold when the task starts.
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        change_information();
                    }
                });
            }
        });
        // The fetch starts as soon as the screen is built, and the fields stay empty until the
        // reply is applied.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_information();
            }
        });
    }
    //获取账户信息
    public void get_information() {
        // Only the token is sent; with none stored, the default makes it an empty string.
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(new OkHttpClientManager.Param("token",MyApplication.sp.getString("weizai_token","")));
        OkHttpClientManager.post(Cantant.get_information, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // The body is read and parsed on the callback thread, and only the finished
                    // JSONObject is passed into the UI step.
                    final JSONObject object = new JSONObject(response.body().string());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // getString throws when a key is missing. That skips the remaining
                                // setText calls, while fields already filled keep their values.
                                if (object.getInt("status") == 1) {
                                    JSONObject obj = object.getJSONObject("data");
                                    binding.customerInformationNickname.setText(obj.getString("nickname"));
                                    binding.customerInformationMobile.setText(obj.getString("mobile"));
                                    binding.customerInformationEmail.setText(obj.getString("email"));
                                    binding.customerInformationCompanyName.setText(obj.getString("company_name"));
                                } else {
                                    Toast.makeText(Customer_InformationActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed request is only logged, and the fields stay empty.
                Log.i("eeeeee",""+e);
            }
        },param_list);
    }
    //修改账户信息
    public void change_information() {
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(new OkHttpClientManager.Param("token",MyApplication.sp.getString("weizai_token","")));
        // Nickname, email and company name are sent as typed, empty strings included; the mobile
        // is never sent.
        param_list.add(new OkHttpClientManager.Param("nickname",binding.customerInformationNickname.getText().toString()));
        param_list.add(new OkHttpClientManager.Param("email",binding.customerInformationEmail.getText().toString()));
        param_list.add(new OkHttpClientManager.Param("company_name",binding.customerInformationCompanyName.getText().toString()));
        OkHttpClientManager.post(Cantant.change_information, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    final JSONObject object = new JSONObject(response.body().string());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cancelled before msg is read, so a reply without msg still closes
                            // the dialog.
                            pd.cancel();
                            try {
                                Toast.makeText(Customer_InformationActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                // Only status 1 closes the screen; any other status leaves the
                                // edits in place to correct.
                                if (object.getInt("status") == 1) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A transport failure is only logged, and nothing here cancels the dialog.
                Log.i("eeeeee",""+e);
            }
        },param_list);
    }
}
