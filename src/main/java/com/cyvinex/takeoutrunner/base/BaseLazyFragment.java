package com.cyvinex.takeoutrunner.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that loads its data once its view exists and it is visible to the user, so ViewPager
 * pages load when shown.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Context mContext;
    private View mRootView;
    private boolean isDataLoaded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = initView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so subclasses have finished their view setup.
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mRootView != null && isAdded()) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
        if (!isDataLoaded) {
            isDataLoaded = true;
            initData();
        }
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();
}
