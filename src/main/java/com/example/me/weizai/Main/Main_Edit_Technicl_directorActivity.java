/*
 * Edits a technical director's mobile, nickname, email and password. The fields are prefilled from
 * the Mobile, Nickname and Email intent extras. Save shows a progress dialog and runs
 * edit_technical on the shared pool, which posts the form to Cantant.manager_edit_technical. The
 * JSON reply's msg is toasted. A status of 1 records the change in
 * Cantant.change_technical_success and closes the screen; any other status keeps the form open for
 * another try.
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
import com.example.me.weizai.databinding.ActivityMainEditTechniclDirectorBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Main_Edit_Technicl_directorActivity extends AppCompatActivity {
    private ActivityMainEditTechniclDirectorBinding binding;
    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT>18){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding = DataBindingUtil.setContentView(this,R.layout.activity_main__edit__technicl_director);
        // A single dialog instance is reused for every save; it is cancelled from the response or
        // failure callback.
        pd = new ProgressDialog(this);
        binding.edittextTechnicalTelephone.setText(getIntent().getStringExtra("Mobile"));
        binding.edittextTechnicalCman.setText(getIntent().getStringExtra("Nickname"));
        binding.edittextTechnicalEmail.setText(getIntent().getStringExtra("Email"));
        binding.textEditTechnicalSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs on the shared pool. The dialog is cancelled once a response
                // body has been parsed or the request fails.
                pd.show();
                pd.setMessage("正在加载中....");
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        edit_technical();
                    }
                });
            }
        });
        binding.editTechnicalBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Sends seven form fields. uid comes from the "ID" extra (sent as "0" when absent), api_origin
     * is the fixed "2", the token comes from the app-wide preferences, and the four text fields
     * are sent as typed, so an empty password field is sent as an empty string.
     */
    public void edit_technical() {
        OkHttpClientManager.Param parm1 = new OkHttpClientManager.Param("uid",""+getIntent().getIntExtra("ID",0));
        OkHttpClientManager.Param parm2 = new OkHttpClientManager.Param("api_origin","2");
        OkHttpClientManager.Param parm3 = new OkHttpClientManager.Param("token",MyApplication.sp.getString("weizai_token",""));
        OkHttpClientManager.Param parm4 = new OkHttpClientManager.Param("mobile",binding.edittextTechnicalTelephone.getText().toString());
        OkHttpClientManager.Param parm5 = new OkHttpClientManager.Param("nickname",binding.edittextTechnicalCman.getText().toString());
        OkHttpClientManager.Param parm6 = new OkHttpClientManager.Param("email",binding.edittextTechnicalEmail.getText().toString());
        OkHttpClientManager.Param parm7 = new OkHttpClientManager.Param("password",binding.edittextTechnicalPassword.getText().toString());
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm1);
        param_list.add(parm2);
        param_list.add(parm3);
        param_list.add(parm4);
        param_list.add(parm5);
        param_list.add(parm6);
        param_list.add(parm7);
        OkHttpClientManager.post(Cantant.manager_edit_technical,
                new OkHttpClientManager.ResultCallback<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        try {
                            // The body is read once, off the main thread, and parsed before
                            // switching threads. Only the finished JSONObject is handed to
                            // runOnUiThread, because the dialog, the toast and finish must run on
                            // the UI thread.
                            final JSONObject object = new JSONObject(response.body().string());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Main_Edit_Technicl_directorActivity.this.pd.cancel();
                                    try {
                                        Toast.makeText(Main_Edit_Technicl_directorActivity.this, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                        // status 1 marks success: the shared flag is set to 1 for
                                        // another screen to read, then the activity closes. Any
                                        // other status only shows msg.
                                        if(object.getInt("status") == 1){
                                            Cantant.change_technical_success = 1;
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
                        // The failure is shown to the user as the exception's string form.
                        Log.i("eeeeee",""+e);
                        pd.cancel();
                        Toast.makeText(Main_Edit_Technicl_directorActivity.this, ""+e, Toast.LENGTH_SHORT).show();
                    }
                },param_list);
    }
}
