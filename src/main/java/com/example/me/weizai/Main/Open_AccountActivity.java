/*
 * Collects a mobile number, nickname, email and password from the form and posts them, with the
 * saved token, to Cantant.add_child_cantant to create a sub account. Both submit buttons send the
 * same request. Each first stores in biaoji which button was pressed, and the reply handler reads
 * that on the main thread to choose what to do after a status 1 reply. One ProgressDialog, built
 * in onCreate, is shown for each submit and cancelled when a parsed reply or a failure arrives.
 * The back button only finishes the activity.
 */
package com.example.me.weizai.Main;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.example.me.weizai.databinding.ActivityOpenAccountBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Open_AccountActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityOpenAccountBinding binding ;
    /**
     * One dialog instance is reused by every submit, so a second click shows the same dialog
     * again.
     */
    private ProgressDialog pd;
    /**
     * Starts at 0 and is set to 1 or 2 just before each request; only those two values lead to an
     * action after success.
     */
    private int biaoji=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status and navigation flags are only added from API 19 on.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // DataBindingUtil inflates the layout, sets it as content and returns a binding whose
        // fields are the views with ids.
        binding= DataBindingUtil.setContentView(this,R.layout.activity_open__account);
        pd = new ProgressDialog(this);
        binding.openAccountBack.setOnClickListener(this);
        binding.addAccountSure.setOnClickListener(this);
        binding.addAccountSureAdd.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.open_account_back){
           finish();
        }else if(v.getId()==R.id.add_account_sure){
            // The progress dialog is shown before the request and is cancelled in the reply
            // handler, once the body has been parsed, or when the request fails.
            pd.show();
            pd.setMessage("正在加载中.......");
            biaoji=1;
            add_account();
        }else if(v.getId()==R.id.add_account_sure_add){
            pd.show();
            pd.setMessage("正在加载中.......");
            biaoji=2;
            add_account();
        }
    }
    /*添加子账号
    *
    * */
    public void add_account(){
        // The token comes from MyApplication.sp under "weizai_token"; if it was never saved an
        // empty value is sent.
        OkHttpClientManager.Param parm=new OkHttpClientManager.Param("token", MyApplication.sp.getString("weizai_token",""));
        OkHttpClientManager.Param parm1=new OkHttpClientManager.Param("mobile",""+binding.addAccountMobile.getText().toString());
        OkHttpClientManager.Param parm2=new OkHttpClientManager.Param("nickname",""+binding.addAccountUsername.getText().toString());
        OkHttpClientManager.Param parm3=new OkHttpClientManager.Param("email",""+binding.addAccountEmail.getText().toString());
        Log.i("phonephone", binding.addAccountMobile.getText().toString());
        OkHttpClientManager.Param parm4=new OkHttpClientManager.Param("password",""+binding.addAccountPassword.getText().toString());
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        param_list.add(parm2);
        param_list.add(parm3);
        param_list.add(parm4);
        OkHttpClientManager.post(Cantant.add_child_cantant, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // The body is read once and parsed here, on the callback's thread, before
                    // anything touches the views.
                    JSONObject object=new JSONObject(response.body().string());
                    // runOnUiThread posts the block to the main thread, or runs it at once if the
                    // caller is already there, so the toast, dialog and fields are handled on the
                    // main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                pd.cancel();
                                // The server's "msg" text is shown for any status; only status 1
                                // goes on to act on biaoji.
                                Toast.makeText(Open_AccountActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                if(object.getInt("status")==1){
                                    if(biaoji==1){
                                        // Button 1: open the account list and finish, so Back does
                                        // not return to this form.
                                        startActivity(new Intent(Open_AccountActivity.this, Account_Manage.class));
                                        finish();
                                    }else if(biaoji==2){
                                        // Button 2: stay on the screen and clear all four inputs
                                        // so another sub account can be entered.
                                        binding.addAccountMobile.setText("");
                                        binding.addAccountUsername.setText("");
                                        binding.addAccountEmail.setText("");
                                        binding.addAccountPassword.setText("");
                                    }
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
                pd.cancel();
                // The toast shows the exception's string form, its class name plus message.
                Toast.makeText(Open_AccountActivity.this, "" + e, Toast.LENGTH_SHORT).show();
            }
        },param_list);
    }
}
