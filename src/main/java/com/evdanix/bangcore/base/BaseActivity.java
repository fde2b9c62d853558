package com.evdanix.bangcore.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evdanix.bangcore.widget.statumanager.StatusView;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * The base of the bang screens: binds the layout of initContentView to the view model (variable
 * initVariableId), follows the view model's UI events (loading, error and empty states over the
 * view getLoadingPostionId(), starting and finishing activities), then runs initData and
 * initViewObservable.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity {

    protected V binding;

    protected VM viewModel;

    protected StatusView statusView;

    private int viewModelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        initViewDataBinding(savedInstanceState);
        registorUIChangeLiveDataCallBack();
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
        initData();
        initViewObservable();
    }

    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(viewModelClass());
        }
        binding.setVariable(viewModelId, viewModel);
        binding.setLifecycleOwner(this);
        viewModel.injectLifecycleProvider(this);
        statusView = StatusView.init(binding.getRoot(), getLoadingPostionId());
    }

    /** The view model type given as the second type argument, else BaseViewModel. */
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
        uc.showDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                statusView.showLoadingView();
            }
        });
        uc.dismissDialogEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                statusView.showContentView();
            }
        });
        uc.showErrorEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                statusView.showErrorView();
            }
        });
        uc.showEmptyEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                statusView.showEmptyView();
            }
        });
        uc.startActivityEvent.observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> params) {
                Intent intent = new Intent(BaseActivity.this, (Class<?>) params.get(BaseViewModel.ParameterField.CLASS));
                Bundle bundle = (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });
        uc.finishEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                finish();
            }
        });
    }

    public V getBinding() {
        return binding;
    }

    /** Reads the intent extras, before the layout is bound. */
    public void initParam() {
    }

    /** The layout of the screen. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** The binding variable that holds the view model (BR.viewModel). */
    public abstract int initVariableId();

    /** The view model; null makes one of the class given as type argument. */
    public VM initViewModel() {
        return null;
    }

    /** The id of the view that the loading, error and empty states cover; 0 for the whole layout. */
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

    /** True gives a white status bar with dark text; false keeps the layout under a clear one. */
    public boolean statuBarWhite() {
        return true;
    }

    public void initImmersionBar() {
        if (statuBarWhite()) {
            ImmersionBar.with(this).statusBarColor(android.R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        } else {
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.onDestroy();
        }
        if (binding != null) {
            binding.unbind();
        }
    }
}
