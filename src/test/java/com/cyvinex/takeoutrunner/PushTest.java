/*
 * Checks that the message handler the app installs on PushAgent posts one NumEvent and builds the
 * notification on the channel chosen through "font_index". The test class itself subscribes,
 * counting events in a field, and stays registered only inside the try block.
 */
package com.cyvinex.takeoutrunner;

import android.app.Notification;

import com.cyvinex.takeoutrunner.event.NumEvent;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Counts NumEvents received while this test is registered on the default EventBus.
     */
    private int events;

    @Subscribe
    public void onNum(NumEvent event) {
        events++;
    }

    /** A new-order push refreshes the badges and is shown on the channel of the chosen voice. */
    @Test
    public void pushMessageRefreshesCountsAndNotifies() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Voice index 1 is expected to select the channel id with "2" appended to the package
        // name.
        PrefsUtils.setInt(app, "font_index", 1);
        UmengMessageHandler handler = (UmengMessageHandler) PushAgent.getInstance(app).getMessageHandler();
        UMessage msg = new UMessage(new JSONObject("{\"msg_id\":\"1\",\"display_type\":\"notification\","
                + "\"body\":{\"ticker\":\"新订单\",\"title\":\"新订单\",\"text\":\"您有新的订单\"}}"));
        EventBus.getDefault().register(this);
        try {
            Notification n = handler.getNotification(app, msg);
            // Exactly one event arrives before getNotification returns, so the handler posts the
            // event on the calling thread and posts it once.
            assertEquals(1, events);
            assertEquals("com.cyvinex.takeoutrunner2", n.getChannelId());
            assertEquals("您有新的订单", n.extras.getString(Notification.EXTRA_TEXT));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
