/*
 * Intro screen shown before a paper is answered. It reads the paper source, id and exam id from
 * the intent and asks QbankTypeIntroductionViewModel to load the paper. One observer fills in the
 * name, total time, total score and per-section list. A second observer hides or shows the body.
 * The start button hands the same parameters to QbankAnswerActivity and closes this screen.
 * initBeforeView uses mViewModel, so initViewModel must already have run when it is called.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankTypeIntroductionAdapter
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.ui.answer.viewmodel.QbankTypeIntroductionViewModel

class QbankTypeIntroductionActivity : QbankBaseActivity() {
    var papersoure = -1
    var id = ""
    var examId = -1L
    lateinit var mViewModel: QbankTypeIntroductionViewModel
    lateinit var typeIntoductionAdapter: QbankTypeIntroductionAdapter

    override fun getLayoutId(): Int = R.layout.nqbank_activity_typeintroduction
    override fun initBeforeView(savedInstanceState: Bundle?) {
        papersoure = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        // keep the current id when no id was passed
        id =
            intent.getStringExtra("QBANK_ID").let {
                // Example: an extra of null or "" keeps the current id (initially ""), while "42"
                // replaces it.
                if (it?.isNotEmpty() == true) it else id
            }
        examId = intent.getLongExtra("QBANK_EXAM_ID", -1L)
        // The adapter must exist before initView attaches it to the RecyclerView.
        typeIntoductionAdapter = QbankTypeIntroductionAdapter()
        // Starts loading; results arrive through the observers registered in initViewModel.
        mViewModel.getTitles(papersoure, id, examId)
    }
    override fun initViewModel(): QbankBaseViewModel? {
        mViewModel =
            ViewModelProviders.of(this).get(QbankTypeIntroductionViewModel::class.java).also {
                // Both observers are bound to this activity's lifecycle, so they receive updates
                // only while it is active.
                it.typeLiveData.observe(this, typeObserver)
                it.typeShowViewLiveData.observe(this, typeShowView)

            }
        return mViewModel
    }

    override fun initView(view: View?) {
        val manager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.qbank_rv_type_list).layoutManager = manager
        findViewById<RecyclerView>(R.id.qbank_rv_type_list).adapter = typeIntoductionAdapter
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.qbank_fl_record_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.qbank_tv_type_start).setOnClickListener {
            if (NetworkUtils.isConnected()) {
                // The incoming Intent is reused, so extras not rewritten here carry over to the
                // answer screen. When examId is not positive, the exam id extra is not written,
                // and any value already in the reused intent stays.
                val intent = intent
                intent.setClass(this, QbankAnswerActivity::class.java)
                intent.putExtra("QBANK_PAPER_SOURCE", papersoure)
                intent.putExtra("QBANK_ID", id)
                if (examId > 0){
                    intent.putExtra("QBANK_EXAM_ID", examId)
                }
                startActivity(intent)
                // Finishing here means Back from the answer screen does not return to this intro.
                finish()
            } else {
                // Without a connection, the screen stays open and only shows a toast.
                Toast.makeText(
                    baseContext,
                    getString(R.string.qbank_nonetwork_toast),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    override fun initAfterView() {
    }

    override fun onRetry() {
        super.onRetry()
        // Retry repeats the same load with the parameters read at startup.
        mViewModel.getTitles(papersoure, id, examId)
    }

    var typeObserver: Observer<PaperEntity> = Observer {
        findViewById<TextView>(R.id.qbank_tv_t_title).text = it?.name
        // Example: totalTime 90 becomes "90分钟"; the score line is built the same way with "分".
        findViewById<TextView>(R.id.qbank_tv_type_time).text = "${it?.totalTime.toString()}分钟"
        findViewById<TextView>(R.id.qbank_tv_type_score).text = "${it?.totalScore.toString()}分"
        // The section count is the size of typeScore, which is the same list given to the adapter.
        findViewById<TextView>(R.id.qbank_tv_type_num).text = "共分为${it?.typeScore?.size}个部分："
        typeIntoductionAdapter.setNewData(it?.typeScore)

    }

    var typeShowView: Observer<Boolean> = Observer {
        // true hides the body and false shows it; a null value leaves the visibility unchanged.
        it?.let{b->
            if(b == true){
                findViewById<NestedScrollView>(R.id.qbank_nsv_typebody).visibility = View.GONE
            }else{
                findViewById<NestedScrollView>(R.id.qbank_nsv_typebody).visibility = View.VISIBLE
            }
        }
    }

}
