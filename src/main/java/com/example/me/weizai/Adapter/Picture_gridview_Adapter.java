/*
 * Shows each Picture's bitmap in one grid cell, using a holder kept in the cell's tag so a
 * recycled cell skips inflation and view lookup. The list passed to the constructor is kept by
 * reference, so changes to it show up after the grid is next refreshed.
 */
package com.example.me.weizai.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.me.weizai.Bean.Picture;
import com.example.me.weizai.R;

import java.util.LinkedList;

public class Picture_gridview_Adapter extends BaseAdapter {
    private Context context;
    private LinkedList<Picture> path_list;


    public Picture_gridview_Adapter(LinkedList<Picture> path_list, Context context) {

        // The adapter keeps the caller's list rather than a copy.
        this.path_list = path_list;
        this.context=context;
    }

    @Override
    public int getCount() {
        return path_list.size();
    }

    @Override
    public Object getItem(int position) {
        return path_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         MyHolder mMyHolder;
        if (convertView==null){
            mMyHolder=new MyHolder();
            convertView=View.inflate(context,R.layout.picture_gridview_item,null);
            mMyHolder.submit_image_show= (ImageView) convertView.findViewById(R.id.submit_image_show);
            convertView.setTag(mMyHolder);
        }
        // Read from the tag for both new and recycled cells; new cells set it just above.
        mMyHolder= (MyHolder) convertView.getTag();
        // getPath returns the value given to setImageBitmap, so each Picture carries its image in
        // memory.
        mMyHolder.submit_image_show.setImageBitmap(path_list.get(position).getPath());
        mMyHolder.submit_image_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    class MyHolder{
        ImageView submit_image_show;
    }
}
