/*
 * Declares the typed binding for the activity_videolist layout. It exposes the SmartRefreshLayout
 * as a field and holds the bindable VideoListActivityViewModel. Its static inflate and bind entry
 * points all route into ViewDataBinding with R.layout.activity_videolist. Subclasses supply
 * setViewModel, which is where storing a model turns into a rebind.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.learn.VideoListActivityViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityVideolistBinding extends ViewDataBinding {

    /**
     * Final and set once in the constructor from the view the subclass looks up.
     */
    public final SmartRefreshLayout smartRefresh;

    /**
     * Read by getViewModel and written only by a subclass's setViewModel; it is null until a model
     * is set.
     */
    @Bindable
    protected VideoListActivityViewModel mViewModel;

    protected ActivityVideolistBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SmartRefreshLayout smartRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.smartRefresh = smartRefresh;
    }

    public abstract void setViewModel(VideoListActivityViewModel viewModel);

    public VideoListActivityViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component and passes the parent and attach flag unchanged to
     * inflateInternal.
     */
    public static ActivityVideolistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideolistBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<ActivityVideolistBinding>inflateInternal(inflater, R.layout.activity_videolist, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a hierarchy itself.
     */
    public static ActivityVideolistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideolistBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<ActivityVideolistBinding>inflateInternal(inflater, R.layout.activity_videolist, null, false, component);
    }

    /**
     * Wraps an already inflated view; the cast in the two-argument overload assumes that view came
     * from activity_videolist.
     */
    public static ActivityVideolistBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideolistBinding bind(View view, Object component) {
        return (ActivityVideolistBinding)bind(component, view, R.layout.activity_videolist);
    }
}
