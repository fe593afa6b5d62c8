/*
 * Shows one product's details, fetched by the "product_id" intent extra, and lets the user buy it
 * or open a question screen. get_product_details runs on MyApplication's thread pool, fills
 * file_list with the image entries, sends message 1 to handler and sets title, details and price
 * through runOnUiThread; handler then builds the dot row and the image carousel. The buy button
 * shows a progress dialog and runs buy_product_data in the pool, which stores its result text in
 * message and sends message 2 so handler closes the dialog and toasts it. mHandler advances the
 * carousel every delay ms until onDestroy clears its queue.
 */
package com.example.me.weizai.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.File_Path;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttp3ClientManager;
import com.example.me.weizai.Utile.OkHttpClientManager;
import com.example.me.weizai.databinding.ActivityProductDetailBinding;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product_DetailActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Screen width in pixels; newWidth and padding are the dot size and margin scaled from a
     * 1080-pixel-wide design.
     */
    private  int width;
    private  int newWidth;
    private  int padding;
    private ActivityProductDetailBinding binding;
    private DisplayImageOptions options;//图片类实例
    /**
     * Filled on a pool thread inside the details callback and read on the main thread after
     * message 1.
     */
    private ArrayList<File_Path> file_list = new ArrayList<>();
    private ProgressDialog pd;
    /**
     * Text toasted on message 2; every outcome of buy_product_data writes it before sending that
     * message.
     */
    private String message;
    private ViewPagerAdapter mViewPagerAdp;
    // 轮播条目停留的时间
    private final long delay = 3000;
    /**
     * What code of mHandler's single auto-advance message.
     */
    private final int AUTO = 0x0;
    /**
     * Carousel pages, in the same order as file_list.
     */
    private ArrayList<ImageView> imageview_list = new ArrayList<>();
    /**
     * Image URLs passed to the full-screen viewer; index i matches page i.
     */
    private ArrayList<String> image_list = new ArrayList<>();
    /**
     * One dot per image; stays null until initDots runs with a non-empty file_list.
     */
    private ImageView[] mDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        pd =new ProgressDialog(this);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_product__detail);
        width = getResources().getDisplayMetrics().widthPixels;
        // Example for a 720-pixel screen: 720/1080 rounds to 0.666667, times 17 is 11.333339, cast
        // to 11; padding is 0.666667 times 9, 6.000003, cast to 6.
        newWidth = (int) (divideWidth(width, 1080, 6) * 17);
        padding = (int) (divideWidth(width, 1080, 6) * 9);

        binding.relativeProductDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Logs 0 when the intent carries no product_id.
        Log.i("wwwwwww",getIntent().getIntExtra("product_id",0)+"");
        MyApplication.FixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                get_product_details();
            }
        });
        // Stored weizai_type "FA" or "FT" hides this layout and "FC" shows it; any other value,
        // including the empty default, leaves the layout's own visibility.
        if (MyApplication.sp.getString("weizai_type","").equals("FA")){
            binding.linearlayoutShow.setVisibility(View.GONE);
        }else if (MyApplication.sp.getString("weizai_type","").equals("FT")){
            binding.linearlayoutShow.setVisibility(View.GONE);
        }
        else if (MyApplication.sp.getString("weizai_type","").equals("FC")){
            binding.linearlayoutShow.setVisibility(View.VISIBLE);
        }
        // Routes page changes to onPageSelected so the selected dot follows the visible image.
        binding.productDetailsViewpager.setOnPageChangeListener(this);
        binding.productDetailsBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed only by handler message 2, which buy_product_data sends on
                // success, on an unreadable reply and on request failure.
                pd.show();
                pd.setMessage("加载中.....");
                MyApplication.FixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("进入金UR","进入金UR");
                        buy_product_data();
                    }
                });
            }
        });
        binding.productDetailSendQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the question screen without passing the product id.
                startActivity(new Intent(Product_DetailActivity.this,Submit_QuestionActivity.class));
            }
        });
        // Failed loads show the placeholder; images are cached in memory and on disk, drawn with
        // corner radius 10 and decoded as RGB_565 to halve memory per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.picture2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(10))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Divides through BigDecimal built from the values' decimal strings and rounds half up to
     * retainValue places, e.g. 1440/1080 with 6 gives 1.333333; a picWidth of 0 makes divide throw
     * ArithmeticException.
     */
    public double divideWidth(int screenWidth, int picWidth, int retainValue) {
        BigDecimal screenBD = new BigDecimal(Double.toString(screenWidth));
        BigDecimal picBD = new BigDecimal(Double.toString(picWidth));
        return screenBD.divide(picBD, retainValue, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /**
     * 初始化小点
     */
    private void initDots() {
        // With no images no dots are made and mDots stays as it was.
        if (file_list.size()>0){
            mDots = new ImageView[file_list.size()];
            // Clears earlier dots so repeated calls don't stack rows.
            binding.dotLayout.removeAllViews();
            if (file_list.size()>0) {
                binding.dotLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < file_list.size(); i++) {
                ImageView iv = new ImageView(this);
                // Each dot is a newWidth square with padding on all four sides.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(newWidth, newWidth);
                lp.leftMargin = padding;
                lp.rightMargin = padding;
                lp.topMargin = padding;
                lp.bottomMargin = padding;
                iv.setLayoutParams(lp);
                iv.setImageResource(R.mipmap.dot_normal);
                binding.dotLayout.addView(iv);
                mDots[i] = iv;
            }
            // Marks the first dot to match page 0, which initViewPager selects.
            mDots[0].setImageResource(R.mipmap.dot_selected);
        }

    }
    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // URLs are gathered first so every page's click handler passes the full list.
        for (int i=0;i<file_list.size();i++){
            image_list.add(file_list.get(i).getFilename());
        }
        for(int i=0;i<file_list.size();i++){
            ImageView iv = new ImageView(this);
            iv.setAdjustViewBounds(true);
            // ImageLoader fills the view asynchronously, so pages can appear empty until their
            // image arrives.
            ImageLoader.getInstance().displayImage(file_list.get(i).getFilename(),iv,options);
            imageview_list.add(iv);
            // Copied into a final local so each listener keeps its own page index.
            final int position=i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(Product_DetailActivity.this, Main_ViewPage_imageShowActivity.class);
                    intent.putExtra("image_show_index",position);
                    intent.putStringArrayListExtra("image_path_list",image_list);
                    startActivity(intent);
                }
            });
        }

        mViewPagerAdp = new ViewPagerAdapter();
        binding.productDetailsViewpager.setAdapter(mViewPagerAdp);

        binding.productDetailsViewpager.setCurrentItem(0);

        // Starts auto-advance only after the adapter is set, since mHandler divides by
        // imageview_list.size().
        mHandler.sendEmptyMessageDelayed(AUTO, delay);
    }




    /**
     * Posts product_id to Cantant.product_details; view changes are made through handler and
     * runOnUiThread rather than directly in the callback.
     */
    public void get_product_details(){
        OkHttpClientManager.Param parm = new OkHttpClientManager.Param("product_id",getIntent().getIntExtra("product_id",0)+"");
        ArrayList<OkHttpClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        OkHttpClientManager.post(Cantant.product_details, new OkHttpClientManager.ResultCallback<Response>() {


            @Override
            public void onSuccess(Response response) {
                try {
                    JSONObject obj=new JSONObject(response.body().string());
                    // Any status other than 1 sends no message 1, so neither dots nor carousel are
                    // built and the text views keep their layout values.
                    if (obj.getInt("status")==1){
                        final JSONObject object=obj.getJSONObject("data");
                        Log.i("details1111111",obj+"");
                        JSONArray array=object.getJSONArray("image");
                        File_Path mFile;
                        for (int i=0;i<array.length();i++){
                            JSONObject OBJ=array.getJSONObject(i);
                            mFile=new File_Path();
                            mFile.setFilename(OBJ.getString("filename"));
                            mFile.setFileid(OBJ.getInt("fileid"));
                            file_list.add(mFile);
                        }
                        // Sent after the loop, so handler sees every image entry already in
                        // file_list.
                        handler.sendEmptyMessage(1);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    binding.productDetailTitle.setText(object.getString("title"));
                                    // Carriage returns become newlines so the text view breaks
                                    // lines there.
                                    String details=object.getString("details").replace("\r","\n");
                                    binding.productTextDetails.setText(details);
                                    // Only the exact string "0" shows "面议"; any other price gets a
                                    // ￥ prefix, e.g. "199" becomes "￥199".
                                    if (object.getString("price").equals("0")){
                                        binding.productDetailPrice.setText("面议");
                                    }else {
                                        binding.productDetailPrice.setText(new StringBuffer("￥").append(object.getString("price")).toString());
                                    }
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

            // A failed details request changes nothing on screen and sends no message.
            @Override
            public void onFailure(Exception e) {

            }
        },param_list);
    }
    /**
     * Sends product_id and the stored weizai_token (empty when none is saved) through
     * OkHttp3ClientManager.
     */
    public void buy_product_data(){
        OkHttp3ClientManager.Param parm = new OkHttp3ClientManager.Param("product_id",getIntent().getIntExtra("product_id",0)+"");
        OkHttp3ClientManager.Param parm1 = new OkHttp3ClientManager.Param("token",MyApplication.sp.getString("weizai_token",""));
        ArrayList<OkHttp3ClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttp3ClientManager.post(Cantant.buy_product, new OkHttp3ClientManager.ResultCallback<okhttp3.Response>() {
            @Override
            public void onSuccess(okhttp3.Response response) {
                try {
                    JSONObject obj=new JSONObject(response.body().string());
                    // The server's msg text is shown to the user unchanged.
                    message=obj.getString("msg");
                    handler.sendEmptyMessage(2);
                    Log.i("ppppppprrrrr",obj+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable reply ends like a failed request, so the dialog still closes.
                    message="加载失败";
                    handler.sendEmptyMessage(2);
                } catch (IOException e) {
                    e.printStackTrace();
                    message="加载失败";
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Exception e) {
                message="加载失败";
                handler.sendEmptyMessage(2);
            }
        },param_list);
    }

    /**
     * Runs on the main thread: message 2 ends a buy request, message 1 sets up images or hides the
     * pager when the product has none.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==2){
                pd.cancel();
                Toast.makeText(Product_DetailActivity.this,message,Toast.LENGTH_SHORT).show();
            }
            if (msg.what==1){
                // initDots runs first so mDots exists before any page change reaches
                // setCurrentDot.
                if (file_list.size()>0){
                    initDots();
                    initViewPager();
                } else {
                    binding.productDetailsViewpager.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Overrides dispatchMessage, so each message goes straight to this switch instead of
     * handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case AUTO:
                    // With 3 images, index 2 gives (2 + 1) % 3 = 0.
                    int index = binding.productDetailsViewpager.getCurrentItem();
                    // After the last image the carousel wraps to the first.
                    binding.productDetailsViewpager.setCurrentItem((index + 1) % imageview_list.size());
                    // Reschedules the same step after delay ms.
                    mHandler.sendEmptyMessageDelayed(AUTO, delay);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the carousel, whose messages would otherwise go on and hold this screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * ViewPager适配器
     *
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Page count is the number of ImageViews built in initViewPager.
            return imageview_list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own ImageView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Attaches the prebuilt view; destroyItem only detaches it, so the same ImageView is
            // reused when the page returns.
            container.addView(imageview_list.get(position));
            return imageview_list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The modulo keeps the dot index below image_list.size(); with pages 0 to n-1 and n entries it
     * equals the position.
     */
    @Override
    public void onPageSelected(int position) {
        //页面被选中时调用
        //position 当前选中页面的位置
        setCurrentDot(position % image_list.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置被选中页面的点
     * @param currentPosition
     */
    private void setCurrentDot(int currentPosition) {
        // Exactly one dot, the one at currentPosition, gets the selected image; all others are
        // reset.
        for (int i = 0; i < mDots.length; i++) {
            if (i == currentPosition) {
                mDots[i].setImageResource(R.mipmap.dot_selected);
            } else {
                mDots[i].setImageResource(R.mipmap.dot_normal);
            }
        }
    }
}
