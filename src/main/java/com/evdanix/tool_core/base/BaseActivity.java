/*
 * Sets up every screen the same way: it inflates the layout whose id the subclass returns, sets it
 * as the content view and, unless disabled, applies an immersive status bar. It then runs the
 * BaseView hooks in a fixed order. resetWindowTheme runs before the window content exists, and the
 * view hooks run after the root view is available.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evdanix.tool_core.R;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends BaseLogActivity implements BaseView {
    private static  final String TAG="BaseActivity";
    private View inflateView; //视图
    LayoutInflater inflater;
    public ImmersionBar mImmersionBar;

    /**
     *  获取子视图
     */
    public final <VIEW extends View> VIEW FBIA(int resId) {
        // Searches only inside the inflated root, so it works only between onCreate's inflation
        // and onDestroy, which clears the root.
        return inflateView.findViewById(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //需要在setcontentview之前
        resetWindowTheme(savedInstanceState);
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();
        //获取主界面ID
        int layoutId = getCreateViewLayoutId();
        //设置主界面
        inflateView = inflater.inflate(layoutId, null);
        setContentView(inflateView);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        //设置获取数据源
        initDataBeforeView();
        // Data preparation runs first, views are looked up before they are configured, and
        // listeners are attached last, once views and data exist.
        findView(inflateView, savedInstanceState);
        initView(inflateView, savedInstanceState);
        initDataAfterView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the root and inflater after destruction means FBIA calls made later throw
        // NullPointerException.
        inflateView = null;
        inflater = null;
        if (mImmersionBar != null) {
            mImmersionBar = null;
        }
    }

    /**
     * 初始化沉浸状态栏
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Gives a white status bar with dark icons; the content is fitted below the bar instead of
        // drawing under it.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.cl_ffffff)
                .navigationBarEnable(false)
                .fullScreen(false)
                .init();
    }

    /**
     * 是否可以实现沉浸式，默认true
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
