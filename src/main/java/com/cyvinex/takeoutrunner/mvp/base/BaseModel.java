/*
 * Base for the model half of the presenter–model pair; all three load entry points end in the
 * subclass's start(), and they differ only in whether start is reset and the args are read again.
 */
package com.cyvinex.takeoutrunner.mvp.base;

public abstract class BaseModel<T> implements Contract.PM {
    public final BaseModel<T> mInstance;
    public BasePresenter<T> mPresenter;

    public BaseModel(BasePresenter<T> presenter) {
        mPresenter = presenter;
        mInstance = this;
    }

    /**
     * startLoad and onRefresh set this to 0 and onLoadMore keeps it, so start() sees 0 on a fresh
     * load and its own last value on load more.
     */
    public int start = 0;

    @Override
    public final void startLoad(String... args) {
        start = 0;
        initArgs(args);
        start();
    }

    @Override
    public final void onRefresh() {
        start = 0;
        start();
    }

    @Override
    public final void onLoadMore() {
        start();
    }

    public abstract void initArgs(String... args);

    public abstract void start();
}
