/*
 * Stand-in for TDialog (com.timmy.tdialog.TDialog), written from this project's callers: a dialog fragment set up
 * by a TController; once its views exist it hands them to the bind listener and reports taps on the chosen
 * views to the click listener; the dismiss listener hears of its closing.
 */
package com.timmy.tdialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.timmy.tdialog.base.BaseDialogFragment;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.base.TController;

public class TDialog extends BaseDialogFragment {
    protected TController tController;

    public TDialog() {
        tController = new TController();
    }

    @Override
    protected int getLayoutRes() {
        return tController.getLayoutRes();
    }

    @Override
    protected View getDialogView() {
        return tController.getDialogView();
    }

    @Override
    public int getDialogWidth() {
        return tController.getWidth();
    }

    @Override
    public int getDialogHeight() {
        return tController.getHeight();
    }

    @Override
    public float getDimAmount() {
        return tController.getDimAmount();
    }

    @Override
    public int getGravity() {
        return tController.getGravity();
    }

    @Override
    public String getFragmentTag() {
        return tController.getTag();
    }

    @Override
    protected boolean isCancelableOutside() {
        return tController.isCancelableOutside();
    }

    @Override
    protected int getDialogAnimationRes() {
        return tController.getDialogAnimationRes();
    }

    @Override
    protected DialogInterface.OnKeyListener getOnKeyListener() {
        return tController.getOnKeyListener();
    }

    @Override
    protected void bindView(View view) {
        final BindViewHolder holder = new BindViewHolder(view, this);
        int[] ids = tController.getIds();
        if (ids != null) {
            for (int id : ids) {
                View child = holder.getView(id);
                if (child == null) {
                    continue;
                }
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tController.getOnViewClickListener() != null) {
                            tController.getOnViewClickListener().onViewClick(holder, v, TDialog.this);
                        }
                    }
                });
            }
        }
        if (tController.getOnBindViewListener() != null) {
            tController.getOnBindViewListener().bindView(holder);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (tController.getOnDismissListener() != null) {
            tController.getOnDismissListener().onDismiss(dialog);
        }
    }

    /** Shows the dialog with the fragment manager and tag it was built with. */
    public TDialog show() {
        show(tController.getFragmentManager(), tController.getTag());
        return this;
    }
}
