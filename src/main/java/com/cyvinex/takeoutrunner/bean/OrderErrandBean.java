/*
 * A Gson-filled errand order from the ApiErrandService lists, whose field names are the JSON keys.
 * Unlike OrderBean it has no shop, price or goods, it has a type and two addresses instead of one,
 * and it does not implement Serializable, so it cannot be put in an Intent the way OrderBean is.
 */
package com.cyvinex.takeoutrunner.bean;

/**
 * Errand order; type 1 is buy, 2 is send. Address 1 is the pick-up place, 2 the destination.
 */
public class OrderErrandBean {

    /**
     * This id is what grabOrder, pickedUp and delivered in ApiErrandService send.
     */
    private String id;
    private String number;
    /**
     * Only 1 and 2 are given a meaning in the class comment. A missing key parses as 0.
     */
    private int type;
    private String create_time;
    private String update_time;
    private String node_time;
    private String meta;
    private String user_mobile;
    private int status;
    /**
     * Either address stays null when the JSON omits it, so callers must check before reading
     * coordinates or text.
     */
    private UserAddressBean user_address_id1;
    private UserAddressBean user_address_id2;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public UserAddressBean getUser_address_id1() {
        return user_address_id1;
    }

    public void setUser_address_id1(UserAddressBean user_address_id1) {
        this.user_address_id1 = user_address_id1;
    }

    public UserAddressBean getUser_address_id2() {
        return user_address_id2;
    }

    public void setUser_address_id2(UserAddressBean user_address_id2) {
        this.user_address_id2 = user_address_id2;
    }
}
