/*
 * Holds one address record: contact name and mobile with prefix, two description lines, a tab
 * value, longitude and latitude as doubles, a default flag and a creation time. It implements
 * Serializable so it can travel in an Intent extra or Bundle. The Gson annotation maps the default
 * flag to its JSON key.
 */
package com.cyvinex.takeoutrunner.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserAddressBean implements Serializable {
    private String addr_mobile;
    private String addr_name;
    private String addr_desc2;
    private String addr_desc1;
    /**
     * An int that reads 0 when never set; the class attaches no meaning to particular values.
     */
    private int addr_tab;
    /**
     * Doubles read 0.0 when absent, so a missing coordinate looks the same as one at exactly zero.
     */
    private double addr_log;
    private double addr_lat;
    /**
     * default is a reserved word in Java, so the field is named defaultX and Gson reads and writes
     * it under the JSON key "default".
     */
    @SerializedName("default")
    private int defaultX;
    private String prefix_mobile;
    private String create_time;

    public String getAddr_name() {
        return addr_name;
    }

    public void setAddr_name(String addr_name) {
        this.addr_name = addr_name;
    }

    public String getAddr_mobile() {
        return addr_mobile;
    }

    public void setAddr_mobile(String addr_mobile) {
        this.addr_mobile = addr_mobile;
    }

    public String getPrefix_mobile() {
        return prefix_mobile;
    }

    public void setPrefix_mobile(String prefix_mobile) {
        this.prefix_mobile = prefix_mobile;
    }

    public String getAddr_desc1() {
        return addr_desc1;
    }

    public void setAddr_desc1(String addr_desc1) {
        this.addr_desc1 = addr_desc1;
    }

    public String getAddr_desc2() {
        return addr_desc2;
    }

    public void setAddr_desc2(String addr_desc2) {
        this.addr_desc2 = addr_desc2;
    }

    public int getAddr_tab() {
        return addr_tab;
    }

    public void setAddr_tab(int addr_tab) {
        this.addr_tab = addr_tab;
    }

    public double getAddr_log() {
        return addr_log;
    }

    public void setAddr_log(double addr_log) {
        this.addr_log = addr_log;
    }

    public double getAddr_lat() {
        return addr_lat;
    }

    public void setAddr_lat(double addr_lat) {
        this.addr_lat = addr_lat;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(int defaultX) {
        this.defaultX = defaultX;
    }
}
