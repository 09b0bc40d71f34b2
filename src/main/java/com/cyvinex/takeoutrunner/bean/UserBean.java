package com.cyvinex.takeoutrunner.bean;

/**
 * Login result: the account and the token sent back with every later call.
 */
public class UserBean {

    private String account;
    private String token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
