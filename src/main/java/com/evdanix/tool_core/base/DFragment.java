/*
 * Fragment counterpart of the activity base: it binds EventBus to attach and detach, sends log
 * methods through xlog, and switches a loading/content/empty/error layout. It also records Umeng
 * page start and end. There is no window setup, and resetWindowTheme is left empty. Subclasses
 * call initStateView with a layout id, then call setStateView with one of the four constants, and
 * override RequestInterfaceAgain to retry.
 */
package com.evdanix.tool_core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evdanix.tool_core.base.BaseListeners.ClickCallback;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  DFragment
 */
public abstract class DFragment extends BaseFragment implements ClickCallback {
    public ProgressFrameLayout state_layout;
    /**
     * These four constants are the only values setStateView acts on.
     */
    public static final int LOADING = 0;//表示正在加载
    public static final int SUCCESS = 1;//表示成功
    public static final int EMPTY = 2;  //暂无数据
    public static final int RELOAD = 3;//表示失败或者重新请求

    @Override
    public void resetWindowTheme(Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration happens at attach, before any view exists, so an event handler that touches
        // views may find them missing.
        EventBusHelper.register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The state layout reference is dropped only at detach, so it outlives onDestroyView.
        if (state_layout != null) state_layout = null;
        // Unregistering here pairs with the registration in onAttach.
        EventBusHelper.unregister(this);
    }

    //所有日志都打印
    @Override
    protected void d(Object object) {
        // A null argument logs an empty string; the inherited tag is used.
        Log.d(tag, object != null ? object.toString() : "");
    }

    @Override
    protected void e(Object object) {
        Log.e(tag, object != null ? object.toString() : "");
    }

    @Override
    protected void i(Object object) {
        Log.i(tag, object != null ? object.toString() : "");
    }

    @Override
    protected void v(Object object) {
        Log.v(tag, object != null ? object.toString() : "");
    }

    @Override
    protected void w(Object object) {
        Log.w(tag, object != null ? object.toString() : "");
    }

    /**
     * 初始化状态布局
     */
    protected void initStateView(int resId) {
        // The id must name a ProgressFrameLayout, or the cast throws ClassCastException.
        state_layout = (ProgressFrameLayout) FBIF(resId);
    }


    /**
     * 状态布局的切换
     */
    protected void setStateView(int state) {
        // State changes made before initStateView are ignored.
        if (state_layout == null)
            return;
        switch (state) {
            case LOADING:
                state_layout.showLoading();
                break;
            case SUCCESS:
                state_layout.showContent();
                break;
            case EMPTY:
                state_layout.showEmpty("暂无数据");
                break;
            case RELOAD:
                // The retry click calls RequestInterfaceAgain, which does nothing unless a
                // subclass overrides it.
                state_layout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestInterfaceAgain();
                    }
                });
                break;
        }
    }

    /**
     * 重新请求接口数据
     */
    public void RequestInterfaceAgain() {

    }

    /**
     * EventBus fun
     */

    @Subscribe(priority = 0, threadMode = ThreadMode.POSTING, sticky = true)
    public void onEvent(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only page timing is recorded here, without the session calls the activity makes.
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }
}
