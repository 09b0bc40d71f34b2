package com.cyvinex.takeoutrunner.utis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.Arrays;

/**
 * Applies the font chosen by the saved "font_index" to inflated text views. Index 0 (the default)
 * is the system font; another index uses assets/fonts/font_{index}.ttf only when that file is
 * shipped, and otherwise also keeps the system font. No font file is shipped.
 */
public class FontManager {

    private static final String FONT_DIR = "fonts";

    private FontManager() {
    }

    /**
     * Must run before super.onCreate, while the inflater has no factory yet. AppCompat still
     * creates its own widgets through the activity's delegate; it only logs that a factory is
     * already installed.
     */
    public static void setFactory(final Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (inflater.getFactory() != null) {
            return;
        }
        LayoutInflaterCompat.setFactory2(inflater, new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                View view = null;
                if (activity instanceof AppCompatActivity) {
                    view = ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
                }
                if (view != null) {
                    fontSwitch(context, view);
                }
                return view;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
    }

    // 按 font_index 设置字体，0 为系统字体
    public static void fontSwitch(Context context, View view) {
        if (!(view instanceof TextView)) {
            return;
        }
        int index = PrefsUtils.getInt(context, "font_index", 0);
        if (index == 0) {
            return;
        }
        String file = "font_" + index + ".ttf";
        try {
            String[] files = context.getAssets().list(FONT_DIR);
            if (files != null && Arrays.asList(files).contains(file)) {
                ((TextView) view).setTypeface(Typeface.createFromAsset(context.getAssets(), FONT_DIR + "/" + file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
