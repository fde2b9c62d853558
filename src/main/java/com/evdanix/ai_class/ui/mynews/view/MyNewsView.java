/*
 * Callbacks the message presenter uses to drive the message list: loading states, pages, mark-all,
 * delete-all and ending load-more.
 */
package com.evdanix.ai_class.ui.mynews.view;

import com.evdanix.ai_class.entity.MyNewsBean;

import java.util.List;

public interface MyNewsView {

    void setLoadingLayoutState(int loadingLayoutState);

    void toNewsDetail(MyNewsBean news);

    void showDelDialog();

    void setNewsListData(List<MyNewsBean> newsList);

    void MarkAllAsRead();

    void delAllNews();

    void cancelLoadMore();
}
