/*
 * Holds the intent extra keys, the keys for outside services and the two policy page addresses
 * shared by the app. It also opens those pages in the in-app help web screen.
 */
package com.cyvinex.takeoutrunner.base

import android.content.Context
import com.cyvinex.takeoutrunner.hotel.HelpWebInfoAct

class AppConfig {

    companion object {
        /**
         * appStart puts its Parcelable under this key, so a receiving screen must read it with the
         * same key.
         */
        val BUNDLE_DATA_KEY = "app.bundle.data.key"

        // 评价中转数据
        val BUNDLE_EVALUATE_PLAT = "app.evaluate.plat.key"

        val BUNDLE_ORDER_BUY_PLAT = "app.order.buy.plat.key"

        val wxAppId = "YOUR_WX_APP_ID"

        val umengAppKey = "YOUR_UMENG_APP_KEY"

        val umengMessageSecret = "YOUR_UMENG_MESSAGE_SECRET"

        val privacyUrl = "http://www.takeout.example/h5/ap/r1.html"

        val contractUrl = "http://www.takeout.example/h5/ap/r2.html"

        /**
         * Both go methods set a fixed title and one of the URLs on a HelpWebInfoInvoke and hand it
         * to HelpWebInfoAct.start. The clickable links in showPrivacy call them.
         */
        fun goPrivacy(act: Context) {
            HelpWebInfoAct.start(act, HelpWebInfoAct.HelpWebInfoInvoke().apply {
                title = "隐私政策"
                url = privacyUrl
            })
        }

        fun goContract(act: Context) {
            HelpWebInfoAct.start(act, HelpWebInfoAct.HelpWebInfoInvoke().apply {
                title = "服务协议"
                url = contractUrl
            })
        }
    }
}
