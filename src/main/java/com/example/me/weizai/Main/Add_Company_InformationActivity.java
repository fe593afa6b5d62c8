/*
 * Form screen that creates or edits a company/office record on the server. The int extra
 * "add_banshi" decides the mode, and edit mode prefills the fields from string extras and targets
 * the record id from the "uid" extra. On save, the field values are copied into the static map, a
 * progress dialog is shown, and the POST runs on MyApplication.FixedThreadPool through
 * OkHttpClientManager. Its callback shows the server's msg, and on status 1 it records the outcome
 * in the static map and Cantant.add_information before finishing.
 */
package com.example.me.weizai.Main;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.example.me.weizai.databinding.ActivityAddCompanyInformationBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：添加单位信息
 */
public class Add_Company_InformationActivity extends AppCompatActivity implements View.OnClickListener {
    //定义变量
    private ActivityAddCompanyInformationBinding binding;
    private WindowManager manager;
    private WindowManager.LayoutParams lp;
    private View view;
    /**
     * Shared static copy of the last saved form, keyed by the same names as the request parameters
     * plus "id"; the add path fills "id" from the server's reply, the edit path from the intent.
     * Nothing here clears it, so values from an earlier save stay until overwritten. Together with
     * Cantant.add_information it is the only trace of the result left for other screens, since
     * finishing sets no activity result.
     */
    public static HashMap<String,Object>map=new HashMap<String,Object>();
    private JSONArray array=new JSONArray();
    private JSONObject OBJECT;
    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //兼容低版本页面顶部状态栏的颜色
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //绑定数据
        binding= DataBindingUtil.setContentView(this, R.layout.activity_add__company__information);
        //拿到当前加载框
        pd=new ProgressDialog(this);
        //点击事件
        binding.addCompanyInformationBack.setOnClickListener(this);
        binding.addCompanySave.setOnClickListener(this);
        //对话框窗口参数
        manager= (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        lp=new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin=30;
        //加载对话框布局
        view=View.inflate(this,R.layout.delete_dialog,null);
        //区分新增保存还是修改保存
        if (getIntent().getIntExtra("add_banshi",0)==Cantant.change_banshi){
            binding.editextUnitName.setText(getIntent().getStringExtra("unit_name"));//公司名字
            binding.editextTelephone.setText(getIntent().getStringExtra("cphone"));//公司电话
            binding.editextFax.setText(getIntent().getStringExtra("fax"));//传真
            binding.editextAddress.setText(getIntent().getStringExtra("addr"));//地址
            binding.editextEmail.setText(getIntent().getStringExtra("email"));//邮箱
            binding.editextComMan.setText(getIntent().getStringExtra("cman"));//联系人
            binding.editextAddCode.setText(getIntent().getStringExtra("zcode"));//邮编
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.add_company_information_back){//返回
            finish();
        }else if (v.getId()==R.id.add_company_save){//保存
            //区分新增和修改
            if (getIntent().getIntExtra("add_banshi",0)==Cantant.add_banshi){
                //公司名称
                map.put("unit_name",binding.editextUnitName.getText().toString());
                //公司电话
                map.put("cphone",binding.editextTelephone.getText().toString());
                //传真
                map.put("fax",binding.editextFax.getText().toString());
                //地址
                map.put("addr",binding.editextAddress.getText().toString());
                //邮箱
                map.put("email",binding.editextEmail.getText().toString());
                //联系人
                map.put("cman",binding.editextComMan.getText().toString());
                //邮编
                map.put("zcode",binding.editextAddCode.getText().toString());
                // The dialog is shown on the UI thread before the request moves to the pool; the
                // callback cancels it when a reply is parsed and in onFailure.
                pd.show();
                pd.setMessage("正在加载中....");
                // The request runs off the UI thread; add_banshi reads the form fields again
                // itself rather than using map, so map and the sent values agree only because both
                // come from the same fields.
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        add_banshi();
                    }
                });
            }else if (getIntent().getIntExtra("add_banshi",0)==Cantant.change_banshi){
                //公司名称
                map.put("unit_name",binding.editextUnitName.getText().toString());
                //公司电话
                map.put("cphone",binding.editextTelephone.getText().toString());
                //传真
                map.put("fax",binding.editextFax.getText().toString());
                //地址
                map.put("addr",binding.editextAddress.getText().toString());
                //邮箱
                map.put("email",binding.editextEmail.getText().toString());
                //联系人
                map.put("cman",binding.editextComMan.getText().toString());
                //邮编
                map.put("zcode",binding.editextAddCode.getText().toString());
                //id
                map.put("id",getIntent().getIntExtra("uid",0));
                pd.show();
                pd.setMessage("正在加载中....");
                //编辑
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        bianji_banshi();
                    }
                });
            }
        }
    }
    //添加办事处
    public void add_banshi(){
        //邮编
        OkHttpClientManager.Param parm1=new OkHttpClientManager.Param("zcode",binding.editextAddCode.getText().toString());
        //来源
        OkHttpClientManager.Param parm2=new OkHttpClientManager.Param("api_origin","2");
        //token
        OkHttpClientManager.Param parm3=new OkHttpClientManager.Param("token",MyApplication.sp.getString("weizai_token",""));
        //单位名
        OkHttpClientManager.Param parm4=new OkHttpClientManager.Param("unit_name",binding.editextUnitName.getText().toString());
        //单位电话
        OkHttpClientManager.Param parm5=new OkHttpClientManager.Param("cphone",binding.editextTelephone.getText().toString());
        //传真
        OkHttpClientManager.Param parm6=new OkHttpClientManager.Param("fax",binding.editextFax.getText().toString());
        //地址
        OkHttpClientManager.Param parm7=new OkHttpClientManager.Param("addr",binding.editextAddress.getText().toString());
        //邮箱
        OkHttpClientManager.Param parm8=new OkHttpClientManager.Param("email",binding.editextEmail.getText().toString());
        //联系人
        OkHttpClientManager.Param parm9=new OkHttpClientManager.Param("cman",binding.editextComMan.getText().toString());
        // Nine parameters: the seven form fields, api_origin fixed at "2", and the token saved
        // under "weizai_token" (empty string if none); they are sent in this list order.
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<OkHttpClientManager.Param>();
        param_list.add(parm1);
        param_list.add(parm2);
        param_list.add(parm3);
        param_list.add(parm4);
        param_list.add(parm5);
        param_list.add(parm6);
        param_list.add(parm7);
        param_list.add(parm8);
        param_list.add(parm9);
        Log.i("jineuejineieu",array.toString());
        OkHttpClientManager.post(Cantant.manager_add_banshi, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // The body is read once here, and the parsed object is used both by the toast
                    // runnable and by the status check below, which runs on the callback's thread
                    // without waiting for the toast.
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("addddddd",""+object);
                    //提示语
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.cancel();
                            try {
                                Toast.makeText(Add_Company_InformationActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //拿到标志位
                    int status=object.getInt("status");
                    // Only status 1 counts as success: the new record's id from data.unid goes
                    // into map before add_information is set to 1 and the screen closes. Any other
                    // status leaves the form open with the server's message shown.
                    if (status==1){
                        JSONObject obj=object.getJSONObject("data");
                        //拿到添加成功后的id值
                        map.put("id",obj.getInt("unid"));
                        // The flag is set in the same UI-thread runnable just before finish, so it
                        // is already 1 when the screen closes.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Cantant.add_information=1;
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.i("eeeeee",""+e);
                pd.cancel();
                Toast.makeText(Add_Company_InformationActivity.this,""+e,Toast.LENGTH_SHORT).show();
            }
        },param_list);
    }
    //编辑办事处
    public void bianji_banshi(){
        //单位id
        OkHttpClientManager.Param parm1=new OkHttpClientManager.Param("unid",""+getIntent().getIntExtra("uid",0));
        //来源
        OkHttpClientManager.Param parm2=new OkHttpClientManager.Param("api_origin","2");
        //联系人
        OkHttpClientManager.Param parm3=new OkHttpClientManager.Param("cman",binding.editextComMan.getText().toString());
        //单位名
        OkHttpClientManager.Param parm4=new OkHttpClientManager.Param("unit_name",binding.editextUnitName.getText().toString());
        //单位电话
        OkHttpClientManager.Param parm5=new OkHttpClientManager.Param("cphone",binding.editextTelephone.getText().toString());
        //传真
        OkHttpClientManager.Param parm6=new OkHttpClientManager.Param("fax",binding.editextFax.getText().toString());
        //邮箱
        OkHttpClientManager.Param parm7=new OkHttpClientManager.Param("email",binding.editextEmail.getText().toString());
        //地址
        OkHttpClientManager.Param parm8=new OkHttpClientManager.Param("addr",binding.editextAddress.getText().toString());
        //邮编
        OkHttpClientManager.Param parm9=new OkHttpClientManager.Param("zcode",binding.editextAddCode.getText().toString());
        //token
        OkHttpClientManager.Param parm10=new OkHttpClientManager.Param("token",MyApplication.sp.getString("weizai_token",""));
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<OkHttpClientManager.Param>();
        param_list.add(parm1);
        param_list.add(parm2);
        param_list.add(parm3);
        param_list.add(parm4);
        param_list.add(parm5);
        param_list.add(parm6);
        param_list.add(parm7);
        param_list.add(parm8);
        param_list.add(parm9);
        param_list.add(parm10);
        // Posted to Cantant.manager_edit_banshi; the reply is handled like the add reply except
        // for what happens on success.
        OkHttpClientManager.post(Cantant.manager_edit_banshi, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject object=new JSONObject(response.body().string());
                    Log.i("addddddd",""+object);
                    //提示语
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.cancel();
                            try {
                                Toast.makeText(Add_Company_InformationActivity.this,object.getString("msg"),Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //拿到标志位
                    int status=object.getInt("status");
                    // On status 1, add_information is set to 2 to mark an edit rather than an add;
                    // no id is read from the reply because the record already has one.
                    if (status==1){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Cantant.add_information=2;
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.i("eeeeee",""+e);
                pd.cancel();
                Toast.makeText(Add_Company_InformationActivity.this,""+e,Toast.LENGTH_SHORT).show();
            }
        },param_list);
    }
}
