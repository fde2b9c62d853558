/*
 * Callbacks for a web page screen: reload, close, and show or hide progress.
 */
package com.evdanix.recruit.ui.webview.view;

public interface WebPageView {

    /**
     * 刷新
     */
    void refresh();

    /**
     * 结束界面
     */
    void finishActivity();

    /**
     * 显示进度条
     */
    void showProgress();

    /**
     * 隐藏进度条
     */
    void hideProgress();

}
