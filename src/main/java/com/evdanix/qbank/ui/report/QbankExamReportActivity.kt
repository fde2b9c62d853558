/*
 * Shows the report for a finished exam paper. It reads the paper ids from the launching intent and
 * asks QbankReportViewModel for the report. When reportLiveData delivers it, the screen fills in
 * the score, difficulty, knowledge-point list, answer card and a line chart of correctness.
 * initBeforeView uses the lateinit reportViewModel, so initViewModel must have run before it.
 * setLineChartProperty configures the axes before setLineChartData writes the per-report maximum
 * into leftAxis. Each delivered report rewrites paperId and userPaperId, which the navigation
 * calls then pass to the view model. Sharing either renders a prepared view to an image, which
 * comes back through onSuccess, or sends a broadcast.
 */
package com.evdanix.qbank.ui.report

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.content.res.AssetManager
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.integral_export.TaskCompleteHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.report.QbankReportKnowOneAdapter
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
import com.evdanix.qbank.ui.report.view.QbankReportGuidView
import com.evdanix.qbank.ui.report.viewmodel.QbankReportViewModel
import com.evdanix.qbank.utils.BroadcastSender
import com.evdanix.qbank.utils.StarRatingHelper
import com.evdanix.qbank.view.ServerBusyDialog
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank_transfer.QbankServiceConfig
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import kotlinx.android.synthetic.main.nqbank_activity_examreport.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import unnamed.ReportShareHelper
import unnamed.ShareImageSaver
import unnamed.StringResultCallback
import unnamed.UnitValueFormatter

/**
 * 标准考试报告
 */
class QbankExamReportActivity : QbankBaseActivity(), StringResultCallback, View.OnClickListener {

    /**
     * initBeforeView replaces this with the QBANK_USERPAPERNUMBER extra, and each delivered report
     * overwrites it again, so retries and navigation use the id the server returned.
     */
    var userPaperId: String? = "5d5263501680fa000150e491"

    /**
     * Stays -1 when the extra is missing. It picks the title prefix in initAfterView and the task
     * number in reportObserver, and it is passed to the adapter, the consult lookup and every jump
     * call.
     */
    var paperSource: Int = -1
    var paperName: String? = null
    var paperId: String? = null
    lateinit var mgr: AssetManager
    lateinit var tfPro: Typeface
    lateinit var leftAxis: YAxis
    lateinit var xAxis: XAxis
    lateinit var reportViewModel: QbankReportViewModel
    lateinit var knowOneAdapter: QbankReportKnowOneAdapter
    var ydataResult = 100f
    /**
     * Prefix that reportObserver puts before the paper name in the title line.
     */
    var reportName = ""

