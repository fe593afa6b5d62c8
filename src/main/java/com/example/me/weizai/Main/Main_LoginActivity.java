/*
 * Signs a user in by posting the phone field as "account" together with the password to
 * Cantant.login from the shared thread pool. A status 1 reply's data object is saved to the "text"
 * preferences: token, type, login flag, ispassword, issetcategory and the phone number. The code
 * then opens product setup, the main screen or a password reset depending on those values. The
 * server's msg is toasted for every parsed reply through a main-thread Handler. The register and
 * forgot-password entries just start their screens.
 */
package com.example.me.weizai.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityMainLoginBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Main_LoginActivity extends AppCompatActivity
        implements View.OnClickListener{
    private ActivityMainLoginBinding binding;
    private View view;
    private ProgressDialog pd;
    private ViewGroup.LayoutParams lp;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    /**
     * Written by the network callback just before message 1 is sent, so the Handler reads the
     * latest server msg.
     */
    private String message;
    private String token;
    private String type;
    /**
     * Built during construction on the main thread, so handleMessage runs there and may show a
     * toast. Only what == 1 is handled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                Toast.makeText(Main_LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT>18){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        pd = new ProgressDialog(this);
        sp = getSharedPreferences("text",MODE_PRIVATE);
        ed = sp.edit();
        view = View.inflate(this, R.layout.progress_dialog_layout,null);
        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,500);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_main__login);
        // Masks the password characters as they are typed.
        binding.edittextPassword.setTransformationMethod(
                PasswordTransformationMethod.getInstance());
        binding.loginBack.setOnClickListener(this);
        binding.cardviewLogin.setOnClickListener(this);
        binding.cardviewRegister.setOnClickListener(this);
        binding.forgetPassword.setOnClickListener(this);
        binding.linearRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.login_back){
            finish();
        }else if(v.getId() == R.id.cardview_login){
            // The dialog is shown before the request starts and cancelled in each callback path
            // that reaches a parsed reply or a failure.
            pd.show();
            pd.setMessage("正在加载中......");
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Log.i("进入进入进入","进入进入进入");
                    login();
                }
            });
        }
        else if(v.getId() == R.id.cardview_register){
           startActivity(new Intent(Main_LoginActivity.this,Main_RegisterActivity.class));
        }else if(v.getId() == R.id.forget_password){
            startActivity(new Intent(Main_LoginActivity.this,Find_PasswordActivity.class));
        }else if(v.getId() == R.id.linear_register){
            startActivity(new Intent(Main_LoginActivity.this,Main_RegisterActivity.class));
        }
    }
    /**
     * Reads both text fields and posts them as form parameters. The reply is handled in onSuccess,
     * off the main thread.
     */
    public void login(){
        OkHttpClientManager.Param param = new OkHttpClientManager.Param("account",
                binding.edittextPhone.getText().toString());
        OkHttpClientManager.Param param1 = new OkHttpClientManager.Param("password",
                binding.edittextPassword.getText().toString());
        Log.i("进入进入进入111","进入进入进入111");
        ArrayList<OkHttpClientManager.Param> list = new ArrayList<>();
        list.add(param);
        list.add(param1);
        OkHttpClientManager.post(Cantant.login,
                new OkHttpClientManager.ResultCallback<Response>() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.i("hhhhhhhhhhhhh",""+e);
                        pd.cancel();
                        Toast.makeText(Main_LoginActivity.this, ""+e, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response response) {
                        try {
                            final JSONObject obj = new JSONObject(response.body().string());
                            // The toast goes out for every parsed reply, success or not, before
                            // the status is checked.
                            message = obj.getString("msg");
                            handler.sendEmptyMessage(1);
                            if(obj.getInt("status") == 1) {
                                Main_LoginActivity.this.pd.cancel();
                                final JSONObject ob = obj.getJSONObject("data");
                                token = ob.getString("token");
                                type = ob.getString("type");
                                // commit() writes synchronously, so the new type is on disk before
                                // Main_Activity starts. Main_Activity picks its tabs from
                                // weizai_type in these same preferences.
                                ed.putString("weizai_token",token);
                                ed.putString("weizai_type",type);
                                ed.putBoolean("weizai_login",true);
                                ed.putInt("ispassword",ob.getInt("ispassword"));
                                ed.putInt("issetcategory",ob.getInt("issetcategory"));
                                ed.putString("weizai_telephone",
                                        binding.edittextPhone.getText().toString());
                                ed.commit();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The branches are checked in order. Example: FT with
                                            // issetcategory 0 and ispassword 1 skips the first
                                            // (FT), second (category 0) and third (password set)
                                            // branches and reaches the fourth, Main_Activity. FA
                                            // with issetcategory 0 and ispassword 0 goes to the
                                            // reset branch. FC with ispassword 0 is excluded from
                                            // reset and opens Main_Activity. If no branch matches,
                                            // the login screen stays open.
                                            if(ob.getInt("issetcategory") == 0 &&
                                                    ob.getInt("ispassword") == 1 &&
                                                    !ob.getString("type").equals("FC") &&
                                                    !ob.getString("type").equals("FT")){
                                                Intent intent = new Intent(Main_LoginActivity.this,Change_Product_nameActivity.class);
                                                intent.putExtra("product_add",Cantant.first_product_add);
                                                startActivity(intent);
                                                finish();
                                            }else if(ob.getInt("issetcategory") != 0 && ob.getInt("ispassword") == 1){
                                                Intent intent = new Intent(Main_LoginActivity.this,Main_Activity.class);
                                                // These extras are attached, but the shown
                                                // Main_Activity chooses its tabs from the saved
                                                // preference rather than from them.
                                                intent.putExtra("token",token);
                                                intent.putExtra("type",type);
                                                startActivity(intent);
                                                finish();
                                            }else if(ob.getInt("ispassword") == 0 && !ob.getString("type").equals("FC")){
                                                Intent intent = new Intent(Main_LoginActivity.this,Main_Reset_PasswordActivity.class);
                                                intent.putExtra("reset_password_first",Cantant.reset_password_first);
                                                startActivity(intent);
                                                finish();
                                            }else if(ob.getString("type").equals("FC") || ob.getString("type").equals("FT")){
                                                Intent intent = new Intent(Main_LoginActivity.this,Main_Activity.class);
                                                intent.putExtra("token",token);
                                                intent.putExtra("type",type);
                                                startActivity(intent);
                                                finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }else{
                                // For any status other than 1 only the dialog is closed; the toast
                                // already queued through the Handler shows the reason.
                                Main_LoginActivity.this.pd.cancel();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                },list);
    }
}
