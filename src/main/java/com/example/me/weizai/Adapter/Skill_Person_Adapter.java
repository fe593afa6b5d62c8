/*
 * Shows each Product as a two-line row, nickname above and mobile below. It reuses the parent's
 * list storage and lookup but builds its own row view.
 */
package com.example.me.weizai.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.me.weizai.Bean.Product;

import java.util.ArrayList;

/**
 * 技术人员列表适配器: 显示昵称和手机号
 */
public class Skill_Person_Adapter extends ListView_Adapter {
    public Skill_Person_Adapter(Context context, ArrayList<Product> list) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates from the parent view's context, not the stored one. Recycled rows are
            // always this two-line layout, since this adapter builds no other.
            convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_2, null);
        }
        // The item comes through the parent's getItem, so it is read from the same list the count
        // uses.
        Product product = (Product) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(product.getNickname());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(product.getMobile());
        return convertView;
    }
}
