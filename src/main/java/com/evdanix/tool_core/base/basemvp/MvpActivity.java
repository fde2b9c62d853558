/*
 * Creates the presenter for the subclass with this activity as its view and destroys it when the
 * activity is destroyed.
 */
package com.evdanix.tool_core.base.basemvp;

import android.os.Bundle;

import com.evdanix.tool_core.base.DActivity;

import unnamed.DestroyObserver;
import unnamed.MvpView;

public abstract class MvpActivity<P extends DestroyObserver> extends DActivity implements MvpView {

    //子类对应的presenter
    protected P mPresenter;


    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter exists before super.onCreate, so the view hooks run there can already use
        // it.
        mPresenter = createPresenter(this);
        super.onCreate(savedInstanceState);
    }

    //创建子类的presenter
    protected abstract P createPresenter(MvpView mvpView);


    @Override
    protected void onDestroy() {
        // The presenter is destroyed before the base teardown unregisters EventBus and clears the
        // loading layout.
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }

}
