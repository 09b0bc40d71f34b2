/*
 * Runs as a started service that keeps the device's latest location in the application object and
 * reports it to the server every two minutes. onCreate first registers a location listener, whose
 * updates overwrite the location held by BaseApplication. It then starts a repeating timer whose
 * ticks read that same shared location and send its longitude and latitude. The two halves meet
 * only through that shared value, so a tick before the first fix sends nothing. onDestroy cancels
 * the timer and unregisters the listener.
 */
package com.cyvinex.takeoutrunner.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;

import com.cyvinex.takeoutrunner.BaseApplication;
import com.cyvinex.takeoutrunner.api.CommonService;
import com.cyvinex.takeoutrunner.api.NoDataCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.utis.LocationUtils;
import com.cyvinex.takeoutrunner.utis.LogUtils;

public class RealTimeLocationService extends Service {

    private CountDownTimer mTimer;

    /**
     * Static so that unbindService stops the same intent that bindService built; unbindService
     * depends on bindService having run first.
     */
    private static Intent service;

    /**
     * Starts the service rather than binding to it; onBind returns null, so no client can bind.
     */
    public static void bindService(Activity context) {
        service = new Intent(context, RealTimeLocationService.class);
        context.startService(service);
    }

    public static void unbindService(Activity context) {
        context.stopService(service);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        realTimeLocation();
        createCountTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        mTimer = null;
        LocationUtils.unregister();
    }

    private void createCountTimer() {
        // A total length of Long.MAX_VALUE ms means the countdown in practice never finishes, so
        // this acts as a repeating timer with a tick every 60 * 2 * 1000 = 120000 ms.
        mTimer = new CountDownTimer(Long.MAX_VALUE, 60 * 2 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendLogLat();
            }

            @Override
            public void onFinish() {
                this.cancel();
            }
        };

        mTimer.start();
    }

    /**
     * 注册实时定位
     */
    private void realTimeLocation() {
        // Passes 10 * 1000 = 10000 ms and 10 to LocationUtils.register as the update settings for
        // this listener.
        LocationUtils.register(this, 10 * 1000, 10, new LocationUtils.OnLocationChangeListener() {

            @Override
            public void getLastKnownLocation(Location location) {
                LogUtils.d("getLastKnownLocation");
            }

            @Override
            public void onLocationChanged(Location location) {
                LogUtils.d("onLocationChanged");
                // Null updates are dropped, so the last good location stays in BaseApplication.
                if (location == null) {
                    return;
                }
                BaseApplication.getInstance().setLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        });
    }

    /**
     * 发送实时定位
     */
    private void sendLogLat() {
        Location location = BaseApplication.getInstance().getLocation();
        // With no fix yet, this tick sends nothing, and the next tick 120000 ms later tries again.
        if (location == null) {
            return;
        }
        CommonService service = RetrofitUtils.getInstance().create(CommonService.class);
        // Longitude is passed before latitude, and the reply is handed to NoDataCallBack(false)
        // without being used here.
        service.sendLogLat(location.getLongitude(), location.getLatitude()).enqueue(new NoDataCallBack(false) {
        });
    }
}
