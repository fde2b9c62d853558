/*
 * Base activity that fixes the startup order for subclasses: onCreate sets the window features,
 * then calls setContentLayout, initResources, initView, initOpration and initListener in that
 * order, and finally styles the status bar. A single ProgressDialog slot is shared by the show
 * methods, each of which dismisses a dialog still showing before creating a new one, and onDestroy
 * clears it through dismissProgressDialog. Toast helpers hand off to SafeToastUtil.
 */
package com.evdanix.openlive.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.openlive.R;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import unnamed.SafeToastUtil;

public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * Read only in onCreate, so a subclass must set it before then, for example in a field
     * initializer.
     */
    public boolean fullScreen;
    /**
     * The one slot used by every show method and by dismissProgressDialog; createProgressDialog
     * does not store its dialog here.
     */
    private ProgressDialog progressDialog;

    protected Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resources = getResources();
        // Android rejects requestWindowFeature once content has been set, so this has to run
        // before setContentLayout.
        if (fullScreen) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }
        setContentLayout();
        initResources();
        initView();
        initOpration();
        initListener();
        // Runs last, once the layout exists: a transparent status bar with dark icons, and
        // fitsSystemWindows keeps the content below the bar.
        initBar();
    }

    private void initBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.parseColor("#00ffffff"))
                .statusBarColorTransformEnable(true)
                .statusBarDarkFont(true)
                .init();
    }


    /**
     * 在初始化前 处理一些资源，比如intent 还有Extra
     */
    public abstract void initResources();

    /**
     * 设置布局layout
     */
    public abstract void setContentLayout();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 加载方法 ， 比如 设置数据
     */
    public abstract void initOpration();

    /**
     * 加载控件监听
     */
    public abstract void initListener();


    /**
     * 设置全屏
     */
    public void setFullScreen(boolean enable) {
        //是否全屏
        if (enable) {
            // Both branches remove the title bar; only the enabled branch adds the fullscreen
            // flag.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }


    public void showToast(String text) {
        SafeToastUtil.toast(text);
    }

    public void showToastLong(String msg) {
        SafeToastUtil.toast(msg, Toast.LENGTH_LONG);
    }

    public void showToast(int stringId) {
        SafeToastUtil.toast(stringId);
    }

    public void showToastLong(int stringId) {
        SafeToastUtil.toast(stringId, Toast.LENGTH_LONG);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    /**
     * 显示进行框
     */
    public void showProgressDialog() {
        // A showing dialog is dismissed and dropped; one that is not showing is simply overwritten
        // by the new instance.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        try {
            // show throws BadTokenException when the activity's window is no longer valid; it is
            // logged and the new dialog stays in the slot unshown.
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示进行框
     */
    public void showProgressDialog(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog_SSX(String msg) {
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Home and Search key events; all other keys fall through,
                // and with setCancelable(true) Back cancels the dialog.
                if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, R.style.MyDialog1);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.setCancelable(true);
        progressDialog.show();
        View v = View.inflate(this, R.layout.dialog_loading_process, null);
        // setContentView is called after show, replacing the default progress layout with
        // dialog_loading_process.
        progressDialog.setContentView(v);
        // A null or empty message falls back to the default loading text.
        if (msg != null && !msg.equals("")) {
            TextView tv_show = (TextView) v.findViewById(R.id.tv_show);
            tv_show.setText(msg);
        } else {
            TextView tv_show = (TextView) v.findViewById(R.id.tv_show);
            tv_show.setText("加载中...");
        }

    }

    /**
     * The same styled dialog as showProgressDialog_SSX, but the text in dialog_loading_process is
     * left as the layout defines it.
     */
    public void showProgressDialog2() {
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this, R.style.MyDialog1);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.setCancelable(true);
        progressDialog.show();
        View v = View.inflate(this, R.layout.dialog_loading_process, null);
        progressDialog.setContentView(v);

    }

    /**
     * 创建进度条
     */
    public ProgressDialog createProgressDialog(String msg) {
        // The dialog is not stored in progressDialog, so the caller must show and dismiss it;
        // neither dismissProgressDialog nor onDestroy touches it.
        ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(msg);
        return pDialog;
    }

    public void dismissProgressDialog() {
        // A dialog that is not showing stays in the slot; dismiss can throw
        // IllegalArgumentException when its window is already detached, which is logged before the
        // slot is cleared.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }
}
