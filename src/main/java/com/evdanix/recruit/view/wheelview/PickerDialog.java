package com.evdanix.recruit.view.wheelview;

import android.content.Context;

import com.evdanix.tool_core.view.wheelview.BottomFullDialog;

/**
 * The dialog the resume pickers show their wheels in: tool_core's bottom dialog under the name they use.
 */
public class PickerDialog extends BottomFullDialog {
    public PickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
