/*
 * A plain holder for one statistics cell. Unlike the Gson beans it has a two-argument constructor
 * for building cells in code, and both strings are shown as given.
 */
package com.cyvinex.takeoutrunner.bean;

/**
 * Name and value of one statistics cell.
 */
public class StatisticeItemBean {

    private String name;
    private String value;

    public StatisticeItemBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
