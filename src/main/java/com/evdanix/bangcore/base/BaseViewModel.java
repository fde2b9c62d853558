package com.evdanix.bangcore.base;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The view model of a bang screen, working on its model (a repository). Its screen (BaseActivity or
 * BaseFragment) follows uc: the loading, error and empty states, and starting or finishing activities.
 * Streams bind to the screen's lifecycle through getLifecycleProvider().
 */
public class BaseViewModel<M extends CourseFragmentAdapter> extends AndroidViewModel {

    public static final class ParameterField {
        public static final String CLASS = "CLASS";
        public static final String BUNDLE = "BUNDLE";
    }

    protected M model;

    private UIChangeLiveData uc;

    private WeakReference<LifecycleProvider> lifecycle;

    public BaseViewModel(@NonNull Application application) {
        this(application, null);
    }

    public BaseViewModel(@NonNull Application application, M model) {
        super(application);
        this.model = model;
    }

    /** Called by the screen, so the streams of this view model end with it. */
    public void injectLifecycleProvider(LifecycleProvider lifecycle) {
        this.lifecycle = new WeakReference<>(lifecycle);
    }

    public LifecycleProvider getLifecycleProvider() {
        return lifecycle == null ? null : lifecycle.get();
    }

    public UIChangeLiveData getUC() {
        if (uc == null) {
            uc = new UIChangeLiveData();
        }
        return uc;
    }

    /** A string of the app's resources. */
    public String getResrous(int resId) {
        return getApplication().getString(resId);
    }

    /** Shows the loading state over the screen's content (posted: request chains call it on their worker thread). */
    public void showDialog() {
        getUC().showDialogEvent.postValue(null);
    }

    /** Shows the content again (posted, like showDialog). */
    public void dismissDialog() {
        getUC().dismissDialogEvent.postValue(null);
    }

    /** Shows the error state (with its retry button). */
    public void showErrorDialog() {
        getUC().showErrorEvent.call();
    }

    /** Shows the empty state. */
    public void emptyDialog() {
        getUC().showEmptyEvent.call();
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(ParameterField.CLASS, clz);
        if (bundle != null) {
            params.put(ParameterField.BUNDLE, bundle);
        }
        getUC().startActivityEvent.setValue(params);
    }

    public void finish() {
        getUC().finishEvent.call();
    }

    /** Called when the screen that holds this model is destroyed. */
    public void onDestroy() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (model != null) {
            model.onCleared();
        }
    }

    public static final class UIChangeLiveData {
        public final SingleLiveEvent<Void> showDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> showErrorEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> showEmptyEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    }
}
