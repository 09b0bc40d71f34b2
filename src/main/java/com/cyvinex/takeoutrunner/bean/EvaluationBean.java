/*
 * Holds a single evaluation record: a user's name and avatar, the comment, tags and content
 * fields, a show flag, and a creation time. It has getters and setters only and no logic.
 */
package com.cyvinex.takeoutrunner.bean;

public class EvaluationBean {

    private String u_name;
    private String user_avatar;
    private String runner_comment;
    /**
     * A single String; any splitting into separate tags is left to the caller.
     */
    private String runner_tags;
    private String runner_content;
    /**
     * An int that reads 0 when never set; the class gives that value no meaning of its own.
     */
    private int runner_show;
    /**
     * Kept as raw text; no parsing or time-zone handling happens here.
     */
    private String create_time;

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getRunner_comment() {
        return runner_comment;
    }

    public void setRunner_comment(String runner_comment) {
        this.runner_comment = runner_comment;
    }

    public String getRunner_tags() {
        return runner_tags;
    }

    public void setRunner_tags(String runner_tags) {
        this.runner_tags = runner_tags;
    }

    public String getRunner_content() {
        return runner_content;
    }

    public void setRunner_content(String runner_content) {
        this.runner_content = runner_content;
    }

    public int getRunner_show() {
        return runner_show;
    }

    public void setRunner_show(int runner_show) {
        this.runner_show = runner_show;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
