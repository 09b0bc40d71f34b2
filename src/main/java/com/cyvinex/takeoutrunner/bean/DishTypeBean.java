/*
 * Holds four values, id, shop_dish_name, num and order, each with a plain getter and setter and no
 * other logic.
 */
package com.cyvinex.takeoutrunner.bean;

public class DishTypeBean {

    private String id;
    private String shop_dish_name;
    /**
     * An int, so it reads 0 when never set, while the String fields read null.
     */
    private int num;
    private String order;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShop_dish_name() {
        return shop_dish_name;
    }

    public void setShop_dish_name(String shop_dish_name) {
        this.shop_dish_name = shop_dish_name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
