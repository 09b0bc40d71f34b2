/*
 * Holds two String values, business_total and business_total_num, with a getter and setter each
 * and no logic.
 */
package com.cyvinex.takeoutrunner.bean;

public class StatisticeBean {

    private String business_total;
    private String business_total_num;

    public String getBusiness_total() {
        return business_total;
    }

    public void setBusiness_total(String business_total) {
        this.business_total = business_total;
    }

    public String getBusiness_total_num() {
        return business_total_num;
    }

    public void setBusiness_total_num(String business_total_num) {
        this.business_total_num = business_total_num;
    }
}
