/*
 * Spreads BaseActivity's setup across the fragment lifecycle: initParam runs in onCreate and the
 * layout is inflated in onCreateView. onViewCreated then sets up the view model, binding, status
 * view, event observers, status bar, initData and initViewObservable, in that order. The view
 * model is scoped to the fragment and outlives its views, while the binding and observers follow
 * the view's lifecycle, so a re-created view binds again to the same view model.
 */
package com.evdanix.bangcore.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evdanix.bangcore.widget.statumanager.StatusView;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * The fragment form of BaseActivity: binds the layout of initContentView to the view model, follows
 * its UI events (the states over getLoadingPostionId(), starting and finishing activities), then
 * runs initData and initViewObservable once the view exists.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragment {

    protected V binding;

    protected VM viewModel;

    protected StatusView statusView;

    private int viewModelId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once for each fragment instance, before any view exists, so values read here are
        // ready for initContentView.
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModelId = initVariableId();
        // A subclass may supply its own view model; otherwise the provider keyed to this fragment
        // returns the same instance each time the view is re-created.
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory
                    .getInstance(requireActivity().getApplication())).get(viewModelClass());
        }
        binding.setVariable(viewModelId, viewModel);
        // The view's lifecycle rather than the fragment's, so bound LiveData stops updating views
        // that onDestroyView has torn down.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModel.injectLifecycleProvider(this);
        // Must come before the observers below, which call statusView.
        statusView = StatusView.init(binding.getRoot(), getLoadingPostionId());
        registorUIChangeLiveDataCallBack();
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
        initData();
        initViewObservable();
    }

    /**
     * Reads only the direct superclass's type arguments. If that superclass is not parameterized,
     * or its second argument is a type variable rather than a class, BaseViewModel itself is used.
     */
    private Class<? extends BaseViewModel> viewModelClass() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (arguments.length > 1 && arguments[1] instanceof Class) {
                return (Class<? extends BaseViewModel>) arguments[1];
            }
        }
        return BaseViewModel.class;
    }

    private void registorUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        // Each new view registers fresh observers, and the old ones are dropped with the old
        // view's lifecycle.
        uc.showDialogEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                statusView.showLoadingView();
            }
        });
        uc.dismissDialogEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                statusView.showContentView();
            }
        });
        uc.showErrorEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                statusView.showErrorView();
            }
        });
        uc.showEmptyEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                statusView.showEmptyView();
            }
        });
        uc.startActivityEvent.observe(getViewLifecycleOwner(), new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> params) {
                Intent intent = new Intent(getContext(), (Class<?>) params.get(BaseViewModel.ParameterField.CLASS));
                Bundle bundle = (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });
        uc.finishEvent.observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                // Finishes the host activity; requireActivity throws if the fragment is detached
                // when the event arrives.
                requireActivity().finish();
            }
        });
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(getContext(), clz));
    }

    public V getBinding() {
        return binding;
    }

    public void initParam() {
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract int initVariableId();

    public VM initViewModel() {
        return null;
    }

    public int getLoadingPostionId() {
        return 0;
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    public void initImmersionBar() {
        // Unlike BaseActivity, this sets only dark status-bar text and leaves colour and insets to
        // the host activity.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    public void onDestroy() {
        // The view model's onDestroy runs when the fragment itself is destroyed, not for each
        // view, which matches its fragment scope.
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }
}
