/*
 * Fragment counterpart of the base activity. onCreateView inflates the layout once and caches it
 * in contentView, then hands back the same view on later view creations. onViewCreated runs the
 * same hook order as the activity: initViewModel, initBeforeView, initView, initListener,
 * initAfterView. The host activity captured in onAttach backs the toasts and the loading dialog.
 * The view model's LiveData drives the dialog and status views as in the activity, but the handled
 * values are not reset.
 */
package com.evdanix.qbank.base;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evdanix.qbank.R;
import com.evdanix.qbank.view.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.ui.state.OnRetryListener;
import com.ui.state.StatusLayoutManager;

public abstract class QbankBaseFragment extends RxFragment implements QbankBaseView, OnRetryListener {
    protected StatusLayoutManager statusManager;
    public View contentView;
    public FragmentActivity activity;
    protected String className;
    protected QbankBaseViewModel viewModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        this.activity = (FragmentActivity) activity;
        String simpleName = getClass().getSimpleName();
        if (TextUtils.isEmpty(simpleName)) {
            className = "QbankBaseActivity";
        } else {
            className = simpleName;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the cached view, detached from its old parent, because a view that
        // already has a parent cannot be added to another.
        if (contentView == null && getLayoutId() > 0) {
            contentView = getContentView(inflater, container);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on every view creation, including when the cached view is reused, so subclass hooks
        // must tolerate being called again.
        viewModel = initViewModel();
        initLiveData();
        initBeforeView(savedInstanceState);
        initView(view);
        initListener();
        initAfterView();
    }


    @Override
    public void onRetry() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The dialog is tied to the host activity, so it is closed and released when the fragment
        // detaches.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * 初始化LiveData
     */
    private void initLiveData() {
        if (viewModel != null) {
            // Handled values are not reset, so the last state stays stored and is delivered again
            // whenever this fragment becomes active.
            viewModel.loadingState.observe(this, state -> {
                switch (state) {
                    case 1:
                        showProgressDialog();
                        break;
                    case 2:
                        showProgressDialogAllowCancel();
                        break;
                    case 3:
                        dismissProgressDialog();
                        break;
                    case 4:
                        if (statusManager != null) {
                            statusManager.showContent();
                        }
                        break;
                    case 5:
                        if (statusManager != null) {
                            statusManager.showNetWorkError();
                        }
                        break;
                    case 6:
                        if (statusManager != null) {
                            statusManager.showEmptyData();
                        }
                        break;
                }
            });
            // The message is not cleared after showing, so the same text can be shown again on
            // re-activation.
            viewModel.toastMessage.observe(this, toastMessage -> {
                if (!TextUtils.isEmpty(toastMessage)) {
                    showToast(toastMessage);
                }
            });
        }
    }

    /**
     * 获取主要的contentView
     */
    private View getContentView(LayoutInflater inflater, ViewGroup container) {
        if (getLayoutId() == 0) {
            throw new IllegalStateException("getLayoutId() 必须调用,且返回正常的布局ID");
        }
        // Passing the container with attachToRoot false keeps the root's layout params without
        // adding the view yet.
        View view = inflater.inflate(getLayoutId(), container, false);
        if (isEnabledStatusManager()) {
            return initStatusManager(view);
        }
        view.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * 初始化 StatusManager
     */
    private View initStatusManager(View view) {
        // The builder uses the inflated view's context, not the activity field.
        statusManager = StatusLayoutManager.Builder.newBuilder(view.getContext())
                .contentView(view)
                .emptyDataView(getEmptyDataLayoutId() == 0 ? R.layout.nqbank_fragment_not_data : getEmptyDataLayoutId())
                .netWorkErrorView(getNetErrorLayoutId() == 0 ? R.layout.nqbank_fragment_net_error_data : getNetErrorLayoutId())
                .retryViewId(R.id.qbank_status_retry)
                .onRetryListener(this)
                .build();
        return statusManager.getRootLayout();
    }


    //----------------子类重写的方法 start

    private boolean isEnabledStatusManager() {
        return true;
    }

    protected int getEmptyDataLayoutId() {
        return 0;
    }

    protected int getNetErrorLayoutId() {
        return 0;
    }

    //----------------子类重写的方法 end

    /**
     * Toast 提示框
     */
    @Override
    public void showToast(String text) {
        // Uses the activity captured in onAttach; before attach that field is null.
        Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 等待Dialog
     */
    private Dialog progressDialog;

    public void showProgressDialog() {//Show, not cancelable
        showProgressDialog(false);
    }

    public void showProgressDialogAllowCancel() {//Show allow cancel
        showProgressDialog(true);
    }

    /**
     * 关闭Dialog
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showProgressDialog(final boolean cancelable) {
        DialogInterface.OnKeyListener listener = (dialog, keyCode, event) -> {
            // HOME and SEARCH are consumed; other keys fall through to the dialog.
            return keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH;
        };
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // The dialog belongs to the host activity's window.
        progressDialog = new LoadingDialog(activity, R.style.qbank_LoadingDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(listener);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }
}
