/*
 * Extends the base activity with a no-title window, EventBus registration tied to create and
 * destroy, and log methods sent through xlog. It also adds a switch for a
 * loading/content/empty/error layout and Umeng page and session tracking in resume and pause.
 * Subclasses call initLoadingView with a layout id, call setLoadingLayoutState with one of the
 * four constants, and override RequestInterfaceAgain to retry.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evdanix.tool_core.base.BaseListeners.ClickCallback;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DActivity extends BaseActivity implements ClickCallback {
    public ProgressFrameLayout loading_layout;
    /**
     * These four constants are the only values setLoadingLayoutState acts on.
     */
    public static final int LOADING = 0;//表示正在加载
    public static final int SUCCESS = 1;//表示成功
    public static final int EMPTY = 2;  //暂无数据
    public static final int RELOAD = 3;//表示失败或者重新请求

    @Override
    public void resetWindowTheme(Bundle savedInstanceState) {
        //requestWindowFeature只能用在setContentView之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // BaseActivity calls this before super.onCreate and before setContentView, which is when
        // window features must be requested.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes after super.onCreate, so every view hook has run before any event
        // arrives.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loading_layout != null) loading_layout = null;
        // Unregistering here pairs with the registration in onCreate; without it the bus would
        // keep a reference to the destroyed activity.
        EventBusHelper.unregister(this);
    }

    /**
     * Eventbus fun
     */
    @Subscribe(priority = 0, threadMode = ThreadMode.POSTING, sticky = true)
    public void basegetEvent(String msg) {
        e(msg);
    }

    /**
     * EventBus fun
     */

    @Subscribe(priority = 0, threadMode = ThreadMode.POSTING, sticky = false)
    public void onEvent(String msg) {

    }

    // 所有的日志全部打印
    @Override
    protected void d(Object object) {
        // A null argument logs an empty string instead of throwing; the page tag inherited from
        // the base class is used.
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

    protected void initLoadingView(int resId) {
        // Call this after onCreate has inflated the content; the id must name a
        // ProgressFrameLayout or the cast throws ClassCastException.
        loading_layout = (ProgressFrameLayout) FBIA(resId);
    }


    /**
     * 状态布局的切换
     */
    protected void setLoadingLayoutState(int state) {
        // State changes made before initLoadingView are ignored.
        if (loading_layout == null)
            return;
        // Values other than the four constants fall through without changing the layout.
        switch (state) {
            case LOADING:
                loading_layout.showLoading();
                break;
            case SUCCESS:
                loading_layout.showContent();
                break;
            case EMPTY:
                loading_layout.showEmpty("暂无数据");
                break;
            case RELOAD:
                // The error view's click runs RequestInterfaceAgain, which does nothing unless a
                // subclass overrides it.
                loading_layout.showError(new View.OnClickListener() {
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

    @Override
    public void onResume() {
        super.onResume();
        // The inherited tag serves as the page name, so each onPageStart is matched by onPageEnd
        // in onPause.
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

}
