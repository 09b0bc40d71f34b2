/*
 * Main screen with four bottom tabs (to-be-completed, completed, delivery statistics and the user
 * centre) paged by a ViewPager. Its adapter serves a fixed fragment list and takes its page count
 * from the navigation bar. The location-reporting service is started in onCreate and stopped in
 * onDestroy. As OrderListener, call and avatar go through MainActivityPermissionsDispatcher, which
 * leads to callMobile or shopAvatarPop; dealPermission and dealAvatarPermission show a dialog with
 * the matching permission tip. The Back key sends the task to the background instead of closing
 * the screen.
 */
package com.cyvinex.takeoutrunner.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.base.AppConfigKt;
import com.cyvinex.takeoutrunner.bean.UpLoadImage;
import com.cyvinex.takeoutrunner.listener.OrderListener;
import com.cyvinex.takeoutrunner.proxy.UploadProxy;
import com.cyvinex.takeoutrunner.service.RealTimeLocationService;
import com.cyvinex.takeoutrunner.utis.NeverAskAgainUtil;

import java.util.ArrayList;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class MainActivity extends BaseActivity implements OrderListener {

    /**
     * The order must match the addItem order below, because the page at position n is the nth
     * fragment.
     */
    private ArrayList<Fragment> fragmentList;
    private NavigationController mNavigationController;
    /**
     * Kept as a field so that the avatar upload can hand the saved image path to it.
     */
    private UserFragment userFragment;
    private UploadProxy mProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.viewPager);
        PageNavigationView navigationView = findViewById(R.id.tab);
        fragmentList = new ArrayList<>();
        ToBeCompletedFragment toBeCompletedFragment = new ToBeCompletedFragment();
        CompletedFragment completedFragment = new CompletedFragment();
        DeliveryStatisticsFragment deliveryStatisticsFragment = new DeliveryStatisticsFragment();
        // A recreated activity's pager reuses the restored user tab, which onAttachFragment has
        // already taken; a new one is made only when none was restored.
        if (userFragment == null) {
            userFragment = new UserFragment();
        }
        fragmentList.add(toBeCompletedFragment);
        fragmentList.add(completedFragment);
        fragmentList.add(deliveryStatisticsFragment);
        fragmentList.add(userFragment);

        int themeColor = getResources().getColor(R.color.theme_color);

        mNavigationController = navigationView.material()
                .addItem(R.drawable.ic_tab_1_normal, R.drawable.ic_tab_1_checked, getString(R.string.tab_toBeCompleted), themeColor)
                .addItem(R.drawable.ic_tab_2_normal, R.drawable.ic_tab_2_checked, getString(R.string.tab_completed), themeColor)
                .addItem(R.drawable.ic_tab_3_normal, R.drawable.ic_tab_3_checked, getString(R.string.tab_delivery_statistics), themeColor)
                .addItem(R.drawable.ic_tab_4_normal, R.drawable.ic_tab_4_checked, getString(R.string.tab_personalCenter), themeColor)
                .build();

        // getCount returns the navigation item count, 4, which equals the size of fragmentList;
        // the two must stay in step or getItem goes out of range.
        viewPager.setAdapter(new TestViewPagerAdapter(getSupportFragmentManager()));
        mNavigationController.setupWithViewPager(viewPager);

        // Started here and stopped in onDestroy, so location reporting runs as long as this
        // activity lives.
        RealTimeLocationService.bindService(this);
        AppConfigKt.showPrivacy(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof UserFragment) {
            userFragment = (UserFragment) fragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RealTimeLocationService.unbindService(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves the app to the background and keeps this activity alive, so the tabs and
            // the location service keep running.
            moveTaskToBack(true);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void call(String phone) {
        // The dispatcher checks the permission before callMobile runs.
        MainActivityPermissionsDispatcher.callMobileWithPermissionCheck(this, phone);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void callMobile(String phone) {
        // A null or empty number does nothing.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        try {
            // ACTION_DIAL opens the dialer with the number filled in after "tel:" and does not
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // A failure to start the dialer, such as no app handling the intent, is printed and
            // ignored.
            e.printStackTrace();
        }
    }

    public void dealPermission() {
        String tip = getString(R.string.callPermission);
        new NeverAskAgainUtil().showDialog(mContext, tip);
    }

    //上传头像
    @Override
    public void avatar() {
        MainActivityPermissionsDispatcher.shopAvatarPopWithPermissionCheck(this);
    }


    public void shopAvatarPop() {
        // The proxy and its callback are created on the first tap and reused on later ones.
        if (mProxy == null) {
            mProxy = new UploadProxy(this);
            mProxy.setCallBack(mLoadingDialog, new UploadProxy.CallBack() {
                @Override
                public void parts(UpLoadImage image) {
                    mLoadingDialog.dismiss();
                    // The dialog is dismissed before the uploaded image's path is passed to the
                    // user tab; userFragment is always set by onCreate.
                    userFragment.saveAvatar(image.getPath());
                }
            });
        }
        mProxy.showDialog();
    }

    public void dealAvatarPermission() {
        String tip = getString(R.string.cameraPermission);
        new NeverAskAgainUtil().showDialog(mContext, tip);
    }

    public class TestViewPagerAdapter extends FragmentPagerAdapter {

        TestViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Uses the navigation bar's item count rather than fragmentList.size(), so the two
            // lists must have the same length.
            return mNavigationController.getItemCount();
        }
    }
}
