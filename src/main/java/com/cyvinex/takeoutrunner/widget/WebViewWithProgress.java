/*
 * Builds a FrameLayout holding a full-size WebView with a 2dp horizontal ProgressBar stacked over
 * its top edge. The bar is driven by the load progress that the WebChromeClient reports. Content
 * is loaded either from a URL or from an HTML string through the two public methods.
 */
package com.cyvinex.takeoutrunner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin horizontal progress bar along its top edge; the bar hides once a page has
 * finished loading.
 */
public class WebViewWithProgress extends FrameLayout {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    public WebViewWithProgress(Context context) {
        this(context, null);
    }

    public WebViewWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // 2dp converted to pixels for the screen density, for example 4px at density 2.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height));

        // 链接在本控件内打开
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Progress runs from 0 to 100, matching setMax(100). The bar shows again whenever
                // a new load reports less than 100.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void webLoadHtml(String html) {
        // The string is loaded as UTF-8 text/html data, with no history URL.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
