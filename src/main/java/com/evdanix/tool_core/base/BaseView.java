/*
 * Lists the hooks that BaseActivity.onCreate calls: resetWindowTheme first, then
 * getCreateViewLayoutId for inflation, then initDataBeforeView, findView, initView,
 * initDataAfterView and initListener, in that order.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.View;

public interface BaseView {
    /**
     * 加载布局之前
     */

    void initDataBeforeView();

    /**
     * 在这里我们进行findViewById
     */

    void findView(View inflateView,Bundle savedInstanceState);

    /**
     * 在这个方法中额外的设置View的参数
     */
    void initView(View inflateView,Bundle savedInstanceState);

    /**
     * 加载布局之后
     */
    void initDataAfterView();

    /**
     * 在这里设置全部的监听
     */
    void initListener();


    /**
     * 需要在setcontentview或inflate之前
     */

    void resetWindowTheme(Bundle savedInstanceState);

    /**
     * 获取主界面ID
     */
    int getCreateViewLayoutId();


}
