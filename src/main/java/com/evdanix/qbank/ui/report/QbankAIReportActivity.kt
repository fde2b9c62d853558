/*
 * Shows an exam report screen. It reads the paper identifiers from the launching Intent, asks
 * QbankReportViewModel for the report data, and fills the score texts, progress ring, knowledge
 * lists, answer card and line chart when reportLiveData delivers a ReportEntity. initViewModel
 * must run before initBeforeView, because reportViewModel is lateinit and is used there. Chart
 * setup in setLineChartProperty must come before any call to setLineChartData, which writes to
 * leftAxis. paperId starts out null and is filled in by the observer, then passed to every
 * navigation call. A sticky day/night event recreates the activity, and the view model's
 * isRecreate flag guards against doing that twice.
 */
package com.evdanix.qbank.ui.report

import android.content.DialogInterface
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.integral_export.TaskCompleteHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.report.QbankReportGraspAdapter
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
import com.evdanix.qbank.view.PieValueFormatter
import com.evdanix.qbank.view.ServerBusyDialog
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank_transfer.QbankServiceConfig
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import unnamed.ReportShareHelper
import unnamed.ShareImageSaver
import unnamed.StringResultCallback

/**
 * Acts as the StringResultCallback of its own ShareImageSaver and as the shared click listener for
 * the continue, consult and resolution buttons.
 */
class QbankAIReportActivity : QbankBaseActivity(), StringResultCallback, View.OnClickListener {

    /**
     * Filled from the QBANK_USERPAPERNUMBER extra. It is the key for every getExamData request and
     * is passed on to each jump into another screen.
     */
    var userPaperId: String = ""
    var paperSource: Int = -1
    /**
     * Stays null until reportObserver copies ReportEntity.id into it. The navigation calls read it
     * through toString().
     */
    var paperId: String? = null
    var classId: Int = -1
    var classInfo: HashMap<*, *>? = null
    /**
     * Sets the first y-axis maximum in setLineChartProperty. setLineChartData later overwrites
     * leftAxis.axisMaximum directly with computerMaxY and never updates this field.
     */
    var ydataResult: Float = 100.0F
    /**
     * Assigned in initViewModel. Every other method that touches it assumes that call has already
     * happened.
     */
    lateinit var reportViewModel: QbankReportViewModel
    lateinit var knowOneAdapter: QbankReportKnowOneAdapter
    lateinit var graspAdapter: QbankReportGraspAdapter

    lateinit var mgr: AssetManager
    /**
     * Loaded once from the bundled font asset in initBeforeView, then applied to three number
     * views in setFontFace.
     */
    lateinit var tfPro: Typeface

