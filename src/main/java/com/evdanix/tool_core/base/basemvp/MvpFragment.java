/*
 * Creates a presenter for the subclass on each attach, with this fragment as its view, and
 * destroys it on detach. Between those two points getPresenter returns it.
 */
package com.evdanix.tool_core.base.basemvp;

import android.content.Context;

import com.evdanix.tool_core.base.DFragment;

import unnamed.DestroyObserver;
import unnamed.MvpView;

public abstract class MvpFragment<P extends DestroyObserver> extends DFragment implements MvpView {
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created after super.onAttach, so EventBus is already registered and a sticky event can
        // arrive before the presenter exists.
        mPresenter = createPresenter(this);
    }

    protected abstract P createPresenter(MvpView mvpView);

    @Override
    public void onDetach() {
        super.onDetach();
        // Destroyed after the base detach has unregistered EventBus; the field keeps the destroyed
        // presenter until the next attach replaces it.
        if (mPresenter != null) mPresenter.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

}
