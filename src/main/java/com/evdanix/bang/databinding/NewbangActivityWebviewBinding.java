/*
 * Types the binding for the web page layout: it holds the WebView and a
 * DuiaWebViewActivityViewModel reference that a subclass sets. All inflate and bind overloads go
 * through ViewDataBinding using R.layout.newbang_activity_webview. The two-argument and
 * three-argument inflate, and the one-argument bind, only add
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated versions that take an
 * explicit component.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.webview.DuiaWebViewActivityViewModel;

/**
 * Binding for R.layout.newbang_activity_webview: a web page.
 */
public abstract class NewbangActivityWebviewBinding extends ViewDataBinding {
    @NonNull
    public final android.webkit.WebView webview;

    @Bindable
    protected DuiaWebViewActivityViewModel mViewModel;

    protected NewbangActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.webkit.WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webview = webview;
    }

    /**
     * The subclass must also mark the binding dirty so the change reaches the views.
     */
    public abstract void setViewModel(@Nullable DuiaWebViewActivityViewModel viewModel);

    @Nullable
    public DuiaWebViewActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static NewbangActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns the binding for the new view tree, inflating into root when attachToRoot is
        // true.
        return ViewDataBinding.<NewbangActivityWebviewBinding>inflateInternal(inflater, R.layout.newbang_activity_webview, root, attachToRoot, component);
    }

    @NonNull
    public static NewbangActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NewbangActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The root is inflated detached, with no parent to take layout parameters from.
        return ViewDataBinding.<NewbangActivityWebviewBinding>inflateInternal(inflater, R.layout.newbang_activity_webview, null, false, component);
    }

    public static NewbangActivityWebviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewbangActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (NewbangActivityWebviewBinding) bind(component, view, R.layout.newbang_activity_webview);
    }
}
