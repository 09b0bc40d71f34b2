/*
 * Gson fills one dish of an order's goods list, and the field names match the JSON keys. It must
 * be Serializable because OrderBean holds a list of these and travels in an Intent, and every
 * element of that list has to serialize too.
 */
package com.cyvinex.takeoutrunner.bean;

import java.io.Serializable;

/**
 * One dish of a takeaway order: image, name, count and total price.
 */
public class Good implements Serializable {

    private String dish_img;
    private String dish_name;
    private int total;
    private double totalprice;

    public String getDish_img() {
        return dish_img;
    }

    public void setDish_img(String dish_img) {
        this.dish_img = dish_img;
    }

    public String getDish_name() {
        return dish_name;
    }

    public void setDish_name(String dish_name) {
        this.dish_name = dish_name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public double getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(double totalprice) {
        this.totalprice = totalprice;
    }
}
