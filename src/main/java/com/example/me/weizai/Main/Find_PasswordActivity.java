/*
 * Resets a password in three server steps. Typing an 11-character phone number fetches a
 * picture-code image. A tap on the code card requests an SMS code with that picture code. Submit
 * then sends the phone, both codes and the new password. Replies arrive off the UI thread, so each
 * stores its toast text in message and posts a numbered what to the Handler. After a successful
 * SMS request, a 60-second CountDownTimer relabels the code card every second.
 */
package com.example.me.weizai.Main;

import android.app.ProgressDialog;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityFindPasswordBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码: picture code, SMS code and the new password twice, as on the register screen, then
 * Cantant.find_password. Status 1 toasts the server's msg and goes back to login.
 */
public class Find_PasswordActivity extends AppCompatActivity implements View.OnClickListener{
    private ActivityFindPasswordBinding binding;
    private ProgressDialog pd;
    /**
     * One timer serves the whole screen, and start is called only after the SMS request reports
     * status 1.
     */
    private TimeCount mTimeCount;
    /**
     * Written by a reply callback just before a what 2 message is sent; the handler reads it on
     * the UI thread.
     */
    private String message;
    /**
     * Set by load_image's pool task and read when what 1 arrives; each new load replaces it.
     */
    private Drawable d;
    /** 1 shows the fetched picture code, 2 toasts message, 3 closes the dialog and the screen. */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                binding.resetpasswordImageYanzheng.setImageDrawable(d);
            }else if (msg.what==2){
                // what 2 also cancels the dialog, which is only ever shown on the submit path.
                pd.cancel();
                Toast.makeText(Find_PasswordActivity.this, message,Toast.LENGTH_LONG).show();
            }else if (msg.what==3){
                finish();
            }
        }
    } ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        pd = new ProgressDialog(this);
        // 60000 ms in 1000 ms steps gives roughly sixty onTick calls before onFinish.
        mTimeCount = new TimeCount(60000, 1000);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_find__password);
        binding.relativeFindPasswordBack.setOnClickListener(this);
        binding.resetpasswordImageYanzheng.setOnClickListener(this);
        binding.cardviewGetYanzhengCode.setOnClickListener(this);
        binding.findPasswordSubmit.setOnClickListener(this);
        binding.findPasswordPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit that leaves exactly 11 characters triggers a load. Typing a 12th
                // character and deleting back to 11 loads again.
                if(editable.toString().length()==11){
                    load_image();
                }
            }
        });
    }

    private void load_image(){
        // The phone number is appended as typed to the picture-code address, so each image belongs
        // to one number. The text is read here on the UI thread, before the pool task starts.
        final String url = Cantant.tuxing_yanzheng+binding.findPasswordPhone.getText().toString();
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception, network or decode, is only printed. No message is sent, so
                    // the view keeps its previous image.
                    InputStream is = (InputStream) new URL(url).getContent();
                    // createFromStream returns null for data it cannot decode, and message 1 then
                    // clears the image view.
                    d = Drawable.createFromStream(is, "src name");
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    System.out.println("Exc=" + e);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.relative_find_password_back){
            finish();
        }else if (view.getId()==R.id.resetpassword_image_yanzheng){
            load_image();
        }else if (view.getId()==R.id.cardview_get_yanzheng_code){
            // Only an empty picture code is stopped here; whether it is right is left to the
            // server.
            if(binding.resetPasswordTextYanzheng.getText().toString().length()>0){
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        huoqu_phone_yanzhengma();
                    }
                });
            }else {
                Toast.makeText(this, "输入图形验证码",Toast.LENGTH_LONG).show();
            }
        }else if (view.getId()==R.id.find_password_submit){
            // Mismatched passwords return before the dialog shows, so no request is sent.
            if(!binding.edittextNewPassword.getText().toString().equals(binding.edittextNewPasswordAgin.getText().toString())){
                Toast.makeText(this, "两次输入的密码不一致",Toast.LENGTH_LONG).show();
                return;
            }
            pd.show();
            pd.setMessage("正在加载中......");
            // Called straight from the click, whereas the SMS request is first handed to the pool.
            find_password();
        }
    }

    public void huoqu_phone_yanzhengma(){
        ArrayList<OkHttpClientManager.Param> arrayList=new ArrayList();
        // code_from and api_origin are fixed tags sent with every SMS request from this screen.
        arrayList.add(new OkHttpClientManager.Param("code_from","find_password"));
        arrayList.add(new OkHttpClientManager.Param("api_origin","origin_android"));
        arrayList.add(new OkHttpClientManager.Param("mobile",binding.findPasswordPhone.getText().toString()));
        arrayList.add(new OkHttpClientManager.Param("picverify",binding.resetPasswordTextYanzheng.getText().toString()));
        OkHttpClientManager.post(Cantant.phone_code, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    message=obj.getString("msg");
                    // The toast is queued before the status check, so the server's msg shows
                    // whether or not the SMS went out.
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

            // A failed SMS request shows nothing and leaves the card as it was.
            @Override
            public void onFailure(Exception e) {
            }
        },arrayList);
    }

    public void find_password(){
        ArrayList<OkHttpClientManager.Param> arrayList=new ArrayList();
        arrayList.add(new OkHttpClientManager.Param("mobile",binding.findPasswordPhone.getText().toString()));
        arrayList.add(new OkHttpClientManager.Param("picverify",binding.resetPasswordTextYanzheng.getText().toString()));
        // mverify carries the SMS code. The repeated password is not sent, having been compared
        // locally.
        arrayList.add(new OkHttpClientManager.Param("mverify",binding.findPasswordYanzhengma.getText().toString()));
        arrayList.add(new OkHttpClientManager.Param("passwd",binding.edittextNewPassword.getText().toString()));
        OkHttpClientManager.post(Cantant.find_password, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    message=obj.getString("msg");
                    handler.sendEmptyMessage(2);
                    if(obj.getInt("status")==1){
                        // Messages 2 then 3 go to one handler queue in order, so the toast and
                        // dialog cancel happen before finish.
                        handler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A transport failure closes the dialog with no toast.
                pd.cancel();
            }
        },arrayList);
    }

    /**
     * Constructed in onCreate, so CountDownTimer delivers its callbacks on the UI thread and they
     * may touch the views.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // When the count ends, the card turns back to the highlight colour and offers a new
            // request.
            binding.findPasswordGetCodeText.setText("重新获取");
            binding.cardviewGetYanzhengCode.setCardBackgroundColor(getResources().getColor(R.color.title_yellow));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are formatted as seconds-of-minute: 59000 gives "59",
            // while 60000 wraps to "00" and is shown as 60秒 instead.
            String date = new SimpleDateFormat("ss").format(millisUntilFinished);
            binding.findPasswordGetCodeText.setText(date.equals("00") ? "60秒" : date+"秒");
            // Greyed on every tick; only onFinish brings the colour back.
            binding.cardviewGetYanzhengCode.setCardBackgroundColor(getResources().getColor(R.color.bottom_hui));
        }
    }
}
