/*
 * Lists unit records, one row each, showing the unit's name, address, contact person, phone, fax,
 * email and postal code in separate TextViews.
 */
package com.example.me.weizai.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.me.weizai.Bean.BanShiDanwei;
import com.example.me.weizai.R;

import java.util.ArrayList;

public class BanShi_danwei_Adapter extends BaseAdapter {
    private ArrayList<BanShiDanwei> list;
    private Context context;

    public BanShi_danwei_Adapter(ArrayList<BanShiDanwei> list, Context context) {
        this.list = list;
        this.context = context;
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
        // The row id is just the position, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a row only when none is recycled, and caches its seven TextViews in a holder
        // stored as the tag.
        if (convertView == null) {
            MyHolder myHolder = new MyHolder();
            convertView = View.inflate(context, R.layout.banshi_danwei_item, null);

            myHolder.banshi_danwei_address = (TextView) convertView.findViewById(R.id.banshi_danwei_address);
            myHolder.banshi_danwei_name = (TextView) convertView.findViewById(R.id.banshi_danwei_name);
            myHolder.banshi_danwei_cantant_man = (TextView) convertView.findViewById(R.id.banshi_danwei_cantant_man);
            myHolder.banshi_danwei_phone = (TextView) convertView.findViewById(R.id.banshi_danwei_phone);
            myHolder.banshi_danwei_fax = (TextView) convertView.findViewById(R.id.banshi_danwei_fax);
            myHolder.banshi_danwei_email = (TextView) convertView.findViewById(R.id.banshi_danwei_email);
            myHolder.banshi_danwei_youbian = (TextView) convertView.findViewById(R.id.banshi_danwei_youbian);

            convertView.setTag(myHolder);
        }
        // Each bind overwrites all seven fields, so no text from a recycled row survives.
        MyHolder myHolder = (MyHolder) convertView.getTag();
        myHolder.banshi_danwei_address.setText(list.get(position).getAddress());
        myHolder.banshi_danwei_name.setText(list.get(position).getUnit_name());
        myHolder.banshi_danwei_cantant_man.setText(list.get(position).getContact_man());
        myHolder.banshi_danwei_phone.setText(list.get(position).getContact_phone());
        myHolder.banshi_danwei_fax.setText(list.get(position).getFax());
        myHolder.banshi_danwei_email.setText(list.get(position).getEmail());
        myHolder.banshi_danwei_youbian.setText(list.get(position).getZip_code());


        return convertView;
    }

    class MyHolder {

        TextView banshi_danwei_address;
        TextView banshi_danwei_name;
        TextView banshi_danwei_cantant_man;
        TextView banshi_danwei_phone;
        TextView banshi_danwei_fax;
        TextView banshi_danwei_email;
        TextView banshi_danwei_youbian;

    }
}
