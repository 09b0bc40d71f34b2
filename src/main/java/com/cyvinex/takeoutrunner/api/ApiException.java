package com.cyvinex.takeoutrunner.api;

import java.io.IOException;

/**
 * A reply whose state is not 200. It is an IOException, so Retrofit hands it to onFailure; its
 * message is the server's msg.
 */
public class ApiException extends IOException {
    private final int state;

    public ApiException(String msg, int state) {
        super(msg);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
