/*
 * Keeps a process-wide handle to the Application and a last-known Location that other code reads
 * and writes through getInstance, getLocation and setLocation. On start it stores itself as the
 * instance and then initialises the Umeng SDK and registers for push, with incoming messages
 * handled by CustomUMengMessageHandler.
 */
package com.cyvinex.takeoutrunner;

import android.app.Application;
import android.location.Location;

import com.cyvinex.takeoutrunner.base.AppConfig;
import com.cyvinex.takeoutrunner.utis.CustomUMengMessageHandler;
import com.cyvinex.takeoutrunner.utis.LogUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * Application: holds the last known location and sets up the push SDK with the custom message
 * handler.
 */
public class BaseApplication extends Application {

    /**
     * Set only in onCreate, so any caller that reads it before the Application is created gets
     * null.
     */
    private static BaseApplication instance;
    /**
     * Null until setLocation is first called; nothing in this class refreshes it.
     */
    private Location location;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initPush();
    }

    private void initPush() {
        UMConfigure.init(this, AppConfig.Companion.getUmengAppKey(), "umeng", UMConfigure.DEVICE_TYPE_PHONE,
                AppConfig.Companion.getUmengMessageSecret());
        PushAgent pushAgent = PushAgent.getInstance(this);
        // 新消息由自定义的 handler 生成通知
        pushAgent.setMessageHandler(new CustomUMengMessageHandler());
        // Registration finishes asynchronously. The device token is only logged here and is
        // neither stored nor sent.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.d("push register: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.e("push register failed: " + s + " " + s1);
            }
        });
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
