/*
 * Bottom animated dialog for one class id. It either just closes, or, through the v_replace_bottom
 * view, closes and then opens the offline-cache screen for that class. The jump waits for
 * onDismiss through the jumpOnDismiss flag, so it runs after the dialog has gone. The class id
 * survives recreation through the saved instance-state bundle.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.tool_core.base.BaseListeners.ClickCallback;
import com.evdanix.tool_core.dialog.BottomAnimDialog;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class CoursePastDownDialog extends BottomAnimDialog implements ClickCallback {
    private int classId;
    /**
     * Set only by the v_replace_bottom click and cleared before the jump runs, so a later
     * dismissal does not jump again.
     */
    private boolean jumpOnDismiss;

    public static CoursePastDownDialog getInstance(int classId) {
        CoursePastDownDialog dialog = new CoursePastDownDialog();
        dialog.init(true, R.id.ll_anim_root);
        dialog.classId = classId;
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_banji_past_down, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores classId after recreation. getInt returns 0 when the key is missing, which
        // matches the case where a zero id was never saved.
        if (savedInstanceState != null) {
            classId = savedInstanceState.getInt("classId");
        }
        View view = getView();
        if(view != null){
            BindingClickHelper.setOnClickListener(view.findViewById(R.id.cl_root), this);
            BindingClickHelper.setOnClickListener(view.findViewById(R.id.iv_close), this);
            BindingClickHelper.setOnClickListener(view.findViewById(R.id.v_replace_bottom), this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the root background or the close icon just closes the dialog, with no jump.
        if(id == R.id.iv_close || id == R.id.cl_root){
            dismiss();
        }else if(id == R.id.v_replace_bottom){
            jumpOnDismiss = true;
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(jumpOnDismiss){
            jumpOnDismiss = false;
            // getContext is read after the dismissal, and classId is the value set by getInstance
            // or restored from state.
            AiClassHelper.jumpAddOfflineCacheActivity(getContext(), classId, null, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A zero id is not written, since restoring would read 0 from the missing key anyway.
        if(classId != 0){
            outState.putInt("classId", classId);
        }
    }
}
