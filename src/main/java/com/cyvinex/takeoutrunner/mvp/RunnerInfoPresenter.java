/*
 * Presenter that fetches the runner's info for a view. createModel supplies a SubModel whose start
 * calls getInfo and passes the bean to success, or hides progress on failure. The nested PV lets a
 * view skip the list-only callbacks. Unlike the order presenters, the success path here does not
 * call hideProgress itself.
 */
package com.cyvinex.takeoutrunner.mvp;

import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.bean.RunnerInfoBean;
import com.cyvinex.takeoutrunner.mvp.base.BaseModel;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;
import com.cyvinex.takeoutrunner.mvp.base.Contract;

public class RunnerInfoPresenter extends BasePresenter<RunnerInfoBean> {
    public RunnerInfoPresenter(Contract.PV<RunnerInfoBean> pv) {
        super(pv);
    }

    @Override
    protected Contract.PM createModel(BasePresenter<RunnerInfoBean> presenter) {
        return new SubModel(presenter);
    }

    /**
     * Gives empty moreEnd and noData, which this single-object result never needs, so subclasses
     * implement only the rest.
     */
    public abstract static class PV<T> implements Contract.PV<T> {
        @Override
        public void moreEnd() {
        }

        @Override
        public void noData() {
        }
    }

    private class SubModel extends BaseModel<RunnerInfoBean> {

        SubModel(BasePresenter<RunnerInfoBean> presenter) {
            super(presenter);
        }

        @Override
        public void start() {
            RetrofitUtils.create()
                    .getInfo()
                    .enqueue(new JsonCallBack<RunnerInfoBean>() {
                        @Override
                        public void success(RunnerInfoBean runnerInfoBean) {
                            mPresenter.success(runnerInfoBean);
                        }

                        @Override
                        public void failure() {
                            mPresenter.hideProgress();
                        }
                    });
        }

        @Override
        public void initArgs(String... args) {

        }
    }
}
