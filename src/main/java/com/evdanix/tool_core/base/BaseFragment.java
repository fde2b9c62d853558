package com.evdanix.tool_core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment counterpart of {@link BaseActivity}: inflates getCreateViewLayoutId and runs the
 * {@link BaseView} steps in the same order (data before view, findView, initView, data after
 * view, listeners). Keeps the host activity and a log tag (the class name).
 */
public abstract class BaseFragment extends RxFragment implements BaseView {
    protected FragmentActivity activity;
    protected String tag = getClass().getSimpleName();
    private View inflateView;

    public final <VIEW extends View> VIEW FBIF(int resId) {
        return inflateView.findViewById(resId);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        resetWindowTheme(savedInstanceState);
        inflateView = inflater.inflate(getCreateViewLayoutId(), container, false);
        return inflateView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDataBeforeView();
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initDataAfterView();
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        inflateView = null;
    }

    protected abstract void d(Object object);

    protected abstract void e(Object object);

    protected abstract void i(Object object);

    protected abstract void v(Object object);

    protected abstract void w(Object object);
}
