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
import androidx.lifecycle.ViewModelProviders;

import com.evdanix.bangcore.widget.statumanager.StatusView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A bang screen in a fragment: inflates its data-binding layout (initContentView), hands the view
 * model (initViewModel, or one made from the second type argument) to the layout under
 * initVariableId, lays the loading/error/empty states (statusView) over getLoadingPostionId(), follows
 * the view model's UI events, then runs initData and initViewObservable.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragment {

    protected V binding;
    protected VM viewModel;
    protected StatusView statusView;
    private int viewModelId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewDataBinding();
        statusView = StatusView.init(binding.getRoot(), getLoadingPostionId());
        registorUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding() {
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
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModel.injectLifecycleProvider(this);
    }

    private void registorUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.showDialogEvent.observe(getViewLifecycleOwner(), v -> statusView.showLoadingView());
        uc.dismissDialogEvent.observe(getViewLifecycleOwner(), v -> statusView.showContentView());
        uc.showErrorEvent.observe(getViewLifecycleOwner(), v -> statusView.showErrorView());
        uc.showEmptyEvent.observe(getViewLifecycleOwner(), v -> statusView.showEmptyView());
        uc.startActivityEvent.observe(getViewLifecycleOwner(), (Map<String, Object> params) -> {
            Intent intent = new Intent(getContext(), (Class<?>) params.get(BaseViewModel.ParameterField.CLASS));
            Bundle bundle = (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        });
        uc.finishEvent.observe(getViewLifecycleOwner(), v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    /** Reads the arguments, before the view exists. */
    public void initParam() {
    }

    /** The layout of this screen. */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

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
