/*
 * Registration screen: typing a phone number fetches a picture captcha, the typed captcha is used
 * to request an SMS code, and then the whole form is submitted. Image downloads and the SMS
 * request run on MyApplication.FixedThreadPool. They hand results to the UI thread through the
 * handler, using the d and message fields as mailboxes: what 1 shows d and what 2 toasts message.
 * A successful SMS request starts the 60-second TimeCount, which relabels the code button.
 * Registration posts to Cantant.register and closes the screen on status 1.
 */
package com.example.me.weizai.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityMainRegisterBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Main_RegisterActivity extends AppCompatActivity implements View.OnClickListener{
    private ActivityMainRegisterBinding binding;
    private ProgressDialog pd;
    /**
     * Created once in onCreate; the same timer is restarted by each successful SMS request.
     */
    private TimeCount mTimeCount;
    /**
     * Written by a callback before it sends what 2; the handler toasts whatever value the field
     * holds when the message is handled.
     */
    private String message;
    /**
     * The latest captcha image, set on a pool thread just before what 1 is sent.
     */
    private Drawable d;
    /**
     * Created during construction on the UI thread, so handleMessage runs there and may touch
     * views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                binding.registerImageYanzheng.setImageDrawable(d);
            }else if (msg.what==2){
                Toast.makeText(Main_RegisterActivity.this, message,Toast.LENGTH_LONG).show();
            }
        }
    } ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 19) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        pd = new ProgressDialog(Main_RegisterActivity.this);
        // 60000 ms in total, with a tick every 1000 ms.
        mTimeCount = new TimeCount(60000, 1000);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_main__register);
        binding.registerBack.setOnClickListener(this);
        binding.textLogin.setOnClickListener(this);
        binding.linearLogin.setOnClickListener(this);
        binding.registerGetPhoneCode.setOnClickListener(this);
        binding.cardviewRegister.setOnClickListener(this);
        binding.registerImageYanzheng.setOnClickListener(this);

        binding.registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A fetch starts only at exactly 11 characters. Each edit that lands on length 11,
                // such as deleting and retyping the last digit, fetches again. The return value is
                // ignored because the handler shows the image.
                if(editable.toString().length()==11){
                    MyApplication.FixedThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("ddddd","dddddd");
                            LoadImageFromWebOperations(Cantant.tuxing_yanzheng+binding.registerPhone.getText().toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * Downloads url with URL.getContent, decodes it as a Drawable and passes it to the UI through
     * d and message 1. On any exception it prints the error and returns null, leaving the shown
     * image unchanged.
     */
    private Drawable LoadImageFromWebOperations(String url) {
        Drawable d;
        try {
            Log.i("zzzzzzz","zzzzzz");
            // This is a blocking network read, so callers must be off the UI thread, as both
            // callers here are.
            InputStream is = (InputStream) new URL(url).getContent();
            d = Drawable.createFromStream(is, "src name");
            this.d = d;
            handler.sendEmptyMessage(1);
            return d;
        } catch (Exception e) {
            System.out.println("Exc=" + e);
            return null;
        }
    }
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.register_back){
            finish();
        }else if (view.getId()==R.id.text_login){
            startActivity(new Intent(this,Main_LoginActivity.class));
        }else if (view.getId()==R.id.linear_login){
            startActivity(new Intent(this,Main_LoginActivity.class));
        }else if (view.getId()==R.id.register_get_phone_code){
            // The SMS code is only requested once a picture code has been typed, because that code
            // is sent as picverify.
            if(binding.registerWriteImgaeYanzheng.getText().toString().length()>0){
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        huoqu_phone_yanzhengma();
                    }
                });
            }else {
                Toast.makeText(this, "输入图形验证码",Toast.LENGTH_LONG).show();
            }
        }else if (view.getId()==R.id.cardview_register){
            // The dialog is shown here, and the registration response or its failure cancels it.
            pd.show();
            pd.setMessage("正在加载中.......");
            register();
        }else if (view.getId()==R.id.register_image_yanzheng){
            // Tapping the image reloads the captcha for the number currently typed.
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    LoadImageFromWebOperations(Cantant.tuxing_yanzheng+binding.registerPhone.getText().toString());
                    Log.i("ddddd",Cantant.tuxing_yanzheng+binding.registerPhone.getText().toString()+"dddddd");
                }
            });

        }
    }

    /**
     * Sends code_from=register, api_origin, mobile and picverify to Cantant.phone_code. The
     * server's msg is toasted for every reply that parses, and only status 1 starts the countdown.
     * Network failures and parse errors show nothing.
     */
    public void huoqu_phone_yanzhengma(){
        OkHttpClientManager.Param param=new OkHttpClientManager.Param("code_from","register");
        OkHttpClientManager.Param param1=new OkHttpClientManager.Param("api_origin","origin_android");
        OkHttpClientManager.Param param2=new OkHttpClientManager.Param("mobile",binding.registerPhone.getText().toString());
        OkHttpClientManager.Param param3=new OkHttpClientManager.Param("picverify",binding.registerWriteImgaeYanzheng.getText().toString());
        ArrayList<OkHttpClientManager.Param> arrayList=new ArrayList();
        arrayList.add(param);
        arrayList.add(param1);
        arrayList.add(param2);
        arrayList.add(param3);
        OkHttpClientManager.post(Cantant.phone_code, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    // The msg is read before status, so a reply without msg throws and skips both
                    // the toast and the countdown.
                    message=obj.getString("msg");
                    handler.sendEmptyMessage(2);
                    if (obj.getInt("status")==1){
                        mTimeCount.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        },arrayList);
    }
    /**
     * Posts every form field exactly as typed, with no local checks. Status 1 closes the dialog
     * and this screen; any other status closes the dialog and toasts the server's msg. A failed
     * request or an unreadable reply closes the dialog and toasts the error.
     */
    public void register(){
        OkHttpClientManager.Param param=new OkHttpClientManager.Param("company_name",binding.registerCompany.getText().toString());
        OkHttpClientManager.Param param1=new OkHttpClientManager.Param("nickname",binding.registerName.getText().toString());
        OkHttpClientManager.Param param2=new OkHttpClientManager.Param("email",binding.registerEmails.getText().toString());
        OkHttpClientManager.Param param3=new OkHttpClientManager.Param("mobile",binding.registerPhone.getText().toString());
        OkHttpClientManager.Param param4=new OkHttpClientManager.Param("picverify",binding.registerWriteImgaeYanzheng.getText().toString());
        OkHttpClientManager.Param param5=new OkHttpClientManager.Param("mverify",binding.registerPhoneCode.getText().toString());
        OkHttpClientManager.Param param6=new OkHttpClientManager.Param("passwd",binding.registerPassword.getText().toString());
        ArrayList<OkHttpClientManager.Param> arrayList=new ArrayList();
        arrayList.add(param);
        arrayList.add(param1);
        arrayList.add(param2);
        arrayList.add(param3);
        arrayList.add(param4);
        arrayList.add(param5);
        arrayList.add(param6);
        OkHttpClientManager.post(Cantant.register, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    if(obj.getInt("status")==1){
                        pd.cancel();
                        finish();
                    }else {
                        pd.cancel();
                        message=obj.getString("msg");
                        handler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pd.cancel();
                    message=""+e;
                    handler.sendEmptyMessage(2);
                } catch (IOException e) {
                    e.printStackTrace();
                    pd.cancel();
                    message=""+e;
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Exception e) {
                pd.cancel();
                Toast.makeText(Main_RegisterActivity.this, ""+e, Toast.LENGTH_LONG).show();
            }
        },arrayList);
    }


    /**
     * Drives the SMS code button. Each tick greys the button and shows the seconds left, and
     * finishing restores the yellow button with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            binding.registerTextGetPhoneCode.setText("重新获取");
            binding.registerTextGetPhoneCode.setTextColor(getResources().getColor(R.color.white));
            binding.registerGetPhoneCode.setBackgroundColor(getResources().getColor(R.color.title_yellow));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 只取秒数部分
            SimpleDateFormat formatter = new SimpleDateFormat("ss");
            // 给取得的日期millisUntilFinished按照formatter格式，转换为字符串形式
            String date = formatter.format(millisUntilFinished);
            // Formatting milliseconds with the ss pattern keeps only the seconds within the
            // minute, so 59000 gives 59 while a full 60000 gives 00. That 00 is shown as 60
            // instead.
            if(date.equals("00")){
                binding.registerTextGetPhoneCode.setText("60秒");
            }else {
                binding.registerTextGetPhoneCode.setText(date+"秒");
            }
            binding.registerGetPhoneCode.setBackgroundColor(getResources().getColor(R.color.bottom_hui));
        }
    }
}
