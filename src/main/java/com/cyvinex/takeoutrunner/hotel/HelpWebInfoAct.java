/*
 * Shows a titled web page or HTML snippet described by a Parcelable HelpWebInfoInvoke passed in
 * the Intent. start packs the invoke into the Intent and launches the screen in a new task.
 * onCreate unpacks it and finishes at once when it is absent. A non-empty url is loaded in
 * preference to content; when both are empty, the screen closes.
 */
package com.cyvinex.takeoutrunner.hotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.base.BaseAct;
import com.cyvinex.takeoutrunner.widget.WebViewWithProgress;

public class HelpWebInfoAct extends BaseAct {
    /**
     * Intent extra key shared by start and onCreate; both must use the same value for the invoke
     * to be found.
     */
    private static String WEB_DATA_KEY = "web.data.key";

    private WebViewWithProgress webView;

    private HelpWebInfoInvoke invoke;


    /**
     * A null invoke is simply left out, which makes onCreate finish straight away.
     */
    public static void start(Context context, HelpWebInfoInvoke invoke) {
        Intent intent = new Intent(context, HelpWebInfoAct.class);
        if (invoke != null) {
            intent.putExtra(WEB_DATA_KEY, invoke);
        }
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an Activity, such
        // as an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_web_info);
        findViews();
        if (getIntent().getExtras() != null) {
            invoke = getIntent().getParcelableExtra(WEB_DATA_KEY);
        }
        // nothing to show when started without data
        if (invoke == null) {
            finish();
            return;
        }
        // Concatenating with an empty string turns a null title into the text "null" rather than
        // throwing.
        initTitle("" + invoke.title);

        // The url takes priority: with both url and content set, only the url is loaded.
        if (!TextUtils.isEmpty(invoke.url)) {
            webView.loadUrl(invoke.url);
        } else if (!TextUtils.isEmpty(invoke.content)) {
            webView.webLoadHtml(invoke.content);
        } else {
            finish();
        }
    }

    private void findViews() {
        webView = findViewById(R.id.web_view);
    }


    /**
     * Carries the three strings for the screen across the Intent; any field may be null.
     */
    public static class HelpWebInfoInvoke implements Parcelable {
        public String title;
        public String content;
        public String url;

        public HelpWebInfoInvoke() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; changing one order without
         * the other swaps the values.
         */
        protected HelpWebInfoInvoke(Parcel in) {
            title = in.readString();
            content = in.readString();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable so getParcelableExtra can rebuild the invoke from the Intent.
         */
        public static final Creator<HelpWebInfoInvoke> CREATOR = new Creator<HelpWebInfoInvoke>() {
            @Override
            public HelpWebInfoInvoke createFromParcel(Parcel in) {
                return new HelpWebInfoInvoke(in);
            }

            @Override
            public HelpWebInfoInvoke[] newArray(int size) {
                return new HelpWebInfoInvoke[size];
            }
        };
    }
}
