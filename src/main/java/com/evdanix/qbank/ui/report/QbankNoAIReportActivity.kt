/*
 * Shows the score report for one finished paper that has no AI analysis. It reads the paper ids
 * from the intent and asks QbankReportViewModel for the exam data. When a ReportEntity arrives
 * through the observed LiveData, it fills the accuracy ring, score texts, answer card and line
 * chart. The view model also signals a server-busy dialog and whether to hide the scroll content.
 * Sharing either renders a prepared share view to an image, whose saved path comes back through
 * onSuccess and is broadcast, or sends a share broadcast. A sticky EventBus day/night event
 * recreates the activity once; the guard flag lives in the view model and is cleared again in
 * onResume.
 */
package com.evdanix.qbank.ui.report

import android.content.DialogInterface
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.integral_export.TaskCompleteHelper
import com.evdanix.qbank.R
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
import com.evdanix.qbank.view.PieValueFormatter
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank_transfer.QbankServiceConfig
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import kotlinx.android.synthetic.main.nqbank_activity_noaieport.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import unnamed.ReportShareHelper
import unnamed.ShareImageSaver
import unnamed.StringResultCallback

/**
 * initBeforeView calls reportViewModel, so it relies on initViewModel having assigned that
 * lateinit field first.
 */
class QbankNoAIReportActivity : QbankBaseActivity(), StringResultCallback, View.OnClickListener {
    /**非AI报告的ViewModel*/
    lateinit var reportViewModel: QbankReportViewModel
    lateinit var mgr: AssetManager
    /**
     * Bold font loaded once in initBeforeView and applied by setFontFace to the accuracy and
     * difficulty texts.
     */
    lateinit var tfPro: Typeface
    /**
     * Starts as the intent extra and is overwritten by the report's own value, so retries and
     * jumps use the server's id.
     */
    var userPaperId = ""
    /**
     * Stays -1 when the intent has no QBANK_PAPER_SOURCE; it is passed to every jump and also
     * selects the task id in reportObserver.
     */
    var paperSource = -1
    /**
     * Null until the first report arrives, then holds the report's id for the jump calls.
     */
    var paperId : String ?=null
    var classId = -1
    lateinit var leftAxis: YAxis
    lateinit var xAxis: XAxis
    /**
     * Initial y-axis maximum, used only until setLineChartData replaces it with computerMaxY.
     */
    var ydataResult = 100f
    lateinit var shareImgHelper : ShareImageSaver
    /**
     * Null until a report has been observed; while it is null, the image-share branch of the share
     * button does nothing.
     */
    var shareView : View ?=null

    /**---------------------------------- 实例化该Activity的ViewModel ---------------------------------- */
    override fun initViewModel(): QbankBaseViewModel {
        // The view model is scoped to this activity, so it and its isRecreate flag outlive
        // recreate().
        reportViewModel = ViewModelProviders.of(this).get(QbankReportViewModel::class.java)
        reportViewModel.reportLiveData.observe(this, reportObserver)
        reportViewModel.reportViewLiveData.observe(this, viewShowObserver)
        reportViewModel.qbankServerBusyMaintainLivaData.observe(this, Observer { serverBusy->
            serverBusy?.let {
                if(serverBusy){
                    ServerBusyDialog(this@QbankNoAIReportActivity)
                            .setRefreshListener(object : ServerBusyDialog.RefreshClickListener {
                                override fun onClick(dialog: DialogInterface) {
                                    // A refresh repeats the request with whatever userPaperId is
                                    // current at click time.
                                    reportViewModel.getExamData(userPaperId)
                                }
                            })
                            .show()
                    // Resetting to false means each busy signal opens the dialog once; the
                    // resulting false emission takes no action.
                    reportViewModel.qbankServerBusyMaintainLivaData.value = false
                }
            }?: let{
                throw NullPointerException()
            }
        })
        return reportViewModel
    }

