/*
 * Builds the main tab screen from the account type saved under "weizai_type" in the "text"
 * preferences. Each of the values FC, FA and FT fills three parallel lists (fragments, tab icons,
 * tab labels) in the same order, hides the tab bar entries it does not use, and shows list
 * position 0 first. Clicks turn a tab view into a list position, add that fragment the first time
 * it is needed, show it and hide the previous one. Startup can also open a follow-up screen from
 * an intent extra and sends the push registration on the shared thread pool.
 */
package com.example.me.weizai.Main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.me.weizai.Adapter.Product_Adapter;
import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Fragment.AnswerFragment;
import com.example.me.weizai.Fragment.MyFragment;
import com.example.me.weizai.Fragment.News_Fragment;
import com.example.me.weizai.Fragment.Product_Fragment;
import com.example.me.weizai.Fragment.ShouYeFragment;
import com.example.me.weizai.Fragment.home_fragment;
import com.example.me.weizai.Fragment.home_orderFragment;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.ACache;
import com.example.me.weizai.databinding.ActivityMainBinding;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Main_Activity extends FragmentActivity implements View.OnClickListener{
    /**
     * Icons, labels and fragment_list are parallel: entry i of each belongs to the same tab, so
     * all three must be filled in the same order.
     */
    private ArrayList<ImageView> image_list = new ArrayList<>();
    private ArrayList<TextView> text_list = new ArrayList<>();
    private AnswerFragment mAnswer_fragment;
    private Product_Fragment mProduct_fragment;
    private News_Fragment mNews_fragment;
    private MyFragment mMy_fragment;
    private home_fragment mHome_fragment;
    private ArrayList<Fragment> fragment_list = new ArrayList<>();
    /**
     * Position of the tab that was selected before the latest click; onClick hides this fragment.
     */
    private int index = 0;
    /**
     * Position of the selected tab; starts at 0, which matches the fragment added in onCreate.
     */
    private int current_index = 0;
    private ActivityMainBinding binding;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;
    private home_orderFragment mhome_orderFragment;
    private ShouYeFragment mShouYeFragment;
    private ACache mACache;
    //自定义重写整个状态栏的颜色
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status and navigation bar flags only exist from API 19, so older devices
        // keep the default bars.
        if(Build.VERSION.SDK_INT>18){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding = DataBindingUtil.setContentView(this,R.layout.activity_main_);
        // This flag stays true while the main screen runs and is set back to false in onKeyDown
        // when the user leaves with Back.
        Cantant.app_back = true;
        // A missing extra reads as 0, so a plain launch opens no extra screen. Matching values
        // start the order list, or the question reply screen with questions_qid passed through (0
        // if absent), on top of this activity while it finishes setting up below.
        if(getIntent().getIntExtra(Cantant.Constants,0) == Cantant.come_to_order_liebiao) {
            startActivity(new Intent(this,Order_LieBiaoActivity.class));
        }
        else if(getIntent().getIntExtra(Cantant.Constants,0) == Cantant.come_to_tiwen_details) {
            startActivity(new Intent(this,TiWen_HuifuActivity.class).putExtra("questions_qid",getIntent().getIntExtra("questions_qid",0)));
        }
        // sp must be assigned before the pool task starts, because get_tuisong_data reads the
        // author id and token from it.
        sp = getSharedPreferences("text",MODE_PRIVATE);
        ed = sp.edit();
            //初始化极光
        JPushInterface.init(this);
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_tuisong_data();
            }
        });
        Log.i("ssss",index+"sdhdhdh120c83f76015234c74b"+current_index);
        mACache = ACache.get(this);
        mHome_fragment = new home_fragment();
        mAnswer_fragment = new AnswerFragment();
        mNews_fragment = new News_Fragment();
        mProduct_fragment = new Product_Fragment();
        mMy_fragment = new MyFragment();
        mhome_orderFragment = new home_orderFragment();
        mShouYeFragment = new ShouYeFragment();
        // The default "" matches none of the three types, so all three lists stay empty. The
        // get(0) calls after the branches need one of FC, FA or FT to have been saved at login.
        if(sp.getString("weizai_type","").equals("FC")) {
            FragmentTransaction transation = getSupportFragmentManager()
                    .beginTransaction();
            // FC uses five entries, with the question tab at 0. The home-order and shouye bar
            // entries are hidden, so index 4 is never reached by a click.
            fragment_list.add(mAnswer_fragment);
            fragment_list.add(mProduct_fragment);
            fragment_list.add(mNews_fragment);
            fragment_list.add(mMy_fragment);
            fragment_list.add(mShouYeFragment);
            image_list.add(binding.questionImage);
            image_list.add(binding.productImage);
            image_list.add(binding.newsImage);
            image_list.add(binding.meIamge);
            image_list.add(binding.shouyeImage);
            text_list.add(binding.questionText);
            text_list.add(binding.productText);
            text_list.add(binding.newsText);
            text_list.add(binding.meText);
            text_list.add(binding.shouyeText);
            binding.linearlayoutHomeOrder.setVisibility(View.GONE);
            binding.linearlayoutShouye.setVisibility(View.GONE);
            Log.i("ggggggggggggg",""+mMy_fragment.isAdded());
            // Only the first fragment is added now. The others are added lazily by onClick.
            transation
                    .add(R.id.main_framelayout, mAnswer_fragment)
                    .show(mAnswer_fragment)
                    .commit();
        }else if(sp.getString("weizai_type","").equals("FA")){
            FragmentTransaction transation = getSupportFragmentManager()
                    .beginTransaction();
            // FA puts the home-order fragment at position 0 and hides the shouye and question
            // entries.
            fragment_list.add(mhome_orderFragment);
            fragment_list.add(mProduct_fragment);
            fragment_list.add(mNews_fragment);
            fragment_list.add(mMy_fragment);
            image_list.add(binding.homeOrderImage);
            image_list.add(binding.productImage);
            image_list.add(binding.newsImage);
            image_list.add(binding.meIamge);
            text_list.add(binding.homeOrderText);
            text_list.add(binding.productText);
            text_list.add(binding.newsText);
            text_list.add(binding.meText);
            binding.linearlayoutShouye.setVisibility(View.GONE);
            binding.linearlayoutQuestion.setVisibility(View.GONE);

            transation
                    .add(R.id.main_framelayout, mhome_orderFragment)
                    .show(mhome_orderFragment)
                    .commit();
        }else if(sp.getString("weizai_type","").equals("FT")){
            FragmentTransaction transation = getSupportFragmentManager()
                    .beginTransaction();
            // FT puts the shouye fragment at position 0 and hides the home-order and question
            // entries.
            fragment_list.add(mShouYeFragment);
            fragment_list.add(mProduct_fragment);
            fragment_list.add(mNews_fragment);
            fragment_list.add(mMy_fragment);
            image_list.add(binding.shouyeImage);
            image_list.add(binding.productImage);
            image_list.add(binding.newsImage);
            image_list.add(binding.meIamge);
            text_list.add(binding.shouyeText);
            text_list.add(binding.productText);
            text_list.add(binding.newsText);
            text_list.add(binding.meText);
            binding.linearlayoutHomeOrder.setVisibility(View.GONE);
            binding.linearlayoutQuestion.setVisibility(View.GONE);
            transation
                    .add(R.id.main_framelayout, mShouYeFragment)
                    .show(mShouYeFragment)
                    .commit();
        }
        image_list.get(current_index).setSelected(true);
        text_list.get(current_index).setTextColor(getResources().getColor(R.color.title_yellow));
        // All six entries get this listener, but hidden ones cannot be tapped, so each type only
        // receives clicks from its own visible tabs.
        binding.linearlayoutQuestion.setOnClickListener(this);
        binding.linearlayoutProduct.setOnClickListener(this);
        binding.linearlayoutNews.setOnClickListener(this);
        binding.linearlayoutMe.setOnClickListener(this);
        binding.linearlayoutHomeOrder.setOnClickListener(this);
        binding.linearlayoutShouye.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The question, home-order and shouye tabs all map to position 0. Only one of them is
        // visible for a given type, and it is always that type's first list entry. Example: an FA
        // user on product taps home order, so index becomes 1 and current_index becomes 0.
        if(v.getId() == R.id.linearlayout_question) {
            index = current_index;
            current_index = 0;
        }
        else if(v.getId() == R.id.linearlayout_product){
            index = current_index;
            current_index = 1;
        }
        else if(v.getId() == R.id.linearlayout_news){
            index = current_index;
            current_index = 2;
        }
        else if(v.getId() == R.id.linearlayout_me){
            index = current_index;
            current_index = 3;
        }else if(v.getId() == R.id.linearlayout_home_order){
            index = current_index;
            current_index = 0;
        }else if(v.getId() == R.id.linearlayout_shouye){
            index = current_index;
            current_index = 0;
        }
        // The transaction is committed only when the selection changed. Otherwise it is left
        // unused.
        FragmentTransaction transation = getSupportFragmentManager()
                .beginTransaction();
        // Tapping the tab that is already selected changes nothing.
        if(current_index!=index) {
            image_list.get(current_index).setSelected(true);
            image_list.get(index).setSelected(false);
            text_list.get(current_index).setTextColor(getResources().getColor(R.color.title_yellow));
            text_list.get(index).setTextColor(getResources().getColor(R.color.font_color));
            // A fragment is added on its first visit only. After that it is shown and hidden,
            // never replaced, so its state survives tab switches.
            if (!fragment_list.get(current_index).isAdded()) {
                transation.add(R.id.main_framelayout, fragment_list.get(current_index));
            }
            transation.show(fragment_list.get(current_index)).hide(fragment_list.get(index)).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not fall through to the default handling. It clears the ACache and the image
        // loader's memory and disk caches, finishes, and returns true to consume the event.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            mACache.clear();
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            finish();
            Cantant.app_back = false;
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    //注册极光推送
    public void get_tuisong_data(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams parms = new RequestParams();
        parms.addBodyParameter("alias",""+sp.getInt("author_id",0));
        parms.addBodyParameter("token",sp.getString("weizai_token",""));
        parms.addBodyParameter("registration_id",JPushInterface.getRegistrationID(this));
        Log.i("iidididiididid",""+sp.getInt("author_id",0));
        Log.i("registration_idregistration_id","registration_idregistration_id:"+JPushInterface.getRegistrationID(this));
        httpUtils.send(HttpRequest.HttpMethod.POST,Cantant.tuisong,parms,new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("Failure Failure Failure",msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("ssssss",responseInfo.result);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // displayedImages is a static collection on Product_Adapter's listener, so it outlives
        // this activity unless it is cleared here.
        Product_Adapter.AnimateFirstDisplayListener.displayedImages.clear();
    }
}
