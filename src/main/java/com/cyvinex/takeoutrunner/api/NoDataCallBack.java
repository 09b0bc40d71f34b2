package com.cyvinex.takeoutrunner.api;

import com.cyvinex.takeoutrunner.BaseApplication;
import com.cyvinex.takeoutrunner.bean.BaseBean;
import com.cyvinex.takeoutrunner.utis.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for a call whose reply carries no data the caller needs: success() or fail(), both
 * empty unless overridden. Failures are toasted like JsonCallBack's.
 */
public class NoDataCallBack implements Callback<BaseBean> {
    private final boolean showToast;

    public NoDataCallBack() {
        this(true);
    }

    public NoDataCallBack(boolean showToast) {
        this.showToast = showToast;
    }

    public void success() {
    }

    public void fail() {
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.isSuccessful() && response.body() != null) {
            success();
        } else {
            onFailure(call, new ApiException("服务器错误(" + response.code() + ")", response.code()));
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        if (showToast) {
            ToastUtils.showToast(BaseApplication.getInstance(), JsonCallBack.errorText(t));
        }
        fail();
    }
}