    lateinit var shareImgHelper: ShareImageSaver
    /**
     * Stays null until the first report builds it, so a share tap in picture mode does nothing
     * before data has arrived.
     */
    var shareView: View? = null

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_examreport
    }

    /**
     * Registers all three observers before any request is made, so no delivery from getExamData is
     * missed.
     */
    override fun initViewModel(): QbankBaseViewModel {
        reportViewModel = ViewModelProviders.of(this).get(QbankReportViewModel::class.java)

        reportViewModel.reportLiveData.observe(this, reportObserver)
        reportViewModel.reportViewLiveData.observe(this, viewShowObserver)
        reportViewModel.qbankServerBusyMaintainLivaData.observe(this, Observer {
            if (it!!) {
                ServerBusyDialog(this@QbankExamReportActivity).setRefreshListener(object : ServerBusyDialog.RefreshClickListener {
                    override fun onClick(dialog: DialogInterface) {
                        reportViewModel.getExamData(userPaperId!!)
                    }
                }).show()
                // Resetting the flag to false stops the dialog from reopening when LiveData
                // re-delivers its latest value, for example to the observer of a recreated
                // activity.
                reportViewModel.qbankServerBusyMaintainLivaData.value = false
            }
        })
        return reportViewModel
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
        userPaperId = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        paperName = intent.getStringExtra("QBANK_PAPER_NAME")
        mgr = assets
        // setFontFace in initView applies this typeface, so the font must be loaded here first.
        tfPro = Typeface.createFromAsset(mgr, "fonts/Qbank-DINPro-Bold.otf")
        reportViewModel.getExamData(userPaperId!!)
        knowOneAdapter = QbankReportKnowOneAdapter()
        // The adapter receives the source before any knowledge-point data reaches it through
        // updateData.
        knowOneAdapter.setpaperSource(paperSource)
        // Because of this registration, a pending sticky DayNightEntity is delivered to
        // onDayNightEvent. onDestroy undoes it.
        EventBus.getDefault().register(this)
        shareImgHelper = ShareImageSaver(context, this)
    }

    /**
     * Repeats the request with the current userPaperId, which may already be the id taken from an
     * earlier report.
     */
    override fun onRetry() {
        super.onRetry()
        reportViewModel.getExamData(userPaperId!!)
    }

    override fun initView(view: View?) {
        // The guide overlay stays visible until the user taps it once. That tap stores
        // "reportguid" in the "qbank-setting" preferences, which both this check and
        // getStatusBarColor read.
        if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            qbank_gui_exam.visibility = View.VISIBLE
        }
        setFontFace()
        setProgressStyle()
        val linearLayoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        qbank_rv_e_knowlist.layoutManager = linearLayoutManager
        qbank_rv_e_knowlist.adapter = knowOneAdapter
        // Nested scrolling is turned off so the list does not scroll on its own and moves with the
        // enclosing page.
        qbank_rv_e_knowlist.isNestedScrollingEnabled = false
        qbank_qv_e_cardview.setPaperStatus(100)
    }

    override fun initListener() {
        qbank_ll_e_back.setOnClickListener { finish() }
        // Sharing needs a connection. reportSharePicState chooses between saving shareView as an
        // image (the result arrives in onSuccess) and sending a share broadcast instead.
        qbank_ll_e_share.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                val instance = QbankServiceConfig.getInstance(this@QbankExamReportActivity)
                if (instance.reportSharePicState){
                    shareView?.let { shareImgHelper.viewSaveToImage(it, "share_report_img.png") }
                }else{
                    BroadcastSender.sendShareBroadcast(this@QbankExamReportActivity, "SHARE_SOURCE_QBANK_REPORT")
                }
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }
        qbank_tv_e_a_goon.setOnClickListener(this)
        qbank_tv_e_acenter_goon.setOnClickListener(this)
        qbank_tv_e_a_consoult.setOnClickListener(this)
        qbank_qv_e_cardview.setOnItemClickListener(object : QbankAnswerCardView.OnCardItemClickListener {
            override fun onItemClick(view: View, position: Int, entity: TitleEntity?) {
                // Opens the resolution of the tapped question, using the paper ids taken from the
                // latest report.
                reportViewModel.jumCardResolution(baseContext, entity!!.titleId, paperId.toString(), userPaperId, paperSource, 0, null)
            }
        })
        qbank_tv_e_allresolution.setOnClickListener(this)
        qbank_tv_e_wrongresolution.setOnClickListener(this)
        // Dismissing the guide switches the status bar to the same color getStatusBarColor returns
        // once the flag is set, so the bar looks the same after a restart.
        qbank_gui_exam.setOnClickListener {
            qbank_gui_exam.visibility = View.GONE
            mImmersionBar.statusBarColor(R.color.qbank_daynight_report_11).init()
            SPUtils.getInstance("qbank-setting").put("reportguid", true)
        }
    }

    override fun initAfterView() {
        // Examples: paperSource 5 gets the first prefix, 16 gets the second, and -1 or any other
        // value falls to the default prefix.
        when (paperSource) {
            5 -> {
                reportName = "内部押题卷："
            }
            16 -> {
                reportName = "绝密押题卷："
            }
            else -> {
                reportName = "历年真题卷："
            }
        }
        setLineChartProperty()
    }

    /**
     * Unregisters from EventBus and releases the chart, answer card and progress bar. Each view is
     * null-checked before it is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (qbank_lc_e_line != null) {
            qbank_lc_e_line.destroyDrawingCache()
            qbank_lc_e_line.clear()
        }
        if (qbank_qv_e_cardview != null) {
            qbank_qv_e_cardview.destroy()
        }
        if (qbank_qsp_r_score_progressbr != null) {
            qbank_qsp_r_score_progressbr.onDestroy()
        }
    }

    override fun getStatusBarColor(): Int {
        // A dark translucent bar is shown while the guide overlay still covers the screen. The
        // normal report color is used after it has been dismissed.
        return if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            R.color.qbank_a_99000000
        } else {
            R.color.qbank_daynight_report_11
        }
    }

    override fun onClick(v: View?) {
        // Both continue buttons lead to the same jump, and the report closes after it. The two
        // resolution buttons skip the network check that continue and consult perform.
        when (v?.id) {
            R.id.qbank_tv_e_acenter_goon, R.id.qbank_tv_e_a_goon -> {
                if (NetworkUtils.isConnected()) {
                    reportViewModel.jumpGoonWork(baseContext, paperId.toString(), userPaperId, paperSource, 0, null, paperName, intent.getIntExtra("QBANK_WORK_CLASS", -1))
                    finish()
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.qbank_tv_e_a_consoult -> {
                if (NetworkUtils.isConnected()) {
                    // The consult target comes from the view model, derived from paperSource.
                    BroadcastSender.sendConsultBroadcast(reportViewModel.getConsultPosition(paperSource))
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.qbank_tv_e_allresolution -> {
                reportViewModel.jumpAllresolution(baseContext, paperId.toString(), userPaperId, paperSource, 0, null)
            }
            R.id.qbank_tv_e_wrongresolution -> {
                reportViewModel.jumpWrongresolution(baseContext, paperId.toString(), userPaperId, paperSource, 0, null)
            }
        }
    }

    /**
     * Runs on every delivered report, including repeats after a retry. It refreshes the ids,
     * rebuilds the share view and redraws every section from the entity.
     */
    var reportObserver = Observer<ReportEntity> { entity ->
        run {
            if (entity != null) {
                paperId = entity.id
                userPaperId = entity.userPaperId

                shareImageViewCreate(entity)
                qbank_tv_e_type.text = "${reportName}${entity.name}"
                qbank_tv_e_time.text = "交卷时间：${TimeUtils.millis2String(entity.recordTime)}"
                qbank_tv_r_score.text = reportViewModel.getScoreNum(entity.correct.toString())
                qbank_tv_r_score_decimal.text = reportViewModel.getScoreDecimal(entity.correct.toString())
                // Replaces the 0.02 placeholder set in setProgressStyle with the progress computed
                // from the score.
                qbank_qsp_r_score_progressbr.progress = reportViewModel.getBarProgressByscore(entity)
                qbank_tv_e_maxscore.text = reportViewModel.wipeOutScoreZore(entity.maxCorrect.toString())
                qbank_tv_e_ascore.text = reportViewModel.wipeOutScoreZore(entity.avgCorrect.toString())
                qbank_tv_e_overstudent.text = "${StarRatingHelper.mathAccuracy(entity.overcome)}%"
                qbank_tv_e_s_diff.text = "${entity.difficulty}"
                qbank_iv_e_s_nan.setImageResource(reportViewModel.getDifficultyIcon(entity.difficulty))
                // Exactly one layout is shown. It is either a single centered continue button, or
                // continue and consult side by side. The guide overlay is moved to point at
                // whichever continue button is visible.
                if (reportViewModel.consultIsShow(entity.correct)) {
                    qbank_tv_e_acenter_goon.visibility = View.VISIBLE
                    qbank_tv_e_a_consoult.visibility = View.GONE
                    qbank_tv_e_a_goon.visibility = View.GONE
                    qbank_gui_exam.setPositionY(qbank_tv_e_acenter_goon, QbankReportGuidView.QBANK_TYPE_RATE_CENTER)
                } else {
                    qbank_tv_e_acenter_goon.visibility = View.GONE
                    qbank_tv_e_a_consoult.visibility = View.VISIBLE
                    qbank_tv_e_a_goon.visibility = View.VISIBLE
                    qbank_gui_exam.setPositionY(qbank_tv_e_a_goon, QbankReportGuidView.QBANK_TYPE_RATE_RIGHT)
                }
                val list = entity.pointInfos
                // A null or empty point list hides the section heading. The adapter is then left
                // without data.
                if (list != null && list.size > 0) {
                    knowOneAdapter.updateData(list)
                } else {
                    qbank_tv_e_know.visibility = View.GONE
                }
                qbank_qv_e_cardview.setCardDataReport(entity.answerSheetList)


                val ratelist = entity.correctArr
                // A null or empty correctArr hides both the chart and its container, so
                // setLineChartData only ever receives at least one entry.
                if (ratelist != null && !ratelist.isEmpty()) {
                    setLineChartData(ratelist)
                } else {
                    qbank_lc_e_line.visibility = View.GONE
                    qbank_cl_e_line.visibility = View.GONE
                }
                //错题解析
                if (entity.errorCount <= 0) {
                    // Zero or negative errorCount disables the wrong-answer button and grays it
                    // out. Any positive count turns it back on with the report colors, so a later
                    // delivery can switch it either way.
                    qbank_tv_e_wrongresolution.isEnabled = false
                    qbank_tv_e_wrongresolution.setBackgroundColor(baseContext.resources.getColor(R.color.qbank_c_d4d4d4))
                    qbank_tv_e_wrongresolution.setTextColor(baseContext.resources.getColor(R.color.qbank_c_909399))
                } else {
                    qbank_tv_e_wrongresolution.isEnabled = true
                    qbank_tv_e_wrongresolution.setBackgroundColor(baseContext.resources.getColor(R.color.qbank_daynight_report_04))
                    qbank_tv_e_wrongresolution.setTextColor(baseContext.resources.getColor(R.color.qbank_c_ffffff))
                }
                //任务完成
                if (paperSource != 1 && paperSource != 18) {
                    // Sources 1 and 18 report task 14, and every other source reports task 10. The
                    // check runs on each delivery, not once per screen.
                    TaskCompleteHelper.checkCompleteTask(10)
                }else{
                    TaskCompleteHelper.checkCompleteTask(14)
                }
            }
        }
    }

    /**
     * true hides the report scroll view, false shows it, and null leaves it unchanged.
     */
    var viewShowObserver = Observer<Boolean> { it ->
        run {
            if (it != null) {
                if (it) {
                    qbank_nsv_report_exam.visibility = View.GONE
                } else {
                    qbank_nsv_report_exam.visibility = View.VISIBLE
                }
            }
        }
    }


    private fun setFontFace() {
        qbank_tv_r_score.typeface = tfPro
        qbank_tv_r_score_point.typeface = tfPro
        qbank_tv_r_score_decimal.typeface = tfPro
        qbank_tv_e_s_diff.typeface = tfPro
    }

    private fun setProgressStyle() {
        qbank_qsp_r_score_progressbr.setOutLineColor(Color.TRANSPARENT)
        qbank_qsp_r_score_progressbr.setProgressColor(Color.BLACK)
        qbank_qsp_r_score_progressbr.setProgressLineWidth(SizeUtils.dp2px(13f))
        qbank_qsp_r_score_progressbr.setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        // The small nonzero starting value stays visible until reportObserver sets the real
        // progress.
        qbank_qsp_r_score_progressbr.progress = 0.02f
    }

    /**
     * Configures the chart once. Touch is off, and the description, right axis and legend are
     * hidden. Left-axis labels are transparent, so only the dashed grid shows. The left axis
     * starts at 0, and its maximum is set per report in setLineChartData.
     */
    fun setLineChartProperty() {
        qbank_lc_e_line.setGridBackgroundColor(Color.TRANSPARENT)
        qbank_lc_e_line.setTouchEnabled(false)
        //去掉描述内容
        val description = qbank_lc_e_line.description
        description.isEnabled = false

        qbank_lc_e_line.setPinchZoom(true)
        qbank_lc_e_line.setNoDataText("暂无数据")
        xAxis = qbank_lc_e_line.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.textSize = 12f
        xAxis.textColor = baseContext.resources.getColor(R.color.qbank_daynight_report_09)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.axisLineWidth = 0f
        xAxis.axisLineColor = Color.WHITE
        // The x range 1 to 5 with five forced labels matches setLineChartData placing entry i at x
        // = i + 1. Entries after the fifth lie past axisMaximum.
        xAxis.axisMinimum = 1f
        xAxis.axisMaximum = 5f
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.spaceMax = 10f
        xAxis.spaceMin = 10f
        xAxis.setLabelCount(5, true)

        leftAxis = qbank_lc_e_line.axisLeft
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        leftAxis.textColor = Color.TRANSPARENT
        leftAxis.isGranularityEnabled = false

        leftAxis.spaceTop = 30f
        leftAxis.setLabelCount(6, true)
        leftAxis.setDrawTopYLabelEntry(true)
        leftAxis.setStartAtZero(false)
        leftAxis.gridColor = baseContext.resources.getColor(R.color.qbank_c_cfcfcf)
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.axisMinimum = 0f

        val rightAxis = qbank_lc_e_line.axisRight
        rightAxis?.isEnabled = false

        val l = qbank_lc_e_line.legend
        l.isEnabled = false
    }

    /**
     * Converts the correctness list into chart points. For example, correct values 60, 72.5 and 80
     * become (1, 60), (2, 72.5) and (3, 80).
     */
    fun setLineChartData(rateList: List<ReportEntity.Correc>) {
        var values = ArrayList<Entry>()
        for (i in 0..(rateList.size - 1)) {
            values.add(Entry((i + 1).toFloat(), rateList[i].correct))
        }

        // The y maximum is recomputed by the view model for each list, so the spaceTop setting and
        // the grid follow the current data.
        leftAxis.axisMaximum = reportViewModel.computerMaxY(rateList)

        // When the chart already holds a data set, as on a second delivery, its values are swapped
        // in and the chart is notified. Otherwise a styled set is created once.
        if (qbank_lc_e_line.data != null && qbank_lc_e_line.data.dataSetCount > 0) {
            var set1 = qbank_lc_e_line.data.getDataSetByIndex(0) as LineDataSet
            set1.values = values
            qbank_lc_e_line.data.notifyDataChanged()
            qbank_lc_e_line.notifyDataSetChanged()
            qbank_lc_e_line.invalidate()
        } else {
            //折线初始化
            var set1 = LineDataSet(values, "DataSet 1")
            set1.axisDependency = YAxis.AxisDependency.LEFT
            set1.color = baseContext.resources.getColor(R.color.qbank_daynight_report_15)
            set1.setCircleColor(baseContext.resources.getColor(R.color.qbank_daynight_report_03))
            set1.lineWidth = 1f
            set1.circleRadius = 2.5f
            val data = LineData(set1)
            data.setValueTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_05))
            data.setValueTextSize(12f)
            // Values drawn above the points carry the "分" unit through UnitValueFormatter.
            data.setValueFormatter(UnitValueFormatter(true, "分", 1)) //设置数据的单位
            qbank_lc_e_line.setData(data)
            qbank_lc_e_line.invalidate()
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag once the activity is visible again lets a later day/night event
        // trigger a new recreate.
        reportViewModel.isRecreate = false
    }

    @Subscribe(sticky = true)
    fun onDayNightEvent(entity: DayNightEntity) {
        // The flag lives in the view model, which the recreated activity keeps. A sticky event
        // reaching the new instance before onResume therefore finds it set and does not recreate a
        // second time.
        if (reportViewModel.isRecreate.not()) {
            reportViewModel.isRecreate = true
            recreate()
        }
        // Removing the sticky event stops it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(entity)
    }

    /**
     *创建分享View
     */
    fun shareImageViewCreate(report: ReportEntity) {
        // A fresh share view is built from each report, so sharing always reflects the latest
        // entity and paperSource.
        shareView = ReportShareHelper(context).getReportShareView(report, paperSource)
    }

    /**
     * ShareImageSaver calls this with the path of the saved image, which is forwarded as a share
     * broadcast.
     */
    override fun onSuccess(imgPath: String?) {
        BroadcastSender.sendShareImageBroadcast(imgPath)
    }

    override fun onError() {

    }
}