    /**
     * Both axes are assigned only in setLineChartProperty. setLineChartData writes
     * leftAxis.axisMaximum, so the chart must be set up before data arrives.
     */
    lateinit var leftAxis: YAxis
    lateinit var xAxis: XAxis
    /**
     * Built from the first report in shareImageViewCreate. While it is null, a picture-share click
     * does nothing.
     */
    var shareView: View? = null
    /**
     * Constructed with this activity as its callback, so save results come back through onSuccess
     * and onError.
     */
    lateinit var shareImgHelper: unnamed.ShareImageSaver


    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_aieport
    }


    override fun initViewModel(): QbankBaseViewModel {
        reportViewModel = ViewModelProviders.of(this).get(QbankReportViewModel::class.java)
        reportViewModel.reportLiveData.observe(this, reportObserver)
        reportViewModel.reportViewLiveData.observe(this, viewShowObserver)
        // When the value turns true, it shows a dialog whose refresh button requests the same
        // paper again. The value is then reset to false, because LiveData hands its current value
        // to each new observer, for example after recreate(), and a stale true would reopen the
        // dialog.
        reportViewModel.qbankServerBusyMaintainLivaData.observe(this, Observer {
            if (it == null) {
                throw NullPointerException()
            }
            if (it) {
                ServerBusyDialog(this).setRefreshListener(object : ServerBusyDialog.RefreshClickListener {
                    override fun onClick(dialog: DialogInterface) {
                        reportViewModel.getExamData(userPaperId)
                    }
                }).show()
                reportViewModel.qbankServerBusyMaintainLivaData.value = false
            }

        })
        return reportViewModel
    }


    /**
     * Reads all launch extras. classId and paperSource default to -1 when the extras are absent.
     */
    override fun initBeforeView(savedInstanceState: Bundle?) {
        userPaperId = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        classId = intent.getIntExtra("QBANK_CLASS_ID", -1)
        classInfo = intent.getSerializableExtra("QBANK_CLASS_INFO") as? HashMap<*, *>
        mgr = assets
        tfPro = Typeface.createFromAsset(mgr, "fonts/Qbank-DINPro-Bold.otf")
        // Sends the request. Its results arrive through the observers registered in initViewModel,
        // not as a return value.
        reportViewModel.getExamData(userPaperId)
        knowOneAdapter = QbankReportKnowOneAdapter()
        // The knowledge adapter receives paperSource before any data, so its rows are bound with
        // it from the start.
        knowOneAdapter.setpaperSource(paperSource)
        graspAdapter = QbankReportGraspAdapter()
        // Sticky registration replays a DayNightEntity posted earlier. Each registration is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        shareImgHelper = unnamed.ShareImageSaver(context, this);

    }

    /**
     * Retries the same request using the unchanged userPaperId.
     */
    override fun onRetry() {
        super.onRetry()
        reportViewModel.getExamData(userPaperId)
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag only once the activity is back in the foreground. Because the flag lives
        // in the ViewModel, it survives recreate() and blocks repeats until the new instance
        // resumes.
        reportViewModel.isRecreate = false
    }


    /**
     * Both lookups are checked for null before the answer card is destroyed and the chart is
     * cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (findViewById<QbankAnswerCardView>(R.id.qbank_qv_a_cardview) != null) {
            findViewById<QbankAnswerCardView>(R.id.qbank_qv_a_cardview).destroy()
        }
        if (findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line) != null) {
            findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).clear()
        }

    }

    /**
     * The first event sets isRecreate and recreates the activity. Events that arrive before
     * onResume clears the flag are ignored. The sticky event is removed in every case, so the
     * recreated instance does not receive it again when it registers.
     */
    @Subscribe(sticky = true)
    fun onDayNightEvent(entity: DayNightEntity) {
        if (!reportViewModel.isRecreate) {
            reportViewModel.isRecreate = true
            recreate()
        }

        EventBus.getDefault().removeStickyEvent(entity)
    }

    /**
     * The guide overlay shows only while the reportguid flag in the qbank-setting store is false.
     * The guide click handler sets that flag to true.
     */
    override fun initView(view: View?) {
        //引导页设置
        if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            findViewById<QbankReportGuidView>(R.id.qbank_gui_ai).setImageResource(QbankReportGuidView.QBANK_TYPE_RATE_RIGHT, R.drawable.nqbank_report_guid_gorefesh_right)
            findViewById<QbankReportGuidView>(R.id.qbank_gui_ai).setImageResource(QbankReportGuidView.QBANK_TYPE_RATE_CENTER, R.drawable.nqbank_report_guid_gorefesh_center)

            findViewById<QbankReportGuidView>(R.id.qbank_gui_ai).setVisibility(View.VISIBLE)
        }


        setFontFace()
        // Gives the ring a fixed 0.02 progress until reportObserver sets the real value from
        // getBarProgress.
        setProgressStyle()
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two lists.
        val linearLayoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.qbank_rv_a_knowlist).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.qbank_rv_a_knowlist).adapter = knowOneAdapter

        val linearLayoutManager2 = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.qbank_rv_a_grasplist).layoutManager = linearLayoutManager2
        findViewById<RecyclerView>(R.id.qbank_rv_a_grasplist).adapter = graspAdapter

        findViewById<QbankAnswerCardView>(R.id.qbank_qv_a_cardview).setPaperStatus(100)

    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.qbank_ll_a_back).setOnClickListener {
            finish()
        }

        // When offline, only a toast is shown. When online, reportSharePicState chooses between
        // rendering shareView to share_report_img.png, whose path later arrives in onSuccess, and
        // sending a plain share broadcast tagged with the report source.
        findViewById<LinearLayout>(R.id.qbank_ll_a_share).setOnClickListener {
            if (NetworkUtils.isConnected()) {
                if (QbankServiceConfig.getInstance(this).reportSharePicState) {
                    if (shareView != null) {
                        shareImgHelper.viewSaveToImage(shareView, "share_report_img.png")
                    }
                } else {
                    BroadcastSender.sendShareBroadcast(this, "SHARE_SOURCE_QBANK_REPORT")
                }
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<TextView>(R.id.qbank_tv_a_a_goon).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_a_acenter_goon).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_a_a_consoult).setOnClickListener(this)

        // A tap on an answer card item opens the resolution for that question's titleId, using the
        // current paper identifiers.
        findViewById<QbankAnswerCardView>(R.id.qbank_qv_a_cardview).setOnItemClickListener(object : QbankAnswerCardView.OnCardItemClickListener {
            override fun onItemClick(view: View, position: Int, titleEntity: TitleEntity?) {
                if (titleEntity == null) {
                    throw NullPointerException()
                }
                reportViewModel.jumCardResolution(baseContext, titleEntity.titleId, paperId.toString(), userPaperId, paperSource, classId, classInfo)
            }
        })

        findViewById<TextView>(R.id.qbank_tv_a_allresolution).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).setOnClickListener(this)

        // Hides the guide and sets the status bar to the color getStatusBarColor returns once the
        // flag is set. It then saves the flag, so the guide is not shown on later visits.
        findViewById<QbankReportGuidView>(R.id.qbank_gui_ai).setOnClickListener {
            findViewById<QbankReportGuidView>(R.id.qbank_gui_ai).setVisibility(View.GONE)
            mImmersionBar.statusBarColor(R.color.qbank_daynight_report_11).init()
            SPUtils.getInstance("qbank-setting").put("reportguid", true)

        }

    }


    override fun initAfterView() {
        setLineChartProperty()
    }

    /**
     * Reads the same flag as the guide overlay, so the status bar uses the guide color only while
     * the overlay is visible.
     */
    override fun getStatusBarColor(): Int {
        return if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            R.color.qbank_a_99000000
        } else {
            R.color.qbank_daynight_report_11
        }
    }

    /**
     * Both continue buttons share one branch. The continue and consult buttons check the network
     * first, while the two resolution buttons open without that check.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.qbank_tv_a_a_consoult -> {
                if (NetworkUtils.isConnected()) {
                    BroadcastSender.sendConsultBroadcast("c_report")
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.qbank_tv_a_a_goon, R.id.qbank_tv_a_acenter_goon -> {
                if (NetworkUtils.isConnected()) {
                    // QBANK_WORK_CLASS is read from the Intent at click time. This activity
                    // finishes after the next screen is launched.
                    reportViewModel.jumpGoonWork(baseContext, paperId.toString(), userPaperId, paperSource, classId, classInfo, null, intent.getIntExtra("QBANK_WORK_CLASS", -1))
                    finish()
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }

            }

            R.id.qbank_tv_a_allresolution -> {
                reportViewModel.jumpAllresolution(baseContext, paperId.toString(), userPaperId, paperSource, classId, classInfo)
            }

            R.id.qbank_tv_a_wrongresolution -> {
                reportViewModel.jumpWrongresolution(baseContext, paperId.toString(), userPaperId, paperSource, classId, classInfo)
            }
        }

    }


    /**
     * These three views show numbers, so they get the DIN typeface loaded in initBeforeView.
     */
    private fun setFontFace() {
        findViewById<TextView>(R.id.qbank_tv_r_rate_rightrate).setTypeface(tfPro)
        findViewById<TextView>(R.id.qbank_tv_r_rate_rightratesymbol).setTypeface(tfPro)
        findViewById<TextView>(R.id.qbank_tv_a_s_diff).setTypeface(tfPro)
    }


    private fun setProgressStyle() {
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setOutLineColor(Color.alpha(0))
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setProgressColor(Color.BLACK)
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setProgressLineWidth(SizeUtils.dp2px(13f))
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setProgress(0.02f)
    }


    /**
     * The x axis is fixed to 1..5 with five forced labels, which matches the x values 1 to n that
     * setLineChartData gives each point. The y axis runs from 0 to ydataResult with six forced
     * labels and transparent text, so only dashed grid lines show. With a maximum of 100, those
     * lines fall at 0, 20, 40, 60, 80 and 100.
     */
    fun setLineChartProperty() {
        findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).setGridBackgroundColor(Color.TRANSPARENT)//网格背景色
        findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).setTouchEnabled(false)//禁止触摸
        findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).getDescription().setEnabled(false)//文本描述
        findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).setPinchZoom(true)
        findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).setNoDataText("暂无数据")
        xAxis = findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM//线性图x坐标显示位置
        xAxis.setTextSize(12f)//字体大小
        xAxis.setTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_09))//字体颜色
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisLineWidth(0f)
        xAxis.setAxisLineColor(Color.WHITE)
        xAxis.axisMinimum = 1f//设置最小值
        xAxis.axisMaximum = 5f//设置最大值
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.spaceMax = 10f//设置x轴的坐标留出空白余量
        xAxis.spaceMin = 10f//设置x轴的坐标留出空白余量
        xAxis.setLabelCount(5, true)//设置x轴需要显示的个数
        //左边Y轴
        leftAxis = findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).axisLeft
        leftAxis.setDrawAxisLine(false)//Y轴线是否显示
        leftAxis.setDrawGridLines(true)//是否绘制在Y轴设置的点上画线
        leftAxis.textColor = Color.TRANSPARENT//字体颜色
        leftAxis.isGranularityEnabled = false//是否允许最小值间隔
        leftAxis.spaceTop = 30f//留出空白位置
        leftAxis.setLabelCount(6, true)//设置Y轴需要显示的个数
        leftAxis.setDrawTopYLabelEntry(true)//标签在图表顶端是否截断，为了不让其超出图表范围 true
        leftAxis.setStartAtZero(false)
        leftAxis.gridColor = baseContext.resources.getColor(R.color.qbank_c_cfcfcf)//虚线颜色
        leftAxis.enableGridDashedLine(10f, 10f, 0f)//虚线样式效果
        leftAxis.axisMaximum = this.ydataResult
        leftAxis.axisMinimum = 0f
        //右边Y轴
        findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).axisRight.isEnabled = false
        //不显示图例
        findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).legend.isEnabled = false
    }


    /**
     * Point i gets x = i + 1 and y = its correct value. For example, three entries with correct
     * values 60, 75 and 90 become (1,60), (2,75) and (3,90).
     */
    fun setLineChartData(rateList: List<ReportEntity.Correc>) {
        var values = ArrayList<Entry>()

        for (i in 0..rateList.size - 1) {
            values.add(Entry(i + 1f, rateList.get(i).correct))
        }
        //重置纵坐标最大值
        leftAxis.axisMaximum = reportViewModel.computerMaxY(rateList)

        // If the chart already holds a data set, for example on a second report delivery, its
        // values are replaced and the chart is notified. Otherwise a styled data set is built once
        // and attached.
        if (findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).data != null
                && findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).data.getDataSetCount() > 0) {
            var set1 = (findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).data as LineData).getDataSetByIndex(0) as LineDataSet
            set1.values = values
            (findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).data as LineData).notifyDataChanged()
            findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).notifyDataSetChanged()
            findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).invalidate()
        } else {
            var set1 = LineDataSet(values, "DataSet 1")
            set1.axisDependency = YAxis.AxisDependency.LEFT//设置线条跟随在左边的Y轴（意味着一个图表中可以有两根Y轴，每个数据集只是跟随在其中的一根坐标轴上。这个左边指的是Y轴是在数据集图的中左边（靠近数值的地方），另外一个是右边）
            set1.setColor(baseContext.resources.getColor(R.color.qbank_daynight_report_15))//线条颜色
            set1.setCircleColor(baseContext.resources.getColor(R.color.qbank_daynight_report_03))//折点的颜色
            set1.lineWidth = 1f//线条宽度
            set1.circleRadius = 2.5f//点圆圈半径

            val data = LineData(set1)
            data.setValueTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_05))
            data.setValueTextSize(12f)//文字大小

            // Point labels are drawn through PieValueFormatter rather than the chart's default
            // number format.
            data.setValueFormatter(PieValueFormatter())//显示样式自定义
            findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).data = data
            findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).invalidate()

        }

    }


    /**
     * The share layout is built from the whole report together with paperSource.
     */
    fun shareImageViewCreate(report: ReportEntity) {
        shareView = ReportShareHelper(context).getReportShareView(report, paperSource)
    }


    /**
     * A failed image save is ignored, so nothing is shown to the user.
     */
    override fun onError() {
    }

    /**
     * Sends the saved image path on by broadcast, where the share is handled.
     */
    override fun onSuccess(path: String?) {
        BroadcastSender.sendShareImageBroadcast(path)
    }

    /**
     * A null report is ignored. paperId is stored first, so the click handlers set up in
     * initListener use the loaded id.
     */
    var reportObserver = Observer<ReportEntity> {
        if (it != null) {

            paperId = it.id

            shareImageViewCreate(it)


            findViewById<TextView>(R.id.qbank_tv_a_time).text = "交卷时间：${TimeUtils.millis2String(it.recordTime)}"
            findViewById<TextView>(R.id.qbank_tv_r_rate_rightrate).text = StarRatingHelper.mathAccuracy(it.correct)
            findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setProgress(reportViewModel.getBarProgress(it))
            findViewById<TextView>(R.id.qbank_tv_a_maxscore).text = "${StarRatingHelper.mathAccuracy(it.maxCorrect)}%"
            findViewById<TextView>(R.id.qbank_tv_a_ascore).text = "${StarRatingHelper.mathAccuracy(it.avgCorrect)}%"
            findViewById<TextView>(R.id.qbank_tv_a_overstudent).text = "${StarRatingHelper.mathAccuracy(it.overcome)}%"
            findViewById<TextView>(R.id.qbank_tv_a_s_diff).text = "${it.difficulty}"
            findViewById<ImageView>(R.id.qbank_iv_a_s_nan).setImageResource(reportViewModel.getDifficultyIcon(it.difficulty))

            // After data loads, only the centered continue button stays visible. The guide's
            // center image is then placed against that button's position, which is why this step
            // comes after the visibility change.
            findViewById<TextView>(R.id.qbank_tv_a_acenter_goon).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.qbank_tv_a_a_goon).setVisibility(View.GONE)
            findViewById<TextView>(R.id.qbank_tv_a_a_consoult).setVisibility(View.GONE)

            findViewById<QbankReportGuidView>(R.id.qbank_gui_ai).setPositionY(findViewById<TextView>(R.id.qbank_tv_a_acenter_goon), QbankReportGuidView.QBANK_TYPE_RATE_CENTER)

            // A missing list hides its section title instead of binding an empty adapter.
            if (it.pointInfos != null) {
                knowOneAdapter.updateData(it.pointInfos)
            } else {
                findViewById<TextView>(R.id.qbank_tv_a_know).setVisibility(View.GONE)
            }

            if (it.pointInfosForAi != null) {
                graspAdapter.setNewData(it.pointInfosForAi)
            } else {
                findViewById<TextView>(R.id.qbank_tv_a_grasp).setVisibility(View.GONE)
            }


            findViewById<QbankAnswerCardView>(R.id.qbank_qv_a_cardview).setCardDataReport(it.answerSheetList)

            // When correctArr is null or empty, both the chart container and the chart are hidden,
            // and setLineChartData is not called.
            if (it.correctArr.isNullOrEmpty()) {
                findViewById<ConstraintLayout>(R.id.qbank_cl_ai_line).setVisibility(View.GONE)
                findViewById<com.github.mikephil.charting.charts.LineChart>(R.id.qbank_lc_a_line).setVisibility(View.GONE)
            } else {
                setLineChartData(it.correctArr)
            }

            // The wrong-answer resolution button is enabled and colored only when errorCount is
            // above zero. At zero it is disabled and grayed out.
            if (it.errorCount > 0) {
                findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).setEnabled(true)
                findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).setBackgroundColor(baseContext.resources.getColor(R.color.qbank_daynight_report_04))
                findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).setTextColor(baseContext.resources.getColor(R.color.qbank_c_ffffff))
            } else {
                findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).setEnabled(false)
                findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).setBackgroundColor(baseContext.resources.getColor(R.color.qbank_c_d4d4d4))
                findViewById<TextView>(R.id.qbank_tv_a_wrongresolution).setTextColor(baseContext.resources.getColor(R.color.qbank_c_909399))
            }

            // Papers with source 1 or 18 report task 14 to TaskCompleteHelper, and every other
            // source reports task 10.
            if ((paperSource == 1 || paperSource == 18)) {
                TaskCompleteHelper.checkCompleteTask(14)
            } else {
                TaskCompleteHelper.checkCompleteTask(10)
            }

        }
    }

    /**
     * A true value hides the report scroll view and false shows it again. Null values are skipped.
     */
    var viewShowObserver = Observer<Boolean> {
        it?.apply {
            if (this) {
                findViewById<NestedScrollView>(R.id.qbank_nsv_report_ai).setVisibility(View.GONE)
            } else {
                findViewById<NestedScrollView>(R.id.qbank_nsv_report_ai).setVisibility(View.VISIBLE)
            }
        }
    }


}
