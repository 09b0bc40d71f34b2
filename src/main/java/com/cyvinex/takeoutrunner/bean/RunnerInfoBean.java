/*
 * Holds one runner record in three groups. The first is profile and account fields: identity,
 * city, mobile with prefix, bank details, avatar and money. The second is four amount and count
 * pairs for runner_total, runner_today, runner_7 and runner_30. The third is three int status
 * fields. It implements Serializable so the whole object can be put into an Intent extra or a
 * Bundle. It has getters and setters only and no logic.
 */
package com.cyvinex.takeoutrunner.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding or
 * removing fields changes it, and previously serialized copies then fail to deserialize.
 */
public class RunnerInfoBean implements Serializable {

    private String account;
    private String runner_name;
    private String runner_card;
    private String city_id;
    private String city_addr;
    private String runner_mobile;
    private String prefix_mobile;
    private String bank_name;
    private String bank_number;
    private String avatar;
    /**
     * Kept as a String, so no rounding or numeric conversion happens in this class.
     */
    private String money;

    /**
     * Each value field is followed by a matching _num field: runner_total with runner_total_num,
     * runner_today with runner_today_num, and so on; both halves of each pair are Strings.
     */
    private String runner_total;
    private String runner_total_num;
    private String runner_today;
    private String runner_today_num;
    private String runner_7;
    private String runner_7_num;
    private String runner_30;
    private String runner_30_num;

    /**
     * The three status values are ints, so they read 0 when never set, while every String field
     * reads null.
     */
    private int runner_status1;
    private int runner_status2;
    private int runner_status3;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRunner_name() {
        return runner_name;
    }

    public void setRunner_name(String runner_name) {
        this.runner_name = runner_name;
    }

    public String getRunner_card() {
        return runner_card;
    }

    public void setRunner_card(String runner_card) {
        this.runner_card = runner_card;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_addr() {
        return city_addr;
    }

    public void setCity_addr(String city_addr) {
        this.city_addr = city_addr;
    }

    public String getRunner_mobile() {
        return runner_mobile;
    }

    public void setRunner_mobile(String runner_mobile) {
        this.runner_mobile = runner_mobile;
    }

    public String getPrefix_mobile() {
        return prefix_mobile;
    }

    public void setPrefix_mobile(String prefix_mobile) {
        this.prefix_mobile = prefix_mobile;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public void setBank_number(String bank_number) {
        this.bank_number = bank_number;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRunner_total() {
        return runner_total;
    }

    public void setRunner_total(String runner_total) {
        this.runner_total = runner_total;
    }

    public String getRunner_total_num() {
        return runner_total_num;
    }

    public void setRunner_total_num(String runner_total_num) {
        this.runner_total_num = runner_total_num;
    }

    public String getRunner_today() {
        return runner_today;
    }

    public void setRunner_today(String runner_today) {
        this.runner_today = runner_today;
    }

    public String getRunner_today_num() {
        return runner_today_num;
    }

    public void setRunner_today_num(String runner_today_num) {
        this.runner_today_num = runner_today_num;
    }

    public String getRunner_7() {
        return runner_7;
    }

    public void setRunner_7(String runner_7) {
        this.runner_7 = runner_7;
    }

    public String getRunner_7_num() {
        return runner_7_num;
    }

    public void setRunner_7_num(String runner_7_num) {
        this.runner_7_num = runner_7_num;
    }

    public String getRunner_30() {
        return runner_30;
    }

    public void setRunner_30(String runner_30) {
        this.runner_30 = runner_30;
    }

    public String getRunner_30_num() {
        return runner_30_num;
    }

    public void setRunner_30_num(String runner_30_num) {
        this.runner_30_num = runner_30_num;
    }

    public int getRunner_status1() {
        return runner_status1;
    }

    public void setRunner_status1(int runner_status1) {
        this.runner_status1 = runner_status1;
    }

    public int getRunner_status2() {
        return runner_status2;
    }

    public void setRunner_status2(int runner_status2) {
        this.runner_status2 = runner_status2;
    }

    public int getRunner_status3() {
        return runner_status3;
    }

    public void setRunner_status3(int runner_status3) {
        this.runner_status3 = runner_status3;
    }
}
