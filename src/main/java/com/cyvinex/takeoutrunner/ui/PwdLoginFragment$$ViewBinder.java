/*
 * Wires the password login fragment's four views into its package-private fields. bind looks each
 * one up by layout id and casts it to the field's type; findRequiredView fails when an id is
 * absent and uses the quoted field name in that error. unbind sets the same four fields back to
 * null.
 */
package com.cyvinex.takeoutrunner.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvinex.takeoutrunner.R;

public class PwdLoginFragment$$ViewBinder<T extends PwdLoginFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // The area code view fills the tvCityId field, so here the ids and field names do not
        // match.
        view = finder.findRequiredView(source, R.id.tv_areaCode,"field 'tvCityId'");
        target.tvCityId = finder.castView(view, R.id.tv_areaCode,"field 'tvCityId'");
        view = finder.findRequiredView(source, R.id.et_mobile,"field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_mobile,"field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_pwd,"field 'etPwd'");
        target.etPwd = finder.castView(view, R.id.et_pwd,"field 'etPwd'");
        view = finder.findRequiredView(source, R.id.tv_Login,"field 'btnLogin'");
        target.btnLogin = finder.castView(view, R.id.tv_Login,"field 'btnLogin'");
    }

    @Override
    public void unbind(T target) {
        target.tvCityId = null;
        target.etPhone = null;
        target.etPwd = null;
        target.btnLogin = null;
    }
}
