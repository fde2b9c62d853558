/*
 * Shows a centred notice with up to two expiry-date rows and a class name. Each item is hidden
 * when its string fails ToolUtils.checkString. Callers build it with getInstance and fill it
 * through setStr before the view is created. The single tv_know control dismisses it.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.utils.ToolUtils;

public class ClassExpireDateDialog extends BaseDialogHelper {
    private String expireDate1;
    private String expireDate2;
    private String className;

    public static ClassExpireDateDialog getInstance() {
        ClassExpireDateDialog classExpireDateDialog = new ClassExpireDateDialog();
        // Both the back key and a touch outside the dialog close it, so it needs no explicit
        // answer.
        classExpireDateDialog.setCanceledBack(true);
        classExpireDateDialog.setCanceledOnTouchOutside(true);
        classExpireDateDialog.setGravity(Gravity.CENTER);
        return classExpireDateDialog;
    }


    /**
     * Call this before onActivityCreated runs. The views are filled only once there, so values set
     * afterwards are never shown. The strings are displayed exactly as given, with no date
     * formatting.
     */
    public void setStr(String str1, String str2, String className) {
        this.expireDate1 = str1;
        this.expireDate2 = str2;
        this.className = className;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_expire_date_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        LinearLayout llExpire1 = view.findViewById(R.id.ll_expire_1);
        LinearLayout llExpire2 = view.findViewById(R.id.ll_expire_2);
        TextView tvExpire1 = view.findViewById(R.id.tv_expire_1);
        TextView tvExpire2 = view.findViewById(R.id.tv_expire_2);
        TextView tvClassName = view.findViewById(R.id.tv_class_name_no);
        TextView tvKnow = view.findViewById(R.id.tv_know);

        // The three optional items follow one rule: shown with their text when checkString accepts
        // the value, otherwise GONE so they take no space. For example, a null expireDate2 leaves
        // only the first date row visible.
        if (ToolUtils.checkString(expireDate1)) {
            llExpire1.setVisibility(View.VISIBLE);
            tvExpire1.setText(expireDate1);
        } else {
            llExpire1.setVisibility(View.GONE);
        }

        if (ToolUtils.checkString(expireDate2)) {
            llExpire2.setVisibility(View.VISIBLE);
            tvExpire2.setText(expireDate2);
        } else {
            llExpire2.setVisibility(View.GONE);
        }

        if (ToolUtils.checkString(className)) {
            tvClassName.setVisibility(View.VISIBLE);
            tvClassName.setText(className);
        } else {
            tvClassName.setVisibility(View.GONE);
        }

        // This is the only control in the dialog, and all it does is close it.
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
