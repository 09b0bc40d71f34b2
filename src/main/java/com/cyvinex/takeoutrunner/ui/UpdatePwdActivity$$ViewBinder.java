/*
 * Binds the password-change screen's two input fields and confirm button from the layout onto the
 * activity's fields, and clears them again on unbind.
 */
package com.cyvinex.takeoutrunner.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvinex.takeoutrunner.R;

public class UpdatePwdActivity$$ViewBinder<T extends com.cyvinex.takeoutrunner.ui.UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain all three ids; castView converts each view to its field's type.
    view = finder.findRequiredView(source, R.id.et_o_pwd, "field 'et_o_pwd'");
    target.et_o_pwd = finder.castView(view, R.id.et_o_pwd, "field 'et_o_pwd'");
    view = finder.findRequiredView(source, R.id.et_n_pwd, "field 'et_n_pwd'");
    target.et_n_pwd = finder.castView(view, R.id.et_n_pwd, "field 'et_n_pwd'");
    view = finder.findRequiredView(source, R.id.tv_certain, "field 'tv_certain'");
    target.tv_certain = finder.castView(view, R.id.tv_certain, "field 'tv_certain'");
  }

  @Override public void unbind(T target) {
    target.et_o_pwd = null;
    target.et_n_pwd = null;
    target.tv_certain = null;
  }
}
