/*
 * Shows the report for one finished mock exam and launches every follow-up action from it. Intent
 * extras identify the paper. The view model loads the report, and the activity renders it through
 * LiveData observers: a score dashboard, a ranking, a weak-point panel, an answer card and a
 * hidden share view. The data is requested in initBeforeView, onResume and onRetry, so each return
 * to the screen re-renders the whole report. Buttons open answer analysis, a redo, a customised
 * weak-point drill or the ranking list, mostly through QbankAnswerLauncher with the same exam,
 * classify and mock-type values.
 */
package com.evdanix.qbank.ui.report

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.integral_export.TaskCompleteHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.viewmodel.QbankModelTestViewModel
import com.evdanix.qbank.utils.BroadcastSender
import com.evdanix.qbank.utils.NumberFormatter
import com.evdanix.qbank.utils.StarRatingHelper
import com.evdanix.qbank.view.CommonDialog
import com.evdanix.qbank.view.ServerBusyDialog
import com.evdanix.qbank.view.answercard.QbankAnswerCardView

import java.math.BigDecimal

import kotlinx.android.synthetic.main.nqbank_activity_modeltest.*

import unnamed.MockReportShareView
import unnamed.ShareImageSaver
import unnamed.StringResultCallback

/**
 * description：模考报告
 */
