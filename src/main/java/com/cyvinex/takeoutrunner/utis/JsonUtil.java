package com.cyvinex.takeoutrunner.utis;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    private JsonUtil() {
    }

    /**
     * Parses a JSON array into a list of clazz. Empty input gives an empty list; the text "null"
     * gives null.
     */
    public static <T> List<T> getList(Class<T> clazz, String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
