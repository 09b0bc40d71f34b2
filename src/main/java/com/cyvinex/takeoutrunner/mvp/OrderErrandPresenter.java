/*
 * Presenter that loads errand orders for a view. initArgs sets a status and an optional date
 * range, which start reads. The "newTask" status calls orderNewTasks; any other status calls
 * orderList with that status and, when both dates are set, a star_time and end_time map. On
 * success it hides progress, delivers the list, and then reports noData for an empty list or
 * moreEnd otherwise.
 */
package com.cyvinex.takeoutrunner.mvp;

import android.text.TextUtils;

import com.cyvinex.takeoutrunner.api.ApiErrandService;
import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.bean.BaseBean;
import com.cyvinex.takeoutrunner.bean.OrderErrandBean;
import com.cyvinex.takeoutrunner.mvp.base.BaseModel;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;
import com.cyvinex.takeoutrunner.mvp.base.Contract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class OrderErrandPresenter extends BasePresenter<List<OrderErrandBean>> {
    public OrderErrandPresenter(Contract.PV<List<OrderErrandBean>> pv) {
        super(pv);
    }

    @Override
    protected Contract.PM createModel(BasePresenter<List<OrderErrandBean>> presenter) {
        return new SubModel(presenter);
    }


    /**
     * The three fields persist between calls: a later call to initArgs with one argument leaves
     * the earlier dates in place.
     */
    private class SubModel extends BaseModel<List<OrderErrandBean>> {
        private String status;
        private String star_time;
        private String end_time;

        SubModel(BasePresenter<List<OrderErrandBean>> presenter) {
            super(presenter);
        }

        @Override
        public void initArgs(String... args) {
            // Needs at least one argument; calling with none throws
            // ArrayIndexOutOfBoundsException.
            status = args[0];
            // Dates are read only when three or more arguments are given; with exactly two, the
            // second is ignored.
            if (args.length >= 3) {
                star_time = args[1];
                end_time = args[2];
            }
        }

        @Override
        public void start() {
            Call<BaseBean<List<OrderErrandBean>>> call;
            // The "newTask" status ignores any stored dates.
            if ("newTask".equals(status)) {
                call = RetrofitUtils.getInstance()
                        .create(ApiErrandService.class)
                        .orderNewTasks();
            } else {
                Map<String, String> params = new HashMap<String, String>();
                // Both dates must be non-empty for either to be sent; for example, a start date
                // with an empty end sends an empty map.
                if (!TextUtils.isEmpty(star_time) && !TextUtils.isEmpty(end_time)) {
                    params.put("star_time", star_time);
                    params.put("end_time", end_time);
                }
                call = RetrofitUtils.getInstance()
                        .create(ApiErrandService.class)
                        .orderList(status, params);
            }
            call.enqueue(new JsonCallBack<List<OrderErrandBean>>() {
                @Override
                public void success(List<OrderErrandBean> orderErrandBeans) {
                    mPresenter.hideProgress();
                    mPresenter.success(orderErrandBeans);
                    // Every non-empty reply ends with moreEnd, so this request loads one page
                    // only.
                    if (orderErrandBeans.isEmpty()) {
                        mPresenter.noData();
                    } else {
                        mPresenter.moreEnd();
                    }
                }

                @Override
                public void failure() {
                    mPresenter.hideProgress();
                }
            });
        }
    }
}
