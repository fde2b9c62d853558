/*
 * Declares the typed binding for the fragment_home layout. It holds nine view references handed in
 * by the subclass constructor and the bindable HomeFragmentViewModel. Its static inflate and bind
 * entry points all resolve to ViewDataBinding calls with R.layout.fragment_home. Setting the model
 * is left abstract, so a subclass decides how a new model reaches the views.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.home.HomeFragmentViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;

public abstract class FragmentHomeBinding extends ViewDataBinding {

    /**
     * The nine final view fields are set once in the constructor in parameter order. A subclass
     * must pass them in that order: several share the SimpleDraweeView type, so a swap would still
     * compile.
     */
    public final RelativeLayout homeRlLogin;
    public final TextView homeTipLoginTv;
    public final ViewPager homefragmentVg;
    public final SimpleDraweeView ivSkuchange;
    public final Toolbar rlTltle;
    public final SimpleDraweeView sdvReddotXn;
    public final SlidingTabLayout slidingtab;
    public final SimpleDraweeView tvIfMessage;
    public final SimpleDraweeView tvIfWx;

    /**
     * Written only by the subclass's setViewModel; getViewModel returns it as is, null until a
     * model is set.
     */
    @Bindable
    protected HomeFragmentViewModel mViewModel;

    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout homeRlLogin, TextView homeTipLoginTv
            , ViewPager homefragmentVg, SimpleDraweeView ivSkuchange, Toolbar rlTltle
            , SimpleDraweeView sdvReddotXn, SlidingTabLayout slidingtab, SimpleDraweeView tvIfMessage
            , SimpleDraweeView tvIfWx) {
        super(_bindingComponent, _root, _localFieldCount);
        this.homeRlLogin = homeRlLogin;
        this.homeTipLoginTv = homeTipLoginTv;
        this.homefragmentVg = homefragmentVg;
        this.ivSkuchange = ivSkuchange;
        this.rlTltle = rlTltle;
        this.sdvReddotXn = sdvReddotXn;
        this.slidingtab = slidingtab;
        this.tvIfMessage = tvIfMessage;
        this.tvIfWx = tvIfWx;
    }

    public abstract void setViewModel(HomeFragmentViewModel viewModel);

    public HomeFragmentViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates to the four-argument overload with the default component; the parent and attach
     * flag go unchanged to inflateInternal.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }

    /**
     * Uses no parent and no attachment, so the caller must add the returned root to a hierarchy
     * itself.
     */
    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }

    public static FragmentHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view was inflated from fragment_home, whose layout id is passed to
     * ViewDataBinding.bind.
     */
    @Deprecated
    public static FragmentHomeBinding bind(View view, Object component) {
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }
}
