/*
 * Relays between a view and a model: load requests go to the model built by createModel, and the
 * model's results (data, no data, end reached, hide progress) go back to the view.
 */
package com.cyvinex.takeoutrunner.mvp.base;

public abstract class BasePresenter<T> implements Contract, Contract.PV<T> {
    private PV<T> mView;
    private PM mModel;

    public BasePresenter(PV<T> pv) {
        mView = pv;
        // createModel runs inside this constructor before the subclass's field initializers, so
        // any subclass state it reads is not yet set.
        mModel = createModel(this);
    }

    @Override
    public void startLoad(String... args) {
        mModel.startLoad(args);
    }

    @Override
    public void onRefresh() {
        mModel.onRefresh();
    }

    @Override
    public void onLoadMore() {
        mModel.onLoadMore();
    }

    @Override
    public void success(T t) {
        mView.success(t);
    }

    @Override
    public void noData() {
        mView.noData();
    }

    @Override
    public void moreEnd() {
        mView.moreEnd();
    }

    @Override
    public void hideProgress() {
        mView.hideProgress();
    }

    protected abstract Contract.PM createModel(BasePresenter<T> presenter);
}
