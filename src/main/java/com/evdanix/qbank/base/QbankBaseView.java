/*
 * Contract that both base classes call during setup: view model, layout id, then the before-view,
 * view, listener and after-view hooks in that order, plus showToast, which the toast observers
 * also use.
 */
package com.evdanix.qbank.base;

import android.os.Bundle;
import android.view.View;

public interface QbankBaseView {
    /**
     * 初始化ViewModel
     */
    QbankBaseViewModel initViewModel();

    /**
     * 获取布局文件
     */
    int getLayoutId();

    /**
     * View初始化之前的处理
     */
    void initBeforeView(Bundle savedInstanceState);

    /**
     * 实例化View和View的内部事件
     */
    void initView(View contentView);

    /**
     * View的监听事件
     */
    void initListener();

    /**
     * 实例化View之后的扩展
     */
    void initAfterView();

    void showToast(String toastMsg);
}
