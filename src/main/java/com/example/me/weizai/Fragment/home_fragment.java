package com.example.me.weizai.Fragment;

import android.support.v4.app.Fragment;

/**
 * 首页Fragment (Main_Activity只创建它, 不显示)
 */
public class home_fragment extends Fragment {
}
