/*
 * Password login screen hosted in an activity. initData first reads the stored isLogin flag and,
 * if it is set, opens MainActivity and finishes the host without showing the form. Otherwise it
 * creates the loading dialog and wires the login button and the area-code picker. login checks
 * that phone and password are non-empty and sends them with the shown area code. On success it
 * stores account, token and the isLogin flag before moving on to MainActivity.
 */
package com.cyvinex.takeoutrunner.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.base.BaseLazyFragment;
import com.cyvinex.takeoutrunner.bean.UserBean;
import com.cyvinex.takeoutrunner.proxy.AreaProxy;
import com.cyvinex.takeoutrunner.utis.LoadingDialog;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;
import com.cyvinex.takeoutrunner.utis.ToastUtils;

/**
 * 账号密码登录页面
 */
public class PwdLoginFragment extends BaseLazyFragment {
    /**
     * Shows the area code chosen through AreaProxy; its text is sent as the city id when logging
     * in.
     */
    TextView tvCityId;
    EditText etPhone;
    EditText etPwd;
    TextView btnLogin;
    private Activity mActivity;
    private LoadingDialog mLoadingDialog;

    public PwdLoginFragment() {
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_pwd, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached here for toasts, preferences and finishing the host, including inside the network
        // callback.
        mActivity = getActivity();
    }

    @Override
    protected void initData() {
        if (PrefsUtils.getBoolean(mActivity, "isLogin")) {
            startActivity(new Intent(mActivity, MainActivity.class));
            mActivity.finish();
        } else {
            // Created only on this branch, which is also the only one that sets the click
            // listener, so login never sees it null.
            mLoadingDialog = new LoadingDialog(mContext);
            initListener();
        }

    }

    private void initListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        AreaProxy areaProxy = new AreaProxy();
        areaProxy.bind(tvCityId);
    }

    private void login() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(mActivity, getString(R.string.hint_input_mobile));
            return;
        }
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(mActivity, getString(R.string.please_pwd));
            return;
        }
        String cityID = tvCityId.getText().toString();
        // Shown before the request; both callbacks dismiss it.
        mLoadingDialog.show();
        RetrofitUtils.create().loginPwd(phone, pwd, cityID).enqueue(new JsonCallBack<UserBean>() {
            @Override
            public void success(UserBean userBean) {
                mLoadingDialog.dismiss();
                PrefsUtils.setString(mActivity, "account", userBean.getAccount());
                PrefsUtils.setString(mActivity, "token", userBean.getToken());
                // The flag is written last; initData checks it on the next launch to skip this
                // form.
                PrefsUtils.setBoolean(mActivity, "isLogin", true);
                startActivity(new Intent(mActivity, MainActivity.class));
                mActivity.finish();
            }

            @Override
            public void failure() {
                mLoadingDialog.dismiss();
            }
        });
    }
}
