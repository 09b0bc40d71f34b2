/*
 * Phone-number and SMS-code login screen. initView binds the widgets. initData then either jumps
 * to MainActivity when the stored isLogin flag is set, or creates the loading dialog and wires the
 * two buttons. sendCode disables the get-code button until the request fails or a 60-second
 * countdown in mTimer ends. login posts area code, mobile and code, and on success stores the
 * session and opens MainActivity. onDestroy cancels whatever countdown mTimer still holds.
 */
package com.cyvinex.takeoutrunner.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.NoDataCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.base.BaseLazyFragment;
import com.cyvinex.takeoutrunner.bean.UserBean;
import com.cyvinex.takeoutrunner.proxy.AreaProxy;
import com.cyvinex.takeoutrunner.utis.LoadingDialog;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;
import com.cyvinex.takeoutrunner.utis.ToastUtils;

/**
 * 手机验证码登录页面
 */
public class PhoneLoginFragment extends BaseLazyFragment {
    TextView tvAreaCode;
    EditText etMobile;
    EditText etCode;
    TextView tvGetCode;
    TextView btnLogin;
    /**
     * Set in onAttach and used as the Context for prefs, toasts, starting MainActivity and
     * finishing the host; it is null before attach.
     */
    private Activity mActivity;
    /**
     * Created only in initData's not-logged-in branch, and sendCode and login both call show on
     * it, so it must exist before any click can arrive.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Null until the first code send succeeds. Each later success replaces it with a new timer.
     */
    private CountDownTimer mTimer;

    public PhoneLoginFragment() {
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_phone, container, false);
        tvAreaCode = view.findViewById(R.id.tv_areaCode);
        etMobile = view.findViewById(R.id.et_mobile);
        etCode = view.findViewById(R.id.et_code);
        tvGetCode = view.findViewById(R.id.tv_getCode);
        btnLogin = view.findViewById(R.id.tv_Login);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so initData and the network callbacks can use the host activity without calling
        // getActivity each time.
        mActivity = getActivity();
    }

    @Override
    protected void initData() {
        // Same as the password form: a stored "isLogin" goes straight to MainActivity.
        if (PrefsUtils.getBoolean(mActivity, "isLogin")) {
            startActivity(new Intent(mActivity, MainActivity.class));
            mActivity.finish();
        } else {
            // mContext comes from BaseLazyFragment.
            mLoadingDialog = new LoadingDialog(mContext);
            // Runs after the dialog is created, so a click can never reach mLoadingDialog.show
            // while it is still null.
            initListener();
        }
    }

    private void initListener() {
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        // Whatever text AreaProxy leaves in tvAreaCode is exactly what sendCode and login send as
        // the area code.
        AreaProxy areaProxy = new AreaProxy();
        areaProxy.bind(tvAreaCode);
    }

    private void sendCode() {
        String mobile = etMobile.getText().toString();
        // Only emptiness is checked: any non-empty text, spaces included, goes to the server as
        // typed.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(mActivity, getString(R.string.hint_input_mobile));
            return;
        }
        // The area code is sent as tvAreaCode shows it, as the password form does.
        String areaCode = tvAreaCode.getText().toString();
        mLoadingDialog.show();
        // Disabled before the request so repeated taps cannot send a second code while one is
        // pending. Only fail or the countdown's onFinish enables it again.
        tvGetCode.setEnabled(false);
        RetrofitUtils.create().sendCode(areaCode, mobile).enqueue(new NoDataCallBack() {
            @Override
            public void success() {
                mLoadingDialog.dismiss();
                ToastUtils.showToast(mActivity, getString(R.string.phone_code_sent));
                // The button stays disabled here, because the countdown now owns its text and
                // enabled state.
                startCountDown();
            }

            @Override
            public void fail() {
                mLoadingDialog.dismiss();
                tvGetCode.setEnabled(true);
            }
        });
    }

    /**
     * 60 秒内按钮不可用，显示剩余秒数；结束后恢复。
     */
    private void startCountDown() {
        // Runs 60000 ms in total and ticks every 1000 ms. For example, with 1500 ms left, (1500 +
        // 999) / 1000 gives 2 seconds shown.
        mTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick shows 60 and the last 1.
                long seconds = (millisUntilFinished + 999L) / 1000L;
                tvGetCode.setText(getString(R.string.phone_code_left, seconds));
            }

            @Override
            public void onFinish() {
                // Restores the original label, then enables the button so a new code can be
                // requested.
                tvGetCode.setText(getString(R.string.phone_get_code));
                tvGetCode.setEnabled(true);
            }
        };
        mTimer.start();
    }

    private void login() {
        String mobile = etMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(mActivity, getString(R.string.hint_input_mobile));
            return;
        }
        String code = etCode.getText().toString();
        // The code is checked after the mobile number, so an empty number is reported first.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(mActivity, getString(R.string.phone_input_code));
            return;
        }
        String areaCode = tvAreaCode.getText().toString();
        // The login button itself stays enabled; only the loading dialog covers the form while the
        // request runs.
        mLoadingDialog.show();
        RetrofitUtils.create().loginPhone(areaCode, mobile, code).enqueue(new JsonCallBack<UserBean>() {
            @Override
            public void success(UserBean userBean) {
                mLoadingDialog.dismiss();
                // Ends as the password form does: account, token and isLogin saved, then MainActivity.
                PrefsUtils.setString(mActivity, "account", userBean.getAccount());
                PrefsUtils.setString(mActivity, "token", userBean.getToken());
                PrefsUtils.setBoolean(mActivity, "isLogin", true);
                startActivity(new Intent(mActivity, MainActivity.class));
                mActivity.finish();
            }

            @Override
            public void failure() {
                // Only the dialog is closed; the entered mobile and code remain so the user can
                // retry.
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view outlives onDestroyView (BaseLazyFragment keeps it); a running countdown stops with the fragment.
        if (mTimer != null) {
            // Cancelling stops further onTick and onFinish calls that would touch tvGetCode.
            // Clearing the field makes a repeated onDestroy do nothing.
            mTimer.cancel();
            mTimer = null;
        }
    }
}
