/*
 * Hosts one of three question-list fragments in a single screen, chosen by the integer "code"
 * intent extra. initView stores that extra in showType, wires the back button to finish the
 * activity and then calls setPSCFragment. setPSCFragment sets the header title and swaps the
 * matching fragment into the frame. Only after that does it adjust the scroll container's
 * viewport.
 */
package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.DeviceUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.chapter.QbankTestChapterFragment
import com.evdanix.qbank.ui.points.QbankTestingPointsFragmentNew
import com.evdanix.qbank.ui.special.fragment.QbankSpecialListFragment

class QbankPSCListActivity : QbankBaseActivity() {
    override fun initViewModel(): QbankBaseViewModel? {
        return null
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {

    }

    /**
     * Holds 0 until initView reads the "code" extra. Only 8, 2 and 10 select a fragment, so any
     * other value leaves the frame empty and the title unchanged.
     */
    var showType = 0

    override fun getLayoutId(): Int = R.layout.nqbank_activity_special_list

    override fun initView(view: View) {
        // This must run before setPSCFragment, which branches on showType. A missing extra yields
        // 0, which matches no branch.
        showType = intent.getIntExtra("code", 0)
        findViewById<ImageView>(R.id.qbank_list_back_iv).setOnClickListener {
            finish()
        }
        setPSCFragment()
        // fillViewport is set only on SDK 23 and above. On older devices the scroll view keeps its
        // layout default.
        if (DeviceUtils.getSDKVersionCode() >= 23) {
            findViewById<ScrollView>(R.id.nqbank_psc_sv).isFillViewport = true
        }
    }


    /**
     * Every branch passes the same bundle, with showTitle false, to the fragment's getInstance. It
     * then uses replace, so any fragment already in the frame is removed before the new one is
     * shown.
     */
    fun setPSCFragment() {
        val bundle = Bundle()
        bundle.putBoolean("showTitle", false)
        when (showType) {
            8 -> {
                val tvTitle = findViewById<TextView>(R.id.qbank_list_title_tv)
                tvTitle.text = "专项练习"
                supportFragmentManager.beginTransaction().replace(R.id.qbank_list_frame, QbankSpecialListFragment().getInstance(bundle) as Fragment).commit()
            }
            2 -> {
                val tvTitle = findViewById<TextView>(R.id.qbank_list_title_tv)
                tvTitle.text = "章节测试卷"
                supportFragmentManager.beginTransaction().replace(R.id.qbank_list_frame, QbankTestChapterFragment().getInstance(bundle) as Fragment).commit()
            }
            10 -> {
                val tvTitle = findViewById<TextView>(R.id.qbank_list_title_tv)
                tvTitle.text = "考点练习"
                supportFragmentManager.beginTransaction().replace(R.id.qbank_list_frame, QbankTestingPointsFragmentNew().getInstance(bundle) as Fragment).commit()
            }
        }
    }

    override fun initListener() {

    }

    override fun initAfterView() {

    }
}
