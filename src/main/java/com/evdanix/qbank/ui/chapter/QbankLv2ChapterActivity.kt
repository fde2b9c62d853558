/*
 * Shows the second-level papers of one chapter in a two-column grid. The chapter id comes from the
 * launching intent, and the view model is asked for level-2 data for that chapter under
 * QbankConfig.subjectId. Its qbankRequestTwoLivaData result fills the adapter, and a null result
 * also attaches an empty view.
 */
package com.evdanix.qbank.ui.chapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.chapter.QbankChapterTestLv2Adapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.ui.chapter.viewmodel.QbankTestChapterViewModel
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class QbankLv2ChapterActivity : QbankBaseActivity() {
    private var recyclerView: RecyclerView? = null
    private var chapterId: Long = 0L
    lateinit var mViewModel: QbankTestChapterViewModel
    private var adapter: QbankChapterTestLv2Adapter? = null
    private var backButton: ImageView? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_qbank_lv2_chapter
    }

    override fun initViewModel(): QbankBaseViewModel {
        mViewModel = ViewModelProviders.of(this)[QbankTestChapterViewModel::class.java]
        return mViewModel
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
        // Without a "chapterId" extra the id is -1, and that value is still sent in every request.
        chapterId = intent.getLongExtra("chapterId",-1)
        adapter = QbankChapterTestLv2Adapter()
    }

    override fun initView(view: View?) {
        backButton = findViewById(R.id.bar_back)
        recyclerView = findViewById(R.id.qbank_rc_chapter_test_lev2)
    }

    override fun initListener() {
        // throttleFirst lets only the first click in each 2-second window through, so rapid taps
        // cause one back press; backButton must already be found by initView or the !! throws.
        RxView.clicks(backButton!!).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            onBackPressed()
        }
        mViewModel.qbankRequestTwoLivaData.observe(this,
            Observer { t ->
                adapter?.setNewData(t?.firstOrNull()?.paperList)
            })
        mViewModel
            .qbankRequestTwoLivaData
            .observe(this, Observer { t ->
                if (null == t) {
                    // The cast requires the RecyclerView's parent to be a ViewGroup.
                    adapter?.setEmptyView(
                        R.layout.nqbank_list_empty_view,
                        recyclerView?.parent as ViewGroup
                    )
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the grid reloads after returning from another screen.
        mViewModel.requestData(QbankConfig.subjectId, chapterId, 2)
    }

    override fun initAfterView() {
        recyclerView?.run {
            layoutManager = GridLayoutManager(this@QbankLv2ChapterActivity, 2)
            adapter = this@QbankLv2ChapterActivity.adapter
        }
        // The level value 2 matches the one QbankTestChapterFragment uses when a chapter item is
        // clicked.
        mViewModel.requestData(
            QbankConfig.subjectId,
            chapterId,
            2
        )

    }


}
