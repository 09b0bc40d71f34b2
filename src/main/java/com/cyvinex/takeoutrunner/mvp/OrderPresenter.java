/*
 * Presenter that loads orders for a view, using the same steps as the errand order presenter but
 * with the service from RetrofitUtils.create. initArgs stores a status and an optional date range;
 * start picks orderNewTasks for "newTask" and otherwise orderList with the status and optional
 * dates. On success it hides progress, delivers the list, and signals noData when the list is
 * empty or moreEnd when it is not.
 */
package com.cyvinex.takeoutrunner.mvp;

import android.text.TextUtils;

import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.bean.BaseBean;
import com.cyvinex.takeoutrunner.bean.OrderBean;
import com.cyvinex.takeoutrunner.mvp.base.BaseModel;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;
import com.cyvinex.takeoutrunner.mvp.base.Contract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class OrderPresenter extends BasePresenter<List<OrderBean>> {
    public OrderPresenter(Contract.PV<List<OrderBean>> pv) {
        super(pv);
    }

    @Override
    protected Contract.PM createModel(BasePresenter<List<OrderBean>> presenter) {
        return new SubModel(presenter);
    }


    private class SubModel extends BaseModel<List<OrderBean>> {
        private String star_time;
        private String end_time;
        private String status;

        SubModel(BasePresenter<List<OrderBean>> presenter) {
            super(presenter);
        }

        @Override
        public void initArgs(String... args) {
            // args[0] is required; with no arguments this throws.
            status = args[0];
            // Only a call with three or more arguments replaces the dates; otherwise earlier
            // values remain.
            if (args.length >= 3) {
                star_time = args[1];
                end_time = args[2];
            }
        }

        @Override
        public void start() {
            Call<BaseBean<List<OrderBean>>> call;
            if ("newTask".equals(status)) {
                call = RetrofitUtils.create().orderNewTasks();
            } else {
                Map<String, String> params = new HashMap<String, String>();
                // Dates go into the request only as a pair; if either is empty or null, the map
                // stays empty.
                if (!TextUtils.isEmpty(star_time) && !TextUtils.isEmpty(end_time)) {
                    params.put("star_time", star_time);
                    params.put("end_time", end_time);
                }
                call = RetrofitUtils.create().orderList(status, params);
            }
            call.enqueue(new JsonCallBack<List<OrderBean>>() {
                @Override
                public void success(List<OrderBean> orderBeans) {
                    mPresenter.hideProgress();
                    mPresenter.success(orderBeans);
                    // A non-empty list still ends paging with moreEnd, so only one page is shown.
                    if (orderBeans.isEmpty()) {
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
