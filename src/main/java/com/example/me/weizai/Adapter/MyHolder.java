/*
 * Caches the views of one order row (its texts, image, row layout and a status-change card) so an
 * adapter can skip repeated findViewById lookups.
 */
package com.example.me.weizai.Adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyHolder
{
    TextView text_order_title,text_order_status,text_order_details,text_order_price,text_order_time,order_text_telephone;
    ImageView text_order_iamge;
    LinearLayout order_item;
    CardView cardview_change_status;
}
