/*
 * Robolectric tests of network callback rules against the test server. One test checks how
 * EvaluationPresenter reports pages through PageUtil.judge; the other checks how JsonCallBack and
 * NoDataCallBack handle a refused request. Callback names are appended to calls in order, and the
 * tests wait on its size.
 */
package com.cyvinex.takeoutrunner;

import com.cyvinex.takeoutrunner.api.CommonService;
import com.cyvinex.takeoutrunner.api.JsonCallBack;
import com.cyvinex.takeoutrunner.api.NoDataCallBack;
import com.cyvinex.takeoutrunner.api.RetrofitUtils;
import com.cyvinex.takeoutrunner.bean.EvaluationBean;
import com.cyvinex.takeoutrunner.bean.RunnerInfoBean;
import com.cyvinex.takeoutrunner.mvp.EvaluationPresenter;
import com.cyvinex.takeoutrunner.mvp.base.Contract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest extends TestSupport {
    private final List<String> calls = new ArrayList<>();

    /** PageUtil.judge through the comment list: 25 rows give a full page, then 5, then none. */
    @Test
    public void pagingFollowsPageSize() throws Exception {
        loggedIn(RuntimeEnvironment.getApplication());
        EvaluationPresenter p = new EvaluationPresenter(new Contract.PV<List<EvaluationBean>>() {
            public void success(List<EvaluationBean> data) { calls.add("success " + data.size()); }
            public void noData() { calls.add("noData"); }
            public void moreEnd() { calls.add("moreEnd"); }
            public void hideProgress() { calls.add("hide"); }
        });
        // startLoad gets a full page of 20 and onLoadMore the remaining 5; since 5 < 20,
        // PageUtil.judge reports moreEnd. After the server's comments are cleared, onRefresh gets
        // 0 rows at offset 0, which gives noData.
        p.startLoad();
        await(() -> calls.size() >= 1);
        p.onLoadMore();
        await(() -> calls.size() >= 3);
        synchronized (server) {
            server.comments.clear();
        }
        p.onRefresh();
        await(() -> calls.size() >= 5);
        assertEquals(Arrays.asList("success 20", "success 5", "moreEnd", "success 0", "noData"), calls);
    }

    /** Without a token the server refuses (401): failure runs, the msg is toasted unless the flag is false. */
    @Test
    public void refusedWithoutTokenToastsUnlessQuiet() throws Exception {
        // loggedIn is not called in this test, so the requests carry no token.
        RetrofitUtils.create().getInfo().enqueue(new JsonCallBack<RunnerInfoBean>() {
            public void success(RunnerInfoBean data) { calls.add("success"); }
            public void failure() { calls.add("failure"); }
        });
        await(() -> calls.size() >= 1);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        RetrofitUtils.create().logout().enqueue(new NoDataCallBack() {
            public void fail() { calls.add("fail"); }
        });
        RetrofitUtils.getInstance().create(CommonService.class).sendLogLat(113.3, 23.1).enqueue(new NoDataCallBack(false) {
            public void fail() { calls.add("quiet fail"); }
        });
        await(() -> calls.size() >= 3);
        // Only two toasts appear: the NoDataCallBack built with false stays silent but still calls
        // fail.
        assertEquals(2, ShadowToast.shownToastCount());
        // The three callbacks may finish in any order, so the list is sorted before comparing.
        Collections.sort(calls);
        assertEquals(Arrays.asList("fail", "failure", "quiet fail"), calls);
    }
}
