/*
 * AlertDialog that shows a layout the caller supplies. The layoutId constructors inflate it at
 * construction into the public contentView, so callers can reach its views before showing, and
 * onCreate installs it as the content.
 */
package com.evdanix.qbank.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class ViewAlertDialog extends AlertDialog {
    Context context;
    int layoutId;
    public View contentView;
    private ViewAlertDialog instance;

    /**
     * Leaves layoutId at 0 and contentView null.
     */
    public ViewAlertDialog(Context context) {
        super(context);
        this.context = context;

    }

    public ViewAlertDialog getInstance(){
        return instance;
    }

    public ViewAlertDialog(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
    }


    public ViewAlertDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        // Inflated with no parent, so the root element's own layout_ attributes are not applied.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }
}
