/*
 * Binds each Product in the caller's list to an order row showing title, details, price, creation
 * time, phone number, contact status and an image loaded asynchronously by Universal Image Loader.
 * Tapping the row opens Product_DetailActivity with the product qid. Tapping the status card of a
 * pending order calls get_changer_status, which posts to the server and, on success, updates both
 * the shared list entry and the row's label. The adapter keeps the caller's ArrayList rather than
 * a copy. The nested AnimateFirstDisplayListener fades an image in only the first time its URL
 * finishes loading.
 */
package com.example.me.weizai.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.MyApplication;
import com.example.me.weizai.Main.Product_DetailActivity;
import com.example.me.weizai.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单 Adapter
 * */
public  class MyOrder_New_Adapter extends BaseAdapter {
    /**
     * Used to inflate row layouts and to start the detail activity from row taps.
     */
    private Context context;
    /**
     * getCount, getView and the status callback all read and write this same list, so a caller
     * that changes it must call notifyDataSetChanged for the rows to follow.
     */
    private ArrayList<Product> list;
    private DisplayImageOptions options ;
    /**
     * One listener instance is passed with every displayImage call, so all rows of this adapter
     * share it.
     */
    private ImageLoadingListener animateFirstListener = new product_image_Adapter.AnimateFirstDisplayListener();

    public MyOrder_New_Adapter(Context context, ArrayList<Product> list) {
        this.context = context;
        this.list = list;
        // Built once per adapter and reused for every row, so all rows share the same placeholder,
        // caching and display settings.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.picture2) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.picture2)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.picture2) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(0))// 圆角显示器，圆角半径为0
                .build();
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
        // The row index serves as its id, so a row's id changes when rows before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only for a new row; a recycled convertView already
        // carries its holder in its tag, which is read back just below.
        if(convertView == null){
            MyHolder mMyHolder = new MyHolder();
            convertView  = View.inflate(context, R.layout.order_listview_item, null);
            mMyHolder.text_order_title = (TextView) convertView.findViewById(R.id.text_order_title);
            mMyHolder.text_order_status= (TextView) convertView.findViewById(R.id.text_order_status);
            mMyHolder.text_order_details = (TextView) convertView.findViewById(R.id.text_order_details);
            mMyHolder.text_order_price = (TextView) convertView.findViewById(R.id.text_order_price);
            mMyHolder.text_order_time = (TextView) convertView.findViewById(R.id.text_order_time);
            mMyHolder.order_text_telephone = (TextView) convertView.findViewById(R.id.order_text_telephone);
            mMyHolder.text_order_iamge = (ImageView) convertView.findViewById(R.id.text_order_iamge);
            mMyHolder.order_item = (LinearLayout) convertView.findViewById(R.id.linearlayout_myorder_item);
            mMyHolder.cardview_change_status = (CardView) convertView.findViewById(R.id.cardview_change_status);
            convertView.setTag(mMyHolder);
        }
        final MyHolder mMyHolder = (MyHolder) convertView.getTag();
        Log.i("listlislistsliss",""+list);
        // Listeners are replaced on every bind, so a recycled view always acts on the row it
        // currently shows, and the list is read at click time rather than bind time.
        final int itemPosition = position;
        mMyHolder.order_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(context, Product_DetailActivity.class);
                intent.putExtra("product_id", list.get(itemPosition).getProduct_qid());
                context.startActivity(intent);
            }
        });
        mMyHolder.text_order_title.setText(list.get(position).getTitle());
        mMyHolder.text_order_details.setText(list.get(position).getDetails());
        // getPrice must not be null or this throws. A price of "0" shows 面议; any other string is
        // prefixed, so "120" becomes ￥120.
        if(list.get(position).getPrice().equals("0")){
            mMyHolder.text_order_price.setText("面议");
        }else{
            mMyHolder.text_order_price.setText(new StringBuffer("￥").append(list.get(position).getPrice()).toString());
        }
        mMyHolder.text_order_time.setText(list.get(position).getCreated_at());
        mMyHolder.order_text_telephone.setText(new StringBuffer("联系电话:").append(list.get(position).getTelephone()).toString());
        // Status 1 shows 已联系 and drops the recycled tap handler. Status 0 shows 待联系 and is the
        // only case that gets the tap-to-change handler.
        if(list.get(position).getStatus() == 1){
            mMyHolder.text_order_status.setText("已联系");
            mMyHolder.cardview_change_status.setOnClickListener(null);
        }else if(list.get(position).getStatus() == 0){
            mMyHolder.text_order_status.setText("待联系");
            final TextView text = mMyHolder.text_order_status;
            mMyHolder.cardview_change_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    get_changer_status(list.get(itemPosition).getQid(),itemPosition,text);
                }
            });
        }

        // The image request runs asynchronously; picture2 shows while loading, for an empty URI or
        // on failure, and the listener decides whether to fade in the result.
        ImageLoader.getInstance().displayImage(list.get(position).getImage(), mMyHolder.text_order_iamge, options, animateFirstListener);
        return convertView;
    }
    /**更改订单状态*/
    public void  get_changer_status(int id, final int position, final TextView text){
        // Posts the token and the order qid. Only a reply with status 1 marks the row contacted and
        // switches the label to 已联系; any other status, or a failed request, leaves both unchanged.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams parms=new RequestParams();
        // The token comes from shared preferences under weizai_token and is sent as an empty
        // string when none is saved.
        parms.addBodyParameter("token",MyApplication.sp.getString("weizai_token",""));
        parms.addBodyParameter("qid",""+id);
        httpUtils.send(HttpRequest.HttpMethod.POST,Cantant.change_order_status,parms,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("ooooo",responseInfo.result);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // Storing status 1 back in the list means a later rebind of this row takes the
                    // 已联系 branch and drops the tap handler; a JSON parse failure is only printed
                    // and the row stays 待联系.
                    if(object.getInt("status") == 1){
                        list.get(position).setStatus(1);
                        text.setText("已联系");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i("zzzzzz",s);
            }
        });

    }
    /**
    * 图片加载第一次显示监听器
    * */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so it is shared by every listener instance in the process; it
         * gains one entry per distinct URL and nothing here removes entries.
         */
        public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The first completed load of a URL fades in over 500 ms and records the URL;
                // later loads of the same URL show without animation. A null bitmap skips both
                // steps.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
