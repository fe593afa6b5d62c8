/*
 * Shows a list of image paths or URLs from the intent as full-screen pages that the user swipes
 * through. It opens at a given index and keeps a position/total counter below the pager. One
 * ImageView per entry is built up front and loaded through the shared ImageLoader. The adapter
 * hands those same views to the ViewPager, and the page listener rewrites the counter on each
 * swipe.
 */
package com.example.me.weizai.Main;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.me.weizai.R;
import com.example.me.weizai.databinding.ActivityMainViewPageImageShowBinding;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 图片查看: 显示image_path_list中的图片, 从image_show_index那一张开始, 左右滑动切换, 下方显示"第几张/共几张"
 */
public class Main_ViewPage_imageShowActivity extends AppCompatActivity {
    private ActivityMainViewPageImageShowBinding binding;
    private ArrayList<String> image_list;
    /**
     * Holds one view per entry of image_list, in the same order, so pager position i shows
     * image_list.get(i).
     */
    private ArrayList<ImageView> imageview_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main__view_page_image_show);
        image_list = getIntent().getStringArrayListExtra("image_path_list");
        // A failed load shows the fallback picture, and loaded images are kept in ImageLoader's
        // memory and disk caches.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.mipmap.picture2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        for (int i = 0; i < image_list.size(); i++) {
            ImageView iv = new ImageView(this);
            ImageLoader.getInstance().displayImage(image_list.get(i), iv, options);
            imageview_list.add(iv);
        }
        binding.imageShowViewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageview_list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages reuse the prebuilt views, so destroyItem must remove each view from the
                // container. Without that, adding the same view again later would fail because it
                // still has a parent.
                container.addView(imageview_list.get(position));
                return imageview_list.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        binding.imageShowViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the third of five images reads 3/5.
                binding.imageShowNumber.setText((position + 1) + "/" + image_list.size());
            }
        });
        binding.imageShowViewpager.setCurrentItem(getIntent().getIntExtra("image_show_index", 0));
        // The counter is set here because onPageSelected fires only when the page changes, and
        // opening at index 0 changes nothing. Opening at index 1 of 3 images shows 2/3.
        binding.imageShowNumber.setText((binding.imageShowViewpager.getCurrentItem() + 1) + "/" + image_list.size());
    }
}
