/*
 * Lists the errand orders for one tab and lets the rider act on them. The tab comes from the
 * "orderKey" argument and is kept in status. The base list fragment drives loading through
 * OrderErrandPresenter: startLoadData asks for the tab's orders, and successChild replaces the
 * adapter's rows. convert binds each row. Taps on its child views reach onItemChildClick, which
 * dials the customer through the host's OrderListener, opens MapsActivity on an address, or calls
 * the grab, pick-up or deliver endpoint chosen by the tab. Every action goes through request,
 * which shows the loading dialog and, on success, posts a NumEvent and reloads the list. Tab "5"
 * also gets a header for querying a date range.
 */
package com.cyvinex.takeoutrunner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.api.ApiErrandService;
import com.cyvinex.takeoutrunner.api.NoDataCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.base.BaseListFragment;
import com.cyvinex.takeoutrunner.bean.BaseBean;
import com.cyvinex.takeoutrunner.bean.OrderErrandBean;
import com.cyvinex.takeoutrunner.bean.UserAddressBean;
import com.cyvinex.takeoutrunner.decoration.IntervalDecoration;
import com.cyvinex.takeoutrunner.event.NumEvent;
import com.cyvinex.takeoutrunner.listener.OrderListener;
import com.cyvinex.takeoutrunner.mvp.OrderErrandPresenter;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;
import com.cyvinex.takeoutrunner.proxy.TimeProxy;
import com.cyvinex.takeoutrunner.utis.DateUtil;
import com.cyvinex.takeoutrunner.utis.LoadingDialog;
import com.cyvinex.takeoutrunner.utis.LogUtils;

