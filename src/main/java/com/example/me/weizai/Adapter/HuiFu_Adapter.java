/*
 * Backs a list with one row per entry of list, where each row holds a nested MyListView. getView
 * only inflates and tags rows and makes the nested list non-focusable, which keeps it from taking
 * focus away from the outer row.
 */
package com.example.me.weizai.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.me.weizai.R;
import com.example.me.weizai.View.MyListView;

import java.util.ArrayList;

public class HuiFu_Adapter extends BaseAdapter
{
    private Context context;
    private ArrayList<Integer> list,replay_list;
    private Replay_Adapter mReplay_Adapter;
    public HuiFu_Adapter (Context context, ArrayList<Integer>list)
    {
        this.context = context;
        this.list = list;
        replay_list = new ArrayList<>();
        for(int i=0;i<3;i++)
        {
            replay_list.add(i);
        }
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
        MyHolder mMyHolder = null;
        // Only new rows are inflated; recycled rows reuse the MyHolder from their tag.
        if(convertView == null)
        {
            mMyHolder = new MyHolder();
            convertView = View.inflate(context, R.layout.huifu_listview_item,null);
            mMyHolder.replay_listview = (MyListView)convertView.findViewById(R.id.replay_listview);
            convertView.setTag(mMyHolder);
        }
        mMyHolder = (MyHolder) convertView.getTag();
        // Runs on every bind, new or recycled, so every row's nested list stays non-focusable.
        mMyHolder.replay_listview.setFocusableInTouchMode(false);
        mMyHolder.replay_listview.setFocusable(false);
        return convertView;
    }
    /**
     * Caches the nested list view of one row.
     */
    class MyHolder
    {
        MyListView replay_listview;
    }
}
