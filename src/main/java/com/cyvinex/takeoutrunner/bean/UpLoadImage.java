package com.cyvinex.takeoutrunner.bean;

/**
 * Path of an uploaded image as the server stores it.
 */
public class UpLoadImage {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
