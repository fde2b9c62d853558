/*
 * Declares the typed binding for the fragment_job_hunt layout. It exposes the root FrameLayout and
 * holds a BaseViewModel. Its static inflate and bind entry points pass R.layout.fragment_job_hunt
 * to ViewDataBinding.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.R;
import com.evdanix.bangcore.base.BaseViewModel;

public abstract class FragmentJobHuntBinding extends ViewDataBinding {

    /**
     * The layout's only referenced view; the subclass passes the root itself here.
     */
    public final FrameLayout flRecruitRoot;

    /**
     * Typed as BaseViewModel, so an instance of any of its subclasses can be stored.
     */
    @Bindable
    protected BaseViewModel mViewModel;

    protected FragmentJobHuntBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout flRecruitRoot
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flRecruitRoot = flRecruitRoot;
    }

    public abstract void setViewModel(BaseViewModel viewModel);

    public BaseViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default component and hands the parent and attach flag to inflateInternal.
     */
    public static FragmentJobHuntBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentJobHuntBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentJobHuntBinding>inflateInternal(inflater, R.layout.fragment_job_hunt, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and unattached, so the caller must place the root.
     */
    public static FragmentJobHuntBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentJobHuntBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<FragmentJobHuntBinding>inflateInternal(inflater, R.layout.fragment_job_hunt, null, false, component);
    }

    /**
     * The cast in the two-argument overload assumes the view came from fragment_job_hunt.
     */
    public static FragmentJobHuntBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentJobHuntBinding bind(View view, Object component) {
        return (FragmentJobHuntBinding)bind(component, view, R.layout.fragment_job_hunt);
    }
}
