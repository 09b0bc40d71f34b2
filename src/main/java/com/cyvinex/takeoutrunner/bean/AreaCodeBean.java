/*
 * Gson fills one entry of the getAreaCodeList reply. areacode holds the code as a string, and id
 * is the server's key for it.
 */
package com.cyvinex.takeoutrunner.bean;

/**
 * One phone area code, e.g. 86.
 */
public class AreaCodeBean {

    private String id;
    private String areacode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }
}
