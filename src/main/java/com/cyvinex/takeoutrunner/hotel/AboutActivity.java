/*
 * Shows the about screen. After inflating the layout and setting the title, it requests the
 * about-us data asynchronously and fills an image, a copy line, an HTML body and a footer from the
 * reply. Two text links open the privacy and user agreement screens through AppConfig. The views
 * are looked up before the request is enqueued, so the success callback can write straight into
 * them.
 */
package com.cyvinex.takeoutrunner.hotel;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.base.AppConfig;
import com.cyvinex.takeoutrunner.base.AppConfigKt;
import com.cyvinex.takeoutrunner.base.BaseAct;
import com.cyvinex.takeoutrunner.bean.AboutUsBean;

public class AboutActivity extends BaseAct {
    private ImageView img;
    private TextView tv_copy,tv_content,tv_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_n);
        initTitle("关于我们");

        img = findViewById(R.id.ic_img);
        tv_copy = findViewById(R.id.tv_copy);
        tv_content = findViewById(R.id.tv_content);
        tv_bottom = findViewById(R.id.tv_bottom);

        // The callback writes to views found above; the request is sent only after those lookups
        // finish.
        RetrofitUtils.create().aboutUs().enqueue(new JsonCallBack<AboutUsBean>() {
            @Override
            public void success(AboutUsBean bean) {
                AppConfigKt.loadImg(bean.getImg(),img);
                tv_copy.setText(bean.getCopy());

                // The content field is treated as HTML, so its markup is rendered as styled text
                // instead of being shown literally.
                tv_content.setText(Html.fromHtml(bean.getContent()));
                tv_bottom.setText(bean.getBottom());
            }

            @Override
            public void failure() {

            }
        });

        //隐私协议
        findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.Companion.goPrivacy(mContext);
            }
        });

        //用户协议
        findViewById(R.id.tv_contract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.Companion.goContract(mContext);
            }
        });



    }
}
