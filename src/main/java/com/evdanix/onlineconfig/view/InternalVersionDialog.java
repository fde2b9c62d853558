/*
 * Shows a non-cancelable dialog about an internal test build and, as soon as its views are built,
 * records in the "local-config" preferences that it was shown for that build's version. The go
 * button opens OnlineInternalInfoActivity with the info bean as the "internalBean" extra. The
 * close button posts a sticky OnlineEvent(true) on the default EventBus. Both buttons dismiss the
 * dialog.
 */
package com.evdanix.onlineconfig.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.onlineconfig.R;
import com.evdanix.onlineconfig.bean.OnlineEvent;
import com.evdanix.onlineconfig.bean.OnlineInternalBean;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 内测版本提示弹框
 */
public class InternalVersionDialog extends AlertDialog implements View.OnClickListener {

    Context context;
    /**
     * Must be non-null, because initData reads its version during onCreate.
     */
    private OnlineInternalBean.InternalInfoBean infoBean;

    private ImageView closeButton;
    private TextView goButton;

    public InternalVersionDialog(Context context, OnlineInternalBean.InternalInfoBean infoBean) {
        super(context, R.style.Online_App_Update_Dialog_Theme);
        this.context = context;
        this.infoBean = infoBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_internal_dialog);
        // Back and outside taps do not close the dialog, so only the two buttons can.
        setCancelable(false);
        initView();
    }

    private void initView() {
        closeButton = findViewById(R.id.online_internal_close);
        goButton = findViewById(R.id.online_overdue_go);
        closeButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
        initData();

        Window window = getWindow();
        // A BitmapDrawable with no bitmap draws nothing, which replaces the theme's window
        // background so only the layout's own background shows.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 85% of the screen width, truncated to int; for example, 1080 px gives 918
        // px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        window.setAttributes(lp);
    }

    private void initData() {
        // The key joins the prefix and version with no separator; version "2.1" gives
        // "is_internal_show2.1". It is written on every onCreate, before the user taps anything.
        SPUtils.getInstance("local-config").put("is_internal_show" + infoBean.getVersion(), true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.online_overdue_go) {
            Intent intent = new Intent(context, OnlineInternalInfoActivity.class);
            intent.putExtra("internalBean", infoBean);
            context.startActivity(intent);
            dismiss();
        } else if (id == R.id.online_internal_close) {
            // Because the event is sticky, a subscriber that registers later still receives it.
            EventBus.getDefault().postSticky(new OnlineEvent(true));
            dismiss();
        }
    }
}
