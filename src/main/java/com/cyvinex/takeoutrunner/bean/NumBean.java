/*
 * Carries eight String counters in two groups, order1 and order2, each numbered 1 to 4, with a
 * getter and setter for each and no logic.
 */
package com.cyvinex.takeoutrunner.bean;

public class NumBean {

    /**
     * Counts are kept as Strings, so callers must parse them before doing arithmetic, and any
     * value never set reads as null.
     */
    private String order1_num1;
    private String order1_num2;
    private String order1_num3;
    private String order1_num4;
    private String order2_num1;
    private String order2_num2;
    private String order2_num3;
    private String order2_num4;

    public String getOrder1_num1() {
        return order1_num1;
    }

    public void setOrder1_num1(String order1_num1) {
        this.order1_num1 = order1_num1;
    }

    public String getOrder1_num2() {
        return order1_num2;
    }

    public void setOrder1_num2(String order1_num2) {
        this.order1_num2 = order1_num2;
    }

    public String getOrder1_num3() {
        return order1_num3;
    }

    public void setOrder1_num3(String order1_num3) {
        this.order1_num3 = order1_num3;
    }

    public String getOrder1_num4() {
        return order1_num4;
    }

    public void setOrder1_num4(String order1_num4) {
        this.order1_num4 = order1_num4;
    }

    public String getOrder2_num1() {
        return order2_num1;
    }

    public void setOrder2_num1(String order2_num1) {
        this.order2_num1 = order2_num1;
    }

    public String getOrder2_num2() {
        return order2_num2;
    }

    public void setOrder2_num2(String order2_num2) {
        this.order2_num2 = order2_num2;
    }

    public String getOrder2_num3() {
        return order2_num3;
    }

    public void setOrder2_num3(String order2_num3) {
        this.order2_num3 = order2_num3;
    }

    public String getOrder2_num4() {
        return order2_num4;
    }

    public void setOrder2_num4(String order2_num4) {
        this.order2_num4 = order2_num4;
    }
}
