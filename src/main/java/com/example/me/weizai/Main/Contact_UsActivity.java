/*
 * Shows a contact page. It fetches page 1 of the contact data on the shared thread pool, writes
 * the company's own contact fields into the header views, and turns each office entry into a
 * BanShiDanwei for the list. The fetch thread fills banshi_list, and a main-thread handler then
 * attaches the adapter given that list. The header text is set through runOnUiThread.
 */
package com.example.me.weizai.Main;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.example.me.weizai.Adapter.BanShi_danwei_Adapter;
import com.example.me.weizai.Bean.BanShiDanwei;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityContactUsBinding;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Contact_UsActivity extends AppCompatActivity {

    private ActivityContactUsBinding binding;
    /**
     * Filled only on the fetch thread and shown by the adapter once the handler attaches it.
     */
    private ArrayList<BanShiDanwei> banshi_list = new ArrayList<>();
    private BanShi_danwei_Adapter mBanShi_danwei_Adapter;
    /**
     * Created during activity construction, so it runs on the main thread; message 1 sets the
     * adapter on the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                binding.banshiDanweiListview.setAdapter(mBanShi_danwei_Adapter);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact__us);
        binding.relativeCantactUsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Network work is kept off the main thread on the app's shared fixed pool.
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_cantant_us_data();
            }
        });

        // The adapter is given banshi_list, the same list the fetch fills.
        mBanShi_danwei_Adapter = new BanShi_danwei_Adapter(banshi_list, this);
    }


    /**
     * Posts page=1 to Cantant.Cantant_us and expects data to be a two-element array: index 0 is
     * the company's own contact object and index 1 an array of office objects. On status 1, every
     * office is copied into a BanShiDanwei and added to banshi_list. Then the list is attached and
     * the header filled.
     */
    public void get_cantant_us_data() {
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("page", "1");
        ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        OkHttpClientManager.post(Cantant.Cantant_us,
                new OkHttpClientManager.ResultCallback<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            Log.i("jjjj", "" + object);

                            if (object.getInt("status") == 1) {
                                JSONArray array = object.getJSONArray("data");
                                // Example: data = [ {nickname, telephone, ...}, [ {unit_name,
                                // ...}, {unit_name, ...} ] ] yields two list rows and one filled
                                // header.
                                final JSONObject obj0 = array.getJSONObject(0);
                                JSONArray array1 = array.getJSONArray(1);
                                for (int i = 0; i < array1.length(); i++) {
                                    // A missing key in any office throws, which skips that office
                                    // and all later ones. The handler message below is then never
                                    // sent, so the adapter is not attached and the header is not
                                    // filled.
                                    JSONObject object1 = array1.getJSONObject(i);
                                    BanShiDanwei banshi = new BanShiDanwei();
                                    banshi.setAddress(object1.getString("address"));
                                    banshi.setContact_man(object1.getString("contact_man"));
                                    banshi.setContact_phone(object1.getString("contact_phone"));
                                    banshi.setEmail(object1.getString("email"));
                                    banshi.setFax(object1.getString("fax"));
                                    banshi.setUnit_name(object1.getString("unit_name"));
                                    banshi.setZip_code(object1.getString("zip_code"));
                                    banshi_list.add(banshi);
                                }
                                // Sent only after the loop finishes, so the adapter sees the
                                // complete list when it is attached.
                                handler.sendEmptyMessage(1);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Header fields come from the first element. Its keys
                                            // differ from the office entries: telephone and
                                            // nickname here, contact_phone and unit_name there.
                                            binding.cantantUsFax.setText(obj0.getString("fax"));
                                            binding.cantantUsAddress.setText(obj0.getString("address"));
                                            binding.cantantUsEmai.setText(obj0.getString("email"));
                                            binding.cantantUsCompanyName.setText(obj0.getString("nickname"));
                                            binding.cantantUsUrl.setText(obj0.getString("url"));
                                            binding.cantantUsPhone.setText(obj0.getString("telephone"));
                                            binding.cantantUsName.setText(obj0.getString("contact_man"));
                                            binding.cantantUsYoubian.setText(obj0.getString("zip_code"));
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

                    // Transport failures are ignored; the page keeps an empty list and its layout
                    // text.
                    @Override
                    public void onFailure(Exception e) {

                    }
                }, param_list);


    }
}
