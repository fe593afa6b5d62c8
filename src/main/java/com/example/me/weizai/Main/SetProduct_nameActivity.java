/*
 * Shows a paged product list in one of two modes chosen by the "product_come_from" extra. Naming
 * mode loads ids and names from Cantant.manager_product_liebiao through OkHttpClientManager.
 * Manage mode loads ids, titles and prices from Cantant.product_liebiao through
 * OkHttp3ClientManager, and a tap opens a detail screen. Loaders run on
 * MyApplication.FixedThreadPool, parse the JSON into Product rows and pass them to the handler,
 * which replaces or extends the list the adapter shows. The page counter and the static flags in
 * Cantant are shared by the loaders, the edit toggle and onPostResume, which reloads page one when
 * either flag shows the data changed.
 */
package com.example.me.weizai.Main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.me.weizai.Adapter.Set_Product_Adapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.First_EventBus;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttp3ClientManager;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivitySetProductNameBinding;
import com.squareup.okhttp.Response;
import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the refresh delegate, so the layout's pull-down and load-more gestures call back into
 * this activity.
 */
public class SetProduct_nameActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{

   /**
    * Inflated from activity_set_product_name in onCreate; every view below is reached through it,
    * so it must be set before any listener or loader runs.
    */
   private ActivitySetProductNameBinding binding;
    /**
     * Reads the shared list and the mode value, but is attached to the list view only when a what
     * 1 message arrives, so nothing shows until the first page loads.
     */
    private Set_Product_Adapter mSet_Product_Adapter;
   /**
    * The adapter is built on this same list, so the handler fills it in place with the loaders'
    * rows and then redraws. A first page replaces it; later pages append.
    */
   private ArrayList<Product> list=new ArrayList<>();
    /**
     * The last page requested. The first page always sends "1" literally; load-more adds 1 before
     * sending, so after two load-mores this is 3. A failed load-more takes its 1 back.
     */
    private int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status and navigation bars need API 19; older devices keep opaque bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding= DataBindingUtil.setContentView(this,R.layout.activity_set_product_name);
        // The mode extra defaults to 0, and a value matching neither constant leaves the layout's
        // own title and add button and starts no loader.
        if (getIntent().getIntExtra("product_come_from",0)==Cantant.Set_Product_Name){
            binding.productManageTitile.setText("设置产品名称");
        }else if (getIntent().getIntExtra("product_come_from",0)==Cantant.Product_Manage){
            binding.productManageTitile.setText("产品管理");
            // Manage mode hides the entry that opens the naming editor.
            binding.productAddText.setVisibility(View.GONE);
        }
        binding.productBGARefreshLayout.setDelegate(this);
        binding.productBGARefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        // The adapter wraps the list field itself, so in-place changes to list appear once the
        // adapter is redrawn.
        mSet_Product_Adapter=new Set_Product_Adapter(list,SetProduct_nameActivity.this,getIntent().getIntExtra("product_come_from",0));
        binding.setProductBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the caller passed first_product_add, Back starts Main_Activity before
                // finishing, so the user lands there rather than on the previous activity; any
                // other value just finishes.
                if (getIntent().getIntExtra("product_add",1)==Cantant.first_product_add){
                    Intent intent=new Intent(SetProduct_nameActivity.this,Main_Activity.class);
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }
            }
        });
        binding.productAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SetProduct_nameActivity.this,Change_Product_nameActivity.class);
                // Passes product_add as the opened screen's mode; on return, onPostResume reloads
                // only if that screen set add_product_name_success to 1.
                intent.putExtra("product_add",Cantant.product_add);
                startActivity(intent);
            }
        });
        if (getIntent().getIntExtra("product_come_from",0)==Cantant.Product_Manage) {
            binding.productListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(SetProduct_nameActivity.this, Product_DetailActivity.class);
                    intent.putExtra("product_id", list.get(i).getId());
                    intent.putExtra("product_price", list.get(i).getPrice());
                }
            });
        }
        // Flips the static edit flag, posts its new value on the default EventBus and redraws the
        // adapter. Being static, the flag outlives this activity, and onPostResume clears it.
        binding.productBianjiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Cantant.product_manage_flag){
                    Cantant.product_manage_flag=true;
                    EventBus.getDefault().post(new First_EventBus(Cantant.product_manage_flag));
                    mSet_Product_Adapter.notifyDataSetChanged();
                }else {
                    Cantant.product_manage_flag=false;
                    EventBus.getDefault().post(new First_EventBus(Cantant.product_manage_flag));
                    mSet_Product_Adapter.notifyDataSetChanged();
                }
            }
        });
        // The first page loads on a pool thread, and its rows reach the views only through handler
        // message 1.
        if (getIntent().getIntExtra("product_come_from",0)==Cantant.Set_Product_Name){
            Log.i("产品名称","产品名称");
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    get_product_liebiao();
                }
            });
        }else if (getIntent().getIntExtra("product_come_from",0)==Cantant.Product_Manage){
            Log.i("产品管理","产品管理");
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    get_manager_product();
                }
            });
        }
        // In manage mode a tap opens Product_DetailActivity with the tapped row's id and price,
        // using the position as an index into the same list the adapter shows.
        if (getIntent().getIntExtra("product_come_from",0)==Cantant.Product_Manage) {
            binding.productListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(SetProduct_nameActivity.this, Product_DetailActivity.class);
                    intent.putExtra("product_id", list.get(i).getId());
                    intent.putExtra("product_price", list.get(i).getPrice());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Pull-down closes the header at once and sends no request; fresh first pages come only
        // from onCreate and onPostResume.
        binding.productBGARefreshLayout.endRefreshing();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Load-more goes through the mode's own "more" loader. The footer is closed by the handler
        // (what 2), by an empty-page branch or by a failure callback, which also gives the page
        // back.
        if (getIntent().getIntExtra("product_come_from",0)==Cantant.Set_Product_Name){
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    get_product_liebiao_more();
                }
            });
        }else if (getIntent().getIntExtra("product_come_from",0)==Cantant.Product_Manage){
            MyApplication.FixedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    get_manager_product_more();
                }
            });
        }

        // Returning true reports that a load has begun, leaving the footer open for the paths
        // above to close.
        return true;
    }
    public void get_product_liebiao(){
        // Always asks for page "1" and leaves the page field alone, so after several load-mores it
        // is onPostResume's reset that brings page back in step.
        OkHttpClientManager.Param parm=new OkHttpClientManager.Param("page","1");
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        OkHttpClientManager.post(Cantant.manager_product_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {

                    JSONObject OBJ_object=new JSONObject(response.body().string());
                    // Any status other than 1 sends no message, so the list is kept and the
                    // refresh header is not ended here.
                    if (OBJ_object.getInt("status")==1){
                        final ArrayList<Product> rows=new ArrayList<>();
                        JSONArray OBJ_array=OBJ_object.getJSONArray("data");
                        Log.i("kkkkk",""+OBJ_array);
                        for (int i=0;i<OBJ_array.length();i++){
                            JSONObject OBJ=OBJ_array.getJSONObject(i);
                            Log.i("2222",""+OBJ);
                            Product mProduct=new Product();
                            // Each row needs an integer id and a name string; a missing key throws
                            // JSONException, and then no message is sent and the whole page is
                            // dropped.
                            mProduct.setId(OBJ.getInt("id"));
                            mProduct.setNickname(OBJ.getString("name"));
                            rows.add(mProduct);
                        }
                        // what 1 puts the rebuilt rows in the list, attaches the adapter and ends
                        // the refresh header.
                        handler.obtainMessage(1,rows).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Ends the header without touching the list.
                binding.productBGARefreshLayout.endRefreshing();
            }
        },param_list);
    }
    public void get_product_liebiao_more(){
        // The page is advanced before the request; a failed request gives it back.
        page+=1;
        // Worked example: page 1 becomes 2 and "2" is sent; if onFailure runs, page returns to 1
        // and the next load-more asks for "2" again.
        OkHttpClientManager.Param parm=new OkHttpClientManager.Param("page",""+page);
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        OkHttpClientManager.post(Cantant.manager_product_liebiao, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {

                    JSONObject OBJ_object=new JSONObject(response.body().string());
                    final ArrayList<Product> rows=new ArrayList<>();
                    if (OBJ_object.getInt("status")==1){
                        JSONArray OBJ_array=OBJ_object.getJSONArray("data");
                        // An empty page shows the no-more toast and ends the footer, yet page
                        // stays advanced, so from 2 the next load-more sends "3".
                        if (OBJ_array.length()==0){
                           runOnUiThread(new Runnable() {
                                @Override
                                public void run(){
                                    Toast.makeText(SetProduct_nameActivity.this,"没有更多数据哦",Toast.LENGTH_SHORT).show();
                                    binding.productBGARefreshLayout.endLoadingMore();
                                }
                            });

                        }else {
                            Log.i("kkkkk",""+OBJ_array);
                            for (int i=0;i<OBJ_array.length();i++){
                                JSONObject OBJ=OBJ_array.getJSONObject(i);
                                Log.i("2222",""+OBJ);
                                Product mProduct=new Product();
                                mProduct.setId(OBJ.getInt("id"));
                                mProduct.setNickname(OBJ.getString("name"));
                                rows.add(mProduct);
                            }
                        }

                    }
                    // Sent for every parsed response, including empty or refused pages; what 2
                    // then appends zero rows and ends the footer through the handler as well.
                    handler.obtainMessage(2,rows).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The page was not loaded, so the next load-more asks for it again.
                page-=1;
                binding.productBGARefreshLayout.endLoadingMore();
            }
        },param_list);
    }
    public void get_manager_product(){
        // Manage mode's first page follows the same page rule as get_product_liebiao, but uses the
        // other client and address.
        OkHttp3ClientManager.Param parm= new OkHttp3ClientManager.Param("page","1");
        ArrayList<OkHttp3ClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        OkHttp3ClientManager.post(Cantant.product_liebiao, new OkHttp3ClientManager.ResultCallback<okhttp3.Response>() {
            @Override
            public void onSuccess(okhttp3.Response response) {
                try {
                    // JSON errors are caught in the inner block and body read errors in the outer
                    // one; both only log, and neither changes the list or the header.
                    try {
                        JSONObject OBJ_object=new JSONObject(response.body().string());
                        if (OBJ_object.getInt("status")==1){
                            final ArrayList<Product> rows=new ArrayList<>();
                            JSONArray OBJ_array=OBJ_object.getJSONArray("data");
                            Log.i("aaaarrrr",""+OBJ_array);
                            // An empty first page still falls through to what 1 with no rows,
                            // which clears the list and ends the header after the toast.
                            if (OBJ_array.length()==0){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run(){
                                        Toast.makeText(SetProduct_nameActivity.this,"没有更多数据哦",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }else {
                                for (int i=0;i<OBJ_array.length();i++){
                                    JSONObject obj=OBJ_array.getJSONObject(i);
                                    Product mProduct=new Product();
                                    mProduct.setId(obj.getInt("id"));
                                    // Manage rows take their name from title and keep price as a
                                    // string, which the tap listener forwards.
                                    mProduct.setNickname(obj.getString("title"));
                                    mProduct.setPrice(obj.getString("price"));
                                    rows.add(mProduct);
                                }
                            }
                            handler.obtainMessage(1,rows).sendToTarget();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the list and the header as they are.
            @Override
            public void onFailure(Exception e) {

            }
       },param_list);
    }
    public void get_manager_product_more(){
        // Same page rule as get_product_liebiao_more: the page is advanced before the request and
        // given back only by onFailure.
        page+=1;
        OkHttp3ClientManager.Param parm= new OkHttp3ClientManager.Param("page",""+page);
        ArrayList<OkHttp3ClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        OkHttp3ClientManager.post(Cantant.product_liebiao, new OkHttp3ClientManager.ResultCallback<okhttp3.Response>() {
            @Override
            public void onSuccess(okhttp3.Response response) {
                    try {

                        JSONObject OBJ_object=new JSONObject(response.body().string());
                        if (OBJ_object.getInt("status")==1){
                            JSONArray OBJ_array=OBJ_object.getJSONArray("data");
                            // Unlike the naming loader, an empty page sends no message here; the
                            // footer is ended directly on the UI thread, and page stays advanced.
                            if (OBJ_array.length()==0){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run(){
                                        Toast.makeText(SetProduct_nameActivity.this,"没有更多数据哦",Toast.LENGTH_SHORT).show();
                                        binding.productBGARefreshLayout.endLoadingMore();
                                    }
                                });
                            }else {
                                final ArrayList<Product> rows=new ArrayList<>();
                                for (int i=0;i<OBJ_array.length();i++){
                                    JSONObject obj=OBJ_array.getJSONObject(i);
                                    Product mProduct=new Product();
                                    mProduct.setId(obj.getInt("id"));
                                    mProduct.setNickname(obj.getString("title"));
                                    mProduct.setPrice(obj.getString("price"));
                                    rows.add(mProduct);
                                }
                                handler.obtainMessage(2,rows).sendToTarget();
                            }

                        }else {
                            // A refused page adds no rows; what 2 still closes the footer.
                            handler.obtainMessage(2,new ArrayList<Product>()).sendToTarget();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onFailure(Exception e) {
                page-=1;
                binding.productBGARefreshLayout.endLoadingMore();
                // Shows the exception's toString text.
                Toast.makeText(SetProduct_nameActivity.this,""+e,Toast.LENGTH_SHORT).show();
            }
        },param_list);
    }


    /**
     * Created on the main thread, so it runs on the main looper. Background loaders post here to
     * touch views. what 1 carries a first page, which replaces the list; what 2 carries a page to
     * append.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 sets the adapter again each time, so the list view rebuilds from the cleared
            // and refilled list; this is also what first shows it.
            if (msg.what==1){
                list.clear();
                list.addAll((ArrayList<Product>) msg.obj);
                binding.productListview.setAdapter(mSet_Product_Adapter);
                binding.productBGARefreshLayout.endRefreshing();
            }
            if (msg.what==2){
                // New rows go after those already shown, in server order; an empty list leaves the
                // shown rows unchanged.
                list.addAll((ArrayList<Product>) msg.obj);
                mSet_Product_Adapter.notifyDataSetChanged();
                binding.productBGARefreshLayout.endLoadingMore();
            }
        }
    };

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after every resume, including the one right after onCreate. If either static flag
        // is set, it clears both, rewinds page to 1 and reloads the first page for the current
        // mode, so a flag already set when this screen opens makes the first page load twice.
        if (Cantant.product_manage_flag || Cantant.add_product_name_success==1){
            // Unlike the edit toggle, this reset posts no First_EventBus event.
            Cantant.product_manage_flag=false;
            Cantant.add_product_name_success=0;
            page = 1;
            if (getIntent().getIntExtra("product_come_from", 0) == Cantant.Set_Product_Name) {
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        get_product_liebiao();
                    }
                });
            } else if (getIntent().getIntExtra("product_come_from", 0) == Cantant.Product_Manage) {
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        get_manager_product();
                    }
                });
            }
        }
    }
}
