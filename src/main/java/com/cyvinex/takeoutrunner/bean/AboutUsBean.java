/*
 * Gson fills this holder from the data of the aboutUs reply. Field names are the JSON keys, so
 * renaming one breaks the mapping and leaves the value null. It has no logic, only getters and
 * setters.
 */
package com.cyvinex.takeoutrunner.bean;

/**
 * About page: image url, copyright line, HTML content and bottom text.
 */
public class AboutUsBean {

    private String img;
    private String copy;
    private String content;
    private String bottom;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }
}