class QbankModelTestActivity : QbankBaseActivity(), StringResultCallback {
    /**
     * Assigned in initViewModel, which has to run before initBeforeView uses it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: QbankModelTestViewModel
    /**
     * Taken from the intent and passed to every data request; the launchers below unwrap it with
     * !!, so the extra must be present.
     */
    var userPaperNumber: String? = null
    /**
     * paperId and paperName stay empty until the first report arrives; the redo and ranking
     * actions use whatever value is held when they are tapped.
     */
    var paperId = ""
    var paperName = ""
    /**
     * Replaced in initBeforeView by the intent value, which defaults to 0 rather than -1.
     */
    var paperSource = -1
    /**
     * Nullable in type only: initBeforeView reads it with getLongExtra and a default of 0, so the
     * later !! unwraps cannot fail after that point.
     */
    var mExamId: Long? = null
    var mClassifyId = ""
    var mMockType = 1
    lateinit var shareImgHelper : ShareImageSaver
    /**
     * Holds the share view built from the latest report; it stays null until the first report, and
     * the share button does nothing while it is null.
     */
    var shareView :View? = null
    override fun getLayoutId() = R.layout.nqbank_activity_modeltest
    override fun initViewModel(): QbankBaseViewModel {
        mViewModel = ViewModelProviders.of(this).get(QbankModelTestViewModel::class.java)
        mViewModel.liveData.observe(this, modelTestObserver)
        mViewModel.reportViewLiveData.observe(this, viewShowObserver)
        // Shows the server-busy dialog once per true value; its refresh button re-requests the
        // same report.
        mViewModel.qbankServerBusyMaintainLivaData.observe(this, androidx.lifecycle.Observer {
            if (it!!) {
                ServerBusyDialog(this@QbankModelTestActivity).setRefreshListener(object : ServerBusyDialog.RefreshClickListener {
                    override fun onClick(dialog: DialogInterface) {
                        mViewModel.getExamData(userPaperNumber)
                    }
                }).show()
                // Resetting to false stops the same busy signal from opening the dialog again,
                // because LiveData replays its last value to an observer that becomes active
                // again.
                mViewModel.qbankServerBusyMaintainLivaData.value = false
            }
        })
        return mViewModel
    }
    /**
     * Kept from the last report's weak-point data so the custom-practice click handler can read
     * its id, last status and last user paper id.
     */
    var pointInfo: ReportEntity.PointInfo? = null
    override fun initBeforeView(savedInstanceState: Bundle?) {
        mExamId = intent.getLongExtra("QBANK_EXAM_ID",0)
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 0)
        mClassifyId = intent.getStringExtra("QBANK_CLASSIFY_ID")
        mMockType = intent.getIntExtra("qbank_mock_type",1)
        // The activity passes itself as the StringResultCallback, so a saved share image comes
        // back through onSuccess or onError below.
        shareImgHelper = ShareImageSaver(context, this)
        mViewModel.getExamData(userPaperNumber)
    }

    override fun initView(view: View?) {
        // The answer card is put in status 100 with its top line shown before any report data is
        // set on it.
        qbank_qcv_modeltest_card.setPaperStatus(100)
        qbank_qcv_modeltest_card.setTopLineVisible(View.VISIBLE)
    }

    override fun initAfterView() {
    }

    override fun initListener() {
        //返回
        qbank_modeltest_back.setOnClickListener {
            finish()
        }
        //分享报告
        share_report.setOnClickListener {
            // Sharing needs both a network connection and a share view built from a loaded report;
            // with no connection only a toast is shown.
            if (NetworkUtils.isConnected()){
                if (shareView != null){
                    shareImgHelper.viewSaveToImage(
                        shareView,
                        "share_report_img.png"
                    )
                }
            }else{
                Toast.makeText(baseContext,getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()

            }
        }
        //模考排行
        qbank_report_exam_game_ranking.setOnClickListener { mViewModel.jumpToMockRank(baseContext,userPaperNumber,paperId,mExamId!!,mClassifyId,paperName,mMockType) }
        //定制
        qbank_report_exam_game_tv_custom.setOnClickListener {
            // VIP users start the weak-point drill in mode 22 with the point's last status, and
            // only when the report supplied a pointInfo. Other users get a consult dialog if
            // consultation is enabled, whose right button broadcasts the "c_report" source;
            // otherwise they get a toast.
            if (QbankUserInfo.userVip) {
                if (pointInfo != null) {
                    QbankAnswerLauncher(
                        baseContext,
                        22,
                        pointInfo!!.lastDoStatus
                    )
                        .setExamId(mExamId!!)
                        .setId(pointInfo!!.id.toString())
                        .setUserPaperId(pointInfo!!.lastDoUserPaperId)
                        .setClassifyId(mClassifyId)
                        .setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1L)).setMockType(mMockType).goToAnswer()
                }
            } else {
                if (QbankConfig.skuZxStatus) {
                    CommonDialog(this).setContent("购课学员可享受此功能!")
                        .setBottomType(2)
                        .setLeftText("取消")
                        .onCancelable(true)
                        .setRightText("咨询")
                        .onClickListener(object : CommonDialog.CommonDialogClickListener {
                            override fun onClickRight() {
                                BroadcastSender.sendConsultBroadcast("c_report")
                            }

                            override fun onClickLeft() {

                            }
                        })
                        .show()
                } else {
                    showToast("暂未开通咨询功能")
                }
            }
        }

        //答题卡
        qbank_qcv_modeltest_card.setOnItemClickListener(object : QbankAnswerCardView.OnCardItemClickListener {
            // A tapped card item opens the analysis at that question's titleId; a null TitleEntity
            // is ignored.
            override fun onItemClick(view: View, position: Int, titleEntity: TitleEntity?) {
                titleEntity?.let {
                    QbankAnswerLauncher(baseContext, paperSource, 100)
                        .setExamId(mExamId!!)
                        .setCurrentTitleId(it.titleId)
                        .setUserPaperId(userPaperNumber!!)
                        .setClassifyId(mClassifyId)
                        .setAnalysisType(1)
                        .setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1L)).setMockType(mMockType).goToAnswer()
                }
            }
        })
        //查看解析
        toCheck.setOnClickListener {
            // Opens the analysis from the start: the same launcher as the card click but without a
            // current title id.
            QbankAnswerLauncher(baseContext, paperSource, 100)
                .setExamId(mExamId!!)
                .setUserPaperId(userPaperNumber!!)
                .setClassifyId(mClassifyId)
                .setAnalysisType(1).setMockType(mMockType).setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1L)).goToAnswer()
        }
        //重做，首次点击时只显示引导图
        lianxiAgain.setOnClickListener {
            // The first tap only shows a guide popup and clears the flag stored in the
            // "qbank-setting" preferences; the redo itself starts on a later tap.
            if (SPUtils.getInstance("qbank-setting").getBoolean("SP_QBANK_IS_THE_FIRST_TIME", true)) {
                val guide = ImageView(context)
                guide.setImageResource(R.drawable.nqbank_report_exam_game_guide)
                val guideWindow = PopupWindow(guide, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                guideWindow.isOutsideTouchable = true
                guideWindow.isFocusable = true
                // Giving the popup a non-null background is what lets PopupWindow close on outside
                // touches on older Android versions.
                guideWindow.setBackgroundDrawable(BitmapDrawable())
                // showAsDropDown places the popup below the anchor. Subtracting the anchor height
                // and 280 more lifts it above the button: for a 120 px button the y offset is
                // -400, so the popup starts 280 px above the button's top, shifted 100 px left.
                guideWindow.showAsDropDown(lianxiAgain, -100, -(lianxiAgain.height + 280))
                SPUtils.getInstance("qbank-setting").put("SP_QBANK_IS_THE_FIRST_TIME", false)
            } else {
                // The redo uses mode -1 and analysis type -1 with the paperId from the loaded
                // report; this screen then finishes so Back from the redo does not return to the
                // old report.
                QbankAnswerLauncher(baseContext, paperSource, -1).setId(paperId)
                    .setExamId(mExamId!!)
                    .setUserPaperId(userPaperNumber!!)
                    .setClassifyId(mClassifyId)
                    .setAnalysisType(-1)
                    .setMockType(mMockType)
                    .setExamGameEndTime(intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1L)).goToAnswer()
                finish()
            }
        }
    }
    /**
     * Renders a report delivered by the view model; a null value leaves the screen as it is. The
     * share view is rebuilt first, then every report field, the weak-point panel and the answer
     * card are set.
     */
    var modelTestObserver = Observer<ReportEntity?>{
        it?.let { reportEntity ->
            paperId = reportEntity.id
            paperName = reportEntity.name
            bottombtn.visibility = View.VISIBLE
            shareImageViewCreate(reportEntity)
            qbank_report_exam_game_time.text = "交卷时间：" + TimeUtils.millis2String(reportEntity.recordTime)
            qbank_report_exam_game_dashboard.setValue(reportEntity.correct, reportEntity.score)
            //我的排名
            qbank_report_exam_game_my_ranking.text = mViewModel.getRankingSpann(reportEntity.ranking, reportEntity.totleNum)
            //知识点数量
            qbank_report_exam_game_point_num.text = reportEntity.pointCount.toString()
            //知识点级别
            if (reportEntity.pointLevel == 1) {
                qbank_report_exam_game_point_grade.text = baseContext.getString(R.string.qbank_report_modeltest_level1)
            } else {
                qbank_report_exam_game_point_grade.text = baseContext.getString(R.string.qbank_report_modeltest_level2)
            }
            //题目总数
            qbank_report_exam_game_title_num.text = reportEntity.count.toString()
            //答题用时
            qbank_report_exam_game_use_time.text = mViewModel.useTime(reportEntity.totleTime) //总共用时
            //易错考点
            setPointView(reportEntity.correct == reportEntity.score, reportEntity)
            qbank_qcv_modeltest_card.setCardDataReport(reportEntity.answerSheetList)
            //完成任务
            if (paperSource == 1 || paperSource == 18) {
                TaskCompleteHelper.checkCompleteTask(14)
            }else{
                TaskCompleteHelper.checkCompleteTask(10)
            }
        }
    }
    /**
     * When isNoShowPoint is false, item backgrounds 2 to 6 are first reset to their empty
     * drawables and then filled only for entries that exist. The reset matters because the report
     * is re-rendered on every resume, and a shorter list would otherwise keep the old filled
     * backgrounds.
     */
    fun setPointView(isNoShowPoint: Boolean, it: ReportEntity) {
        if (isNoShowPoint) {
            qbank_report_exam_game_cl.visibility = View.GONE
            qbank_report_exam_game_full_mark.visibility = View.VISIBLE
            qbank_report_exam_game_iv_accuracy.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item1.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item2.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item3.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item4.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item5.visibility = View.GONE
            qbank_report_exam_game_tv_accuracy_item6.visibility = View.GONE
        } else {
            qbank_report_exam_game_cl.visibility = View.VISIBLE
            qbank_report_exam_game_full_mark.visibility = View.GONE
            qbank_report_exam_game_iv_accuracy.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item1.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item2.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item3.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item4.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item5.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item6.visibility = View.VISIBLE
            qbank_report_exam_game_tv_accuracy_item2.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item2)
            qbank_report_exam_game_tv_accuracy_item3.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item3)
            qbank_report_exam_game_tv_accuracy_item4.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item4)
            qbank_report_exam_game_tv_accuracy_item5.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item5)
            qbank_report_exam_game_tv_accuracy_item6.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_null_item6)
            // With a pointInfo present, the weak-point line and custom button appear, and
            // pointInfo is stored for the click handler; without one both are hidden.
            if (it.pointInfo != null) {
                pointInfo = it.pointInfo
                qbank_report_exam_game_tv_fallibility.visibility = View.VISIBLE
                qbank_report_exam_game_tv_custom.visibility = View.VISIBLE
                // The accuracy goes through its string form into BigDecimal and back to double
                // before NumberFormatter formats it for the weak-point line.
                val bt = BigDecimal(it.pointInfo.accuracy.toString())
                val text = "易错考点" + "  " + it.pointInfo.name + " " + NumberFormatter.doubleTrans(bt.toDouble()) + "%"
                val spannableString = SpannableString(text)
                val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#D6D4DE"))
                // The first four characters, the fixed weak-point label, are coloured #D6D4DE.
                // Everything from index 4 to the end is bold, including the two spaces, the point
                // name and the percentage.
                spannableString.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                val styleSpan = StyleSpan(Typeface.BOLD)
                spannableString.setSpan(styleSpan, 4, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                qbank_report_exam_game_tv_fallibility.text = spannableString
                // The button label follows the point's last status: 2 and 100 each have their own
                // label, and any other value gets the start label.
                if (it.pointInfo!!.lastDoStatus == 2) {
                    qbank_report_exam_game_tv_custom.text = baseContext.getString(R.string.qbank_report_modeltest_markt_goon)

                } else if (it.pointInfo!!.lastDoStatus == 100) {
                    qbank_report_exam_game_tv_custom.text = baseContext.getString(R.string.qbank_report_modeltest_markt_finish)

                } else {
                    qbank_report_exam_game_tv_custom.text = baseContext.getString(R.string.qbank_report_modeltest_markt_start)

                }
            } else {
                qbank_report_exam_game_tv_fallibility.visibility = View.GONE
                qbank_report_exam_game_tv_custom.visibility = View.GONE
            }
            // At most six entries are shown, in list order, and extra entries are ignored; with
            // three entries, items 1 to 3 get text and filled backgrounds while 4 to 6 keep the
            // empty backgrounds set above.
            it.pointInfos?.let { pointInfos ->
                if (pointInfos.size >= 1) {
                    qbank_report_exam_game_tv_accuracy_item1.text = mViewModel.subString(pointInfos[0].pointName) + StarRatingHelper.mathAccuracy(pointInfos[0].accuracRate) + "%"
                }
                if (pointInfos.size >= 2) {
                    qbank_report_exam_game_tv_accuracy_item2.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item2)
                    qbank_report_exam_game_tv_accuracy_item2.text = mViewModel.subString(pointInfos[1].pointName) + StarRatingHelper.mathAccuracy(pointInfos[1].accuracRate) + "%"
                }
                if (pointInfos.size >= 3) {
                    qbank_report_exam_game_tv_accuracy_item3.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item3)
                    qbank_report_exam_game_tv_accuracy_item3.text = mViewModel.subString(pointInfos[2].pointName) + StarRatingHelper.mathAccuracy(pointInfos[2].accuracRate) + "%"
                }
                if (pointInfos.size >= 4) {
                    qbank_report_exam_game_tv_accuracy_item4.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item4)
                    qbank_report_exam_game_tv_accuracy_item4.text = mViewModel.subString(pointInfos[3].pointName) + StarRatingHelper.mathAccuracy(pointInfos[3].accuracRate) + "%"
                }
                if (pointInfos.size >= 5) {
                    qbank_report_exam_game_tv_accuracy_item5.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item5)
                    qbank_report_exam_game_tv_accuracy_item5.text = mViewModel.subString(pointInfos[4].pointName) + StarRatingHelper.mathAccuracy(pointInfos[4].accuracRate) + "%"
                }
                if (pointInfos.size >= 6) {
                    qbank_report_exam_game_tv_accuracy_item6.background = baseContext.resources.getDrawable(R.drawable.nqbank_report_exam_game_accuracy_item6)
                    qbank_report_exam_game_tv_accuracy_item6.text = mViewModel.subString(pointInfos[5].pointName) + StarRatingHelper.mathAccuracy(pointInfos[5].accuracRate) + "%"
                }
            }

        }
    }

    /**
     * Requests the report again on every resume, so coming back from a redo or analysis screen
     * shows current data.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getExamData(userPaperNumber)

    }

    /**
     * The previous share view is removed before the new one is added, so repeated reports replace
     * the content of share_view_content instead of stacking copies.
     */
    fun shareImageViewCreate(report: ReportEntity) {
        report_title.text = report.name
        shareView?.let { share_view_content.removeView(it) }
        shareView = MockReportShareView(context)
            .getMockReportShareView(report, mClassifyId)
        share_view_content.addView(shareView)

    }
    /**
     * True hides the report's scroll view and false shows it again; a null value changes nothing.
     */
    var viewShowObserver = Observer<Boolean> {
        it?.let {
            if (it) {
                qbank_sv_modeltest.visibility = View.GONE
            } else {
                qbank_sv_modeltest.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Passes the path of the saved share image on as a share broadcast.
     */
    override fun onSuccess(imgPath: String?) {
        BroadcastSender.sendShareImageBroadcast(imgPath)
    }

    override fun onError() {

    }

    /**
     * Besides the base retry handling, requests the report again for the same user paper.
     */
    override fun onRetry() {
        super.onRetry()
        mViewModel.getExamData(userPaperNumber)
    }



}
