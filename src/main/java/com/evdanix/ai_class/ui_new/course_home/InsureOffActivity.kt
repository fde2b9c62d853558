/*
 * Shows a screen with a title bar only: a black back arrow that finishes the activity and a fixed
 * caption in the middle. The data, listener and click hooks are left empty.
 */
package com.evdanix.ai_class.ui_new.course_home

import android.os.Bundle
import android.view.View

import com.evdanix.ai_class.R
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.view.TitleView

class InsureOffActivity : DActivity() {

    var titleView:TitleView?=null

    override fun getCreateViewLayoutId(): Int =R.layout.ai_activity_insure_off

    override fun initDataBeforeView() {

    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView = FBIA(R.id.title_view) as TitleView?
    }


    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // titleView is only assigned in findView, so findView must run first. Otherwise the safe
        // call skips and the title bar stays unconfigured.
        titleView?.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, 10, 17, object : TitleView.ClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })?.setMiddleTv("保障课程学习记录", 18, R.color.cl_333333)
    }

    override fun initListener() {

    }

    override fun initDataAfterView() {

    }

    override fun onClick(v: View?) {

    }

}
