/*
 * Base activity that keeps itself as mContext once created and wires up the shared title bar.
 */
package com.cyvinex.takeoutrunner.base

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView

import com.cyvinex.takeoutrunner.R

open class BaseAct: AppCompatActivity() {

    /**
     * Set only in onCreate, so reading it earlier throws.
     */
    lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this@BaseAct
    }

    //初始化标题
    open fun initTitle(title: String?){
        // The layout needs btn_back and tv_title, while tv_right_button may be missing. A null or
        // empty title keeps the layout's text.
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_right_button)?.visibility = View.GONE
        if (title != null && title != "") findViewById<TextView>(R.id.tv_title).text = title
    }
}
