/*
 * One loosely typed record reused for several kinds of list items. Each screen reads only the
 * fields it needs, and the rest stay null or 0. Every field has a matching getter and setter with
 * no validation or conversion. The adapters in this document read only nickname and mobile.
 */
package com.example.me.weizai.Bean;

/**
 * 产品/分类/人员/资讯/订单 通用Bean
 */
public class Product {
    /**
     * A bean built without an id holds 0, so 0 cannot be told apart from a missing id.
     */
    private int id;
    /**
     * 名称/昵称
     */
    private String nickname;
    /**
     * 价格, "0"为面议
     */
    private String price;
    /**
     * title and details are plain strings with no length limit or trimming.
     */
    private String title;
    private String details;
    /**
     * 图片地址
     */
    private String image;
    /**
     * Kept as the raw string given; nothing here parses it as a date.
     */
    private String created_at;
    /**
     * Int code whose meaning depends on which kind of record the bean holds; nothing here maps it
     * to text.
     */
    private int status;
    /**
     * telephone and mobile are separate fields; Skill_Person_Adapter shows mobile, not this one.
     */
    private String telephone;
    /**
     * product_qid and qid are two distinct int keys; nothing here links one to the other.
     */
    private int product_qid;
    private int qid;
    /**
     * 新回复提醒, 0为没有
     */
    private int new_alert_cus;
    private String email;
    /**
     * Read by Skill_Person_Adapter for the second line of each row.
     */
    private String mobile;
    /**
     * Spelled company_name here but companyname in questions, so copying between the two beans
     * needs a manual mapping.
     */
    private String company_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPrice() {
        // Returned as stored, so a caller must compare the text with "0" to spot the
        // negotiable-price case.
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getProduct_qid() {
        return product_qid;
    }

    public void setProduct_qid(int product_qid) {
        this.product_qid = product_qid;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getNew_alert_cus() {
        return new_alert_cus;
    }

    public void setNew_alert_cus(int new_alert_cus) {
        this.new_alert_cus = new_alert_cus;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
