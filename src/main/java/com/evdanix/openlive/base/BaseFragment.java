package com.evdanix.openlive.base;

import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Base of the open-live pages: the screen that hosts the page, and the application context for what outlives it.
 */
public abstract class BaseFragment extends RxFragment {

    /** The activity that hosts this page (it may take the page's callbacks). */
    public Context getHostContext() {
        return getActivity();
    }

    public Context getAppContext() {
        return getActivity() != null ? getActivity().getApplicationContext() : null;
    }
}
