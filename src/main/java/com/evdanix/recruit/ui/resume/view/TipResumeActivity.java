/*
 * Intro screen with a create-resume button. On opening it sets the create-resume-first flag for
 * the logged-in user in ClassPreferences. The button opens ResumeActivity and closes this screen,
 * but only when a network connection is present; otherwise it shows a network-error toast and
 * stays open.
 */
package com.evdanix.recruit.ui.resume.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.recruit.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.TitleView;

import com.evdanix.frame.UserInfoHelper;

public class TipResumeActivity extends DActivity implements BaseListeners.ClickCallback{
    private TitleView titleView;
    private TextView createResumeButton;
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_resume_tip_layout;
    }

    @Override
    public void initDataBeforeView() {
        // Runs on every opening, before the views exist. The preference call takes the user id
        // cast to int.
        ClassPreferences.setCreateResumeIsFirst(this, (int) UserInfoHelper.getUserId());
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView=FBIA(R.id.title_view);
        createResumeButton=FBIA(R.id.tv_create_resume);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        })
                .setMiddleTv("我的简历",18, R.color.cl_333333);
        // The button's background is built in code from the core color.
        createResumeButton.setBackground(ToolUtils.getDrawable(5,R.color.recruit_cl_core));
    }

    @Override
    public void initDataAfterView() {
        // The button's click listener is bound here rather than in initListener, which stays
        // empty.
        BindingClickHelper.setOnClickListener(createResumeButton, this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_create_resume) {
            if (NetWorkUtils.hasNetWorkConection(this)) {
                // finish follows startActivity, so going back from the resume screen doesn't
                // return here.
                startActivity(new Intent(this, ResumeActivity.class));
                finish();
            } else {
                SingleToastHelper.showShort("网络连接异常，请检查您的网络");
            }
        }
    }
}
