/*
 * Exposes the WebView of the activity_rich_text layout and a bindable RichTextViewModel slot, with
 * static factories that inflate that layout or bind an existing view. The concrete subclass
 * supplies setViewModel, and every factory passes R.layout.activity_rich_text to the
 * ViewDataBinding helpers with the default DataBindingComponent unless a component is given.
 */
package com.evdanix.bang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.RichTextViewModel;

public abstract class ActivityRichTextBinding extends ViewDataBinding {

    /**
     * Set from slot 0 by the subclass; it is also the layout's root view.
     */
    public final WebView webview;

    @Bindable
    protected RichTextViewModel mViewModel;

    protected ActivityRichTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webview = webview;
    }

    public abstract void setViewModel(RichTextViewModel ViewModel);
    public RichTextViewModel getViewModel() {
        return mViewModel;
    }
    public static ActivityRichTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRichTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityRichTextBinding)ViewDataBinding.<ActivityRichTextBinding>inflateInternal(inflater, R.layout.activity_rich_text, root, attachToRoot, component);
    }
    public static ActivityRichTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRichTextBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent, so no container layout parameters are applied.
        return (ActivityRichTextBinding)ViewDataBinding.<ActivityRichTextBinding>inflateInternal(inflater, R.layout.activity_rich_text, null, false, component);
    }
    public static ActivityRichTextBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRichTextBinding bind(View view, Object component) {
        return (ActivityRichTextBinding)bind(component, view, R.layout.activity_rich_text);
    }
}
