package com.cyvinex.takeoutrunner.api;

import com.cyvinex.takeoutrunner.BaseApplication;
import com.cyvinex.takeoutrunner.bean.BaseBean;
import com.cyvinex.takeoutrunner.utis.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for a call whose reply carries data: success gets the data, failure follows a state
 * other than 200 (its msg is toasted), an HTTP error or a network error.
 */
public abstract class JsonCallBack<T> implements Callback<BaseBean<T>> {
    private final boolean showToast;

    public JsonCallBack() {
        this(true);
    }

    public JsonCallBack(boolean showToast) {
        this.showToast = showToast;
    }

    public abstract void success(T data);

    public abstract void failure();

    @Override
    public void onResponse(Call<BaseBean<T>> call, Response<BaseBean<T>> response) {
        BaseBean<T> body = response.body();
        if (response.isSuccessful() && body != null) {
            success(body.getData());
        } else {
            onFailure(call, new ApiException("服务器错误(" + response.code() + ")", response.code()));
        }
    }

    @Override
    public void onFailure(Call<BaseBean<T>> call, Throwable t) {
        if (showToast) {
            ToastUtils.showToast(BaseApplication.getInstance(), errorText(t));
        }
        failure();
    }

    static String errorText(Throwable t) {
        if (t instanceof ApiException && t.getMessage() != null) {
            return t.getMessage();
        }
        return "网络连接失败，请稍后重试";
    }
}