    /**---------------------------------- 实现activity方法和进行当前Activity的初始化信息 ---------------------------------- */
    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_noaieport
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
        // The intent must carry this extra, because the !! throws if it is missing.
        userPaperId = intent.getStringExtra("QBANK_USERPAPERNUMBER")!!
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        classId = intent.getIntExtra("QBANK_CLASS_ID", -1)
        mgr = assets
        tfPro = Typeface.createFromAsset(mgr, "fonts/Qbank-DINPro-Bold.otf")
        // Starts loading; results arrive later through reportObserver and viewShowObserver.
        reportViewModel.getExamData(userPaperId)
        // Registration is paired with unregister in onDestroy; because the subscriber is sticky, a
        // pending DayNightEntity is delivered as soon as this runs.
        EventBus.getDefault().register(this)
        // The activity is handed over as the StringResultCallback, so save results come back to
        // onSuccess and onError.
        shareImgHelper = ShareImageSaver(context,this)
    }

    override fun onRetry() {
        super.onRetry()
        reportViewModel.getExamData(userPaperId)
    }

    override fun onResume() {
        super.onResume()
        // Re-arms the day/night guard so that a later theme event can recreate the activity again.
        reportViewModel.isRecreate = false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The synthetic view lookups can return null here, so each one is checked before it is
        // released.
        if (null != qbank_qv_na_cardview)
            qbank_qv_na_cardview.destroy()
        if (null != qbank_lc_na_line)
            qbank_lc_na_line.clear()
    }

    override fun initView(view: View) {
        val prefUtilS = SPUtils.getInstance("qbank-setting")
        // The guide overlay stays visible until the user has tapped it once, which stores
        // "reportguid" as true in the same preference file.
        var isFirstClickReportGui = prefUtilS.getBoolean("reportguid", false)
        if (!isFirstClickReportGui) {
            qbank_gui_noai.visibility = View.VISIBLE
        }
        setFontFace()
        setProgressStyle()
        qbank_qv_na_cardview.setPaperStatus(100)
    }

    override fun initListener() {
        qbank_ll_na_back.setOnClickListener {
            finish()
        }
        qbank_ll_na_share.setOnClickListener {
            if(NetworkUtils.isConnected()){
                val loginInfoService = QbankServiceConfig.getInstance(this@QbankNoAIReportActivity)
                // This server-side setting decides between sharing a rendered image and asking
                // another component to share through a broadcast.
                if (loginInfoService.getReportSharePicState()) {
                    shareView?.let {
                        shareImgHelper.viewSaveToImage(shareView!!, "share_report_img.png")
                    }
                } else {
                    BroadcastSender.sendShareBroadcast(this@QbankNoAIReportActivity, "SHARE_SOURCE_QBANK_REPORT")//广播
                }
            }else{
                Toast.makeText(
                    baseContext,
                    getString(R.string.qbank_nonetwork_toast),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        qbank_tv_na_a_goon.setOnClickListener(this)
        qbank_tv_na_acenter_goon.setOnClickListener(this)
        qbank_tv_na_a_consoult.setOnClickListener(this)
        qbank_qv_na_cardview.setOnItemClickListener(object : QbankAnswerCardView.OnCardItemClickListener {
            override fun onItemClick(view: View, position: Int, t: TitleEntity?) {//答题卡某一项的点击事件
                // The card item must carry a TitleEntity; its titleId picks the question whose
                // resolution is opened.
                reportViewModel.jumCardResolution(baseContext, t!!.titleId,paperId.toString(), userPaperId, paperSource, classId, null)
            }
        })
        qbank_tv_na_allresolution.setOnClickListener(this)
        qbank_tv_na_wrongresolution.setOnClickListener(this)
        qbank_gui_noai.setOnClickListener {
            qbank_gui_noai.visibility = View.GONE
            // After dismissal, the status bar switches from the dimmed overlay color to the report
            // color, the same choice getStatusBarColor makes once the flag is true.
            mImmersionBar//白天夜间的颜色
                    .statusBarColor(R.color.qbank_daynight_report_11)
                    .init()
            val prefUtilS = SPUtils.getInstance("qbank-setting")
            prefUtilS.put("reportguid", true)//点击后不再处理
        }
    }

    override fun initAfterView() {
        setLineChartProperty()//线型图的属性
    }

    override fun getStatusBarColor(): Int {
        val prefUtilS = SPUtils.getInstance("qbank-setting")
        val isFirstClickReportGui = prefUtilS.getBoolean("reportguid", false)
        // The dim color matches the guide overlay that initView shows while the flag is still
        // false.
        return if (!isFirstClickReportGui) R.color.qbank_a_99000000 else R.color.qbank_daynight_report_11
    }


    /**---------------------------------- 非AI报告布局点击事件处理 ---------------------------------- */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.qbank_tv_na_a_consoult ->
                if(NetworkUtils.isConnected()){
                    BroadcastSender.sendConsultBroadcast("c_report")//发广播
                }else{
                    Toast.makeText(
                        baseContext,
                        getString(R.string.qbank_nonetwork_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            R.id.qbank_tv_na_a_goon,
            R.id.qbank_tv_na_acenter_goon ->
                if(NetworkUtils.isConnected()){
                    // The continue action also forwards QBANK_WORK_CLASS from the launching intent
                    // (default -1), then closes the report.
                    reportViewModel.jumpGoonWork(baseContext, paperId.toString(), userPaperId, paperSource, classId, null,null,intent.getIntExtra("QBANK_WORK_CLASS",-1))
                    finish()
                }else{
                    Toast.makeText(
                        baseContext,
                        getString(R.string.qbank_nonetwork_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            // Unlike consult and continue, the resolution jumps do not check the network first.
            R.id.qbank_tv_na_allresolution -> reportViewModel.jumpAllresolution(baseContext, paperId.toString(), userPaperId, paperSource, classId, null)
            R.id.qbank_tv_na_wrongresolution -> reportViewModel.jumpWrongresolution(baseContext, paperId.toString(), userPaperId, paperSource, classId, null)
            else -> {
            }
        }
    }
    /**---------------------------------- 非AI报告布局点击事件处理 END ---------------------------------- */


    private fun setFontFace() {
        qbank_tv_r_rate_rightrate!!.typeface = tfPro
        qbank_tv_r_rate_rightratesymbol!!.typeface = tfPro
        qbank_tv_na_s_diff!!.typeface = tfPro
    }

    private fun setProgressStyle() {
        qbank_qsp_r_rate_progressbr.setOutLineColor(Color.TRANSPARENT)// 设置外圆环颜色
        qbank_qsp_r_rate_progressbr.setProgressColor(Color.BLACK)// 设置进圆环颜色
        qbank_qsp_r_rate_progressbr.setProgressLineWidth(SizeUtils.dp2px(13f))//设置圆环环的宽度
        qbank_qsp_r_rate_progressbr.progressType = QbankCircleShadeProgressbar.ProgressType.COUNT
        qbank_qsp_r_rate_progressbr.progress = 0.02f//初始进度
    }

    fun setLineChartProperty() {
        qbank_lc_na_line.setGridBackgroundColor(Color.TRANSPARENT)
        qbank_lc_na_line.setTouchEnabled(false)
        qbank_lc_na_line.description.isEnabled = false
        qbank_lc_na_line.setPinchZoom(true)
        qbank_lc_na_line.setNoDataText("\u6682\u65e0\u6570\u636e")

        xAxis = qbank_lc_na_line.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM //x坐标位置
        xAxis.textSize = 12f// 文字大小
        xAxis.textColor = baseContext.resources.getColor(R.color.qbank_daynight_report_09)
        xAxis.setDrawGridLines(false)//不显示网格
        xAxis.setDrawAxisLine(false)//不显示轴线
        xAxis.axisLineWidth = 0f//x线的宽度
        xAxis.axisLineColor = Color.WHITE

        // Points are placed at x = 1, 2, 3 …, so with this fixed 1-to-5 range and five forced
        // labels, the first five results sit on labeled positions.
        xAxis.axisMinimum = 1f//设置x轴最小值1
        xAxis.axisMaximum = 5f//设置x轴最大值5
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.spaceMax = 10f
        xAxis.spaceMin = 10f
        xAxis.setLabelCount(5, true)

        leftAxis = qbank_lc_na_line.axisLeft
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        // The labels are transparent, so only the dashed grid lines show. With a maximum of 100,
        // six forced labels put lines at 0, 20, 40, 60, 80 and 100.
        leftAxis.textColor = Color.TRANSPARENT
        leftAxis.isGranularityEnabled = false
        leftAxis.spaceTop = 30f

        leftAxis.setLabelCount(6, true)
        leftAxis.setDrawTopYLabelEntry(true)
        leftAxis.setStartAtZero(false)
        leftAxis.gridColor = baseContext.resources.getColor(R.color.qbank_c_cfcfcf)
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.axisMaximum = ydataResult//y轴的最大值
        leftAxis.axisMinimum = 0f

        val rightAxis = qbank_lc_na_line.axisRight
        rightAxis.isEnabled = false

        val l = qbank_lc_na_line.legend
        l.isEnabled = false//隐藏图例
    }

    fun setLineChartData(rateList: List<ReportEntity.Correc>) {
        val values = ArrayList<Entry>()
        // Each result becomes one point at its 1-based position; for example, corrects of 60, 75
        // and 90 give (1,60), (2,75) and (3,90).
        for (i in rateList.indices) {
            values.add(Entry((i + 1).toFloat(), rateList[i].getCorrect().toFloat()))
        }
        // The y range is rescaled on every call, before the data is set, so the grid lines follow
        // the new maximum.
        leftAxis.axisMaximum = reportViewModel.computerMaxY(rateList)//y轴的最大值

        // If the chart already holds a dataset, only its values are swapped. Both notify calls are
        // needed: the first recalculates the data bounds and the second the chart axes.
        if (qbank_lc_na_line.data != null && qbank_lc_na_line.data.dataSetCount > 0) {
            val set1 = qbank_lc_na_line.data.getDataSetByIndex(0) as LineDataSet
            set1.values = values
            qbank_lc_na_line.data.notifyDataChanged()
            qbank_lc_na_line.notifyDataSetChanged()
        } else {
            // On first use, the styled dataset is built once; later reports reuse it through the
            // branch above.
            val set1: LineDataSet
            // create a dataset and give it a type
            set1 = LineDataSet(values, "DataSet 1")
            set1.axisDependency = YAxis.AxisDependency.LEFT
            set1.color = baseContext.resources.getColor(R.color.qbank_daynight_report_15)
            set1.setCircleColor(baseContext.resources.getColor(R.color.qbank_daynight_report_03))
            set1.setLineWidth(1f)// 线宽
            set1.circleRadius = 2.5f// 显示的圆形大小
            val data = LineData(set1)
            data.setValueTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_05))
            data.setValueTextSize(12f)
            data.setValueFormatter(PieValueFormatter())

            // set data
            qbank_lc_na_line.setData(data)
            qbank_lc_na_line.invalidate()
        }

    }

    /**---------------------------------- Eventbus 的日夜间处理 开始 ---------------------------------- */
    @Subscribe(sticky = true)
    fun onDayNightEvent(dayNightEntity: DayNightEntity) {
        // The new instance registers again and could receive the event once more. Because the flag
        // lives in the surviving view model, this stops a recreate loop until onResume clears it.
        if (!reportViewModel.isRecreate) {
            reportViewModel.isRecreate = true
            recreate()
        }
        // Removing the sticky event keeps later registrations from recreating again for the same
        // change.
        EventBus.getDefault().removeStickyEvent(dayNightEntity)
    }
    /**---------------------------------- Eventbus 的日夜间处理 结束 ---------------------------------- */

    /**---------------------------------- 非AI报告数据的观察者 ---------------------------------- */
    var reportObserver: Observer<ReportEntity?> = Observer { reportEntity ->
        if (null != reportEntity) {
            paperId = reportEntity.id
            userPaperId = reportEntity.userPaperId!!
            // The share view is built as soon as a report arrives, so the share button has
            // something to render.
            shareImageViewCreate(reportEntity)
            qbank_tv_na_time.text = "\u4ea4\u5377\u65f6\u95f4\uff1a" + TimeUtils.millis2String(reportEntity.recordTime)
            qbank_tv_r_rate_rightrate.text = StarRatingHelper.mathAccuracy(reportEntity.correct)
            // 正确率进度条
            qbank_qsp_r_rate_progressbr.setProgress(reportViewModel.getBarProgress(reportEntity))
            qbank_tv_na_maxscore.text = StarRatingHelper.mathAccuracy(reportEntity.maxCorrect) + "%"
            qbank_tv_na_ascore.text = StarRatingHelper.mathAccuracy(reportEntity.avgCorrect) + "%"
            qbank_tv_na_overstudent.text = StarRatingHelper.mathAccuracy(reportEntity.overcome) + "%"
            qbank_tv_na_s_diff.text = reportEntity.difficulty.toString()
            val resIdDifficulty = reportViewModel.getDifficultyIcon(reportEntity.difficulty)
            qbank_iv_na_s_nan.setImageResource(resIdDifficulty)
            // This layout always shows only the centered continue button and anchors the guide
            // overlay to it.
            qbank_tv_na_acenter_goon.visibility = View.VISIBLE
            qbank_tv_na_a_consoult.visibility = View.GONE
            qbank_tv_na_a_goon.visibility = View.GONE
            qbank_gui_noai.setPositionY(qbank_tv_na_acenter_goon,QbankReportGuidView.QBANK_TYPE_RATE_CENTER)

            qbank_qv_na_cardview.setCardDataReport(reportEntity.answerSheetList)
            // The trend section is drawn only when there are past correct rates; otherwise both
            // the container and the chart are hidden.
            if (!reportEntity.correctArr.isNullOrEmpty()) {
                setLineChartData(reportEntity.correctArr!!)
            } else {
                qbank_cl_line_na.visibility = View.GONE
                qbank_lc_na_line.visibility = View.GONE
            }
            // Wrong-answer resolution is clickable only when the report has at least one error,
            // and it is greyed out otherwise.
            if (reportEntity.errorCount > 0) {
                qbank_tv_na_wrongresolution.isEnabled = true
                qbank_tv_na_wrongresolution.setBackgroundColor(baseContext.resources.getColor(R.color.qbank_daynight_report_04))
                qbank_tv_na_wrongresolution.setTextColor(baseContext.resources.getColor(R.color.qbank_c_ffffff))
            } else {
                qbank_tv_na_wrongresolution.isEnabled = false
                qbank_tv_na_wrongresolution.setBackgroundColor(baseContext.resources.getColor(R.color.qbank_c_d4d4d4))
                qbank_tv_na_wrongresolution.setTextColor(baseContext.resources.getColor(R.color.qbank_c_909399))
            }
            // Paper sources 1 and 18 report completion under one task id, and every other source
            // under another.
            if(paperSource==1||paperSource==18){
                TaskCompleteHelper.checkCompleteTask(14)
            }else{
                TaskCompleteHelper.checkCompleteTask(10)
            }



        }
    }
    /**---------------------------------- 非AI报告数据的观察者 END ---------------------------------- */
    var viewShowObserver = Observer<Boolean> { noDataToHide ->
        noDataToHide?.let{
            // A true value hides the whole report scroll area; false shows it again.
            if (noDataToHide) {
                qbank_nsv_report_noai.visibility = View.GONE
            } else {
                qbank_nsv_report_noai.visibility = View.VISIBLE
            }
        }
    }




    fun shareImageViewCreate(report: ReportEntity){
        // The view is rebuilt for each new report and takes paperSource into account.
        shareView  =  ReportShareHelper(context).getReportShareView(report,paperSource)
    }

    /**
     * The saved image path is passed on in a broadcast for another component to share.
     */
    override fun onSuccess(imgPath: String) {
        BroadcastSender.sendShareImageBroadcast(imgPath)//发广播

    }

    override fun onError() {
    }

}
