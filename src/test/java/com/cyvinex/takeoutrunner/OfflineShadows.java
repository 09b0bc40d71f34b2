/*
 * Holds Robolectric shadow classes whose empty @Implementation methods replace the SDK's reporting
 * and push registration calls, so those calls do nothing in tests.
 */
package com.cyvinex.takeoutrunner;

import android.content.Context;

import com.alibaba.sdk.android.utils.AMSDevReporter;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/** Keeps the push SDK from reaching outside hosts under Robolectric. */
public class OfflineShadows {
    @Implements(AMSDevReporter.class)
    public static class ShadowAMSDevReporter {
        /**
         * Both asyncReport overloads are shadowed, so either form a caller uses does nothing.
         */
        @Implementation
        protected static void asyncReport(Context context, AMSDevReporter.AMSSdkTypeEnum type) {
        }

        @Implementation
        protected static void asyncReport(Context context, AMSDevReporter.AMSSdkTypeEnum type, Map<String, Object> map) {
        }
    }

    @Implements(PushAgent.class)
    public static class ShadowPushAgent {
        /**
         * register never invokes the callback, so no registration result is delivered in tests.
         */
        @Implementation
        protected void register(IUmengRegisterCallback callback) {
        }
    }
}
