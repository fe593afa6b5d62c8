/*
 * Changes the signed-in account's password once a local check confirms the two new entries match.
 * A pool thread then posts the token, old password and new password. The reply's msg is stored and
 * the Handler gets what 1 or 2. On what 2 the screen closes. A first-login entry also records the
 * change in preferences and starts Main_Activity.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityMainResetPasswordBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码 through Cantant.reset_password. Opened by the login screen with reset_password_first=1
 * (first login of an account whose password must be changed), which then leads on into the app,
 * and from the "me" tab with no extra, which goes back there.
 */
public class Main_Reset_PasswordActivity extends AppCompatActivity implements View.OnClickListener{
    private ActivityMainResetPasswordBinding binding;
    private ProgressDialog pd;
    /**
     * Set on the callback thread just before the message is sent and read once in handleMessage.
     */
    private String message;
    /** 1 toasts message, 2 also leaves the screen after a change. */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message closes the dialog and toasts, whatever its what value.
            pd.cancel();
            Toast.makeText(Main_Reset_PasswordActivity.this, message,Toast.LENGTH_SHORT).show();
            if(msg.what==2){
                // A missing extra reads as 0, so only an entry that passed the matching value
                // takes this branch.
                if(getIntent().getIntExtra("reset_password_first",0)==Cantant.reset_password_first){
                    // commit writes ispassword=1 synchronously, before Main_Activity starts, so
                    // the next screen already sees it.
                    MyApplication.ed.putInt("ispassword",1);
                    MyApplication.ed.commit();
                    startActivity(new Intent(Main_Reset_PasswordActivity.this,Main_Activity.class));
                }
                finish();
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
        binding = DataBindingUtil.setContentView(this,R.layout.activity_main__reset__password);
        binding.relativeResetPasswordBack.setOnClickListener(this);
        binding.resetPasswordSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.relative_reset_password_back){
            finish();
        }else if(v.getId() == R.id.reset_password_submit){
            // The mismatch is caught before any request; the old password is checked only by the
            // server.
            if(!binding.edittextNewPassword.getText().toString().equals(binding.edittextNewPasswordAgin.getText().toString())){
                Toast.makeText(this, "两次输入的密码不一致",Toast.LENGTH_SHORT).show();
                return;
            }
            pd.show();
            pd.setMessage("正在加载中......");
            // reset_password reads the EditTexts on the pool thread, so it sends what they hold
            // when the task starts.
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    reset_password();
                }
            });
        }
    }

    public void reset_password(){
        ArrayList<OkHttpClientManager.Param> list = new ArrayList<>();
        // With no token stored, an empty string is sent.
        list.add(new OkHttpClientManager.Param("token",MyApplication.sp.getString("weizai_token","")));
        list.add(new OkHttpClientManager.Param("oldpassword",binding.edittextOldPassword.getText().toString()));
        list.add(new OkHttpClientManager.Param("password",binding.edittextNewPassword.getText().toString()));
        OkHttpClientManager.post(Cantant.reset_password, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    message = obj.getString("msg");
                    // Status 1 maps to what 2 and any other status to 1, so a refusal toasts but
                    // keeps the screen open.
                    handler.sendEmptyMessage(obj.getInt("status")==1 ? 2 : 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A transport failure only closes the dialog, with no toast.
                pd.cancel();
            }
        },list);
    }
}
