/*
 * Connects LoginActivity's switch-login text view to its field and sends its clicks to onClick
 * through a debouncing listener; unbind clears the field again.
 */
package com.cyvinex.takeoutrunner.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvinex.takeoutrunner.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the layout has no tv_switchLogin, so the
    // activity's layout must contain that view.
    view = finder.findRequiredView(source, R.id.tv_switchLogin, "field 'tvSwitchLogin' and method 'onClick'");
    target.tvSwitchLogin = finder.castView(view, R.id.tv_switchLogin, "field 'tvSwitchLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvSwitchLogin = null;
  }
}
