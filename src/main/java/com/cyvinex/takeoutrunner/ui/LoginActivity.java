/*
 * Login entry screen: a stored isLogin flag sends the user straight to MainActivity and closes
 * this screen. Otherwise it hosts a password form and a phone form in one container and shows the
 * password form first. Tapping the switch text toggles which form is shown, and the text view's
 * tag records which one is visible. The privacy prompt is shown in both branches.
 */
package com.cyvinex.takeoutrunner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.base.AppConfigKt;
import com.cyvinex.takeoutrunner.base.BaseLazyFragment;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;

public class LoginActivity extends BaseActivity {

  private BaseLazyFragment phoneFragment;
  private BaseLazyFragment pwdFragment;

  TextView tvSwitchLogin;
  /**
   * A tag equal to this value means the phone form is showing; any other tag, or no tag, means the
   * password form is showing.
   */
  public final String switchKey = "pwd";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);
    boolean loginValue = PrefsUtils.getBoolean(this, "isLogin");
    if (loginValue) {
      startActivity(new Intent(this, MainActivity.class));
      // finish removes this screen, so Back from the main screen does not return to the login
      // form.
      this.finish();
    } else {
      // A recreated activity gets back the forms it had added, so new ones are made only for
      // those that were never added.
      FragmentManager fragmentManager = getSupportFragmentManager();
      phoneFragment = (BaseLazyFragment) fragmentManager.findFragmentByTag(PhoneLoginFragment.class.getName());
      pwdFragment = (BaseLazyFragment) fragmentManager.findFragmentByTag(PwdLoginFragment.class.getName());
      if (phoneFragment == null) {
        phoneFragment = new PhoneLoginFragment();
      }
      if (pwdFragment == null) {
        pwdFragment = new PwdLoginFragment();
      }
      switchFragment(pwdFragment);
    }
    AppConfigKt.showPrivacy(this);
  }

  private void switchLogin() {
    // Example: with no tag, the first tap shows the phone form and sets the tag to "pwd"; the next
    // tap sees "pwd", shows the password form and sets a different tag.
    String key = (String) tvSwitchLogin.getTag();
    if (switchKey.equals(key)) {
      tvSwitchLogin.setTag("pwdphoneLogin");
      tvSwitchLogin.setText(getString(R.string.switch_phoneLogin));
      switchFragment(pwdFragment);
    } else {
      tvSwitchLogin.setTag(switchKey);
      tvSwitchLogin.setText(getString(R.string.switch_pwdLogin));
      switchFragment(phoneFragment);
    }
  }


  private void switchFragment(Fragment fragment) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction;
    // Each form is added once, tagged with its class name so that onCreate can find it after
    // recreation; the add is committed separately, before the hide and show.
    if (!fragment.isAdded()) {
      transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.fl_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }
    transaction = fragmentManager.beginTransaction();
    // Hides both forms and then shows the target, so only one form is visible;
    // commitAllowingStateLoss lets this run even after the state has been saved.
    transaction.hide(pwdFragment).hide(phoneFragment).show(fragment).commitAllowingStateLoss();
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_switchLogin:
        switchLogin();
        break;
    }
  }

}
