/*
 * Holds a dialog body that is inflated once, in the constructor, and installed as the dialog's
 * content when the dialog is first created. Callers can reach contentView before showing the
 * dialog to find or fill its child views.
 */
package com.evdanix.duiba.luntan.voiceplay.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class CustomDialog extends AlertDialog {
    Context context;
    int layoutId;
    public View contentView;

    private CustomDialog instance;

    public CustomDialog getInstance() {
        return instance;
    }

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDialog(Context context, int res) {
        super(context);
        this.context = context;
        this.layoutId = res;
        // Inflating with a null parent means the root's XML layout params are not applied here.
        // The view is attached later, in onCreate.
        contentView = LayoutInflater.from(context).inflate(res, null);
    }

    public CustomDialog(Context context, int themeResId, int res) {
        super(context, themeResId);
        this.context = context;
        this.layoutId = res;
        contentView = LayoutInflater.from(context).inflate(res, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView is set only by the two constructors that take a layout id. The one-argument
        // constructor leaves it null.
        setContentView(contentView);
    }

}
