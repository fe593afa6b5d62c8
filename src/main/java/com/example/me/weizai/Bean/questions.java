/*
 * Mutable record for one question or order entry. It holds server fields alongside two UI flags:
 * whether the text is expanded and whether the expand control shows. The picture list is held as a
 * raw JSONArray, not parsed into beans.
 */
package com.example.me.weizai.Bean;

import org.json.JSONArray;

/**
 * 问题/订单 Bean
 */
public class questions {
    /**
     * Holds 0 until set, so a missing id and id 0 look the same.
     */
    private int id;
    private String title;
    private String details;
    /**
     * 图片列表
     */
    private JSONArray array;
    /**
     * 是否展开全部
     */
    private boolean flag;
    /**
     * 展开全部按钮是否显示
     */
    private boolean visible_flag;
    /**
     * author and username are separate strings; nothing here derives one from the other.
     */
    private String author;
    private String username;
    /**
     * Int id of the owning user, 0 until set.
     */
    private int belong_uid;
    private int status;
    private String created_at;
    private String mobile;
    /**
     * Named companyname, unlike company_name in Product, so code copying between the two beans
     * must map it by hand.
     */
    private String companyname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public JSONArray getArray() {
        return array;
    }

    /**
     * Keeps the caller's JSONArray itself, so later changes to that array show through getArray.
     */
    public void setArray(JSONArray array) {
        this.array = array;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Both flags start false, so a new entry is collapsed with its expand control hidden until a
     * setter changes them.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isVisible_flag() {
        return visible_flag;
    }

    public void setVisible_flag(boolean visible_flag) {
        this.visible_flag = visible_flag;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getBelong_uid() {
        return belong_uid;
    }

    public void setBelong_uid(int belong_uid) {
        this.belong_uid = belong_uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }
}
