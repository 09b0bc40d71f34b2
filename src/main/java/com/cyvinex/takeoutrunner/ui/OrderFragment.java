/*
 * Shows one tab of takeaway orders in a list built by BaseListFragment and loaded through
 * OrderPresenter with the tab key from the arguments. The history tab can also reload for a picked
 * date range. Each row shows the order's texts and an action button. Taps on the button, the two
 * addresses, the phone icon or the row go through onItemChildClick to a grab, pick-up or delivery
 * call, a map, the host's call handler or the detail screen. A successful action posts NumEvent
 * and refreshes the list, and mLoadingDialog covers both the actions and the range loads.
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
import com.cyvinex.takeoutrunner.api.NoDataCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.base.BaseListFragment;
import com.cyvinex.takeoutrunner.bean.BaseBean;
import com.cyvinex.takeoutrunner.bean.OrderBean;
import com.cyvinex.takeoutrunner.bean.UserAddressBean;
import com.cyvinex.takeoutrunner.decoration.IntervalDecoration;
import com.cyvinex.takeoutrunner.event.NumEvent;
import com.cyvinex.takeoutrunner.listener.OrderListener;
import com.cyvinex.takeoutrunner.mvp.OrderPresenter;
import com.cyvinex.takeoutrunner.mvp.base.BasePresenter;
import com.cyvinex.takeoutrunner.proxy.TimeProxy;
import com.cyvinex.takeoutrunner.utis.DateUtil;
import com.cyvinex.takeoutrunner.utis.LoadingDialog;
import com.cyvinex.takeoutrunner.utis.LogUtils;

import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 外卖订单列表. Lists takeaway orders for one tab key: "newTask", "3" and "4" give the action
 * button a meaning; "5" is the history tab with a date-range header.
 */
