/*
 * Binds products to rows with an image, a price, a title and details. Tapping a row opens the
 * detail screen with the product's id and price. The buy button is shown only for the FC user
 * type. A buy tap posts the purchase and reports through the handler. Images load through
 * Universal Image Loader with shared display options, and the nested listener fades each image in
 * only the first time its URI is shown.
 */
package com.example.me.weizai.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.Product_DetailActivity;
import com.example.me.weizai.R;
import com.example.me.weizai.Utile.OkHttp3ClientManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Product_Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<Product> list;
    /**
     * An instance of the listener class of the same name nested in product_image_Adapter, not the
     * one declared at the end of this file.
     */
    private ImageLoadingListener animateFirstListener = new product_image_Adapter.AnimateFirstDisplayListener();
    private ProgressDialog pd;
    /**
     * Written by the purchase callback before it sends what 2, then read by the handler for the
     * toast text.
     */
    private String message;
    private DisplayImageOptions options;
    /**
     * what 1 shows the progress dialog, what 2 closes it and toasts the server's msg, and what 3
     * closes it and toasts a fixed failure text.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                pd.show();
                pd.setMessage("加载中.....");
            }
            if (msg.what==2){
                pd.cancel();
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
            }
            if (msg.what==3){
                pd.cancel();
                Toast.makeText(context,"请求失败",Toast.LENGTH_SHORT).show();
            }
        }
    };


    public Product_Adapter(Context context, ArrayList<Product> list) {
        this.context = context;
        this.list = list;
        pd=new ProgressDialog(context);
        // Failed loads show picture2. Images are cached in memory and on disk, and
        // RoundedBitmapDisplayer(0) uses a corner radius of zero. RGB_565 stores 2 bytes per pixel
        // instead of 4 for ARGB_8888, and IN_SAMPLE_INT scales decoding down by an integer factor.
        options=new DisplayImageOptions.Builder().showImageOnFail(R.mipmap.picture2).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).displayer(new RoundedBitmapDisplayer(0)).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            MyHodlder myHodlder=new MyHodlder();
            convertView=View.inflate(context,R.layout.product_listview_item,null);
            myHodlder.buy_cardview= (CardView) convertView.findViewById(R.id.buy_cardview);
            myHodlder.product_item= (LinearLayout) convertView.findViewById(R.id.product_item);
            myHodlder.product_price= (TextView) convertView.findViewById(R.id.product_price);
            myHodlder.text_product_title= (TextView) convertView.findViewById(R.id.text_product_title);
            myHodlder.text_product_details= (TextView) convertView.findViewById(R.id.text_product_details);
            myHodlder.imageView= (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(myHodlder);
        }
        MyHodlder myHodlder= (MyHodlder) convertView.getTag();
        // Loads the image URL into the row's ImageView with the shared options; the listener
        // decides whether it fades in.
        ImageLoader.getInstance().displayImage(list.get(position).getImage(),myHodlder.imageView,options,animateFirstListener);
        final int itemPosition=position;
        myHodlder.buy_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler message opens the dialog before the request is sent, and the
                // purchase uses the id of the tapped row.
                handler.sendEmptyMessage(1);
                buy_product_data(list.get(itemPosition).getId());
            }
        });
        myHodlder.product_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Product_DetailActivity.class);
                intent.putExtra("product_id",list.get(itemPosition).getId());
                intent.putExtra("product_price",list.get(itemPosition).getPrice());
                context.startActivity(intent);
            }
        });
        // FA and FT hide the buy button and FC shows it; any other type keeps the visibility of
        // the recycled row.
        if (MyApplication.sp.getString("weizai_type","").equals("FA"))
            myHodlder.buy_cardview.setVisibility(View.GONE);
        else if(MyApplication.sp.getString("weizai_type","").equals("FT")){
            myHodlder.buy_cardview.setVisibility(View.GONE);
        }else if (MyApplication.sp.getString("weizai_type","").equals("FC")){
            myHodlder.buy_cardview.setVisibility(View.VISIBLE);
        }
        if (list.size()>0){
            // Price is compared as a string: "0" shows the negotiable text, while "199" becomes
            // "￥199" and "0.00" becomes "￥0.00".
            if (list.get(position).getPrice().equals("0")){
                myHodlder.product_price.setText("面议");
            }else {
                myHodlder.product_price.setText(new StringBuffer("￥").append(list.get(position).getPrice()).toString());
            }
            myHodlder.text_product_title.setText(list.get(position).getTitle());
            myHodlder.text_product_details.setText(list.get(position).getDetails());
        }
        return convertView;
    }
    class MyHodlder{
        public ImageView imageView;
        public TextView text_product_title;
        public TextView text_product_details;
        public TextView product_price;
        public LinearLayout product_item;
        public CardView buy_cardview;
    }

    public void buy_product_data(int id){
        OkHttp3ClientManager.Param parm=new OkHttp3ClientManager.Param("product_id",""+id);
        OkHttp3ClientManager.Param parm1=new OkHttp3ClientManager.Param("token",MyApplication.sp.getString("weizai_token",""));
        ArrayList<OkHttp3ClientManager.Param> param_list=new ArrayList<>();
        param_list.add(parm);
        param_list.add(parm1);
        OkHttp3ClientManager.post(Cantant.buy_product, new OkHttp3ClientManager.ResultCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                try {
                    // The msg field is saved before the status check, so the handler can read it
                    // for what 2.
                    JSONObject obj=new JSONObject(response.body().string());
                    message=obj.getString("msg");
                    // Status 1 sends what 2, which shows the server's msg; any other status sends
                    // what 3, which shows a fixed text. JSON and I/O errors only print, so the
                    // dialog stays open.
                    if (obj.getInt("status")==1){
                        handler.sendEmptyMessage(2);
                    }
                    else {
                        handler.sendEmptyMessage(3);
                    }
                    Log.i("ffffff",""+obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(3);
            }
        },param_list);
    }

    /**
     * 图片过渡类
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * A static, synchronized list shared by every instance, so each URI fades in only once
         * while the process lives; it grows by one entry for each new URI.
         */
        public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips the fade. The view is cast to ImageView because the adapters
            // display into ImageViews.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the image in over 500 ms, then records its URI so later displays
                    // appear without the fade.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
