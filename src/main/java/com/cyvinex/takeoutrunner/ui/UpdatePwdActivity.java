/*
 * Lets the logged-in runner change their password. onCreate inflates the layout, binds the views
 * and hooks the confirm button to updatePwd. updatePwd checks both fields, then sends the stored
 * account with the old and new password to the server while a loading dialog shows. The screen
 * closes only when the request succeeds.
 */
package com.cyvinex.takeoutrunner.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.api.NoDataCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.utis.LoadingDialog;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;
import com.cyvinex.takeoutrunner.utis.ToastUtils;

/**
 * 类描述：修改密码
 */
public class UpdatePwdActivity extends BaseActivity {
    EditText et_o_pwd;
    EditText et_n_pwd;
    TextView tv_certain;

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        // Must follow setContentView, since the binder looks the views up in the content just set;
        // the click listener below needs tv_certain already bound.
        ButterKnife.bind(this);
        bindToolBar();
        tv_certain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd();
            }
        });
        mLoadingDialog = new LoadingDialog(mContext);
    }

    private void updatePwd() {
        final String o_pwd = et_o_pwd.getText().toString();
        if (TextUtils.isEmpty(o_pwd)) {
            // An empty field shows that field's own hint as the toast text and stops before any
            // request is made.
            ToastUtils.showToast(mContext, et_o_pwd.getHint().toString());
            return;
        }
        final String n_pwd = et_n_pwd.getText().toString();
        if (TextUtils.isEmpty(n_pwd)) {
            ToastUtils.showToast(mContext, et_n_pwd.getHint().toString());
            return;
        }
        String account = PrefsUtils.getString(mContext, "account");
        mLoadingDialog.show();
        RetrofitUtils.create().updatePwd(account, o_pwd, n_pwd).enqueue(new NoDataCallBack() {
            @Override
            public void success() {
                mLoadingDialog.dismiss();
                finish();
            }

            @Override
            public void fail() {
                // On failure the screen stays open, so the runner can correct the input and tap
                // again.
                mLoadingDialog.dismiss();
            }
        });
    }
}
