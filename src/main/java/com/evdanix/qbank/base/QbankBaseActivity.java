/*
 * Base activity for the module's screens, with an onCreate that runs a fixed template. The
 * template sets window features and theme, then status bar and orientation, then inflates the
 * layout wrapped in a status layout. It then calls the QbankBaseView hooks in order:
 * initViewModel, initBeforeView, initView, initListener, initAfterView. The optional view model's
 * loadingState and toastMessage drive one shared loading dialog and switch between content,
 * network-error and empty views. The statusBarEnabled, fullScreen and landscape flags are read
 * only once, during onCreate.
 */
package com.evdanix.qbank.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evdanix.qbank.R;
import com.evdanix.qbank.view.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.ui.state.OnRetryListener;
import com.ui.state.StatusLayoutManager;

public abstract class QbankBaseActivity extends RxAppCompatActivity implements QbankBaseView, OnRetryListener {

    protected StatusLayoutManager statusManager;
    protected Context context;
    protected String className;

    protected boolean statusBarEnabled = true;
    protected boolean fullScreen = false;//全屏模式
    protected boolean landscape = false;//是否横向显示
    protected boolean keyboardEnabled = true;
    protected ImmersionBar mImmersionBar;
    private QbankBaseViewModel viewModel;

    /**
     * Anonymous subclasses have an empty simple name, so className falls back to a fixed string.
     */
    public QbankBaseActivity() {
        String simpleName = getClass().getSimpleName();
        if (TextUtils.isEmpty(simpleName)) {
            className = "QbankBaseActivity";
        } else {
            className = simpleName;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No-title is requested on both the platform window and the support delegate; feature
        // requests must come before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The theme is applied before the layout is inflated, so the inflated views pick up its
        // attributes.
        setTheme(R.style.qbank_Theme);
        // Read before ScreenSetting so that ImmersionBar's keyboardEnable receives the subclass's
        // answer.
        keyboardEnabled = isKeyboardEnabled();
        context = this;
        // ScreenSetting reads statusBarEnabled, fullScreen and landscape at this point. Subclasses
        // must therefore set these in field initializers or the constructor, not in later hooks.
        ScreenSetting();
        View view = getContentView();
        // The root is inflated without a parent and loses its own layout params, so MATCH_PARENT
        // is supplied here.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // If initViewModel returns null, initLiveData observes nothing and the loading and toast
        // features are inactive.
        viewModel = initViewModel();
        initLiveData();
        initBeforeView(savedInstanceState);
        initView(view);
        initListener();
        initAfterView();
    }

    private void initLiveData() {
        if (viewModel != null) {
            viewModel.loadingState.observe(this, state -> {
                // -1 marks an already-handled state. Example: state 1 shows the dialog, then -1 is
                // posted; the observer fires again with -1 and skips it. A re-activated observer
                // therefore does not replay the dialog.
                if (state != -1) {//-1为重置值，无需处理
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
                            // statusManager stays null when isEnabledStatusManager returns false,
                            // so the view states 4–6 become no-ops.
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
                    // postValue is asynchronous, so the reset arrives as a separate later delivery
                    // rather than inside this callback.
                    viewModel.loadingState.postValue(-1);//重置
                }
            });
            viewModel.toastMessage.observe(this, toastMessage -> {
                // Null or empty text is ignored. Posting null afterwards clears the message so it
                // is not shown again when the observer becomes active again.
                if (!TextUtils.isEmpty(toastMessage)) {
                    showToast(toastMessage);
                    viewModel.toastMessage.postValue(null);
                }
            });
        }
    }

    private View getContentView() {
        // 0 means no layout was supplied, so the activity fails fast.
        if (getLayoutId() == 0) {
            throw new IllegalStateException("getLayoutId() 必须调用,且返回正常的布局ID");
        }
        View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        if (isEnabledStatusManager()) {
            return initStatusManager(view);
        }
        view.setVisibility(View.VISIBLE);
        return view;
    }

    private View initStatusManager(View view) {
        // A hook returning 0 selects the module's default empty or error layout. A view with id
        // qbank_status_retry in those layouts triggers onRetry.
        statusManager = StatusLayoutManager.Builder.newBuilder(this)
                .contentView(view)
                .emptyDataView(getEmptyDataLayoutId() == 0 ? R.layout.nqbank_fragment_not_data : getEmptyDataLayoutId())
                .netWorkErrorView(getNetErrorLayoutId() == 0 ? R.layout.nqbank_fragment_net_error_data : getNetErrorLayoutId())
                .retryViewId(R.id.qbank_status_retry)
                .onRetryListener(this)
                .build();
        // The manager's root layout, not the inflated view, becomes the activity content, so the
        // manager can swap the state views inside it.
        return statusManager.getRootLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed before the activity goes away, since a dialog still showing on a
        // destroyed activity's window leaks it.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Does nothing by default; subclasses override it to reload after the retry view is tapped.
     */
    @Override
    public void onRetry() {
    }

    /**
     * Toast提示
     */
    @Override
    public void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 等待Dialog
     */
    private Dialog progressDialog;

    public void showProgressDialog() {
        showProgressDialog(false);
    }

    public void showProgressDialogAllowCancel() {
        showProgressDialog(true);
    }

    /**
     * Only a showing dialog is dismissed and released.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Keeps one dialog at a time: any showing dialog is replaced by a new one. The key listener
     * consumes HOME and SEARCH, while BACK cancels the dialog only when cancelable is true.
     */
    private void showProgressDialog(final boolean cancelable) {
        DialogInterface.OnKeyListener listener = (dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            return false;
        };
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new LoadingDialog(this, R.style.qbank_LoadingDialog);
        // Touches outside the dialog never close it, even in the cancelable variant.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(listener);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * 屏幕设置
     */
    private void ScreenSetting() {
        if (statusBarEnabled) {
            steepStatusBar();
        }
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Orientation is always locked: portrait unless landscape was set before onCreate.
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 沉浸式状态栏
     */
    private void steepStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        // fitsSystemWindows keeps the content below the status bar. keyboardEnable with
        // ADJUST_RESIZE lets ImmersionBar resize the content when the soft keyboard opens.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(getStatusBarColor())
                .navigationBarEnable(false)
                .fullScreen(false)
                .keyboardEnable(keyboardEnabled)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    /**
     * Returns a color resource id, not a resolved color, for ImmersionBar's statusBarColor.
     */
    public int getStatusBarColor() {
        return R.color.qbank_c_ffffff;
    }

    /**
     * 是否监听键盘对软键盘占屏的影响
     *
     * @return true or false
     */
    protected boolean isKeyboardEnabled() {
        return true;
    }

    //----------------子类重写的方法 start

    protected int getEmptyDataLayoutId() {
        return 0;
    }

    protected int getNetErrorLayoutId() {
        return 0;
    }

    //----------------子类重写的方法 end

    public boolean isEnabledStatusManager() {
        // Public and true by default; a subclass returning false gets its raw layout with no empty
        // or error views.
        return true;
    }
}
