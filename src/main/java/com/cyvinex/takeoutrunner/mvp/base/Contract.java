package com.cyvinex.takeoutrunner.mvp.base;

/**
 * mvp 中的接口管理
 */

public interface Contract {
    //presenter和model之间的交互接口
    interface PM {
        //开始拉取数据
        void startLoad(String... args);

        //刷新
        void onRefresh();

        //加载更多
        void onLoadMore();
    }

    //presenter和view之间的交互接口
    interface PV<T> {
        //拉取数据成功
        void success(T data);

        //没有数据
        void noData();

        //拉到了尽头
        void moreEnd();

        //隐藏进度条
        void hideProgress();
    }

    //开始拉取数据
    void startLoad(String... args);

    //刷新
    void onRefresh();

    //加载更多
    void onLoadMore();

}
