package com.cyvinex.takeoutrunner.utis;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.R;

/**
 * Title bar with a back button on the left and a centered title. The first title comes from
 * android:text in the layout. Without a background of its own it uses the theme color.
 */
public class MyToolBar extends RelativeLayout {

    private static final int[] ATTRS = {android.R.attr.text};
    private View mIvBack;
    private TextView mTvTitle;

    public MyToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.utis_my_toolbar, this, true);
        mIvBack = findViewById(R.id.utis_toolbar_back);
        mTvTitle = findViewById(R.id.utis_toolbar_title);
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence title = ta.getText(0);
        ta.recycle();
        if (title != null) {
            mTvTitle.setText(title);
        }
        if (getBackground() == null) {
            setBackgroundResource(R.color.theme_color);
        }
    }

    public MyToolBar setTvTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public MyToolBar setIconOnClickListener(View.OnClickListener listener) {
        mIvBack.setOnClickListener(listener);
        return this;
    }
}
