/*
 * Shows a product's images in a grid that mixes two kinds of entry: those with fileid 1 carry an
 * in-memory bitmap, and all others are loaded by Universal Image Loader using their filename as
 * the URI. Tapping a loaded image opens a full-screen viewer with the filenames of all non-bitmap
 * entries and the tapped image's index. The delete button removes an entry from the caller's list.
 * For entries other than fileid 1 and 2, it also records the fileid in
 * Product_Manage_ChangeActivity.id_list. Each URI fades in only the first time it is shown.
 */
package com.example.me.weizai.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.me.weizai.Bean.File_Path;
import com.example.me.weizai.Main.Main_ViewPage_imageShowActivity;
import com.example.me.weizai.Main.Product_Manage_ChangeActivity;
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

public class product_image_Adapter extends BaseAdapter{
    /**
     * Filenames of the non-bitmap entries, in list order. Filled here and rebuilt on each image
     * tap, because deletions change list.
     */
    private ArrayList<String> image_list=new ArrayList<String>();
    /**
     * The caller's list, changed in place by the delete button.
     */
    private LinkedList<File_Path> list;
    private Context context;
    private ImageLoadingListener animateFirstListener= new AnimateFirstDisplayListener();
    private DisplayImageOptions options;
    public product_image_Adapter(LinkedList<File_Path> list, Context context) {
        this.list = list;
        this.context = context;
        for (int i=0;i<list.size();i++){
            if (list.get(i).getFileid()!=1){
                image_list.add(list.get(i).getFilename());

            }
        }
        // One placeholder covers loading, an empty URI and failure. Images are cached in memory
        // and on disk, and a radius of 0 leaves the corners square.
        this.options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.picture2) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.picture2)
                .showImageOnFail(R.mipmap.picture2) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)) // 设置上角的弧度
                .build();
    }

    @Override
    public int getCount() {
        Log.i("问题进入",""+list.size());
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int itemPosition=position;
        Holder mHolder;
        if(convertView==null){
            mHolder=new Holder();
            convertView=View.inflate(context, R.layout.product_image_gridview_item,null);
            mHolder.image_product_file=(ImageView) convertView.findViewById(R.id.image_product_file);
            mHolder.delete_image_product=(ImageView) convertView.findViewById(R.id.delete_image_product);
            convertView.setTag(mHolder);
        }
            mHolder=(Holder)convertView.getTag();
            // Bitmap entries clear any click listener a recycled row may carry, so they never open
            // the viewer.
            if(list.get(position).getFileid()==1){
                mHolder.image_product_file.setImageBitmap(list.get(position).getBitmap());
                mHolder.image_product_file.setOnClickListener(null);
            }else{
                Log.i("fianoaaohvo",list.get(position).getFilename());
                ImageLoader.getInstance().displayImage(list.get(position).getFilename(), mHolder.image_product_file, options,animateFirstListener);
                mHolder.image_product_file.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilt at tap time from the current list. For example, entries [bitmap,
                        // B, C] give image_list [B, C], and tapping C sends index 1. With
                        // duplicate filenames, indexOf picks the first match.
                        image_list.clear();

                            for (int i=0;i<list.size();i++){
                                if (list.get(i).getFileid()!=1){
                                    image_list.add(list.get(i).getFilename());
                                }
                            }
                        Intent intent=new Intent(context, Main_ViewPage_imageShowActivity.class);
                        intent.putExtra("image_show_index",image_list.indexOf(list.get(itemPosition).getFilename()));
                        Log.i("saeefffff",""+String.valueOf(image_list));
                        intent.putStringArrayListExtra("image_path_list",image_list);
                        context.startActivity(intent);
                    }
                });
            }

        // Entries with fileid 2 hide the delete button; any other shows it, also in a recycled row.
        if(list.get(position).getFileid()==2){
            mHolder.delete_image_product.setVisibility(View.GONE);
        }else{
            mHolder.delete_image_product.setVisibility(View.VISIBLE);
        }

        // itemPosition is the position at bind time. notifyDataSetChanged after each removal
        // rebinds the rows, so later taps use fresh positions.
        mHolder.delete_image_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bitmap entries are only dropped from the list. Other deletable entries also
                // queue their fileid in the static id_list of Product_Manage_ChangeActivity. A
                // fileid of 2 does nothing here.
                if(list.get(itemPosition).getFileid()==1){
                    list.remove(itemPosition);
                    notifyDataSetChanged();
                    Log.i("s222222",""+list.size());
                }else if(list.get(itemPosition).getFileid()!=2){
                    Product_Manage_ChangeActivity.id_list.add(list.get(itemPosition).getFileid());
                    list.remove(itemPosition);
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }
    class Holder{
        ImageView image_product_file;
        ImageView delete_image_product;
    }

    /**
     * Fades an image in over 500 ms the first time its URI finishes loading. displayedImages is
     * static and synchronized, so every adapter instance shares it and a URI already seen does not
     * fade again.
     */
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap neither animates nor records the URI, so a later successful load still
            // fades in.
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
}
