/*
 * Shows a member's name, a points line and a mailing status row stacked vertically, all built in
 * code. The mailing row starts hidden and appears only after setLogistics receives a non-null
 * bean. Its close label is shown only when LogisticsIconMap reports the status as the last one. A
 * tap asks the model to close the mailing and hides the row once the answer's state is 0. Each
 * setter that receives null falls back to the matching clear method.
 */
package com.evdanix.specialarea.view.widget.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.model.bean.SpecialUserBean;
import com.evdanix.specialarea.model.bean.UserLogsticsBean;

import unnamed.LogisticsIconMap;

/**
 * The head of the member zone: the member's name, diligence points and days signed in, and the book mailing's
 * latest status with its icon; a delivered mailing can be closed, which hides the row.
 */
public class SpecialMainTopView extends LinearLayout {
    private final TextView name;
    private final TextView value;
    private final LinearLayout logistics;
    private final ImageView logisticsIcon;
    private final TextView logisticsStatus;
    private final TextView logisticsClose;

    public SpecialMainTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        name = new TextView(context);
        value = new TextView(context);
        logistics = new LinearLayout(context);
        logisticsIcon = new ImageView(context);
        logisticsStatus = new TextView(context);
        logisticsClose = new TextView(context);
        logisticsClose.setText("关闭");
        // The icon is 48 raw pixels square; the status text takes the remaining width through its
        // weight of 1, which pushes the close label to the end of the row.
        logistics.addView(logisticsIcon, new LayoutParams(48, 48));
        logistics.addView(logisticsStatus, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        logistics.addView(logisticsClose);
        logistics.setVisibility(GONE);
        addView(name);
        addView(value);
        addView(logistics);
    }

    public void setSpecialUserName(String userName) {
        name.setText(userName);
    }

    public void setSpecialUserBean(SpecialUserBean bean) {
        if (bean == null) {
            clearSpecialValue();
            return;
        }
        // For example, diligence 120 and 7 sign-in days give the text "勤奋值 120  已签到7天".
        value.setText("勤奋值 " + bean.getDiligence() + "  已签到" + bean.getSignInDay() + "天");
    }

    public void clearSpecialValue() {
        value.setText("");
    }

    public void setLogistics(UserLogsticsBean bean, SpecialAreaModel model, LifecycleOwner owner) {
        if (bean == null) {
            clearLogtics();
            return;
        }
        logistics.setVisibility(VISIBLE);
        // Status and courier number are joined as they are, so a null from either getter shows as
        // the text null.
        logisticsStatus.setText("教材邮寄 " + bean.getStatus() + "  " + bean.getCourierNum());
        Integer icon = LogisticsIconMap.statusIconMap.get(bean.getStatus());
        // A status with no entry in the map leaves whatever icon the previous bean set.
        if (icon != null) logisticsIcon.setImageResource(icon);
        boolean delivered = LogisticsIconMap.getLogisticsLastStauts(bean.getStatus());
        logisticsClose.setVisibility(delivered ? VISIBLE : GONE);
        // The listener is replaced on each call, so a tap always closes the latest bean's mailing,
        // using the model and owner passed in with it.
        logisticsClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new request observed with owner. The row hides only when the
                // result is non-null and its state is 0; otherwise it stays visible.
                model.closeLogstics(bean.getMailId()).observe(owner, result -> {
                    if (result != null && result.getState() == 0) clearLogtics();
                });
            }
        });
    }

    public void clearLogtics() {
        logistics.setVisibility(GONE);
    }
}
