/*
 * Shared extension helpers for the screens. They start activities with an optional Parcelable,
 * show the one-time privacy consent dialog, load images through Glide and turn shop form fields
 * into a request map. Others format money, hotel codes, weekdays, dates and image addresses. Most
 * helpers accept a null receiver and return a default, such as an empty string or 0.0, instead of
 * failing.
 */
@file:JvmName("AppConfigKt")

package com.cyvinex.takeoutrunner.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.cyvinex.takeoutrunner.BaseApplication
import com.cyvinex.takeoutrunner.R
import com.cyvinex.takeoutrunner.hotel.UserInfo

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlin.system.exitProcess

import retrofit2.http.Query

/**
 * 简易界面跳转, 带数据传递可选,  带界面跳转效果可选
 * @param cls 待跳转的Activity名称
 * @param data 是否Parcelable数据需要传递, 可选, 默认无数据
 * @param overideTrans 是否需要指定跳转效果, 可选, 默认无特殊处理
 * @param onModify 允许开发者自行修改跳转的Intent安排
 */
fun Context.appStart(cls: Class<*>, data: Parcelable? = null, overideTrans: Boolean = false, onModify: ((Intent) -> Intent?)? = { it }) {
    // The payload is attached only when it is non-null.
    var intent = Intent(this, cls)
    if (data != null) {
        intent.putExtra(AppConfig.BUNDLE_DATA_KEY, data)
    }

    // Assigning flags replaces any earlier ones. NEW_TASK lets a non-Activity context, such as the
    // application, start a screen, and onModify can still change the flags afterwards.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // The default onModify returns the same intent, so a null onModify and the default both start
    // the intent unchanged. Otherwise whatever onModify returns is started.
    if (onModify == null) {
        startActivity(intent)
    } else {
        startActivity(onModify(intent))
    }
    // The transition override only applies when the caller is an Activity, and only after the
    // start it overrides. For other contexts it is skipped.
    if (overideTrans && this is Activity) {
        this.overridePendingTransition(0, 0)
    }
}

/**
 * Does nothing for a null receiver, or once UserInfo no longer reports a first start for this
 * activity.
 */
fun Activity?.showPrivacy() {
    this ?: return
    if (!UserInfo.sharedInstance().isFirstStart(this)) {
        return
    }
    val customView = LayoutInflater.from(this).inflate(R.layout.privacy_dialog, null)
    // The span ranges below are searched in this parsed text, so they match the characters the
    // user sees.
    val first = Html.fromHtml(this.applicationContext.getString(R.string.dialog_privacy))
    val spanStr = SpannableStringBuilder(first)

    // Each span covers the first occurrence of its four-character title. If 服务协议 starts at index
    // 10, the span runs from 10 to 14, and tapping it opens the service agreement page.
    spanStr.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            AppConfig.goContract(this@showPrivacy)
        }

        // Overriding without calling super skips the default link styling, so the text is
        // recolored and not underlined.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = applicationContext.resources.getColor(R.color.privacyRed)
        }

    }, first.indexOf("服务协议"), first.indexOf("服务协议") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spanStr.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            AppConfig.goPrivacy(this@showPrivacy)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = applicationContext.resources.getColor(R.color.privacyRed)
        }

    }, first.indexOf("隐私政策"), first.indexOf("隐私政策") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    val tv_content = customView.findViewById<TextView>(R.id.tv_content)
    tv_content.text = spanStr
    // Without LinkMovementMethod the ClickableSpans never receive taps.
    tv_content.movementMethod = LinkMovementMethod.getInstance()

    // With cancelable(false), the two buttons are the only way out. Agreeing passes false to
    // upIsFirstStart before dismissing. Declining ends the process with exitProcess(0) and records
    // nothing.
    MaterialDialog.Builder(this)
            .customView(customView, false)
            .positiveText("同意")
            .onPositive { dialog, _ ->
                UserInfo.sharedInstance().upIsFirstStart(this, false)
                dialog.dismiss()
            }
            .negativeText("暂不使用")
            .onNegative { dialog, _ ->
                dialog.dismiss()
                exitProcess(0)
            }
            .cancelable(false)
            .build().show()
}

/**
 * A null view, a null receiver or the literal text "null" loads nothing. For a comma-separated
 * list only the first entry loads, so "a.jpg,b.jpg" shows a.jpg. The default image shows while
 * loading and on error.
 */
fun String?.loadImg(iv: ImageView?) {
    iv ?: return
    if (this == null || this == "null") {
        return
    }
    val target = this.split(",").firstOrNull()
    Glide.with(BaseApplication.getInstance())
            .load(target)
            .placeholder(R.mipmap.ic_default)
            .error(R.mipmap.ic_default)
            .dontAnimate()
            .into(iv)
}

