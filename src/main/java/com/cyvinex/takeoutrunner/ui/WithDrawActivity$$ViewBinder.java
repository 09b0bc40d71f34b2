/*
 * Binds the withdraw screen's amount field and apply button from the layout onto the activity, and
 * clears both on unbind. Each id is required, so a layout missing either one fails at bind time
 * with the given field description.
 */
package com.cyvinex.takeoutrunner.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvinex.takeoutrunner.R;

public class WithDrawActivity$$ViewBinder<T extends com.cyvinex.takeoutrunner.ui.WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.tv_applyWithdraw, "field 'tvApplyWithdraw'");
    target.tvApplyWithdraw = finder.castView(view, R.id.tv_applyWithdraw, "field 'tvApplyWithdraw'");
  }

  @Override public void unbind(T target) {
    target.etAmount = null;
    target.tvApplyWithdraw = null;
  }
}
