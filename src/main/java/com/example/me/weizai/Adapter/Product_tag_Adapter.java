/*
 * Nickname-only product list that just reorders the constructor arguments, context first, for the
 * parent.
 */
package com.example.me.weizai.Adapter;

import android.content.Context;

import com.example.me.weizai.Bean.Product;

import java.util.ArrayList;

/**
 * 产品选择列表适配器: 显示产品名称
 */
public class Product_tag_Adapter extends ListView_Adapter {
    public Product_tag_Adapter(Context context, ArrayList<Product> list) {
        super(list, context);
    }
}
