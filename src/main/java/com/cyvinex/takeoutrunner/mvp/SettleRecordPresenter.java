/*
 * Presenter that loads pages of withdrawal records for a view. createModel supplies a SubModel
 * whose start requests withDrawRecord for the inherited start value. On success it passes the list
 * to the presenter and then to PageUtil.judge together with this model. A failure only hides the
 * progress indicator.
 */
package com.cyvinex.takeoutrunner.mvp;

import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.bean.SettleBean;
import com.cyvinex.takeoutrunner.mvp.base.BaseModel;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;
import com.cyvinex.takeoutrunner.mvp.base.Contract;
import com.cyvinex.takeoutrunner.utis.PageUtil;

import java.util.List;

public class SettleRecordPresenter extends BasePresenter<List<SettleBean>> {
    public SettleRecordPresenter(Contract.PV<List<SettleBean>> pv) {
        super(pv);
    }

    @Override
    protected Contract.PM createModel(BasePresenter<List<SettleBean>> presenter) {
        return new SubModel(presenter);
    }

    private class SubModel extends BaseModel<List<SettleBean>> {

        SubModel(BasePresenter<List<SettleBean>> presenter) {
            super(presenter);
        }

        @Override
        public void start() {
            // start is inherited from BaseModel and selects which page of records is requested.
            RetrofitUtils.create()
                    .withDrawRecord(start)
                    .enqueue(new JsonCallBack<List<SettleBean>>() {
                        @Override
                        public void success(List<SettleBean> settleBeans) {
                            mPresenter.success(settleBeans);
                            // SubModel.this refers to the model, not the anonymous callback, so
                            // judge receives the model that made the request.
                            PageUtil.judge(SubModel.this, settleBeans);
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
