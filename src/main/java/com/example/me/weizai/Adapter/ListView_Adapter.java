/*
 * Shows a list of Product beans by nickname alone, one stock single-line row each. Both subclasses
 * reuse its list, count and item lookup, and one of them replaces the row view.
 */
package com.example.me.weizai.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.me.weizai.Bean.Product;

import java.util.ArrayList;

/**
 * 分类/人员选择列表适配器: 显示名称
 */
public class ListView_Adapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself is kept, not a copy. getCount and getItem read it directly, so the
     * caller's changes show once the adapter is redrawn.
     */
    private ArrayList<Product> list;

    public ListView_Adapter(ArrayList<Product> list, Context context) {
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
        if (convertView == null) {
            // A recycled row keeps this inflated layout, and only its text is set again from
            // getNickname.
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getNickname());
        return convertView;
    }
}
