/*
 * An intro screen for fast training. Tapping start saves a flag keyed by subject and user and then
 * calls jump. When that flag is already set, initBeforeView calls jump at once, so the screen is
 * skipped. jump opens the answer flow through QbankAnswerLauncher with the current subject id and
 * finishes this activity, so Back does not return here.
 */
package com.evdanix.qbank.ui.home

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel

/**
 * 点击开始界面
 */
class QbankFastTrainActivity : QbankBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_fasttrain
    }

    override fun initViewModel(): QbankBaseViewModel? {
        return null
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
        //判断是不是已经点击过开始按钮，
        if (SPUtils.getInstance("qbank-setting").getBoolean("fasttrain" + QbankConfig.subjectId + QbankUserInfo.userId, false)) {
            jump()
        }
    }

    private fun jump() {
        QbankAnswerLauncher(baseContext, 12, -1)
                .setId(QbankConfig.subjectId.toString())
                .goToAnswer()

        // Finishing right after the launch takes this screen off the back stack.
        finish()
    }

    override fun initView(view: View?) {
    }

    override fun initListener() {
        val ivFastBack = findViewById<FrameLayout>(R.id.qbank_fl_fast_back)
        ivFastBack.setOnClickListener {
            finish()
        }
        val tvFastStart = findViewById<TextView>(R.id.qbank_tv_fast_start)
        tvFastStart.setOnClickListener {
            // The flag is saved before the jump, so the next visit goes straight to answering.
            SPUtils.getInstance("qbank-setting").put("fasttrain" + QbankConfig.subjectId + QbankUserInfo.userId, true)
            jump()
        }
    }

    override fun initAfterView() {
    }

}
