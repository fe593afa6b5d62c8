package com.example.me.weizai.Bean;

/**
 * Fields are private and this class has no accessors.
 */
public class Information {

    private String unit_name;//单位名称
    private String zcode;//单位信用代码
    private String cman;//单位联系人
    private String cphone;//单位联系电话
    private String addr;//单位地址
    private String email;//邮箱
    private String fax;//传真

}