//用于合并入驻表单
fun applyShop(
        @Query("shop_name") shop_name: String?,
        @Query("shop_address") shop_address: String?,
        @Query("cityid") city_id: String?,
        @Query("city_name") city_name: String?,
        @Query("shop_type1_id") shop_type1_id: String?,
        @Query("shop_type2_id") shop_type2_id: String?,
        @Query("currency_id") currency_id: String?,
        @Query("currency_code") currency_code: String?,
        @Query("manager") manager: String?,
        @Query("manager_mobile") manager_mobile: String?,
        @Query("prefix_mobile") prefix_mobile: String?,
        @Query("shop_password") shop_password: String?,
        @Query("bank_name") bank_name: String?,
        @Query("bank_number") bank_number: String?,
        @Query("desc") desc: String?,
        @Query("img1") img1: String?): Map<String, Any> {
    // Keys match the @Query names. Null fields are dropped and the rest are converted with text().
    // A call where only shop_name is "A" returns {shop_name=A}, and the order follows the
    // parameter list.
    val result = mapOf(
            "shop_name" to shop_name,
            "shop_address" to shop_address,
            "cityid" to city_id,
            "city_name" to city_name,
            "shop_type1_id" to shop_type1_id,
            "shop_type2_id" to shop_type2_id,
            "currency_id" to currency_id,
            "currency_code" to currency_code,
            "manager" to manager,
            "manager_mobile" to manager_mobile,
            "prefix_mobile" to prefix_mobile,
            "shop_password" to shop_password,
            "bank_name" to bank_name,
            "bank_number" to bank_number,
            "desc" to desc,
            "img1" to img1)
    val apply = mutableMapOf<String, Any>()
    result.keys.forEach { if (result[it] != null) apply[it] = result[it].text() }
    return apply
}

/**
 * 1 and 2 mean has and has not. Null or any other code gives an empty string, as in
 * toHotelWindowStr.
 */
fun Long?.toHotelHasStr(): String {
    return when (this) {
        1L -> "有"
        2L -> "无"
        else -> ""
    }
}

fun Long?.toHotelWindowStr(): String {
    return when (this) {
        1L -> "全有"
        2L -> "全无"
        3L -> "部分有"
        else -> ""
    }
}

/**
 * Null shows as "0.00". Other values round to two decimals, so 3.456 gives "3.46".
 */
fun Double?.moneyText(): String {
    return if (this == null) {
        "0.00"
    } else {
        String.format("%.02f", this)
    }
}

fun Int?.pagerHasMore(): Boolean {
    // Only a nonzero multiple of 20 counts as a full page: 20 or 40 give true, while 0, 15 or null
    // give false.
    return this != null && this != 0 && this % 20 == 0
}

/**
 * Parses the string form, so 5, "5" and 5.0 all give 5.0. Null or text such as "abc" gives 0.0.
 */
fun Any?.number(): Double {
    if (this == null) return 0.0
    return (this.toString().toDoubleOrNull()) ?: 0.0
}

/**
 * Null becomes an empty string rather than "null".
 */
fun Any?.text(): String {
    if (this == null) return ""
    return "$this"
}

/**
 * Uses Calendar.DAY_OF_WEEK numbering, where 1 is Sunday. Null or an out-of-range value still
 * returns the prefix with nothing after it.
 */
fun Int?.toWeekStr(): String {
    val week = when (this) {
        1 -> "日"
        2 -> "一"
        3 -> "二"
        4 -> "三"
        5 -> "四"
        6 -> "五"
        7 -> "六"
        else -> ""
    }
    return "星期$week"
}

fun Calendar?.toHotelDateStr(): String {
    if (this == null) {
        return ""
    }
    // Calendar.MONTH is zero-based, hence the +1. A Wednesday the 5th of March gives 3月5日星期三.
    val month = get(Calendar.MONTH) + 1
    val day = get(Calendar.DAY_OF_MONTH)
    val week = get(Calendar.DAY_OF_WEEK).toWeekStr()
    return "$month" + "月" + "$day" + "日" + week
}

fun Calendar?.toStandardStr(): String {
    if (this == null) {
        return ""
    }
    // Uses the default time zone, with zero padding, so month 3 day 5 gives yyyy-03-05.
    return SimpleDateFormat("yyyy-MM-dd").format(time)
}

fun String?.toImageURL(): String {
    if (this == null) return ""
    // Both http and https addresses pass through unchanged. Any other value, even an empty one,
    // gets the fixed image host put in front, so "/a.png" becomes the host followed by "/a.png".
    if (this.startsWith("http")) return this
    return "http://image.takeout.example" + this
}

fun CharSequence?.empty(): Boolean {
    if (this == null) {
        return true
    }
    // Null, empty and whitespace-only text all count as empty.
    return this.toString().isBlank()
}
