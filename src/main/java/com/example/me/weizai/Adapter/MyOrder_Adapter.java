/*
 * Shows orders held as Product objects. Each row gets its title, details, price, time, phone and
 * status, and its picture is loaded through Universal Image Loader. The display options built in
 * the constructor set the placeholder image, caching and a corner radius of 0. The listener used
 * is product_image_Adapter's fade-in class, not the nested one here. Rows are recycled through the
 * nested MyHolder, which inside this class takes the place of the package-level class of the same
 * name. Each row's touch listener logs the product's qid on press.
 */
package com.example.me.weizai.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.R;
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

public class MyOrder_Adapter extends BaseAdapter
{
    private Context context;
    private ArrayList<Product>list;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new product_image_Adapter.AnimateFirstDisplayListener();
    public MyOrder_Adapter(Context context,ArrayList<Product>list)
    {
      this.context = context;
      this.list = list;
      options = new DisplayImageOptions.Builder()
              .showImageOnLoading(R.mipmap.picture2)          //设置图片在下载期间显示的图片
              .showImageForEmptyUri(R.mipmap.picture2)        //设置图片Uri为空或是错误的时候显示的图片
              .showImageOnFail(R.mipmap.picture2)            //设置图片加载或解码过程中发生错误显示的图片
              .cacheInMemory(true)                            //设置下载的图片是否缓存在内存中
              .cacheOnDisk(true)                              //设置下载的图片是否缓存在SD卡中
              .considerExifParams(true)                       //是否考虑JPEG图像EXIF参数（旋转，翻转）
             .displayer(new RoundedBitmapDisplayer(0))    //是否设置为圆角，弧度为多少
              .build();
    }
    @Override
    public int getCount()
    {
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        MyHolder mMyHolder = null;
        // Only new rows are inflated; recycled rows reuse the holder from their tag.
        if(convertView == null)
        {
            mMyHolder = new MyHolder();
            convertView = View.inflate(context, R.layout.order_listview_item, null);
            mMyHolder.text_order_title = (TextView)convertView.findViewById(R.id.text_order_title);
            mMyHolder.text_order_status = (TextView)convertView.findViewById(R.id.text_order_status);
            mMyHolder.text_order_details = (TextView)convertView.findViewById(R.id.text_order_details);
            mMyHolder.text_order_price = (TextView)convertView.findViewById(R.id.text_order_price);
            mMyHolder.text_order_time = (TextView)convertView.findViewById(R.id.text_order_time);
            mMyHolder.order_text_telephone = (TextView)convertView.findViewById(R.id.order_text_telephone);
            mMyHolder.text_order_iamge = (ImageView) convertView.findViewById(R.id.text_order_iamge);
            mMyHolder.order_item = (LinearLayout)convertView.findViewById(R.id.linearlayout_myorder_item);
            convertView.setTag(mMyHolder);
        }
        mMyHolder = (MyHolder) convertView.getTag();
        Log.i("listlislistsliss", "" + list);
        // A final copy, so the touch listener logs this row's product.
        final int itemPosition = position;
        // Returning true consumes every touch, so order_item's own click handling never runs. Only
        // ACTION_DOWN logs anything.
        mMyHolder.order_item.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(event.getAction()==MotionEvent.ACTION_DOWN)
                {
                 Log.i("点击进入进入","点击进入进入");
                    Log.i("product_idproduct_id", "" + list.get(itemPosition).getProduct_qid());

              }
                return true;
            }
        });
      mMyHolder.text_order_title.setText(list.get(position).getTitle());
      mMyHolder.text_order_details.setText(list.get(position).getDetails());
        // Only a price string of exactly "0" shows 面议 instead of an amount. Any other string gets
        // the ￥ prefix; for example, "120" shows ￥120.
        if(list.get(position).getPrice().equals("0"))
        {
            mMyHolder.text_order_price.setText("面议");
        }
        else
        {
            mMyHolder.text_order_price.setText(new StringBuffer().append("￥").append(list.get(position).getPrice()).toString());
        }
        mMyHolder.text_order_time.setText(list.get(position).getCreated_at());
        mMyHolder.order_text_telephone.setText(new StringBuffer().append("联系电话:").append(list.get(position).getTelephone()).toString());
        // Only status 0 and 1 have a text. Any other value sets nothing, so a recycled row keeps
        // the previous order's status text.
        if(list.get(position).getStatus() ==0)
        {
            mMyHolder.text_order_status.setText("交易处理中");
        }
        else if(list.get(position).getStatus()==1)
        {
            mMyHolder.text_order_status.setText("交易已完成");
        }
        // Loads the image asynchronously into the row's ImageView, showing the placeholder from
        // options meanwhile and passing completion to animateFirstListener.
        ImageLoader.getInstance().displayImage(list.get(position).getImage(),mMyHolder.text_order_iamge,options,animateFirstListener);
        return convertView;
    }
    /**
     * Fades an image in over 500 ms the first time its URI finishes loading. URIs already shown
     * are recorded in a static list shared by all instances, so a later display of the same URI,
     * for example when scrolling back, appears without the animation.
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
    {

        /**
         * It is static and synchronized because completion callbacks from any listener instance
         * add to the same list.
         */
        public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            // A null bitmap skips the fade and leaves the URI unrecorded, so a later successful
            // load of that URI still animates.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    /**
     * Caches one order row's views; getView uses this class rather than the package-level
     * MyHolder.
     */
    class MyHolder
    {
        TextView text_order_title,text_order_status,text_order_details,text_order_price,text_order_time,order_text_telephone;
        ImageView text_order_iamge;
        LinearLayout order_item;
    }
}
