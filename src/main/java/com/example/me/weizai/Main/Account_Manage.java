/*
 * Shows an account-management screen with two tabs, customers and technical directors, each a
 * fragment stacked in one frame layout. The customer page is added at start. Tapping a tab header
 * recolours the two header labels and underline images, records the previous and new tab index,
 * and add_fragment then shows the new page and hides the old one, adding it on first use. The edit
 * button flips a static flag in Cantant for whichever tab is current and broadcasts the new value
 * over the default EventBus.
 */
package com.example.me.weizai.Main;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.me.weizai.Bean.Cantant;
import com.example.me.weizai.Bean.First_EventBus;
import com.example.me.weizai.Fragment.CustomerFragment;
import com.example.me.weizai.Fragment.Technical_DirectorFragment;
import com.example.me.weizai.R;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 功能：账号管理
 */
public class Account_Manage extends FragmentActivity implements View.OnClickListener {
    //定义变量
    private RelativeLayout account_manage_back, relative_customer, relative_technical;
    private ViewPager mViewpager;
    private CustomerFragment customerFragment;//客户
    private Technical_DirectorFragment mTechnical_DirectorFragment;//技术总监
    private ArrayList<Fragment> fragment_list = new ArrayList<>();//碎片
    private FragmentPagerAdapter pagerAdapter;
    private TextView text_customer, text_technical;
    /**
     * current_index is the tab on screen (0 customer, 1 technical director) and matches positions
     * in fragment_list, text_list and image_list; indext is the tab shown before the last header
     * tap. indext starts at -1 but each tap overwrites it before add_fragment reads it.
     */
    private int current_index, indext = -1;
    private ArrayList<TextView> text_list = new ArrayList<>();
    private ArrayList<ImageView> image_list = new ArrayList<>();
    private ImageView image_customer, image_technical;
    private TextView account_manage_bianji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments of a saved state are not restored: the pages are built afresh below, so a
        // recreated screen (e.g. after rotation) holds one copy of each page.
        super.onCreate(null);
        //兼容低版本页面顶部状态栏的颜色
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //注册布局
        setContentView(R.layout.activity_account__manage);
        //找id
        account_manage_back = (RelativeLayout) findViewById(R.id.account_manage_back);
        relative_customer = (RelativeLayout) findViewById(R.id.relative_customer);
        account_manage_bianji = (TextView) findViewById(R.id.account_manage_bianji);
        relative_technical = (RelativeLayout) findViewById(R.id.relative_technical);
        //text
        text_customer = (TextView) findViewById(R.id.text_customer);
        text_technical = (TextView) findViewById(R.id.text_technical);
        text_list.add(text_customer);
        text_list.add(text_technical);
        //image
        image_customer = (ImageView) findViewById(R.id.image_customer);
        image_technical = (ImageView) findViewById(R.id.image_technical);
        image_list.add(image_customer);
        image_list.add(image_technical);
        customerFragment = new CustomerFragment();
        mTechnical_DirectorFragment = new Technical_DirectorFragment();
        fragment_list.add(customerFragment);
        fragment_list.add(mTechnical_DirectorFragment);
        //配置fragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only the customer page is attached now, matching current_index 0; the technical page is
        // added the first time its tab is chosen.
        fragmentTransaction.add(R.id.account_manage_framelayout, customerFragment).show(customerFragment).commit();
        //点击事件
        account_manage_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //客户的
        relative_customer.setOnClickListener(this);
        //技术总监
        relative_technical.setOnClickListener(this);
        //编辑
        account_manage_bianji.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relative_customer) {
            // Saving the old index before changing it lets add_fragment hide the page that was
            // visible; tapping the tab already selected leaves both indexes equal, so nothing is
            // swapped.
            indext = current_index;
            current_index = 0;
            text_list.get(0).setTextColor(getResources().getColor(R.color.title_yellow));
            text_list.get(1).setTextColor(getResources().getColor(R.color.black));
            image_list.get(0).setBackgroundColor(getResources().getColor(R.color.title_yellow));
            image_list.get(1).setBackgroundColor(getResources().getColor(R.color.font_color));
            add_fragment();
        } else if (v.getId() == R.id.relative_technical) {
            indext = current_index;
            current_index = 1;
            text_list.get(1).setTextColor(getResources().getColor(R.color.title_yellow));
            text_list.get(0).setTextColor(getResources().getColor(R.color.black));
            image_list.get(1).setBackgroundColor(getResources().getColor(R.color.title_yellow));
            image_list.get(0).setBackgroundColor(getResources().getColor(R.color.font_color));
            add_fragment();
        } else if (v.getId() == R.id.account_manage_bianji) {
            // Each tab has its own flag, so toggling edit mode on one tab leaves the other's state
            // as it was; the posted event carries only the new boolean, not which tab sent it.
            if (current_index == 0) {
                if (!Cantant.account_manange_flag) {
                    Cantant.account_manange_flag = true;
                } else {
                    Cantant.account_manange_flag = false;
                }
                EventBus.getDefault().post(new First_EventBus(Cantant.account_manange_flag));
            } else if (current_index == 1) {
                if (!Cantant.account_manange_flag_technical) {
                    Cantant.account_manange_flag_technical = true;
                } else {
                    Cantant.account_manange_flag_technical = false;
                }
                EventBus.getDefault().post(new First_EventBus(Cantant.account_manange_flag_technical));
            }
        }
    }

    //切换fragment
    public void add_fragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: from customer (0), tapping technical sets indext 0 and current_index 1; the
        // first time, fragment 1 is not yet added, so it is added and shown while fragment 0 is
        // hidden, and later swaps only show and hide. Hiding rather than replacing keeps each
        // page's views and state alive.
        if (current_index != indext) {
            if (fragment_list.get(current_index).isAdded()) {
                transaction.show(fragment_list.get(current_index)).hide(fragment_list.get(indext)).commit();
            } else {
                transaction.add(R.id.account_manage_framelayout, fragment_list.get(current_index)).show(fragment_list.get(current_index)).hide(fragment_list.get(indext)).commit();
            }
        }
    }
}