public class OrderFragment extends BaseListFragment<List<OrderBean>, OrderBean> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The tab key. It stays null if no arguments were set; then no key comparison matches and
     * startLoad receives null.
     */
    private String status;
    private OrderListener mListener;
    /**
     * Created only on the history tab. Only that tab's header button calls getRangeData, which
     * reads it.
     */
    private TimeProxy timeProxy;
    /**
     * Created in initChildData. hideProgress and request both dismiss it.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Callers pass the tab key, for example "newTask" or "5", and initChildData reads it back from
     * the arguments.
     */
    public static OrderFragment newInstance(String orderKey) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderKey", orderKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OrderListener (MainActivity does).
        mListener = (OrderListener) context;
    }

    @Override
    protected BasePresenter<List<OrderBean>> createPresenter() {
        // The presenter gets this fragment as its view and calls back into it with results.
        return new OrderPresenter(this);
    }

    @Override
    protected void initChildData() {
        if (getArguments() != null) {
            status = getArguments().getString("orderKey");
        }
        //历史订单加入时间选择器
        if ("5".equals(status)) {
            addHeaderView();
        }
        // The gap size comes from R.dimen.c10, and IntervalDecoration leaves the first row without
        // it.
        int intervalPx = getResources().getDimensionPixelSize(R.dimen.c10);
        mRecyclerView.addItemDecoration(new IntervalDecoration(intervalPx));
        mLoadingDialog = new LoadingDialog(mContext);
        // As in the errand list, the whole list comes from a single load.
        mAdapter.setEnableLoadMore(true);
        // With true, the end-of-list footer is hidden, and scrolling to the bottom never asks for
        // another page.
        mAdapter.loadMoreEnd(true);
        // Only the views registered with addOnClickListener in convert reach onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
    }

    private void addHeaderView() {
        // Inflated with mContainer as parent so its layout attributes apply, and attached by the
        // addView that follows.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_statistic_header, mContainer, false);
        mContainer.addView(headerView);
        TextView tvStartTime = headerView.findViewById(R.id.tv_start);
        TextView tvEndTime = headerView.findViewById(R.id.tv_end);
        TextView tvPick = headerView.findViewById(R.id.tv_inquire);
        timeProxy = new TimeProxy(mContext);
        // TimeProxy manages the two date fields, and its toString later gives the chosen range.
        timeProxy.init(tvStartTime, tvEndTime);
        tvPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new range load from the current field values.
                getRangeData();
            }
        });
    }

    private void getRangeData() {
        // The range reads "start:end"; an empty value means no range is chosen and nothing loads.
        String time = timeProxy.toString();
        if (!TextUtils.isEmpty(time)) {
            LogUtils.d("time: " + time);
            // times[0] becomes the start and times[1] the end. Anything after a second colon is
            // ignored.
            String[] times = time.split(":");
            try {
                // Both ends are converted before the dialog shows, so a parse failure leaves no
                // dialog open and loads nothing.
                String timeStart = DateUtil.dateToStamp(times[0]);
                String timeEnd = DateUtil.dateToStamp(times[1]);
                mLoadingDialog.show();
                // This overload sends the range. startLoadData uses the single-argument form,
                // without one.
                mPresenter.startLoad(status, timeStart, timeEnd);
            } catch (ParseException e) {
                // A parse failure is only printed, and the user sees no message.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hideProgress() {
        // Dismissing here also closes the dialog that getRangeData showed before asking the
        // presenter to load.
        super.hideProgress();
        mLoadingDialog.dismiss();
    }

    @Override
    protected void startLoadData() {
        // The plain load for this tab, with no date range.
        mPresenter.startLoad(status);
    }

    @Override
    public void successChild(List<OrderBean> data) {
        // Each load replaces the whole list.
        mAdapter.replaceData(data);
    }

    @Override
    protected int layoutResId() {
        // The row layout for the list adapter, which convert fills for each order.
        return R.layout.item_order;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        // Both strings are built for every row, but the completion time is shown only on the
        // history tab.
        String orderNum = getString(R.string.orderNum, item.getNumber());
        String time = getString(R.string.completed_, item.getUpdate_time());
        helper.setText(R.id.tv_orderNum, orderNum)
                .setText(R.id.tv_create_time, item.getCreate_time())
                .setText(R.id.tv_node_time, item.getNode_time())
                .setText(R.id.tv_shop_name, item.getShop_name())
                .setText(R.id.tv_shop_addr, item.getShop_address())
                .setText(R.id.tv_meta, item.getMeta())
                .setText(R.id.tv_price, item.getPrice())
                .setText(R.id.tv_complete_time, time);

        UserAddressBean userAddress = item.getUser_address_id();
        if (userAddress != null) {
            // Joins description, name and mobile with no separator. A null part prints as "null".
            String addr = String.format("%s%s%s", userAddress.getAddr_desc1(), userAddress.getAddr_name(), userAddress.getAddr_mobile());
            helper.setText(R.id.tv_user_addr, addr);
        } else {
            // Cleared explicitly because a recycled holder keeps the text of the row it showed
            // before.
            helper.setText(R.id.tv_user_addr, "");
        }

        TextView view = helper.getView(R.id.tv_grab_order);
        // Reset first, because a recycled row may have been hidden by the else branch below.
        view.setVisibility(View.VISIBLE);
        // Same as the errand list: the label follows the item's own status (3 pick up, 4 deliver).
        // Other statuses keep the layout's text, "抢单" on the new-task tab.
        int status = item.getStatus();
        // Here status is the item's own value. For example, an item with status 4 gets the
        // delivered label.
        if (status == 3) {
            view.setText(getString(R.string.pickedUp));
        } else if (status == 4) {
            view.setText(getString(R.string.delivered));
        } else {
            view.setVisibility(View.GONE);
        }
        // setVisible below decides in the end: on the history tab the action button is hidden and
        // the completion time shown; on the other tabs the button shows.
        boolean complete = "5".equals(this.status);
        // this.status is the tab key, not the local status read from the item just above.
        helper.setVisible(R.id.tv_complete_time, complete);
        helper.setVisible(R.id.tv_grab_order, !complete);
        // ll_item is the row's root: a click on the row outside the other views opens the detail.
        helper.addOnClickListener(R.id.tv_grab_order)
                .addOnClickListener(R.id.tv_shop_addr)
                .addOnClickListener(R.id.tv_user_addr)
                .addOnClickListener(R.id.iv_user_mobile)
                .addOnClickListener(R.id.ll_item);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns null for a position outside the data, so a stale tap is ignored.
        OrderBean item = (OrderBean) adapter.getItem(position);
        if (item != null) {
            if (R.id.iv_user_mobile == view.getId()) {
                // Passes the mobile string as received, possibly null, to the host activity.
                mListener.call(item.getUser_mobile());
            } else if (R.id.tv_grab_order == view.getId()) {
                // The action follows the tab key, not the item's status.
                if ("newTask".equals(status)) {
                    // On tab "5" none of these branches matches, so a tap on the button does
                    // nothing.
                    grabOrder(item);
                } else if ("3".equals(status)) {
                    pickedUp(item);
                } else if ("4".equals(status)) {
                    delivered(item);
                }
            } else if (R.id.tv_user_addr == view.getId()) {
                UserAddressBean bean = item.getUser_address_id();
                if (bean != null) {
                    // Latitude then longitude, matching viewMap's parameter order.
                    viewMap(bean.getAddr_lat(), bean.getAddr_log());
                }
            } else if (R.id.tv_shop_addr == view.getId()) {
                viewMap(item.getShop_lat(), item.getShop_log());
            } else if (R.id.ll_item == view.getId()) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // Added as a Serializable extra under the key "OrderBean", and the detail screen
                // must read it with the same key.
                intent.putExtra("OrderBean", item);
                startActivity(intent);
            }
        }
    }

    private void viewMap(double latitude, double longitude) {
        // Coordinates go as double extras under "latitude" and "longitude". A coordinate missing
        // from the JSON arrives as 0.0.
        Intent intent = new Intent(mContext, MapsActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        startActivity(intent);
    }

    /**
     * 送达接口
     */
    private void delivered(OrderBean item) {
        // Sends only the order id. request handles the dialog, the badge event and the reload.
        request(RetrofitUtils.create().delivered(item.getId()));
    }

    /**
     * 取货接口
     */
    private void pickedUp(OrderBean item) {
        // Same flow as delivered, with the pick-up call.
        request(RetrofitUtils.create().pickedUp(item.getId()));
    }

    /**
     * 抢单接口
     */
    private void grabOrder(OrderBean item) {
        // Same flow as delivered, with the grab call.
        request(RetrofitUtils.create().grabOrder(item.getId()));
    }

    /**
     * On success posts NumEvent (the tab badges reload) and reloads the list; on failure only
     * closes the dialog.
     */
    private void request(Call<BaseBean> call) {
        // Shown before the call is queued and dismissed in both callbacks, so every outcome closes
        // it.
        mLoadingDialog.show();
        // The default constructor makes NoDataCallBack toast the failure text before fail() runs.
        call.enqueue(new NoDataCallBack() {
            @Override
            public void success() {
                mLoadingDialog.dismiss();
                // NumEvent tells other subscribers that the counts changed. This list reloads
                // itself separately on the next line.
                EventBus.getDefault().post(new NumEvent());
                // Reloads this tab after the change so each row shows its new state.
                onRefresh();
            }

            @Override
            public void fail() {
                mLoadingDialog.dismiss();
            }
        });
    }
}
