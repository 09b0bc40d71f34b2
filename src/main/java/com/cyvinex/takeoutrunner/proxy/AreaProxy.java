/*
 * Turns a TextView into an area-code picker: bind attaches a click handler and builds a popup list
 * anchored to the view. Codes come first from a preferences cache and then from the network, and
 * each successful fetch rewrites the cache and refills the popup. Picking an item writes its name
 * into the view as text and its key as the view's tag, so callers read the chosen value with
 * getTag.
 */
package com.cyvinex.takeoutrunner.proxy;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.R;
import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.bean.AreaCodeBean;
import com.cyvinex.takeoutrunner.bean.BaseBean;
import com.cyvinex.takeoutrunner.bean.TagBean;
import com.cyvinex.takeoutrunner.utis.JsonUtil;
import com.cyvinex.takeoutrunner.utis.LoadingDialog;
import com.cyvinex.takeoutrunner.utis.LogUtils;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;
import com.cyvinex.takeoutrunner.utis.SubListPopupWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 识别区号的工具类
 */

public class AreaProxy {
    private static final String TAG = "AreaProxy";
    private List<AreaCodeBean> codes;

    private TextView bindView;
    private Context context;
    private Gson gson;
    private LoadingDialog loadingDialog;
    /**
     * Preferences key under which refreshUI stores the code list as JSON and initData reads it
     * back.
     */
    private static final String cacheKey = "prefix_mobile";
    private SubListPopupWindow mListPop;

    public void bind(TextView tv) {
        bindView = tv;
        // The context must be taken from the view before initData, which uses it for the cache,
        // the loading dialog and the popup.
        context = bindView.getContext();
        bindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaProxy.this.onClick();
            }
        });
        initData();
    }

    private void initData() {
        gson = new Gson();
        codes = JsonUtil.getList(AreaCodeBean.class, PrefsUtils.getString(context, cacheKey));
        loadingDialog = new LoadingDialog(context);
        initPop();
    }

    private void initPop() {
        mListPop = new SubListPopupWindow(context);
        mListPop.setAnchorView(bindView);
        // The c10 dimension in pixels, used as the popup's vertical offset from the anchor.
        int c10 = context.getResources().getDimensionPixelSize(R.dimen.c10);
        mListPop.setVerticalOffset(c10);
        onPopClick();
        onPopDismiss();
    }

    private void onPopDismiss() {
        mListPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeArrow();
            }
        });
    }

    private void onPopClick() {
        mListPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TagBean model = (TagBean) parent.getAdapter().getItem(position);
                LogUtils.d(TAG, model.toString());
                //1.选中当前条目,text设置为当前条目的文本
                bindView.setText(model.getName());
                //2.将id传递出去
                bindView.setTag(model.getKey());
                //3.关闭popWindow
                mListPop.dismiss();
            }
        });
    }

    private void changeArrow() {
    }

    private void onClick() {
        // With nothing cached the user waits for the network. Otherwise the cached list is shown
        // at once and getCodes is still called, though it returns early once a request has
        // succeeded or is in flight.
        if (codes == null || codes.isEmpty()) {
            //从网络上面拉取
            getCodes();
        } else {
            refreshUI();
            getCodes();
        }
    }

    private void refreshUI() {
        // The current list is written back to the cache before the popup items are built, so a
        // fetched list is there for the next bind.
        String array = gson.toJson(codes);
        PrefsUtils.setString(context, cacheKey, array);
        List<TagBean> models = new ArrayList<>();
        for (AreaCodeBean code : codes) {
            models.add(new TagBean(code.getId(), code.getAreacode()));
        }
        refreshPopList(models);
    }

    public void refreshPopList(List<TagBean> list) {
        mListPop.setList(list);
        mListPop.show();
    }

    //重复点击只进行一次网络请求
    private boolean executeOnce = false;

    private void getCodes() {
        // executeOnce is cleared only on failure, so each instance makes one successful request;
        // after that, clicks only show the codes already held.
        if (executeOnce) return;
        executeOnce = true;
        loadingDialog.show();
        Call<BaseBean<List<AreaCodeBean>>> call = RetrofitUtils.create().getAreaCodeList();
        call.enqueue(new JsonCallBack<List<AreaCodeBean>>() {
            @Override
            public void success(List<AreaCodeBean> list) {
                loadingDialog.dismiss();
                // The fetched list replaces the cached one, and refreshUI then caches it and shows
                // the popup with the new entries.
                codes = list;
                refreshUI();
            }

            @Override
            public void failure() {
                loadingDialog.dismiss();
                // Clearing the flag lets the next click try again.
                executeOnce = false;
            }
        });
    }
}
