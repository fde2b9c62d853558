/*
 * Shows a paper's title and lets the user choose between browsing the paper and sitting it.
 * initView binds the four views, and initListener must run after it because it asserts those views
 * are non-null. initAfterView fills the title from the "QBANK_PAPER_NAME" extra. Either choice
 * reuses the incoming intent, so its extras travel on to the next screen, and this screen closes
 * itself.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class QbankYaTiSeleteActivity : QbankBaseActivity() {
    //返回
    private var ivFinish: ImageView? = null
    //试卷名称
    private var tvTitle: TextView? = null
    //预览
    private var previewLayout: LinearLayout? = null
    //考试
    private var examLayout: LinearLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_qbank_ya_ti_selete
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {

    }

    override fun initView(view: View) {
        ivFinish = findViewById(R.id.qbank_yati_iv_finish)
        tvTitle = findViewById(R.id.qbank_yati_tv_title)
        previewLayout = findViewById(R.id.qbank_yati_cl_preview)
        examLayout = findViewById(R.id.qbank_yati_cl_exam)
    }

    /**
     * Each click stream passes the first tap and drops further taps for two seconds, so a quick
     * double tap starts only one activity or finish call.
     */
    override fun initListener() {
        //返回上一级
        RxView.clicks(ivFinish!!).throttleFirst(2, TimeUnit.SECONDS).subscribe(Consumer {
            finish()
        })
        //预览
        RxView.clicks(previewLayout!!).throttleFirst(2, TimeUnit.SECONDS).subscribe(Consumer {
            goAnswerActivity(true)
        })
        //考试
        RxView.clicks(examLayout!!).throttleFirst(2, TimeUnit.SECONDS).subscribe(Consumer {
            goAnswerActivity(false)
        })
    }

    /**
     * The received intent is retargeted rather than a new one built, so extras such as the paper
     * name carry over. Only the preview path adds "QBANK_IS_BROWSE" (true). The exam path goes to
     * the introduction screen without it. Calling finish afterwards keeps this screen out of the
     * back stack.
     */
    private fun goAnswerActivity(isBrowse: Boolean) {
        if (isBrowse) {
            intent.setClass(this@QbankYaTiSeleteActivity, QbankAnswerActivity::class.java)
            intent.putExtra("QBANK_IS_BROWSE", isBrowse)
        } else {
            intent.setClass(this@QbankYaTiSeleteActivity, QbankTypeIntroductionActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Returning null means this screen has no view model of its own.
     */
    override fun initViewModel(): QbankBaseViewModel? {
        return null
    }

    override fun initAfterView() {
        // A missing extra gives null, which leaves the title text empty.
        val paperName = intent.getStringExtra("QBANK_PAPER_NAME")
        tvTitle?.text = paperName
    }
}
