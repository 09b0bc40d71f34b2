/*
 * Wraps one private SharedPreferences file with typed getters and setters, and can also store any
 * Serializable object as a Base64 text entry. Every accessor reopens the file through sp(context),
 * so callers pass a Context on each call and the class holds no state of its own. saveObject and
 * getObject meet through setString and getString: an object is serialized to bytes, Base64-encoded
 * and stored as a string under the key, and reading reverses those steps. Writes use apply(),
 * which changes the in-memory values at once and writes to disk asynchronously.
 */
package com.cyvinex.takeoutrunner.utis;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * All values live in one SharedPreferences file named "takeoutrunner".
 */
public class PrefsUtils {

    private static final String FILE_NAME = "takeoutrunner";

    private PrefsUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A missing key reads as an empty string, which getObject treats as nothing saved.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    // 对象序列化后以 Base64 字符串保存
    public static void saveObject(Context context, String key, Serializable object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing the object stream before reading bos flushes its buffered bytes, so the
            // encoded array holds the complete record.
            oos.close();
            setString(context, key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            // If serialization fails, nothing is written and any earlier value under the key stays
            // as it was.
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is saved under the key or the saved bytes cannot be read back.
     */
    public static Object getObject(Context context, String key) {
        String value = getString(context, key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
