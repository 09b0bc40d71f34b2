/*
 * Gives every screen a shared setup and teardown. onCreate installs the font factory, registers
 * the activity with ActivityManager, locks the screen to portrait, creates a LoadingDialog and
 * tints the status bar. onDestroy dismisses the dialog and removes the activity from
 * ActivityManager. Subclasses keep their presenter in mPresenter and can call bindToolBar once
 * their layout is set.
 */
package com.cyvinex.takeoutrunner.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;
import com.cyvinex.takeoutrunner.utis.ActivityManager;
import com.cyvinex.takeoutrunner.utis.FontManager;
import com.cyvinex.takeoutrunner.utis.LoadingDialog;
import com.cyvinex.takeoutrunner.utis.LogUtils;
import com.cyvinex.takeoutrunner.utis.MyToolBar;
import com.cyvinex.takeoutrunner.utis.StatusBarUtils;

public class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    public Context mContext;
    public LoadingDialog mLoadingDialog;
    public P mPresenter;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that the factory is in place before any view is inflated.
        FontManager.setFactory(this);
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        // The dialog takes mContext, so mContext must be assigned first.
        mLoadingDialog = new LoadingDialog(mContext);
        statusBarHandel();
    }

    @Override
    protected void onDestroy() {
        mLoadingDialog.dismiss();
        mLoadingDialog = null;
        // When a presenter exists, this only writes a log line; the presenter itself is not
        // touched here.
        if (mPresenter != null) {
            LogUtils.d("cancel request");
        }
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    /*********************************************** 状态栏处理 **********************************************/
    private void statusBarHandel() {
        // On API 23 and above the colour goes through StatusBarUtils, on 21 and 22 it is set on
        // the window directly, and older versions keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarColor(this, R.color.theme_color);
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.theme_color));
        }
    }

    /*********************************************** 设置ToolBar **********************************************/
    public void bindToolBar() {
        // The current layout needs a view with id toolBar, so call this after setContentView;
        // without one, findViewById returns null and the next line throws.
        MyToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the toolbar icon behaves like pressing Back.
                onBackPressed();
            }
        });
    }
}
