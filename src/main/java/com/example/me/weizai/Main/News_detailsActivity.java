/*
 * Shows one news item read-only. It fetches the title, content, date and images from
 * Cantant.news_details on MyApplication.FixedThreadPool, fills the text through runOnUiThread and
 * signals handler to build an image pager. The pager holds one ImageView per image, loaded by
 * Universal Image Loader with options, and mHandler advances it every three seconds until
 * onDestroy clears its queue. Tapping an image opens Main_ViewPage_imageShowActivity at that
 * position with every image URL.
 */
package com.example.me.weizai.Main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.File_Path;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityNewsDetailsBinding;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News_detailsActivity extends AppCompatActivity{

    private ActivityNewsDetailsBinding binding;
    private int width;
    /**
     * Images parsed from the response, in server order; the pager, image_list and click positions
     * all follow this order.
     */
    private ArrayList<File_Path> file_list = new ArrayList<>();
    /**
     * Pre-built pager pages, one per entry of file_list at the same index.
     */
    private ArrayList<ImageView>imageview_list = new ArrayList<>();
    private ImageView[] mDots;
    /**
     * Milliseconds between automatic page advances.
     */
    private final long delay = 3000;
    private final int AUTO = 0;
    private DisplayImageOptions options;
    /**
     * Image URLs handed to the full-screen viewer, in pager order.
     */
    private ArrayList<String> image_list = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdp;
    private LinearLayout layoutDots;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        binding = DataBindingUtil.setContentView(this,R.layout.activity_news_details);
        width = getResources().getDisplayMetrics().widthPixels;
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_news_details();
            }
        });
        binding.relativeNewsDetailsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                News_detailsActivity.this.finish();
            }
        });
        // Failed loads show picture2, and corners are rounded with a 10 pixel radius; RGB_565 uses
        // two bytes per pixel against four for ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.picture2)
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)  //设置图片缩放方式
                .displayer(new RoundedBitmapDisplayer(10))
                .bitmapConfig(Bitmap.Config.RGB_565).build(); // 创建配置过的DisplayImageOption对象
    }
    /**
     * Message 1 arrives after file_list is filled; a response whose image array is empty hides the
     * pager instead of building it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                if(file_list.size()>0){
                    initViewPager();
                }else{
                    binding.newsDetailsViewpager.setVisibility(View.GONE);
                }

            }
        }
    };
    public void  get_news_details(){
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("news_id",""+getIntent().getIntExtra("news_id",0));
        final ArrayList<OkHttpClientManager.Param> param_list = new ArrayList<>();
        param_list.add(parm);
        OkHttpClientManager.post(Cantant.news_details, new OkHttpClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject obj = new JSONObject(response.body().string());
                    // Any other status leaves the screen blank.
                    if(obj.getInt("status") == 1){
                        final JSONObject object = obj.getJSONObject("data");
                        Log.i("newsnewsnews",object+"");
                        JSONArray array = object.getJSONArray("image");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            File_Path mFile = new File_Path();
                            mFile.setFilename(item.getString("filename"));
                            mFile.setFileid(item.getInt("fileid"));
                            file_list.add(mFile);
                        }
                        // Sent only after the loop, so the handler sees the complete file_list.
                        handler.sendEmptyMessage(1);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    binding.newsDetailsTitle.setText(object.getString("news_title"));
                                    binding.newsDetailsContent.setText(object.getString("news_content"));
                                    // The date shown is the first ten characters of
                                    // created_at.date.
                                    binding.newsDetailsTime.setText(object.getJSONObject("created_at").getString("date").substring(0,10));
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

            @Override
            public void onFailure(Exception e) {

            }
        },param_list);
    }
    /**
     * Builds the pages, attaches the adapter and starts the auto-advance loop; it runs once per
     * successful fetch.
     */
    private void initViewPager(){
        for (int i = 0; i < file_list.size(); i++) {
            image_list.add(file_list.get(i).getFilename());
        }
        for (int i = 0; i < file_list.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setAdjustViewBounds(true);//调整边界
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(file_list.get(i).getFilename(), iv, options);
            imageview_list.add(iv);
            // Copied into a final local so each listener opens the viewer at its own index.
            final int position = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(News_detailsActivity.this,Main_ViewPage_imageShowActivity.class);
                    intent.putExtra("image_show_index",position);
                    // The whole list goes to the viewer so it can page through all images,
                    // starting at the tapped one.
                    intent.putStringArrayListExtra("image_path_list",image_list);
                    startActivity(intent);
                }
            });
        }
        mViewPagerAdp= new ViewPagerAdapter();
        binding.newsDetailsViewpager.setAdapter(mViewPagerAdp);
        binding.newsDetailsViewpager.setCurrentItem(0);
        mHandler.sendEmptyMessageDelayed(AUTO, delay);
    }
    /**
     * Pages are pre-built views: instantiateItem adds the view at that position and returns it as
     * its key, isViewFromObject matches by identity, and destroyItem removes it from the
     * container.
     */
    class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageview_list.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view==obj;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageview_list.get(position));
            return imageview_list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    /**
     * dispatchMessage is overridden, so AUTO messages are handled here directly and reposted each
     * time.
     */
    private Handler mHandler = new Handler(){
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case AUTO:
                    int index = binding.newsDetailsViewpager.getCurrentItem();
                    // ViewPager clamps a target past the last page, so with three images the pager
                    // goes 0, 1, 2 and then stays on 2 while the message keeps reposting.
                    binding.newsDetailsViewpager.setCurrentItem(index+1);
                    mHandler.sendEmptyMessageDelayed(AUTO,delay);
                    break;

                default:
                    break;
            }

        };
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the auto-advance loop, which would otherwise keep re-posting after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
