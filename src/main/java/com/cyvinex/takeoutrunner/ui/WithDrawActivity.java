/*
 * Lets the runner request a withdrawal using the profile cached under "runnerInfo" by the user
 * page. After the server accepts, the balance is lowered locally and saved back. A WithDrawEvent
 * then tells the user page to reload before the screen closes.
 */
package com.cyvinex.takeoutrunner.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.api.NoDataCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.bean.RunnerInfoBean;
import com.cyvinex.takeoutrunner.event.WithDrawEvent;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;
import com.cyvinex.takeoutrunner.utis.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WithDrawActivity extends BaseActivity {
    EditText etAmount;
    TextView tvApplyWithdraw;
    private RunnerInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        bean = (RunnerInfoBean) PrefsUtils.getObject(mContext, "runnerInfo");
        // Without a cached profile, the toolbar and the click handler are never set, so the apply
        // button does nothing.
        if (null != bean) {
            bindToolBar();
            // The hint shows the cached balance as the most that can be withdrawn; the amount is
            // not checked against it here.
            etAmount.setHint(getString(R.string.withDrawableAtMost, bean.getMoney()));
            tvApplyWithdraw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyWithDraw();
                }
            });
        }
    }

    private void applyWithDraw() {
        final String amount = etAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showToast(mContext, getString(R.string.hint_input_withdraw_money));
            return;
        }
        mLoadingDialog.show();
        // The bank name and number come from the cached profile, not from user input.
        RetrofitUtils.create().withDraw(amount, bean.getBank_name(), bean.getBank_number()).enqueue(new NoDataCallBack() {
            @Override
            public void success() {
                mLoadingDialog.dismiss();
                updateMoney(amount);
            }

            @Override
            public void fail() {
                mLoadingDialog.dismiss();
            }
        });
    }

    private void updateMoney(String amount) {
        // Example: balance "100.5" minus amount "20" gives 80.5, stored as "80.5"; "100" minus
        // "20" is stored as "80.0". If either string is not a number, nothing is saved or posted,
        // but the screen still closes.
        try {
            float dueAmount = Float.parseFloat(bean.getMoney()) - Float.parseFloat(amount);
            bean.setMoney(String.valueOf(dueAmount));
            PrefsUtils.saveObject(mContext, "runnerInfo", bean);
            EventBus.getDefault().post(new WithDrawEvent());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        finish();
    }
}
