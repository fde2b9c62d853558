/*
 * Shows the report for one submitted paper, identified by the intent's user paper id, and lets the
 * user go on to practise, view analyses, consult or share. initViewModel registers LiveData
 * observers on the view model, and initBeforeView relies on it having run because it reads intent
 * extras and then asks that view model to load. reportObserver fills the views and lays out the
 * buttons once data arrives, while setReportProperty and the chart setup in initAfterView depend
 * on paperSource already being read. Button handlers build QbankAnswerLauncher calls or send
 * broadcasts, and a sticky day/night EventBus event recreates the screen.
 */
package com.evdanix.qbank.ui.report

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast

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
import com.evdanix.qbank.adpater.report.QbankReportPowerAdapter
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.view.PowerPopupWindow
import com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
import com.evdanix.qbank.ui.report.view.QbankReportGuidView
import com.evdanix.qbank.ui.report.viewmodel.QbankPractiesViewModel
import com.evdanix.qbank.ui.training.QbankTopicTrainingActivity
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

import kotlinx.android.synthetic.main.nqbank_activity_practisereport.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import unnamed.ReportShareHelper
import unnamed.ShareImageSaver
import unnamed.StringResultCallback

/**
 * 练习报告
 */
class QbankPractiseReportActivity : QbankBaseActivity(),
        StringResultCallback ,View.OnClickListener{

    /**
     * Assigned in initViewModel and used in initBeforeView, so initViewModel must run first.
     * Because it comes from ViewModelProviders, the same instance survives recreate(), and so does
     * its isRecreate flag.
     */
    lateinit var practiseViewModel: QbankPractiesViewModel
    lateinit var mgr: AssetManager
    /**
     * Loaded from the bundled font asset in initBeforeView and applied in setFontFace, which
     * initView calls, so the asset must load before the views are styled.
     */
    lateinit var tfPro: Typeface
    lateinit var powerAdapter: QbankReportPowerAdapter
    lateinit var powerPop: PowerPopupWindow
    /**
     * Set in setLineChartYaxis. setLineChartData writes its maximum, so the chart must be set up
     * before a report with a correctness history is shown.
     */
    lateinit var leftAxis: YAxis
    lateinit var xAxis: XAxis

    /**
     * Comes from the intent only if the extra is a HashMap; otherwise the safe cast leaves it
     * null. It is handed unchanged to every QbankAnswerLauncher built here.
     */
    var txjxInfo: HashMap<String,Any>? = null
    var userPaperId = ""
    /**
     * Stays -1 when the extra is missing. No branch of setReportProperty matches -1, so the layout
     * defaults stay and reportName stays empty.
     */
    var paperSource = -1 // 报告来源
    /**
     * Null until the first report arrives. Launchers started before then receive null as the id.
     */
    var paperId: String? = null // 试卷ID
    var ydataResult = 100f
    var mExamId : Long = 0L

    /**
     * Prefix chosen per paperSource in setReportProperty and put before the report's name in
     * reportObserver. It stays empty for sources with no case there.
     */
    var reportName = ""//各个卷的title
    /**
     * Defaults to -1 when the intent carries no topic id, and is passed as-is to the launchers.
     */
    var mTopicId = -1

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_practisereport
    }

    override fun initViewModel(): QbankBaseViewModel {
        practiseViewModel = ViewModelProviders.of(this)
                .get(QbankPractiesViewModel::class.java)
        // The activity is the lifecycle owner, so these observers only receive values while it is
        // started and are removed automatically on destroy.
        practiseViewModel.reportLiveData.observe(this, reportObserver)
        practiseViewModel.rpViewLiveData.observe(this,rpv)
        // A true value opens the busy/maintenance dialog, and its refresh button reloads the same
        // user paper. Setting the value back to false right away means a redelivery of the last
        // value, for example to the observer of a recreated activity, finds false and does
        // nothing, so the dialog is not shown twice.
        practiseViewModel.qbankServerBusyMaintainLivaData.observe(this, Observer {
            it ?: throw NullPointerException()
            if(it){//服务・维护
                ServerBusyDialog(this@QbankPractiseReportActivity)
                        .setRefreshListener(object : ServerBusyDialog.RefreshClickListener{
                            override fun onClick(dialog: DialogInterface) {
                                practiseViewModel.getPractiesData(userPaperId)
                            }
                        }).show()
                practiseViewModel.qbankServerBusyMaintainLivaData.value =false
            }
        })
        return practiseViewModel
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
        userPaperId = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        mExamId = intent.getLongExtra("QBANK_EXAM_ID", 0L)
        // If txjxInfo is null the put is skipped. Otherwise the map always carries this screen's
        // userPaperId for the answer screens.
        txjxInfo = intent.getSerializableExtra("QBANK_TXJX_INFO") as? HashMap<String, Any>
        txjxInfo?.put("userPaperId",userPaperId)
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        mTopicId = intent.getIntExtra("QBANK_TOPIC_ID", -1)
        mgr = assets
        tfPro = Typeface.createFromAsset(mgr, "fonts/Qbank-DINPro-Bold.otf")
        powerAdapter = QbankReportPowerAdapter()
        // The request starts before any view exists. Results only reach the observers once the
        // activity is started, and by then initView has run.
        practiseViewModel.getPractiesData(userPaperId)
        powerPop = PowerPopupWindow(context)
        // Registration delivers any pending sticky DayNightEntity to onDayNightEvent at once.
        // onDestroy unregisters, so each instance is registered exactly once.
        EventBus.getDefault().register(this)
        // This activity is the callback, so a finished save arrives in onSuccess and a failed one
        // in onError.
        shareImgHelper = ShareImageSaver(context,this)
    }

    override fun initView(view: View?) {
        // Writing the flag here means the guide check below and getStatusBarColor both treat the
        // guide as already seen for source 4, on this and later visits.
        if (paperSource == 4) {
            //此来源首次进入不显示引导
            SPUtils.getInstance("qbank-setting").put("reportguid", true)
        }
        if(paperSource == 24){
            mImmersionBar.statusBarColor(R.color.qbank_daynight_report_11)
                    .init()
        }
        // The overlay guide appears only once per install: the flag stays false until the guide is
        // tapped away in initListener, or until source 4 sets it above. Source 24 never shows it.
        if (paperSource != 24 && !SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            qbank_ptr_gui.visibility=View.VISIBLE
        }

        setFontFace()
        setProgressStyle()
        val linearLayoutManager = LinearLayoutManager(baseContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        qbank_rv_ptr_powerlist.layoutManager = linearLayoutManager
        qbank_rv_ptr_powerlist.adapter = powerAdapter
        qbank_rv_ptr_powerlist.isNestedScrollingEnabled = false
        qbank_qv_ptr_cardview.setPaperStatus(100)
    }

    override fun initListener() {
        qbank_ll_ptr_back.setOnClickListener {
            finish()
        }
        // When the service config flag is on, shareView, built by reportObserver, is rendered to a
        // PNG and the saved path comes back through onSuccess. Before the first report arrives
        // shareView is null and the tap does nothing. When the flag is off, a plain share
        // broadcast is sent instead.
        qbank_ll_ptr_share.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                if (QbankServiceConfig.getInstance(this@QbankPractiseReportActivity).reportSharePicState) {//动态接口控制
                    if(shareView != null){
                        shareImgHelper.viewSaveToImage(shareView,"share_report_img.png")
                    }
                } else {
                    BroadcastSender.sendShareBroadcast(this@QbankPractiseReportActivity, "SHARE_SOURCE_QBANK_REPORT")
                }
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }
        qbank_tv_ptr_s_goon.setOnClickListener(this)
        qbank_tv_ptr_scenter_goon.setOnClickListener(this)
        qbank_tv_ptr_acenter_goon.setOnClickListener(this)
        qbank_tv_ptr_s_consoult.setOnClickListener(this)
        qbank_tv_ptr_a_consoult.setOnClickListener(this)
        qbank_tv_ptr_s_consoult_pdf.setOnClickListener(this)
        qbank_tv_ptr_power.setOnClickListener(this)
        // Opens the analysis at the tapped question. It uses the same launcher settings as the
        // view-all-analysis button (100 and analysis type 1) plus the entity's titleId as the
        // starting question.
        qbank_qv_ptr_cardview.setOnItemClickListener(object : QbankAnswerCardView.OnCardItemClickListener {
            override fun onItemClick(view: View, position: Int, entity: TitleEntity?) {
                entity ?: throw NullPointerException()
                QbankAnswerLauncher(baseContext, paperSource, 100)
                        .setId(paperId)
                        .setExamId(mExamId)
                        .setAnalysisType(1)
                        .setCurrentTitleId(entity.titleId)
                        .setUserPaperId(userPaperId)
                        .setTxjxMap(txjxInfo)
                        .setTopicId(mTopicId).goToAnswer()
            }
        })
        qbank_tv_ptr_allresolution.setOnClickListener(this)
        qbank_tv_ptr_wrongresolution.setOnClickListener(this)
        // Hiding the guide also switches the status bar from the dimmed colour getStatusBarColor
        // gave to the report colour, and stores the flag so the guide never returns.
        qbank_ptr_gui.setOnClickListener {
            qbank_ptr_gui.visibility=View.GONE
            mImmersionBar.statusBarColor(R.color.qbank_daynight_report_11).init()
            SPUtils.getInstance("qbank-setting").put("reportguid", true)
        }
    }




    /**
     * Runs after initBeforeView has read paperSource, which setReportProperty branches on. Chart
     * axes are configured here so leftAxis exists for setLineChartData.
     */
    override fun initAfterView() {
        setReportProperty()
        setLineChartProperty()
    }



    /**
     * Retrying reloads the same userPaperId. The existing observers then redraw everything from
     * the new report.
     */
    override fun onRetry() {
        super.onRetry()
        practiseViewModel.getPractiesData(userPaperId)
    }

    override fun onResume() {
        super.onResume()
        // Clears the guard that onDayNightEvent sets. Because the view model outlives recreate(),
        // a sticky event delivered again to the new instance before it resumes finds the flag true
        // and is skipped, which prevents a recreate loop. After resuming, the next theme change
        // can recreate again.
        practiseViewModel.isRecreate=false
    }

    override fun onDestroy() {
        // Unregistering keeps EventBus from holding this destroyed instance. The views are checked
        // for null before their own cleanup methods are called.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (qbank_lc_ptr_line != null) {
            qbank_lc_ptr_line.destroyDrawingCache()
        }
        if (qbank_qsp_r_topic_progressbr != null) {
            qbank_qsp_r_topic_progressbr.onDestroy()
        }
        if (qbank_qsp_r_rate_progressbr != null) {
            qbank_qsp_r_rate_progressbr.onDestroy()
        }
        if (qbank_qv_ptr_cardview != null) {
            qbank_qv_ptr_cardview.destroy()
        }
    }

    /**
     * Sticky delivery lets a theme change posted while this screen was not registered still reach
     * it on registration. The event is then removed so no later subscriber receives it again.
     */
    @Subscribe(sticky = true)
    fun onDayNightEvent(entity: DayNightEntity) {
        if (!practiseViewModel.isRecreate) {
            practiseViewModel.isRecreate = true
            recreate()
        }
        EventBus.getDefault().removeStickyEvent(entity)
    }

    /**
     * Gives a dimmed bar colour while the guide flag is unset, matching the guide overlay, and the
     * report colour otherwise. For source 24 initView overrides this with the report colour.
     */
    override fun getStatusBarColor(): Int {
        return if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            R.color.qbank_a_99000000
        } else {
            R.color.qbank_daynight_report_11
        }
    }


    /**
     * Runs on each new report, including the reload after a retry or a server-busy refresh. It
     * stores the paper id, builds the share view, fills the numbers, chooses which action buttons
     * show and draws the chart.
     */
    var reportObserver = Observer<ReportEntity>{
        if (it != null) {
            paperId = it.getId()
            shareImageViewCreate(it)//初始化分享view
            // Sources 12 and 4 hide the type label. Other sources show reportName followed by the
            // report's own name; when reportName is empty only the name appears.
            if (paperSource == 12 || paperSource == 4) {
                qbank_tv_ptr_type.visibility = View.GONE
            } else {
                qbank_tv_ptr_type.visibility = View.VISIBLE
                qbank_tv_ptr_type.text = reportName + it.name
            }
            qbank_tv_ptr_time.text = "交卷时间：" + TimeUtils.millis2String(it.recordTime)
            // Both circular bars take the same value from getBarProgress. setReportProperty
            // decides which of the two containers is visible.
            qbank_qsp_r_topic_progressbr.setProgress(practiseViewModel.getBarProgress(paperSource, it).toFloat())
            qbank_qsp_r_rate_progressbr.setProgress(practiseViewModel.getBarProgress(paperSource, it).toFloat())
            qbank_tv_r_topic_rightnum.text = it.getRightCount().toString()
            qbank_tv_r_topic_num.text = "/" + it.getCount()
            // The accuracy text gets no percent sign here, because a separate symbol view next to
            // it shows one. The three comparison figures below append it themselves.
            qbank_tv_r_rate_rightrate.text = StarRatingHelper.mathAccuracy(it.getCorrect())
            qbank_tv_ptr_maxscore.text = StarRatingHelper.mathAccuracy(it.getMaxCorrect()) + "%"
            qbank_tv_ptr_ascore.text = StarRatingHelper.mathAccuracy(it.getAvgCorrect()) + "%"
            qbank_tv_ptr_overstudent.text = StarRatingHelper.mathAccuracy(it.getOvercome()) + "%"
            qbank_tv_r_s_diff.text = it.getDifficulty().toString()
            qbank_iv_r_s_nan.setImageResource(practiseViewModel.getDifficultyIcon(it.getDifficulty()))
            // Places the guide arrow on whichever continue button the branch below makes visible.
            // Source 24 is skipped because its guide is never shown.
            if (paperSource != 24) {
                setGuideShow(practiseViewModel.consultIsShow(it.getCorrect()))
            }
            // Four outcomes. Source 24 with consultIsShow true shows none of these five buttons.
            // Source 24 with false shows only the PDF consult button. Other sources with true show
            // only the centered continue button. Other sources with false show the right-hand
            // continue button and both consult buttons.
            if (practiseViewModel.consultIsShow(it.getCorrect())) {
                if (paperSource == 24) {
                    qbank_tv_ptr_s_consoult.visibility = View.GONE
                    qbank_tv_ptr_s_goon.visibility = View.GONE
                    qbank_tv_ptr_scenter_goon.visibility = View.GONE
                    qbank_tv_ptr_a_consoult.visibility = View.GONE
                    qbank_tv_ptr_s_consoult_pdf.visibility = View.GONE
                } else {
                    qbank_tv_ptr_s_consoult.visibility = View.GONE
                    qbank_tv_ptr_s_goon.visibility = View.GONE
                    qbank_tv_ptr_scenter_goon.visibility = View.VISIBLE
                    qbank_tv_ptr_a_consoult.visibility = View.GONE
                    qbank_tv_ptr_s_consoult_pdf.visibility = View.GONE
                }
            } else {
                if (paperSource == 24) {
                    qbank_tv_ptr_s_consoult.visibility = View.GONE
                    qbank_tv_ptr_s_goon.visibility = View.GONE
                    qbank_tv_ptr_scenter_goon.visibility = View.GONE
                    qbank_tv_ptr_a_consoult.visibility = View.GONE
                    qbank_tv_ptr_s_consoult_pdf.visibility = View.VISIBLE
                } else {
                    qbank_tv_ptr_s_consoult.visibility = View.VISIBLE
                    qbank_tv_ptr_s_goon.visibility = View.VISIBLE
                    qbank_tv_ptr_scenter_goon.visibility = View.GONE
                    qbank_tv_ptr_a_consoult.visibility = View.VISIBLE
                    qbank_tv_ptr_s_consoult_pdf.visibility = View.GONE
                }
            }
            // The ability list button is shown and its adapter filled only when point infos exist
            // and the source is not 4. Otherwise the button keeps whatever visibility the layout
            // gave it.
            if (!it!!.getPointInfos().isNullOrEmpty() && paperSource != 4) {
                qbank_tv_ptr_power.visibility = View.VISIBLE
                powerAdapter.setNewData(it!!.getPointInfos()) //能力
            }
            qbank_qv_ptr_cardview.setCardDataReport(it!!.getAnswerSheetList())
            // The chart area is hidden for an empty or null history and always for source 24.
            // Otherwise a history of e.g. three rates draws points at x = 1, 2, 3.
            if (it!!.getCorrectArr().isNullOrEmpty() || paperSource == 24) {
                qbank_cl_chartline.visibility = View.GONE
                qbank_lc_ptr_line.visibility = View.GONE
            } else {
                setLineChartData(it!!.getCorrectArr())
            }
            // With zero (or a negative) error count, the wrong-answer analysis button is disabled
            // and greyed out, so analysis type 2 cannot be launched with nothing to show.
            if (it!!.getErrorCount() <= 0) {
                qbank_tv_ptr_wrongresolution.isEnabled = false
                qbank_tv_ptr_wrongresolution.setBackgroundColor(baseContext.resources.getColor(R.color.qbank_c_d4d4d4))
                qbank_tv_ptr_wrongresolution.setTextColor(baseContext.resources.getColor(R.color.qbank_c_909399))
            } else {
                qbank_tv_ptr_wrongresolution.isEnabled = true
                qbank_tv_ptr_wrongresolution.setBackgroundColor(baseContext.resources.getColor(R.color.qbank_daynight_report_04))
                qbank_tv_ptr_wrongresolution.setTextColor(baseContext.resources.getColor(R.color.qbank_c_ffffff))
            }
            // Sources 1 and 18 report task 14 and all others task 10. This runs on every delivery
            // of a report, so a reload reports again.
            if (paperSource == 1 || paperSource == 18) {
                TaskCompleteHelper.checkCompleteTask(14)
            } else {
                TaskCompleteHelper.checkCompleteTask(10)
            }
        }
    }

    /**
     * Rebuilt from each report by shareImageViewCreate. The share button reads it and skips saving
     * while it is null.
     */
    var shareView : View? = null

    lateinit var shareImgHelper : ShareImageSaver


    /**
     * Shows or hides the background view on each boolean; a null value leaves it unchanged.
     */
    var rpv = Observer<Boolean> {
        if (it != null) {
            if (it) {
                qbank_v_rp_bg.visibility = View.VISIBLE
            } else {
                qbank_v_rp_bg.visibility = View.GONE
            }
        }

    }




    /**
     * Sets per source which result container (topic count or rate) and which summary block show,
     * the guide images, the button and title texts, and reportName. Source 2 is the only one that
     * uses the rate* guide images, matching the RATE guide types in setGuideShow. Sources without
     * a case keep the layout defaults. Source 24's PDF button visibility set here is later
     * overridden by reportObserver.
     */
    @SuppressLint("SetTextI18n")
    private fun setReportProperty() {
        when (paperSource) {
            10, 12, 19, 21, 22 -> {
                qbank_in_ptr_topic.visibility = View.VISIBLE
                qbank_in_ptr_rate.visibility = View.GONE
                qbank_cl_prt_simple.visibility = View.VISIBLE
                qbank_cl_prt_average.visibility = View.GONE
                qbank_ptr_gui.rightImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_right)
                qbank_ptr_gui.centerImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_center)
                qbank_tv_ptr_s_goon.text = "继续刷题"
                qbank_tv_ptr_scenter_goon.text = "继续刷题"
                qbank_tv_pr_title.text = "练习报告"
                // Source 12 falls into neither branch and leaves reportName empty, which has no
                // visible effect because reportObserver hides the type label for source 12.
                if (paperSource == 10 || paperSource == 21) {
                    reportName = "考点练习："
                } else if (paperSource == 22 || paperSource == 19) {
                    reportName = "定制化练习："
                }
            }
            8 -> {
                qbank_in_ptr_topic.visibility = View.INVISIBLE
                qbank_in_ptr_rate.visibility = View.VISIBLE
                qbank_cl_prt_simple.visibility = View.VISIBLE
                qbank_cl_prt_average.visibility = View.GONE
                qbank_ptr_gui.rightImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_right)
                qbank_ptr_gui.centerImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_center)
                qbank_tv_ptr_s_goon.text = "继续刷题"
                qbank_tv_ptr_scenter_goon.text = "继续刷题"
                qbank_tv_pr_title.text = "练习报告"
                reportName = "专项练习："
            }
            4 -> {
                qbank_in_ptr_topic.visibility = View.INVISIBLE
                qbank_in_ptr_rate.visibility = View.VISIBLE
                qbank_cl_prt_simple.visibility = View.GONE
                qbank_cl_prt_average.visibility = View.VISIBLE
                qbank_tv_ptr_acenter_goon.visibility = View.GONE
                qbank_ptr_gui.rightImg.setImageResource(R.drawable.nqbank_report_guid_gotrain_right)
                qbank_ptr_gui.centerImg.setImageResource(R.drawable.nqbank_report_guid_gotrain_center)
                qbank_tv_pr_title.text = "测试报告"
                reportName = "每日一练："
            }
            2 -> {
                qbank_in_ptr_topic.visibility = View.INVISIBLE
                qbank_in_ptr_rate.visibility = View.VISIBLE
                qbank_cl_prt_simple.visibility = View.INVISIBLE
                qbank_cl_prt_average.visibility = View.VISIBLE
                qbank_tv_ptr_acenter_goon.visibility = View.VISIBLE
                qbank_ptr_gui.rateRightImg.setImageResource(R.drawable.nqbank_report_guid_gotrain_right)
                qbank_ptr_gui.rateCenterImg.setImageResource(R.drawable.nqbank_report_guid_gotrain_center)
                qbank_tv_ptr_acenter_goon.text = "再次练习"
                qbank_tv_pr_title.text = "测试报告"
                reportName = "章节测试："
            }
            24 -> {
                qbank_in_ptr_topic.visibility = View.VISIBLE
                qbank_in_ptr_rate.visibility = View.GONE
                qbank_cl_prt_simple.visibility = View.VISIBLE
                qbank_cl_prt_average.visibility = View.GONE
                qbank_ptr_gui.rightImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_right)
                qbank_ptr_gui.centerImg.setImageResource(R.drawable.nqbank_report_guid_gorefesh_center)
                qbank_tv_ptr_s_goon.text = "继续刷题"
                qbank_tv_ptr_scenter_goon.text = "继续刷题"
                qbank_tv_pr_title.text = "练习报告"
                reportName = "练习类型："
                qbank_tv_ptr_s_consoult_pdf.visibility = View.VISIBLE
            }
            20 -> {
                qbank_in_ptr_topic.visibility = View.INVISIBLE
                qbank_in_ptr_rate.visibility = View.VISIBLE
                qbank_cl_prt_simple.visibility = View.VISIBLE
                qbank_cl_prt_average.visibility = View.GONE
                qbank_ptr_gui.rightImg.setImageResource(R.drawable.nqbank_report_guid_goset_right)
                qbank_ptr_gui.centerImg.setImageResource(R.drawable.nqbank_report_guid_goset_center)
                qbank_tv_ptr_s_goon.text = "继续组卷"
                qbank_tv_ptr_scenter_goon.text = "继续组卷"
                qbank_tv_pr_title.text = "练习报告"
                reportName = "题型集训："
            }
            else -> {
            }
        }
    }

    /**
     * Applies the bold font loaded in initBeforeView to the numeric text views only. tfPro must
     * already be set when initView calls this.
     */
    private fun setFontFace() {
        qbank_tv_r_topic_rightnum.typeface = tfPro
        qbank_tv_r_topic_num.typeface = tfPro
        qbank_tv_r_rate_rightrate.typeface = tfPro
        qbank_tv_r_rate_rightratesymbol.typeface = tfPro
        qbank_tv_r_s_diff.typeface = tfPro
    }

    /**
     * Both bars get the same style. They start at a small non-zero progress of 0.02 until
     * reportObserver sets the real value.
     */
    private fun setProgressStyle() {
        qbank_qsp_r_topic_progressbr.setOutLineColor(0)
        qbank_qsp_r_topic_progressbr.setProgressColor(Color.BLACK)
        qbank_qsp_r_topic_progressbr.setProgressLineWidth(SizeUtils.dp2px(13f))
        qbank_qsp_r_topic_progressbr.setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        qbank_qsp_r_topic_progressbr.setProgress(0.02f)
        qbank_qsp_r_rate_progressbr.setOutLineColor(0)
        qbank_qsp_r_rate_progressbr.setProgressColor(Color.BLACK)
        qbank_qsp_r_rate_progressbr.setProgressLineWidth(SizeUtils.dp2px(13f))
        qbank_qsp_r_rate_progressbr.setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        qbank_qsp_r_rate_progressbr.setProgress(0.02f)
    }

    //折线图
    fun setLineChartProperty() {
        // background color
        qbank_lc_ptr_line.setGridBackgroundColor(Color.TRANSPARENT)
        // disable touch gestures
        qbank_lc_ptr_line.setTouchEnabled(false)
        // With touch disabled, the chart only displays and does not react to gestures.
        qbank_lc_ptr_line.description.isEnabled = false
        qbank_lc_ptr_line.setPinchZoom(true)
        qbank_lc_ptr_line.setNoDataText("暂无数据")
        xAxis = qbank_lc_ptr_line.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 12f
        xAxis.textColor = baseContext.resources.getColor(R.color.qbank_daynight_report_09)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.axisLineWidth = 0f
        xAxis.axisLineColor = Color.WHITE
        // The x range is fixed at 1 to 5 with exactly five labels, matching entries numbered from
        // 1 by setLineChartData. Entries with x above 5 lie outside this range.
        xAxis.axisMinimum = 1f
        xAxis.axisMaximum = 5f
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.spaceMax = 10f
        xAxis.spaceMin = 10f
        xAxis.setLabelCount(5, true)
        setLineChartYaxis()
        //axis right
        val axisRight = qbank_lc_ptr_line.axisRight
        // Only the left axis carries the y scale, and the legend is hidden because there is a
        // single unnamed series.
        axisRight.isEnabled = false
        val l = qbank_lc_ptr_line.legend
        l.isEnabled = false
    }

    /**
     * Transparent label text leaves only the dashed grid visible. Six forced label positions split
     * the range from 0 to the maximum that setLineChartData sets from the data.
     */
    private fun setLineChartYaxis() {
        leftAxis = qbank_lc_ptr_line.axisLeft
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
    }

    // 设置正确率折线数据
    fun setLineChartData(rateList: List<ReportEntity.Correc>) {
        // Each x is the index plus one, e.g. the third rate lands at x = 3. Each y is that item's
        // correct value.
        val values = ArrayList<Entry>()
        for (i in rateList.indices) {
            values.add(Entry((i + 1).toFloat(), rateList[i].correct!!))
        }
        // The top of the y axis comes from the view model for each new history, so the grid
        // rescales even when the existing data set is reused.
        leftAxis.axisMaximum = practiseViewModel.computerMaxY(rateList)
        // When the chart already holds a data set, for instance after a reload, only its values
        // are swapped and the chart is notified, which keeps the styling from the first build.
        if (qbank_lc_ptr_line!!.data != null && qbank_lc_ptr_line!!.data.dataSetCount > 0) {
            (qbank_lc_ptr_line!!.data.getDataSetByIndex(0) as LineDataSet).values = values
            (qbank_lc_ptr_line!!.data as LineData).notifyDataChanged()
            qbank_lc_ptr_line!!.notifyDataSetChanged()
            return
        }
        // The first build creates a single left-axis series styled with the day/night report
        // colours. Its value labels are drawn with PieValueFormatter.
        val set1 = LineDataSet(values, "DataSet 1")
        set1.setAxisDependency(YAxis.AxisDependency.LEFT)
        set1.color = baseContext.resources.getColor(R.color.qbank_daynight_report_15)
        set1.setCircleColor(baseContext.resources.getColor(R.color.qbank_daynight_report_03))
        set1.lineWidth = 1f
        set1.circleRadius = 2.5f

        // create a data object with the data sets
        val data = LineData(set1)
        data.setValueTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_05))
        data.setValueTextSize(12f)
        data.setValueFormatter(PieValueFormatter())
        // set data
        qbank_lc_ptr_line!!.data = data
        qbank_lc_ptr_line!!.invalidate()
    }

    /**
     * Source 2 anchors the guide to its own continue button using the RATE guide types. Every
     * other source anchors to the centered button when consult is hidden (consultIsShow true) and
     * to the right-hand button otherwise. These match the buttons reportObserver makes visible.
     */
    fun setGuideShow(consultIsShow: Boolean) {
        when (paperSource) {
            2 -> if (consultIsShow) {
                qbank_ptr_gui.setPositionY(qbank_tv_ptr_acenter_goon, QbankReportGuidView.QBANK_TYPE_RATE_CENTER)
            } else {
                qbank_ptr_gui.setPositionY(qbank_tv_ptr_acenter_goon, QbankReportGuidView.QBANK_TYPE_RATE_RIGHT)
            }
            else -> if (consultIsShow) {
                qbank_ptr_gui.setPositionY(qbank_tv_ptr_scenter_goon, QbankReportGuidView.QBANK_TYPE_CENTER)
            } else {
                qbank_ptr_gui.setPositionY(qbank_tv_ptr_s_goon, QbankReportGuidView.QBANK_TYPE_RIGHT)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both consult buttons send the same broadcast. The position comes from the view model
            // for the current paperSource, and nothing is sent without a network.
            R.id.qbank_tv_ptr_a_consoult,R.id.qbank_tv_ptr_s_consoult -> {
                if (NetworkUtils.isConnected()) {
                    BroadcastSender.sendConsultBroadcast(practiseViewModel.getConsultPosition(paperSource))
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            R.id.qbank_tv_ptr_s_consoult_pdf -> {
                    if (NetworkUtils.isConnected()) {
                        BroadcastSender.sendConsultBroadcast(practiseViewModel.getConsultPosition(paperSource))
                    } else {
                        Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                    }
            }
            // Source 20 opens topic training. All other sources relaunch answering with -1 and no
            // analysis type, unlike the analysis launches, which pass 100. The report then
            // finishes either way, so going back does not return to it.
            R.id.qbank_tv_ptr_s_goon,R.id.qbank_tv_ptr_scenter_goon, R.id.qbank_tv_ptr_acenter_goon -> {
                if (NetworkUtils.isConnected()) {
                    if (paperSource == 20) { //组卷跳转
                        startActivity(Intent(this, QbankTopicTrainingActivity::class.java))
                    } else {
                        QbankAnswerLauncher(baseContext, paperSource, -1)
                                .setId(paperId)
                                .setExamId(mExamId)
                                .setUserPaperId(userPaperId)
                                .setTxjxMap(txjxInfo)
                                .setTopicId(mTopicId).goToAnswer()
                    }
                    finish()
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            // The popup is placed at absolute screen coordinates taken from the button: 6dp to its
            // right and 80dp above its top edge.
            R.id.qbank_tv_ptr_power ->{
                val location = IntArray(2)
                qbank_tv_ptr_power.getLocationOnScreen(location)
                powerPop.showAtLocation(qbank_tv_ptr_power, Gravity.NO_GRAVITY, location[0] + SizeUtils.dp2px(6f), location[1] - SizeUtils.dp2px(80f))
            }
            // Analysis type 1 opens every question. The wrong-answer button below uses type 2 with
            // otherwise identical launcher settings.
            R.id.qbank_tv_ptr_allresolution -> {//查看全部解析
                QbankAnswerLauncher(baseContext, paperSource, 100)
                        .setId(paperId)
                        .setAnalysisType(1)
                        .setExamId(mExamId)
                        .setUserPaperId(userPaperId)
                        .setTxjxMap(txjxInfo)
                        .setTopicId(mTopicId).goToAnswer()
            }
            // Reachable only while reportObserver has left this button enabled, which needs an
            // error count above zero.
            R.id.qbank_tv_ptr_wrongresolution -> {
                QbankAnswerLauncher(baseContext, paperSource, 100)
                        .setId(paperId)
                        .setAnalysisType(2)
                        .setExamId(mExamId)
                        .setUserPaperId(userPaperId)
                        .setTxjxMap(txjxInfo)
                        .setTopicId(mTopicId).goToAnswer()
            }
        }

    }

    /**
     * Builds an off-screen view from the report and paperSource. The share button later saves it
     * as an image.
     */
    fun shareImageViewCreate(report: ReportEntity) {
        shareView = ReportShareHelper(context).getReportShareView(report,paperSource)
    }

    /**
     * Forwards the saved image path, which may be null, as a share-image broadcast.
     */
    override fun onSuccess(imgPath: String?) {
        BroadcastSender.sendShareImageBroadcast(imgPath)
    }
    override fun onError() {
        //图片保存失败
    }


}
