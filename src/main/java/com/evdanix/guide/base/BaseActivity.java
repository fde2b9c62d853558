/*
 * Base activity that sets the layout returned by getLayoutId, optionally styles the status bar,
 * and then calls the initViewModel and initView hooks in that order.
 */
package com.evdanix.guide.base;

import android.os.Bundle;

import com.evdanix.guide.R;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity {
   protected int statusBarColor = R.color.white;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first so that subclasses can look up views in initView.
        setContentView(getLayoutId());
        // isImmersive returns false here, so the status bar is styled only when a subclass
        // overrides it to return true. The colour used is whatever statusBarColor holds at this
        // point.
        if (isImmersive()) {
            setStatusBarColor(statusBarColor);
        }

        initViewModel();

        initView();
    }


    protected void setStatusBarColor(int statusBarColor) {
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(statusBarColor)
                .navigationBarEnable(false)
                .fullScreen(false)
                .init();
    }

    protected abstract int getLayoutId();

    public boolean isImmersive() {
        return false;
    }

    public void initView(){

    }

    public void initViewModel() {
    }
}
