/*
 * Presenter that loads pages of evaluations for a view through the shared BasePresenter and
 * BaseModel flow. createModel supplies a SubModel whose start requests comments for the inherited
 * start value. On success, it passes the list to the presenter and then to PageUtil.judge. A
 * failure only hides the progress indicator.
 */
package com.cyvinex.takeoutrunner.mvp;

import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.bean.EvaluationBean;
import com.cyvinex.takeoutrunner.mvp.base.BaseModel;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;
import com.cyvinex.takeoutrunner.mvp.base.Contract;
import com.cyvinex.takeoutrunner.utis.PageUtil;

import java.util.List;

public class EvaluationPresenter extends BasePresenter<List<EvaluationBean>> {
    public EvaluationPresenter(Contract.PV<List<EvaluationBean>> pv) {
        super(pv);
    }

    @Override
    protected Contract.PM createModel(BasePresenter<List<EvaluationBean>> presenter) {
        // Called by BasePresenter to obtain the model that performs the request.
        return new SubModel(presenter);
    }

    private class SubModel extends BaseModel<List<EvaluationBean>> {

        SubModel(BasePresenter<List<EvaluationBean>> presenter) {
            super(presenter);
        }

        @Override
        public void start() {
            // start is inherited from BaseModel and is sent as the request's paging argument.
            RetrofitUtils.create()
                    .comment(start)
                    .enqueue(new JsonCallBack<List<EvaluationBean>>() {
                        @Override
                        public void success(List<EvaluationBean> evaluationBeans) {
                            mPresenter.success(evaluationBeans);
                            // Runs after the presenter has received the list, with mInstance and
                            // the same list.
                            PageUtil.judge(mInstance, evaluationBeans);
                        }

                        @Override
                        public void failure() {
                            // Failure does not call success, so the view's current data stays as
                            // it was.
                            mPresenter.hideProgress();
                        }
                    });
        }

        @Override
        public void initArgs(String... args) {

        }
    }
}
