/*
 * Stand-in for TDialog (com.timmy.tdialog.base.BindViewHolder), written from this project's callers: the views of
 * a TDialog, found by id.
 */
package com.timmy.tdialog.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Finds the views of one dialog by id, keeping each result in a SparseArray so repeated lookups
 * skip findViewById.
 */
public class BindViewHolder {
    public final View bindView;
    private final SparseArray<View> views = new SparseArray<>();
    private final BaseDialogFragment dialog;

    public BindViewHolder(View view, BaseDialogFragment dialog) {
        this.bindView = view;
        this.dialog = dialog;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = bindView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BindViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseDialogFragment getDialog() {
        return dialog;
    }
}
