/*
 * Pairs a key with a display name: the key identifies the choice, and the name is the text for the
 * entry.
 */
package com.cyvinex.takeoutrunner.bean;

/**
 * Key and shown name of one popup list entry.
 */
public class TagBean {

    private String key;
    private String name;

    public TagBean(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Prints both fields. For example, key "3" with name "Done" gives TagBean{key=3, name=Done}.
     */
    @Override
    public String toString() {
        return "TagBean{key=" + key + ", name=" + name + "}";
    }
}
