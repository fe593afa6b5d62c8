/*
 * Binds each Product in the caller's list to a news row showing title, details and creation time.
 * Tapping a row opens News_detailsActivity with that item's id under news_id.
 */
package com.example.me.weizai.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.me.weizai.Bean.Product;
import com.example.me.weizai.Main.News_detailsActivity;
import com.example.me.weizai.R;

import java.util.ArrayList;

/**
 * 资讯 ListView适配器
 * */
public class News_Adapter extends BaseAdapter{
    private Context context;
    private ArrayList<Product> list;

    /**
     * The caller's list is kept rather than copied, so changes to it need notifyDataSetChanged to
     * show.
     */
    public News_Adapter(Context context, ArrayList<Product> list) {
        this.context = context;
        this.list = list;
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
        MyHolder myHolder;
        // A new row inflates its layout and stores a holder in the tag; a recycled row takes its
        // holder back from the tag.
        if(convertView == null){
            myHolder = new MyHolder();
            convertView = View.inflate(context, R.layout.news_listview_item,null);
            myHolder.news_item = (LinearLayout)convertView.findViewById(R.id.news_item);
            myHolder.text_news_details = (TextView)convertView.findViewById(R.id.text_news_details);
            myHolder.text_news_title = (TextView)convertView.findViewById(R.id.text_news_title);
            myHolder.text_news_time = (TextView)convertView.findViewById(R.id.text_news_time);
            convertView.setTag(myHolder);
        }else{
            myHolder = (MyHolder) convertView.getTag();
        }
        final int itemPosition = position;
        // The listener is replaced on each bind, so a recycled view opens the item it currently
        // shows.
        myHolder.news_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(context, News_detailsActivity.class);
                intent.putExtra("news_id", list.get(itemPosition).getId());
                context.startActivity(intent);
            }
        });
        // The text fields are filled only when the list has at least one item.
        if(list.size() >0 ) {
            myHolder.text_news_details.setText(list.get(position).getDetails());
            myHolder.text_news_title.setText(list.get(position).getTitle());
            myHolder.text_news_time.setText(list.get(position).getCreated_at());
        }
        return convertView;
    }
    class MyHolder{
        LinearLayout news_item;
        TextView text_news_details;
        TextView text_news_title;
        TextView text_news_time;
    }
}
