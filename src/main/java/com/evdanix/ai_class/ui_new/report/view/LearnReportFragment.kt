/*
 * Shows one tab of a class's learning records, chosen by the "index" argument: 0 course, 1
 * homework, 2 video and 3 question bank, going by the empty-state texts. Each onResume asks
 * ReportPresenter for the first page. Results come back through the LearnReportView callbacks,
 * which store data in fields and post numbered messages to the handler. The handler then updates
 * the adapter or the ProgressFrameLayout. Item clicks cast adapter.mList entries to the bean type
 * for the current tab and check the class's state before asking the presenter to navigate.
 */
package com.evdanix.ai_class.ui_new.report.view

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.entity.VideoRecordingBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.hepler.ClassListDataHelper
import com.evdanix.ai_class.ui_new.report.adapter.LearnReportRecordAdapter
import com.evdanix.ai_class.view.FloatingBarItemDecoration
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.qbank_transfer.QbankConstants
import com.evdanix.tool_core.base.DFragment
import com.evdanix.tool_core.helper.SingleToastHelper
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.videotransfer.entity.UploadBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import unnamed.ReportPresenter

class LearnReportFragment : DFragment(), LearnReportView {
    private var classBean: ClassListBean? = null
    /**
     * Holds the latest page passed to updateRecord. The handler reads this field when it processes
     * the message, not when the message is sent, so a newer page replaces an older one that is
     * still waiting.
     */
    var list: List<Any> = ArrayList()
    /**
     * Tab selector from the arguments. It is passed to the presenter and adapter on every load,
     * and 3 is the only value that enables load-more.
     */
    var index: Int = 0
    lateinit var progressLoading: ProgressFrameLayout
    lateinit var adapter: LearnReportRecordAdapter
    lateinit var ai_report_rc_list: RecyclerView
    lateinit var presenter: ReportPresenter
    lateinit var srl_refesh_classrecord: SmartRefreshLayout
    lateinit var footer_classes: ClassicsFooter
    /**
     * String map handed to FloatingBarItemDecoration. updateRecordDera replaces it and
     * onDestroyView clears it.
     */
    var map = HashMap<Int, String>()
    /**
     * Message codes: 1 replaces adapter data, 2 shows empty, 3 shows the network error with a
     * retry, 4 adds the decoration, and 5 appends a page. The no-argument Handler binds to the
     * looper of the thread that constructs the fragment.
     */
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // toMutableList gives the adapter its own copy, so later reassignment of list does
                // not change the rows.
                1 -> adapter.setUpdateData(list.toMutableList(), index)
                2 -> {
                    var text = ""
                    // An index outside 0..3 leaves the empty-state text as "".
                    when (index) {
                        0 -> text = "暂无课程学习记录"
                        1 -> text = "暂无作业学习记录"
                        2 -> text = "暂无视频学习记录"
                        3 -> text = "暂无题库学习记录"
                    }
                    progressLoading.showEmpty(R.drawable.ai_v510_ic_def_empty, text, "", null)
                }
                3 -> progressLoading.showError(R.drawable.ai_v510_ic_def_nonet, "网络连接失败，点击重新加载", "", object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Retry reloads the first page (isLoadMore false) for the same tab.
                        presenter.getRecordData(index, classBean!!, false)
                    }
                })
                // Uses whatever map the field references when the message is handled.
                4 -> ai_report_rc_list.addItemDecoration(FloatingBarItemDecoration(map))
                5 -> adapter.addData(list.toMutableList(), index)
            }
        }
    }

    override fun getCreateViewLayoutId(): Int = R.layout.ai_fragment_banji_report

    override fun initDataBeforeView() {
        arguments?.let {
            index = it.getInt("index")
            // If "classBean" is absent this stays null, and every classBean!! below would throw.
            classBean = it.getParcelable("classBean")
        }
        // The adapter and presenter are lateinit, so they must exist before initDataAfterView and
        // initListener use them.
        adapter = LearnReportRecordAdapter()
        presenter = ReportPresenter(this)

    }

    override fun onResume() {
        super.onResume()
        // Reloads the first page on every resume, so records refresh after returning from a study
        // screen.
        presenter.getRecordData(index, classBean!!, false)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {

    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        progressLoading = inflateView!!.findViewById(R.id.progressLoading)
        ai_report_rc_list = inflateView.findViewById(R.id.ai_report_rc_list)
        srl_refesh_classrecord = inflateView.findViewById(R.id.srl_refesh_classrecord)
        footer_classes = inflateView.findViewById(R.id.footer_classes)
        // Pull-to-refresh is off, so reloads come only from onResume or the error retry.
        srl_refesh_classrecord.setEnableRefresh(false) //关闭刷新

        when (index) {
            3 -> srl_refesh_classrecord.setEnableLoadMore(true)
            else -> srl_refesh_classrecord.setEnableLoadMore(false)
        }
    }

    override fun initDataAfterView() {
        val lm = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        ai_report_rc_list.layoutManager = lm
        ai_report_rc_list.adapter = adapter
    }

    override fun initListener() {
        // Load-more only does anything on tab 3. When offline it toasts and calls finishLoadMore
        // so the footer stops spinning.
        srl_refesh_classrecord.setOnLoadMoreListener {
            if (index == 3) {
                if (NetWorkUtils.hasNetWorkConection(activity)) {
                    presenter.getRecordData(index, classBean!!, true)
                } else {
                    SingleToastHelper.showCenterMessage("网络连接失败，请检查网络设置")
                    srl_refesh_classrecord.finishLoadMore()
                }

            }
        }

        adapter.setOnItemClickListener(object : LearnReportRecordAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                when (index) {
                    0 -> {
                        // Tab 0 checks the class in order. Not found in ClassListDataHelper means
                        // an unsupported audited class. Then it checks suspend == 1, then expiry
                        // (type 6 or isShow 1), then an expired instalment (type 4). Only a class
                        // passing every check reaches getCourseExtraInfo.
                        val bean = adapter.mList[position] as VideoRecordingBean
                        val data = ClassListDataHelper.findDataById(bean.classId)
                        if (data == null) {
                            SingleToastHelper.showCenterMessage("旁听班级暂不支持")
                            return
                        }
                        if (1 == data.suspend) {
                            SingleToastHelper.showCenterMessage("本班级暂时无法进入，请联系教务")
                            return
                        }
                        if (data.type == 6 || data.isShow == 1) {
                            SingleToastHelper.showCenterMessage("班级已过期")
                            return
                        }
                        if (data.type == 4) { //已过期
                            SingleToastHelper.showCenterMessage("该班级分期已过期，不能继续学习")
                            return
                        }

                        presenter.getCourseExtraInfo(bean, data.classStudentId, data.classTypeId)

                    }
                    1 -> {
                        // Tab 1 looks up the fragment's own class, not one stored on the homework
                        // item.
                        val data = ClassListDataHelper.findDataById(classBean!!.classId)
                        val bean = adapter.mList[position] as ClassLearnHWorkBean
                        if (bean.isAItype) {
                            presenter.getQBankExtraInfo(bean, data!!.classStudentId, data.classTypeId, data)
                        } else {
                            // The non-AI path requires a known, unexpired class and resets the
                            // question-bank SKU before jumping.
                            val classData = ClassListDataHelper.findDataById(classBean!!.classId)
                            if (classData == null || classData.type == 6 || classData.isShow == 1) {
                                SingleToastHelper.showCenterMessage("班级已过期")
                                return
                            }
                            AiClassFrameHelper.getInstance().resetTkSkuInfo(classData.skuId)
                            presenter.jumpToQbank(bean, classData.classId, classData.skuId)
                        }
                    }
                    2 -> {
                        // Video records jump straight to playback with no class-state check.
                        val bean = adapter.mList[position] as UploadBean
                        presenter.jumpToPlayVideo(bean, classBean!!.skuId)
                    }
                    3 -> {
                        val bean = adapter.mList[position] as ClassLearnTkuBean
                        // Paper type decides the gate. The first branch requires a known,
                        // unexpired class. The next two require SKU VIP status only when skuId >
                        // 0. Any other type passes unchecked.
                        if (bean.paperType == QbankConstants.QbankSourceConstants.QBANK_SOURCE_MKDS) {
                            val classData = ClassListDataHelper.findDataById(classBean!!.classId)
                            if (classData == null || classData.type == 6 || classData.isShow == 1) {
                                SingleToastHelper.showCenterMessage("班级已过期")
                                return
                            }
                        } else if (bean.paperType == QbankConstants.QbankSourceConstants.QBANK_SOURCE_LNZT ||
                                bean.paperType == QbankConstants.QbankSourceConstants.QBANK_SOURCE_MNKS) {
                            if (classBean!!.skuId > 0 && !UserInfoHelper.isSkuVip(classBean!!.skuId.toLong())) {
                                SingleToastHelper.showShort("只有本项目的VIP学员才可以学习")
                                return
                            }
                        }
                        //无论那种判断逻辑都需要执行
                        AiClassFrameHelper.getInstance().resetTkSkuInfo(classBean!!.skuId)
                        // The subject name is looked up from the class SKU and the item's subId.
                        AiClassFrameHelper.getInstance().resetTkSubjectData(classBean!!.skuId, SkuInfoHelper.getTkSubjectName(activity, classBean!!.skuId.toLong(), bean.subId.toLong()), bean.subId)
                        presenter.jumpToQbank(bean, classBean!!.classId)

                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops queued messages so none touches views after they are gone.
        handler.removeCallbacksAndMessages(null)
        map.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun updateRecord(list: List<Any>, type: Int, isFinish: Boolean, isLoadMore: Boolean) {
        // The content view is shown before any branch, including the final load-more page.
        progressLoading.showContent()
        this@LearnReportFragment.list = list
        when (isLoadMore) {
            true -> {
                // On a load-more call with isFinish true, only the no-more-data footer is set and
                // this list is not appended.
                if (isFinish) {
                    footer_classes.setNoMoreData(isFinish)
                } else {
                    handler.sendEmptyMessage(5)
                }
                // finishLoadMore runs in both load-more branches so the footer's loading state
                // always ends.
                srl_refesh_classrecord.finishLoadMore()
            }
            false -> handler.sendEmptyMessage(1)
        }
    }

    override fun updateItemDera(map: HashMap<Int, String>) {
        // Emptying the previous map object also empties it for any decoration already built from
        // it.
        this@LearnReportFragment.map.clear()
        this@LearnReportFragment.map = map
        handler.sendEmptyMessage(4)
    }


    override fun emptyView() {
        handler.sendEmptyMessage(2)
    }

    /**
     * 数据请求失败
     */
    override fun errorView() {
        // If rows are already shown, a failed load-more keeps them and only stops the footer. The
        // full error page appears only when the list is empty.
        if (adapter.mList.size > 0) {
            srl_refesh_classrecord.finishLoadMore()
            return
        }
        handler.sendEmptyMessage(3)
    }
}
