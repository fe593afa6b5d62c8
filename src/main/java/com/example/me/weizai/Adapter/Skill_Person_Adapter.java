package com.example.me.weizai.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.me.weizai.Bean.Product;

import java.util.ArrayList;

/**
 * 技术人员列表适配器: 显示昵称和手机号
 */
public class Skill_Person_Adapter extends BaseAdapter {
    private Context context;
    private ArrayList<Product> list;

    public Skill_Person_Adapter(Context context, ArrayList<Product> list) {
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
            convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getNickname());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(list.get(position).getMobile());
        return convertView;
    }
}
