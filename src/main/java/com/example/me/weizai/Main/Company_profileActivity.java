/*
 * Shows a read-only company page. The title comes from the launching intent. The company's fax,
 * address, email, name, website, phone, description and logo are fetched once on the shared thread
 * pool and written into the views on the main thread.
 */
package com.example.me.weizai.Main;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityCompanyProfileBinding;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Company_profileActivity extends AppCompatActivity {

    private ActivityCompanyProfileBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_company_profile);

        // The extra defaults to 0 when absent. If it matches neither Cantant.About_Us nor
        // Cantant.Company_Profile, the title keeps the text the layout gives it.
        if (getIntent().getIntExtra("product_come_from", 0) == Cantant.About_Us) {
            binding.companyFileName.setText("关于我们");
        } else if (getIntent().getIntExtra("product_come_from", 0) == Cantant.Company_Profile) {
            binding.companyFileName.setText("公司简介");
        }

        binding.relativeCompanyProfileBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request is made off the main thread; the views are filled later through
        // runOnUiThread.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_company_information();
            }
        });

    }

    /**
     * Posts to Cantant.company_information with one parameter whose name and value are both empty
     * strings. It reads the whole body as JSON and fills the views from the data object only on
     * status 1.
     */
    public void get_company_information() {
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("", "");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        OkHttpClientManager.post(Cantant.company_information,
                new OkHttpClientManager.ResultCallback<Response>() {
                    @Override
                    public void onSuccess(Response response) {

                        try {
                            // body().string() reads the whole response body. An IO error or a body
                            // that is not JSON is only logged, and the page stays as laid out.
                            JSONObject object = new JSONObject(response.body().string());
                            Log.i("sssss", "" + object);
                            if (object.getInt("status") == 1) {
                                final JSONObject obj = object.getJSONObject("data");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A missing key throws at that field, so it and the fields
                                        // after it stay unset, logo included.
                                        try {
                                            binding.textChuangzheng.setText(obj.getString("fax"));
                                            binding.textAdress.setText(obj.getString("address"));
                                            binding.textEmail.setText(obj.getString("email"));
                                            binding.textCompanyName.setText(obj.getString("nickname"));
                                            binding.textWangzhi.setText(obj.getString("url"));
                                            binding.textPhone.setText(obj.getString("telephone"));
                                            binding.companyTextview.setText(obj.getString("details"));
                                            // The logo is loaded from the avatar string by
                                            // Universal Image Loader, which does the download
                                            // itself.
                                            ImageLoader.getInstance().displayImage(obj.getString("avatar"), binding.companyCircleImageView);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Transport failures are ignored; the page keeps its layout text.
                    @Override
                    public void onFailure(Exception e) {

                    }
                }, param_list);

    }
}
