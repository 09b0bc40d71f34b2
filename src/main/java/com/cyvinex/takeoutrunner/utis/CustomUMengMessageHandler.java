/*
 * Replaces the push SDK's notification building. Each incoming message first posts a NumEvent on
 * the default EventBus. On Android 8.0 and later it then creates a notification channel whose id
 * and sound follow the saved font_index preference and builds the notification on that channel.
 * Older versions fall back to the superclass.
 */
package com.cyvinex.takeoutrunner.utis;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cyvinex.takeoutrunner.BaseApplication;
import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.event.NumEvent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;

public class CustomUMengMessageHandler extends UmengMessageHandler {

    private final String CHANNEL_ID = "com.cyvinex.takeoutrunner";//id随便写，在这里唯一
    /**
     * Overwritten on every channel creation on Android 8.0+ with the index-suffixed id; on older
     * versions getNotification never reads it.
     */
    private String channelId = "com.cyvinex.takeoutrunner";//id随便写，在这里唯一
    /**
     * Taken from the application when the handler is constructed, so BaseApplication must already
     * be initialised by then.
     */
    private final Context context = BaseApplication.getInstance().getApplicationContext();

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = "notification";
            String channelName = "notification";
            // The id ends in the saved font_index plus one, e.g. index 2 gives
            // com.cyvinex.takeoutrunner3. A channel's sound cannot change once created, so each index
            // needs its own channel to play its own clip.
            channelId = CHANNEL_ID + (PrefsUtils.getInt(context, "font_index", 0) + 1);

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.WHITE);
            notificationChannel.enableVibration(true);

            // Vibration pattern in milliseconds, alternating off and on: wait 100, vibrate 200,
            // wait 100, vibrate 200.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 100, 200});

            notificationChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + getRawId()), null);

            notificationChannel.setBypassDnd(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel whose id already exists is allowed; the system keeps that
            // channel's original sound and vibration settings.
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private int getRawId() {
        // Reads the same preference as the channel id, shifted by one: index 0, 1 and 2 give 1 to
        // 3 and pick girl_ch, girl_en and girl_my; any other value, including negatives or 3 and
        // above, falls through to girl_th.
        int font = (PrefsUtils.getInt(BaseApplication.getInstance().getApplicationContext(), "font_index", 0) + 1);
        switch (font){
            case 1:
                return R.raw.girl_ch;
            case 2:
                return R.raw.girl_en;
            case 3:
                return R.raw.girl_my;
        }
        return R.raw.girl_th;
    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        // Posted before anything else on every message, whatever the Android version, so
        // subscribers are told even when the superclass builds the notification.
        EventBus.getDefault().post(new NumEvent());
        LogUtils.e("getNotification");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must run before the builder because it sets channelId, which the builder reads on
            // the next line.
            createNotificationChannel();
            return new NotificationCompat.Builder(context, channelId)
                    //设置小图标
                    .setSmallIcon(getSmallIconId(context, msg))
                    //设置大图标
                    .setLargeIcon(getLargeIcon(context, msg))
                    //设置通知标题
                    .setContentTitle(msg.title)
                    //设置通知内容
                    .setContentText(msg.text)
                    .setTicker(msg.ticker)
                    .setShowWhen(true)
                    .setAutoCancel(true)
                    .build();
        } else {
            return super.getNotification(context, msg);
        }
    }
}
