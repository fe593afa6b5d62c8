/*
 * Plain data holder for one unit's contact record: name, address, contact person and phone, email,
 * fax and postal code. All are strings, each with a getter and setter and no checks.
 */
package com.example.me.weizai.Bean;

/**
 * 办事单位 Bean
 */
public class BanShiDanwei {
    /**
     * No constructor sets anything, so every field stays null until its setter runs.
     */
    private String unit_name;
    private String address;
    private String contact_man;
    /**
     * Phone, fax and postal code are strings, so spaces, dashes or leading zeros are kept exactly
     * as given.
     */
    private String contact_phone;
    private String email;
    private String fax;
    private String zip_code;

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact_man() {
        return contact_man;
    }

    public void setContact_man(String contact_man) {
        this.contact_man = contact_man;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }
}
