/*
 * A Gson-filled takeaway order, returned in lists by ApiService. OrderFragment shows its texts and
 * sends id with the grab, pick-up and delivery calls. It uses status to label the action button,
 * the shop and address coordinates to open a map, and user_mobile to place a call. Field names are
 * the JSON keys, so none can be renamed without breaking parsing.
 */
package com.cyvinex.takeoutrunner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Takeaway order. Serializable, so it travels in an Intent to the detail screen.
 */
public class OrderBean implements Serializable {

    private String id;
    private String number;
    private String shop_name;
    private String shop_address;
    private double shop_lat;
    /**
     * OrderFragment passes shop_log to the map screen as the longitude, next to shop_lat as the
     * latitude.
     */
    private double shop_log;
    /**
     * All times are kept as strings and shown as sent.
     */
    private String create_time;
    private String update_time;
    private String node_time;
    private String meta;
    /**
     * Handed to OrderListener.call when the phone icon in a row is tapped.
     */
    private String user_mobile;
    /**
     * OrderFragment labels 3 as pick up and 4 as deliver. A status missing from the JSON parses as
     * 0.
     */
    private int status;
    /**
     * Kept as a string and shown as sent, unlike Good's double totalprice.
     */
    private String price;
    /**
     * Every element must be Serializable for the whole bean to go into an Intent, and Good is.
     */
    private List<Good> goods;
    /**
     * Holds a whole UserAddressBean object. It may be null, which OrderFragment checks before
     * showing text or opening the map.
     */
    private UserAddressBean user_address_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public double getShop_lat() {
        return shop_lat;
    }

    public void setShop_lat(double shop_lat) {
        this.shop_lat = shop_lat;
    }

    public double getShop_log() {
        return shop_log;
    }

    public void setShop_log(double shop_log) {
        this.shop_log = shop_log;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getNode_time() {
        return node_time;
    }

    public void setNode_time(String node_time) {
        this.node_time = node_time;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<Good> getGoods() {
        return goods;
    }

    public void setGoods(List<Good> goods) {
        this.goods = goods;
    }

    public UserAddressBean getUser_address_id() {
        return user_address_id;
    }

    public void setUser_address_id(UserAddressBean user_address_id) {
        this.user_address_id = user_address_id;
    }
}
