/*
 * Shows a whole paper as one list and handles submitting it. The activity loads its launch
 * parameters into QbankAnswerViewModel and asks it for the paper. It then turns that model's
 * LiveData signals into UI work: filling the adapter, starting the paper timer, choosing where to
 * go after a submit, and showing confirmation dialogs. All follow-up screens are reopened through
 * QbankAnswerLauncher, and this activity then closes.
 */
package com.evdanix.qbank.ui.answer

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankSimpleAnswerAdapter
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerViewModel
import com.evdanix.qbank.utils.PaperTimer
import com.evdanix.qbank.utils.TimeUtils
import com.evdanix.qbank.view.CommonDialog
import com.evdanix.qbank.view.ServerBusyDialog
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class QbankSimpleAnswerActivity : QbankBaseActivity() {

    private var answerAdapter: QbankSimpleAnswerAdapter? = null
    lateinit var mViewModel: QbankAnswerViewModel
    private var finishView: ImageView? = null
    private var titleRecycler: RecyclerView? = null
    private var submitView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_qbank_simple_answer
    }

    override fun initViewModel(): QbankBaseViewModel {
        mViewModel = ViewModelProviders.of(this).get(QbankAnswerViewModel::class.java)
        return mViewModel
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
        // Parameters are read before any view or observer exists, so fields such as mPaperSource
        // and mExamId are already set when the observers read them.
        mViewModel.initParameters(intent)
    }

    override fun initView(view: View?) {
        finishView = findViewById(R.id.qbank_title_iv_finish)
        titleRecycler = findViewById(R.id.qbank_answer_rv_title)
        submitView = findViewById(R.id.qbank_answer_tv_submit)
    }

    override fun initListener() {
        // throttleFirst keeps only the first click in each two-second window, so a double tap goes
        // back or submits only once.
        RxView.clicks(finishView!!)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe {
                onBackPressed()
            }
        RxView.clicks(submitView!!)
            .throttleFirst(2, TimeUnit.SECONDS)
            .filter {
                // Submit clicks are dropped while isUsefulData is false; otherwise submitBefore
                // decides whether a confirmation dialog is needed.
                mViewModel.isUsefulData
            }
            .subscribe {
                mViewModel.submitBefore()
            }

    }

    override fun initAfterView() {
        titleRecycler!!.layoutManager = LinearLayoutManager(this)
        answerAdapter = QbankSimpleAnswerAdapter()
        titleRecycler!!.adapter = answerAdapter

        initLiveData()
        mViewModel.getPaper()
    }

    private fun initLiveData() {
        mViewModel.mDataLiveData.observe(this, Observer { list ->
            answerAdapter?.setNewData(list)
        })
        mViewModel.mStartLiveData.observe(this, Observer {
            PaperTimer.getInstance().startTimer(mViewModel.mPaper, mViewModel.mPaperMode, mViewModel.mPaperState)
        })
        mViewModel.mSubmitLiveData.observe(this, Observer { paperEntity ->
            mViewModel.isNeedSave = false
            // Routing by case: status 2 only closes; source 9 also only closes while the corrected
            // current time is at or before mExamGameEndTime, and so does source 4; in every other
            // case the answer screen is reopened for the returned paper's status before closing.
            when {
                paperEntity?.status == 2 -> thisFinish()
                mViewModel.mPaperSource == 9 && TimeUtils.getCorrectionTimeToLong() <= mViewModel.mExamGameEndTime || mViewModel.mPaperSource == 4 -> {
                    thisFinish()
                }
                else -> {
                    // paperEntity!! throws here if the submit result is null and neither of the
                    // first two branches matched.
                    QbankAnswerLauncher(context, mViewModel.mPaperSource, paperEntity!!.status)
                        .setUserPaperId(paperEntity.userPaperId)
                        .setExamId(mViewModel.mExamId)
                        .setMockType(mViewModel.mMockType)
                        .setClassId(mViewModel.mClassId)
                        .setClassInfo(mViewModel.mClassInfo)
                        .setClassifyId(mViewModel.mClassifyId)
                        .setExamGameEndTime(mViewModel.mExamGameEndTime)
                        .setTxjxMap(mViewModel.mTxjxMap)
                        .setPaperName(paperEntity.name)
                        .setWorkClass(mViewModel.mWorkClass)
                        .setTopicId(mViewModel.mTopicId)
                        .goToAnswer()

                    thisFinish()
                }
            }
        })
        // On a state error the answer screen is relaunched with status 100. The received string
        // becomes the user paper id, the current question id is passed along, and this activity
        // closes.
        mViewModel.mStateErrorLiveData.observe(this, Observer { s ->
            QbankAnswerLauncher(this, mViewModel.mPaperSource, 100).setId(mViewModel.mId)
                .setUserPaperId(s)
                .setCurrentTitleId(mViewModel.mCurrentTitleId)
                .setExamId(mViewModel.mExamId)
                .setMockType(mViewModel.mMockType)
                .setClassId(mViewModel.mClassId)
                .setClassInfo(mViewModel.mClassInfo)
                .setTxjxMap(mViewModel.mTxjxMap)
                .setClassifyId(mViewModel.mClassifyId)
                .setExamGameEndTime(mViewModel.mExamGameEndTime)
                .setWorkClass(mViewModel.mWorkClass)
                .goToAnswer()
            thisFinish()
        })
        mViewModel.mDialogLiveData.observe(this, Observer { integer ->
            val type = integer!!
            if (type > 0) {
                when (type) {
                    1 ->
                        CommonDialog(this)
                            .setContent("您尚未作答，是否交卷？")
                            .setBottomType(2)
                            .setLeftText("交卷")
                            .onCancelable(false)
                            .setRightText("继续做题")
                            .onClickListener(object : CommonDialog.CommonDialogClickListener {
                                override fun onClickLeft() {
                                    // In dialogs 1 and 2 the left button submits with 3 and the
                                    // right button only dismisses; dialog 3 swaps the sides, so
                                    // its right button submits.
                                    mViewModel.submit(3)
                                }

                                override fun onClickRight() {

                                }
                            }).show()
                    2 ->
                        CommonDialog(this)
                            .setContent("您还有试题尚未完成，是否交卷？")
                            .setBottomType(2)
                            .setLeftText("交卷")
                            .onCancelable(false)
                            .setRightText("继续做题")
                            .onClickListener(object : CommonDialog.CommonDialogClickListener {
                                override fun onClickLeft() {
                                    mViewModel.submit(3)
                                }

                                override fun onClickRight() {

                                }
                            }).show()
                    3 ->
                        CommonDialog(this)
                            .setContent("是否继续交卷？")
                            .setBottomType(2)
                            .setLeftText("检查")
                            .onCancelable(false)
                            .setRightText("交卷")
                            .onClickListener(object : CommonDialog.CommonDialogClickListener {
                                override fun onClickRight() {
                                    mViewModel.submit(3)
                                }

                                override fun onClickLeft() {

                                }
                            }).show()
                    // Type 5 lets the user either abandon the paper and close, or retry the submit
                    // with 3.
                    5 ->
                        CommonDialog(this)
                            .setContent("世界上最闹心的事情就是准备提交报告了，网络却断了。")
                            .setBottomType(2)
                            .setLeftText("放弃练习")
                            .onCancelable(false)
                            .setRightText("再次提交")
                            .onClickListener(object : CommonDialog.CommonDialogClickListener {
                                override fun onClickLeft() {
                                    thisFinish()
                                }

                                override fun onClickRight() {
                                    mViewModel.submit(3)

                                }
                            }).show()
                    // Type 8 has a single button, which only closes the activity.
                    8 ->
                        CommonDialog(this)
                            .setContent("试卷重复提交!")
                            .setBottomType(0)
                            .setBottomText("确定")
                            .onCancelable(false)
                            .onClickListener(object : CommonDialog.BottomClickListener {
                                override fun onClick() {
                                    thisFinish()
                                }
                            }).show()
                    // Type 11 retries the submit from the refresh button of the busy dialog.
                    11 ->
                        ServerBusyDialog(this)
                            .setRefreshListener(object : ServerBusyDialog.RefreshClickListener {
                                override fun onClick(dialog: DialogInterface) {
                                    mViewModel.submit(3)
                                }

                            }).show()
                    // Type 12 is posted by onBackPressed; "不保存" on the right closes without
                    // saving, and the left button keeps the user on the page.
                    12 ->
                        CommonDialog(this)
                            .setContent("不保存已录入的答案?")
                            .setBottomType(2)
                            .setLeftText("取消")
                            .onCancelable(false)
                            .setRightText("不保存")
                            .onClickListener(object : CommonDialog.CommonDialogClickListener {
                                override fun onClickRight() {
                                    thisFinish()
                                }

                                override fun onClickLeft() {

                                }
                            }).show()
                }
                // The value is reset after a dialog is shown, so an observer re-attached later
                // (for example after the activity is recreated) gets -1 and does not show the same
                // dialog again.
                mViewModel.mDialogLiveData.postValue(-1)
            }
        })
    }

    override fun onResume() {
        // The timer is started from the current paper, mode and state on every resume and stopped
        // on every pause, so it only runs while the activity is in the foreground.
        super.onResume()
        //暂停/开始计时器
        PaperTimer.getInstance()
            .startTimer(mViewModel.mPaper, mViewModel.mPaperMode, mViewModel.mPaperState)
    }

    override fun onPause() {
        super.onPause()
        //暂停/开始计时器
        PaperTimer.getInstance().stopTimer()

    }

    override fun onBackPressed() {
        // If any question has been answered, the leave is confirmed through dialog 12; otherwise
        // the activity closes at once.
        if (mViewModel.getDidTitleSum() > 0) {
            mViewModel.mDialogLiveData.postValue(12)
        } else {
            thisFinish()
        }
    }

    /**
     * Every exit path in this activity goes through this method.
     */
    private fun thisFinish() {
        finish()
    }

}
