/*
 * Gson fills one withdrawal record from withDrawRecord. Field names, creat_time included, must
 * match the JSON keys exactly, or that value stays null. The amount is kept as a string.
 */
package com.cyvinex.takeoutrunner.bean;

/**
 * One withdrawal record; status 1 pending, 2 passed, 3 refused.
 */
public class SettleBean {

    private String meta;
    private String amount;
    private String reason;
    private String creat_time;
    /**
     * A status missing from the JSON parses as 0, which is none of 1, 2 or 3.
     */
    private int status;

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
