package com.cyvinex.takeoutrunner.utis;

import com.cyvinex.takeoutrunner.mvp.base.BaseModel;

import java.util.List;

/**
 * Paging check after a page has been delivered. start is the row offset of the page asked for.
 */
public class PageUtil {

    // 每页条数，与 AppConfigKt.pagerHasMore 一致
    private static final int PAGE_SIZE = 20;

    private PageUtil() {
    }

    public static void judge(BaseModel<?> model, List<?> list) {
        int size = list == null ? 0 : list.size();
        if (size == 0 && model.start == 0) {
            // 第一页就没有数据
            model.mPresenter.noData();
        } else if (size < PAGE_SIZE) {
            // 不足一页，没有更多了
            model.mPresenter.moreEnd();
        } else {
            // 下一页从已取到的行之后开始
            model.start += size;
        }
    }
}
