/*
 * Shows a product-name list screen whose adapter is filled with the integers 0 to 6. The back
 * button finishes the activity, and the save button has a listener with an empty body.
 */
package com.example.me.weizai.Main;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.example.me.weizai.Adapter.Add_product_Adapter;
import com.example.me.weizai.R;
import com.example.me.weizai.databinding.ActivityAddProductNameBinding;

import java.util.ArrayList;

public class Add_Product_NameActivity extends AppCompatActivity {
    private Add_product_Adapter mAdd_product_Adapter;
    private ArrayList<Integer> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 19 and up draw the status and navigation bars translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ActivityAddProductNameBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_add__product__name);

        // The adapter gets the list before it is filled; because it is the same instance, all
        // seven items are in place by setAdapter.
        mAdd_product_Adapter = new Add_product_Adapter(this, list);
        for (int i = 0; i < 7; i++) {
            list.add(i);
        }
        binding.addProductListview.setAdapter(mAdd_product_Adapter);
        binding.addProductNameSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        binding.imageAddProductBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
