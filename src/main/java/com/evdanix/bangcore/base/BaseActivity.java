package com.evdanix.bangcore.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.evdanix.bangcore.widget.statumanager.StatusView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A bang screen in an activity, the same way as BaseFragment: initParam, the data-binding layout
 * (initContentView) with the view model under initVariableId, the state views over
 * getLoadingPostionId(), the view model's UI events, then initData and initViewObservable.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity {

    protected V binding;
    protected VM viewModel;
    protected StatusView statusView;
    private int viewModelId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        initViewDataBinding(savedInstanceState);
        statusView = StatusView.init(binding.getRoot(), getLoadingPostionId());
        registorUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            Class modelClass;
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                modelClass = BaseViewModel.class;
            }
            viewModel = (VM) ViewModelProviders.of(this).get(modelClass);
        }
        binding.setVariable(viewModelId, viewModel);
        binding.setLifecycleOwner(this);
        viewModel.injectLifecycleProvider(this);
    }

    private void registorUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.showDialogEvent.observe(this, v -> statusView.showLoadingView());
        uc.dismissDialogEvent.observe(this, v -> statusView.showContentView());
        uc.showErrorEvent.observe(this, v -> statusView.showErrorView());
        uc.showEmptyEvent.observe(this, v -> statusView.showEmptyView());
        uc.startActivityEvent.observe(this, (Map<String, Object> params) -> {
            Intent intent = new Intent(this, (Class<?>) params.get(BaseViewModel.ParameterField.CLASS));
            Bundle bundle = (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });
        uc.finishEvent.observe(this, v -> finish());
    }

    /** Reads the intent, before the layout exists. */
    public void initParam() {
    }

    /** The layout of this screen. */
    public abstract int initContentView(@Nullable Bundle savedInstanceState);

    /** The binding variable (BR id) that takes the view model. */
    public abstract int initVariableId();

    /** The view model; null makes one from the class's second type argument. */
    public VM initViewModel() {
        return null;
    }

    /** The id of the view that the loading/error/empty states cover; 0 covers the whole layout. */
    public int getLoadingPostionId() {
        return 0;
    }

    public void initData() {
    }

    public void initViewObservable() {
    }
}
