/*
 * Shows the runner's profile page: avatar, account name, balance, total order count and three
 * service on/off toggles, loaded through RunnerInfoPresenter. initView finds the views, then
 * initData wires clicks, the pull-to-refresh gesture and the presenter, and starts the first load.
 * Each successful load caches the result in preferences under "runnerInfo" and redraws the views.
 * Toggle changes, logout and avatar saves go straight to the server through RetrofitUtils. Between
 * onCreate and onDestroy the fragment listens on EventBus for WithDrawEvent and reloads when one
 * arrives.
 */
package com.cyvinex.takeoutrunner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.NoDataCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.base.BaseLazyFragment;
import com.cyvinex.takeoutrunner.bean.RunnerInfoBean;
import com.cyvinex.takeoutrunner.event.WithDrawEvent;
import com.cyvinex.takeoutrunner.hotel.AboutActivity;
import com.cyvinex.takeoutrunner.listener.OrderListener;
import com.cyvinex.takeoutrunner.mvp.RunnerInfoPresenter;
import com.cyvinex.takeoutrunner.utis.ActivityManager;
import com.cyvinex.takeoutrunner.utis.LoadingDialog;
import com.cyvinex.takeoutrunner.utis.LogUtils;
import com.cyvinex.takeoutrunner.utis.LogoutDialog;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;
import com.mystery.rebound.ToggleButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseLazyFragment implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initData; both the refresh gesture and WithDrawEvent reload through it.
     */
    private RunnerInfoPresenter mPresenter;
    private LoadingDialog mLoadingDialog;
    private ImageView ivAvatar;
    private TextView tvNickName, tvCommission, tvAccumulatedUnitVolume,
            tvLogout;
    private ToggleButton tbConstructionStatus, tbHelpBuy, tbHelpSend;
    private LinearLayout llCommission;
    /**
     * Built on the first logout tap and reused afterwards.
     */
    private LogoutDialog logoutDialog;
    private SwipeRefreshLayout mRefreshLayout;
    private ViewGroup rl_update_pwd;//修改密码
    private ViewGroup rl_comment;//评价
    private View btnAbout;//关于

    /**
     * Only inflates the layout and keeps view references; listeners are attached later in
     * initData.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user, container,
                false);
        mRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        tvNickName = rootView.findViewById(R.id.tv_nickName);
        tvCommission = rootView.findViewById(R.id.tv_Commission);
        tvAccumulatedUnitVolume = rootView
                .findViewById(R.id.tv_AccumulatedUnitVolume);
        tbConstructionStatus = rootView
                .findViewById(R.id.tb_ConstructionStatus);
        tbHelpBuy = rootView.findViewById(R.id.tb_HelpBuy);
        tbHelpSend = rootView.findViewById(R.id.tb_HelpSend);
        tvLogout = rootView.findViewById(R.id.tv_logout);
        llCommission = rootView.findViewById(R.id.ll_commission);
        rl_update_pwd = rootView.findViewById(R.id.rl_update_pwd);
        rl_comment = rootView.findViewById(R.id.rl_comment);
        btnAbout = rootView.findViewById(R.id.rl_about);
        return rootView;
    }

    /**
     * Needs initView to have run first, since every view used here is set there.
     */
    @Override
    protected void initData() {
        ivAvatar.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        llCommission.setOnClickListener(this);
        rl_update_pwd.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        btnAbout.setOnClickListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mLoadingDialog = new LoadingDialog(mContext);
        // success stops the refresh spinner, caches the bean for other screens such as the
        // withdraw page, then redraws. hideProgress is the presenter's other callback and clears
        // both the spinner and the loading dialog.
        mPresenter = new RunnerInfoPresenter(new RunnerInfoPresenter.PV<RunnerInfoBean>() {
            @Override
            public void success(RunnerInfoBean t) {
                mRefreshLayout.setRefreshing(false);
                PrefsUtils.saveObject(mContext, "runnerInfo", t);
                refreshUI(t);
            }

            @Override
            public void hideProgress() {
                mRefreshLayout.setRefreshing(false);
                mLoadingDialog.dismiss();
            }
        });
        getInfo();
    }

    private void getInfo() {
        // Clears any loading dialog still showing, then asks the presenter to load; the result
        // arrives in the callbacks set in initData.
        mLoadingDialog.dismiss();
        mPresenter.startLoad();
    }

    private void refreshUI(RunnerInfoBean bean) {
        // The answer may come after a turned screen has destroyed this fragment's activity.
        if (null == getActivity()) {
            return;
        }
        Glide.with(mContext).load(bean.getAvatar()).error(R.mipmap.ic_default)
                .into(ivAvatar);
        tvNickName.setText(bean.getAccount());
        // The balance is shown exactly as the server sent it, with no formatting.
        tvCommission.setText(bean.getMoney());
        tvAccumulatedUnitVolume
                .setText(String.valueOf(bean.getRunner_total_num()));
        // Each toggle reflects its own status field; see setToggleStatus for the value that means
        // on.
        setToggleStatus(tbConstructionStatus, bean.getRunner_status1());
        setToggleStatus(tbHelpBuy, bean.getRunner_status2());
        setToggleStatus(tbHelpSend, bean.getRunner_status3());
        // Each listener sends a fixed code, 1, 2 or 3, naming which toggle changed; the new on
        // value is only logged, not sent.
        tbConstructionStatus.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                LogUtils.d("tbConstructionStatus>>>>>>>>>>>>>>>>>" + on);
                saveRunnerStatus(1);
            }
        });
        tbHelpBuy.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                LogUtils.d("tbHelpBuy>>>>>>>>>>>>>>>>>" + on);
                saveRunnerStatus(2);
            }
        });
        tbHelpSend.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                LogUtils.d("tbHelpSend>>>>>>>>>>>>>>>>>" + on);
                saveRunnerStatus(3);
            }
        });
    }

    /**
     * The request carries only the toggle's code. The dialog closes on either outcome, and this
     * code neither reloads the profile nor moves the toggle back on failure.
     */
    private void saveRunnerStatus(final int status) {
        mLoadingDialog.show();
        RetrofitUtils.create().saveRunnerStatus(status).enqueue(new NoDataCallBack() {
            @Override
            public void success() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void fail() {
                mLoadingDialog.dismiss();
            }
        });
    }

    // 状态为 2 时开关打开
    private void setToggleStatus(ToggleButton toggleButton, int status) {
        // Only 2 turns the switch on; for example, 1 or 0 turns it off.
        if (status == 2) {
            toggleButton.setToggleOn();
        } else {
            toggleButton.setToggleOff();
        }
    }

    // 退出登录
    private void logout() {
        if (logoutDialog == null) {
            // Built with the host activity on first use and then reused, so the callback below is
            // registered once.
            logoutDialog = new LogoutDialog(getActivity());
            logoutDialog.setCallBack(new LogoutDialog.DialogCallBack() {
                @Override
                public void exitApp(int value) {
                    // Finishes every activity tracked by ActivityManager before System.exit ends
                    // the process; the value argument is ignored in both callbacks.
                    ActivityManager.getActivityManager()
                            .removeAllActivity();
                    System.exit(0);
                }

                @Override
                public void logout(int value) {
                    requestLogout();
                }
            });
        }
        logoutDialog.show();
    }

    // 退出登录请求
    private void requestLogout() {
        mLoadingDialog.show();
        RetrofitUtils.create().logout()
                .enqueue(new NoDataCallBack() {

                    @Override
                    public void success() {
                        mLoadingDialog.dismiss();
                        mLoadingDialog = null;
                        // Clears the stored isLogin flag, then opens LoginActivity. CLEAR_TASK
                        // together with NEW_TASK removes the existing activities of the task, so
                        // back cannot return here.
                        PrefsUtils.setBoolean(mContext, "isLogin", false);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        FragmentActivity activity = getActivity();
                        // The fragment may already be detached when the response arrives; the zero
                        // arguments only stop the transition animation.
                        if (null != activity) {
                            activity.overridePendingTransition(0, 0);
                        }
                    }

                    @Override
                    public void fail() {
                        // On failure the runner stays logged in and on this page.
                        mLoadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // 点击头像
                OrderListener l = (OrderListener) mContext;
                l.avatar();
                break;
            case R.id.tv_logout:
                // 退出登录
                logout();
                break;
            case R.id.ll_commission:
                // 现在结算
                startActivity(new Intent(mContext, SettleNowActivity.class));
                break;
            case R.id.rl_about:
                // 关于
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.rl_update_pwd:
                // 修改密码
                startActivity(new Intent(mContext, UpdatePwdActivity.class));
                break;
            case R.id.rl_comment:
                //评价
                startActivity(new Intent(mContext, EvaluationActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 保存头像
     */
    public void saveAvatar(String value) {
        // Sends the new avatar value. On success, the avatar returned by the server is loaded into
        // ivAvatar, with the default image on error; this is skipped if the fragment has lost its
        // activity. The cached runnerInfo is not rewritten here.
        RetrofitUtils.create().saveAvatar(value)
                .enqueue(new JsonCallBack<RunnerInfoBean>() {
                    @Override
                    public void success(RunnerInfoBean data) {
                        mLoadingDialog.dismiss();
                        if (null == getActivity()) {
                            return;
                        }
                        Glide.with(mContext)
                                .load(data.getAvatar())
                                .error(R.mipmap.ic_default)
                                .into(ivAvatar);
                    }

                    @Override
                    public void failure() {
                        mLoadingDialog.dismiss();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is paired with unregistration in onDestroy, so events stop
        // reaching a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted by the withdraw screen after a successful withdrawal. MAIN delivery runs the handler
     * on the UI thread, so the profile, including the balance, can be loaded and redrawn again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void withDrawEvent(WithDrawEvent event) {
        mPresenter.onRefresh();
    }

    /**
     * Called by the pull-down gesture; either presenter callback turns the spinner off.
     */
    @Override
    public void onRefresh() {
        mPresenter.onRefresh();
    }
}