import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class OrderErrandFragment extends BaseListFragment<List<OrderErrandBean>,OrderErrandBean> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Tab key. The code compares it with "newTask", "3", "4" and "5", and it stays null if the
     * fragment was created without arguments.
     */
    private String status;
    private OrderListener mListener;
    /**
     * Created only for tab "5", in addHeaderView. getRangeData uses it and is reachable only from
     * that header's button.
     */
    private TimeProxy timeProxy;
    private LoadingDialog mLoadingDialog;

    public static OrderErrandFragment newInstance(String orderKey) {
        OrderErrandFragment fragment = new OrderErrandFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderKey", orderKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OrderListener, otherwise this cast throws
        // ClassCastException.
        mListener = (OrderListener) context;
    }

    @Override
    protected BasePresenter<List<OrderErrandBean>> createPresenter() {
        return new OrderErrandPresenter(this);
    }

    @Override
    protected void initChildData() {
        // status must be set before the tab checks below and before any load uses it.
        if (getArguments() != null) {
            status = getArguments().getString("orderKey");
        }
        //历史订单加入时间选择器
        if ("5".equals(status)) {
            addHeaderView();
        }
        // Spacing between rows, converted from the dimension resource to pixels.
        int intervalPx = getResources().getDimensionPixelSize(R.dimen.c10);
        mRecyclerView.addItemDecoration(new IntervalDecoration(intervalPx));
        mLoadingDialog = new LoadingDialog(mContext);
        // Load-more is enabled and then at once marked as ended with its footer hidden, so the
        // list shows one page and never asks for more.
        mAdapter.setEnableLoadMore(true);
        mAdapter.loadMoreEnd(true);
        mAdapter.setOnItemChildClickListener(this);
    }

    private void addHeaderView() {
        // Inflated against mContainer only for layout parameters, then added explicitly, so it
        // sits above the list instead of scrolling inside it.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_statistic_header, mContainer, false);
        mContainer.addView(headerView);
        TextView tvStartTime = headerView.findViewById(R.id.tv_start);
        TextView tvEndTime = headerView.findViewById(R.id.tv_end);
        TextView tvPick = headerView.findViewById(R.id.tv_inquire);
        timeProxy = new TimeProxy(mContext);
        timeProxy.init(tvStartTime, tvEndTime);
        tvPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRangeData();
            }
        });
    }

    /**
     * The TimeProxy's string is split on ':' into a start date and an end date. An empty string
     * means no range was chosen, and nothing loads. If either date fails to parse, the stack trace
     * is printed and no request is sent.
     */
    private void getRangeData() {
        String time = timeProxy.toString();
        if (!TextUtils.isEmpty(time)) {
            LogUtils.d("time: ", time);
            String[] times = time.split(":");
            try {
                String timeStart = DateUtil.dateToStamp(times[0]);
                String timeEnd = DateUtil.dateToStamp(times[1]);
                // Shown before the load starts; hideProgress dismisses it when the presenter
                // finishes.
                mLoadingDialog.show();
                mPresenter.startLoad(status, timeStart, timeEnd);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        mLoadingDialog.dismiss();
    }

    @Override
    protected void startLoadData() {
        mPresenter.startLoad(status);
    }

    @Override
    public void successChild(List<OrderErrandBean> data) {
        // The whole list is replaced rather than appended to, which matches the single page set up
        // in initChildData.
        mAdapter.replaceData(data);
    }

    @Override
    protected int layoutResId() {
        return R.layout.item_order_errand;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderErrandBean item) {
        String orderNum = getString(R.string.orderNum, item.getNumber());
        // Type 1 selects HelpBuy, and every other type selects HelpSend.
        String orderType = getString(item.getType() == 1 ? R.string.HelpBuy : R.string.HelpSend);
        String time = getString(R.string.completed_, item.getUpdate_time());
        helper.setText(R.id.tv_orderNum, orderNum)
                .setText(R.id.tv_create_time, item.getCreate_time())
                .setText(R.id.tv_node_time, item.getNode_time())
                .setText(R.id.tv_meta, item.getMeta())
                .setText(R.id.tv_user_mobile, item.getUser_mobile())
                .setText(R.id.tv_order_type, orderType)
                .setText(R.id.tv_complete_time, time);

        UserAddressBean user_address_id1 = item.getUser_address_id1();
        if (user_address_id1 != null) {
            helper.setText(R.id.tv_addr_desc1, user_address_id1.getAddr_desc1());
        }
        UserAddressBean user_address_id2 = item.getUser_address_id2();
        if (user_address_id2 != null) {
            // Description, name and mobile are joined with no separator. For example, "Gate 2",
            // "Wang" and "555" become "Gate 2Wang555".
            String addr = String.format("%s%s%s", user_address_id2.getAddr_desc1(), user_address_id2.getAddr_name(), user_address_id2.getAddr_mobile());
            helper.setText(R.id.tv_addr_desc2, addr);
        }

        TextView view = helper.getView(R.id.tv_grab_order);
        view.setVisibility(View.VISIBLE);
        int status = item.getStatus();
        // The button label follows the item's status (3 pick up, 4 deliver). The visibility set
        // here gives way to the tab's rule below, so new tasks keep the layout's "抢单".
        if (status == 3) {
            view.setText(getString(R.string.pickedUp));
        } else if (status == 4) {
            view.setText(getString(R.string.delivered));
        } else if (status == 5) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.GONE);
        }
        // Uses the tab key, not the item's status: in the history tab the completion time shows
        // and the action button hides, and every other tab does the reverse.
        boolean complete = "5".equals(this.status);
        helper.setVisible(R.id.tv_complete_time, complete);
        helper.setVisible(R.id.tv_grab_order, !complete);
        // Only views registered here send taps to onItemChildClick.
        helper.addOnClickListener(R.id.tv_grab_order)
                .addOnClickListener(R.id.tv_addr_desc1)
                .addOnClickListener(R.id.tv_addr_desc2)
                .addOnClickListener(R.id.iv_user_mobile);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter returns null for an out-of-range position, so the tap is then ignored.
        OrderErrandBean item = (OrderErrandBean) adapter.getItem(position);
        if (item != null) {
            if (R.id.iv_user_mobile == view.getId()) {
                mListener.call(item.getUser_mobile());
            } else if (R.id.tv_grab_order == view.getId()) {
                // The action depends on the tab, not on the item's status. In any tab other than
                // these three, the button does nothing.
                if ("newTask".equals(status)) {
                    grabOrder(item);
                } else if ("3".equals(status)) {
                    pickedUp(item);
                } else if ("4".equals(status)) {
                    delivered(item);
                }
            } else if (R.id.tv_addr_desc1 == view.getId()) {
                viewMap(item.getUser_address_id1());
            } else if (R.id.tv_addr_desc2 == view.getId()) {
                viewMap(item.getUser_address_id2());
            }
        }
    }

    private void viewMap(UserAddressBean bean) {
        // An order may lack either address; its text then stays empty and a tap does nothing.
        if (bean == null) {
            return;
        }
        // These keys must match the ones MapsActivity.onCreate reads. Without them the map falls
        // back to the cached location or 0.0.
        Intent intent = new Intent(mContext, MapsActivity.class);
        intent.putExtra("latitude", bean.getAddr_lat());
        intent.putExtra("longitude", bean.getAddr_log());
        startActivity(intent);
    }

    /**
     * 送达接口
     */
    private void delivered(OrderErrandBean item) {
        request(RetrofitUtils.getInstance().create(ApiErrandService.class).delivered(item.getId()));
    }

    /**
     * 取货接口
     */
    private void pickedUp(OrderErrandBean item) {
        request(RetrofitUtils.getInstance().create(ApiErrandService.class).pickedUp(item.getId()));
    }

    /**
     * 抢单接口
     */
    private void grabOrder(OrderErrandBean item) {
        mLoadingDialog.show();
        request(RetrofitUtils.getInstance().create(ApiErrandService.class).grabOrder(item.getId()));
    }

    /**
     * Shared path for every order action. The call runs asynchronously, and its result comes back
     * through NoDataCallBack. Success dismisses the dialog, posts a NumEvent on the default
     * EventBus and reloads this tab through onRefresh. Failure only dismisses the dialog and
     * leaves the list unchanged.
     */
    private void request(Call<BaseBean> call) {
        mLoadingDialog.show();
        call.enqueue(new NoDataCallBack() {
            @Override
            public void success() {
                mLoadingDialog.dismiss();
                EventBus.getDefault().post(new NumEvent());
                onRefresh();
            }

            @Override
            public void fail() {
                mLoadingDialog.dismiss();
            }
        });
    }
}
