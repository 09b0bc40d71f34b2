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
        // The pager destroys and re-attaches views of pages it leaves; the first view, with its
        // loaded data and set-up listeners, is handed back each time.
        if (mRootView == null) {
            mRootView = initView(inflater, container, savedInstanceState);
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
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
