/*
 * Activity that lists chapters of wrong questions (when the presenter's mMold is "CT") or of
 * collected questions, and offers an export mode. ChapterListPresenter is built from the intent
 * and does the loading; it answers through the View callbacks getSuccess, getDataEmpty and
 * getDataError, each carrying an isFilter flag. getWrokCollect(true) is requested on entering
 * export mode and getWrokCollect(false) otherwise. The fields exporting, confirmDisabled and
 * dataLoaded are shared between the click handlers, the presenter callbacks and onResume. They
 * decide whether a tap checks a course or opens it, whether confirm export does anything, and
 * whether a resume reloads.
 */
package com.evdanix.ai_class.ui_new.list

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassChapterBeam
import com.evdanix.ai_class.entity.ClassChapterBeam.CourseListBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.hepler.QbankHelper
import com.evdanix.ai_class.ui_new.list.adapter.ClassChapterAdapter
import com.evdanix.qbank_transfer.QbankConstants
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.gyf.immersionbar.ImmersionBar

import java.util.HashMap

import unnamed.ChapterListContract
import unnamed.ChapterListPresenter

class QbankListActivity : DActivity(), ChapterListContract.View {

    /**
     * Created in initDataBeforeView; initView, the click handlers and the callbacks all read mMold
     * from it or call it, so it must exist before any of them run.
     */
    private lateinit var qbankListPresenter: ChapterListPresenter
    private var chapterAdapter: ClassChapterAdapter? = null
    /**
     * True while export mode is on. It is flipped by the export button and cleared by
     * exportFinish. Course taps toggle checks only while it is true, and onResume skips reloading
     * while it is true.
     */
    private var exporting = false
    /**
     * Starts true, so confirm export does nothing until refreshState reports a checked item
     * (noCheck false).
     */
    private var confirmDisabled = true
    private lateinit var finishImage: ImageView
    private lateinit var titleView: TextView
    private lateinit var exportView: TextView
    private lateinit var errorLayout: ConstraintLayout
    private lateinit var errorInfoView: TextView
    private lateinit var errorImageView: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var bottomButtonLayout: ConstraintLayout
    private lateinit var shadeView: View
    private lateinit var selectAllView: TextView
    private lateinit var confirmExportView: TextView
    /**
     * Set by all three data callbacks. Until the first answer arrives, onResume does not add a
     * second request on top of the one from initDataAfterView.
     */
    private var dataLoaded = false

    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_activity_qbank_list
    }

    override fun initDataBeforeView() {
        qbankListPresenter = ChapterListPresenter(this)
        qbankListPresenter.initParameters(intent)
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        finishImage = findViewById(R.id.class_qbank_list_finish)
        titleView = findViewById(R.id.class_qbank_list_title)
        exportView = findViewById(R.id.class_qbank_list_export)
        errorLayout = findViewById(R.id.class_qbank_list_error)
        errorInfoView = findViewById(R.id.class_qbank_list_error_info)
        errorImageView = findViewById(R.id.class_qbank_list_error_img)
        recyclerView = findViewById(R.id.class_qbank_list_recyclerview)
        shadeView = findViewById(R.id.class_qbank_list_shade)
        bottomButtonLayout = findViewById(R.id.class_qbank_list_cl_bottom_btn)
        selectAllView = findViewById(R.id.class_qbank_list_tv_select_all)
        confirmExportView = findViewById(R.id.class_qbank_list_tv_confirm_export)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // "CT" shows the wrong-question list, anything else the collection list
        if (qbankListPresenter.mMold == "CT") {
            titleView.text = "我的错题"
            val instance = AiClassFrameHelper.getInstance()
            // In wrong-question mode the export button appears only when the frame helper's
            // isShowExportQBank flag is on.
            if (instance.isShowExportQBank) {
                exportView.visibility = View.VISIBLE
            } else {
                exportView.visibility = View.GONE
            }
        } else {
            titleView.text = "我的收藏"
            exportView.visibility = View.GONE
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.cl_13110f)
            .navigationBarEnable(false)
            .fullScreen(false).init()
    }

    override fun initDataAfterView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        chapterAdapter = ClassChapterAdapter()
        recyclerView.adapter = chapterAdapter
        // The adapter is attached first because getSuccess writes listeners and data into
        // chapterAdapter.
        qbankListPresenter.getWrokCollect(false)
    }

    override fun initListener() {
        val listener = this
        BindingClickHelper.setOnClickListener(finishImage, listener)
        BindingClickHelper.setOnClickListener(exportView, listener)
        BindingClickHelper.setOnClickListener(selectAllView, listener)
        BindingClickHelper.setOnClickListener(confirmExportView, listener)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen after the first load, unless export is in
        // progress, so a reload cannot replace the list the user is checking.
        if (dataLoaded) {
            if (!exporting) {
                qbankListPresenter.getWrokCollect(false)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.class_qbank_list_finish -> finish()
            R.id.class_qbank_list_export -> {
                // -1 is the same "nothing selected" value that the item click listener uses, so no
                // chapter stays selected after switching modes.
                chapterAdapter?.currentIndex = -1
                chapterAdapter?.currentChapterId = -1
                // Toggles the mode. Entering export relabels the button "取消" and reloads with
                // true; leaving relabels it "导出" and reloads with false.
                exporting = !exporting
                if (!exporting) {
                    exportView.text = "导出"
                    qbankListPresenter.getWrokCollect(false)
                } else {
                    exportView.text = "取消"
                    qbankListPresenter.getWrokCollect(true)
                    selectAllView.text = "选中全部"
                }
            }
            R.id.class_qbank_list_tv_select_all -> {
                // The label itself holds the state: "选中全部" means select-all is next. After
                // selectAll the presenter also reports through refreshState, which rewrites the
                // label from allCheck.
                if (selectAllView.text == "选中全部") {
                    selectAllView.text = "取消全选"
                    qbankListPresenter.selectAll(true)
                } else {
                    selectAllView.text = "选中全部"
                    qbankListPresenter.selectAll(false)
                }
                chapterAdapter?.notifyDataSetChanged()
            }
            R.id.class_qbank_list_tv_confirm_export -> {
                // confirmDisabled mirrors the noCheck value last passed to refreshState.
                if (!confirmDisabled)
                    qbankListPresenter.export()
            }
        }
    }

    /**
     * Marks the load as done and shows the error layout in place of the list and the bottom bar.
     * The export button is hidden only when isFilter is false, so it stays visible when isFilter
     * is true.
     */
    override fun getDataError(isFilter: Boolean) {
        dataLoaded = true
        errorInfoView.text = "网络连接失败"
        errorImageView.setImageResource(R.drawable.class_qbank_list_empty)
        errorLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        shadeView.visibility = View.GONE
        bottomButtonLayout.visibility = View.GONE
        if (!isFilter) {
            exportView.visibility = View.GONE
        }
    }

    override fun getDataEmpty(isFilter: Boolean) {
        dataLoaded = true
        // The empty message depends on the list kind, and it uses a different image from the
        // network error case.
        if (qbankListPresenter.mMold == "CT") {
            errorInfoView.text = "暂无错题"
        } else {
            errorInfoView.text = "暂无收藏"
        }
        errorImageView.setImageResource(R.drawable.class_qbank_list_error)
        errorLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        shadeView.visibility = View.GONE
        bottomButtonLayout.visibility = View.GONE
        if (!isFilter) {
            exportView.visibility = View.GONE
        }
    }

    /**
     * Four cases: wrong questions or collection, each either AI or not. AI courses open with the
     * fixed id "0" (wrong) or "00" (collect), the number 18 and classInfo; other courses open with
     * course.testPaperId, 1 and no classInfo.
     */
    override fun toQbank(isAi: Boolean, course: CourseListBean, classInfo: HashMap<String, Any?>?) {
        if (qbankListPresenter.mMold == "CT") {
            if (isAi) {
                QbankHelper.goListAnswer(
                    this,
                    QbankConstants.QbankSourceConstants.QBANK_SOURCE_WRONG,
                    QbankConstants.QbankStateConstants.QBANK_STATE_NEW, "0", 18, classInfo
                )
            } else {
                QbankHelper.goListAnswer(
                    this,
                    QbankConstants.QbankSourceConstants.QBANK_SOURCE_WRONG,
                    QbankConstants.QbankStateConstants.QBANK_STATE_NEW, course.testPaperId, 1, null
                )
            }
        } else {
            if (isAi) {
                QbankHelper.goListAnswer(
                    this,
                    QbankConstants.QbankSourceConstants.QBANK_SOURCE_COLLECT,
                    QbankConstants.QbankStateConstants.QBANK_STATE_NEW, "00", 18, classInfo
                )
            } else {
                QbankHelper.goListAnswer(
                    this,
                    QbankConstants.QbankSourceConstants.QBANK_SOURCE_COLLECT,
                    QbankConstants.QbankStateConstants.QBANK_STATE_NEW, course.testPaperId, 1, null
                )
            }
        }
    }

    /**
     * Called by the presenter after checks change. For example, refreshState(false, true) enables
     * confirm with colour cl_303133 and sets the label to "取消全选"; refreshState(true, false) greys
     * confirm with cl_a1a1a1, disables it and sets the label to "选中全部".
     */
    override fun refreshState(noCheck: Boolean, allCheck: Boolean) {
        confirmDisabled = noCheck
        if (noCheck) confirmExportView.setTextColor(resources.getColor(R.color.cl_a1a1a1))
        else confirmExportView.setTextColor(resources.getColor(R.color.cl_303133))
        if (allCheck) selectAllView.text = "取消全选"
        else selectAllView.text = "选中全部"
    }

    /**
     * Leaves export mode the same way the cancel click does, and also hides the shade and bottom
     * bar and resets the select-all label.
     */
    override fun exportFinish() {
        chapterAdapter?.currentIndex = -1
        chapterAdapter?.currentChapterId = -1
        this.exporting = false
        this.exportView.text = "导出"
        this.qbankListPresenter.getWrokCollect(false)
        this.shadeView.visibility = View.GONE
        this.bottomButtonLayout.visibility = View.GONE
        this.selectAllView.text = "选中全部"
    }

    override fun thisFinish() {
        finish()
    }

    override fun getSuccess(list: List<ClassChapterBeam>, isFilter: Boolean) {
        errorLayout.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        // When isFilter is true, the shade and the bottom bar with select all and confirm are
        // shown.
        if (isFilter) {
            shadeView.visibility = View.VISIBLE
            bottomButtonLayout.visibility = View.VISIBLE
        } else {
            shadeView.visibility = View.GONE
            bottomButtonLayout.visibility = View.GONE
        }
        dataLoaded = true
        // Rebound on every load so the click captures the current list. Tapping row 2 sets
        // currentIndex to 2, and tapping it again resets it to -1; currentChapterId toggles the
        // same way against list[i].chapterId.
        chapterAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                chapterAdapter?.currentIndex =
                    if (chapterAdapter?.currentIndex == i) -1 else i
                chapterAdapter?.currentChapterId =
                    if (chapterAdapter?.currentChapterId == list[i].chapterId) -1 else list[i].chapterId
                adapter.notifyDataSetChanged()
            }
        })
        // Handles taps on courses inside a chapter. In export mode the tap toggles the course's
        // isCheck and asks the presenter to recount, which comes back through refreshState.
        // Outside export mode, aiStatus 0 opens the course at once, and any other status goes
        // through getCourseExtraInfo.
        chapterAdapter?.setOnRvClickListener(
            object : ClassChapterAdapter.OnRvClickListener {
                override fun onRvClick(
                    adapter: BaseQuickAdapter<CourseListBean, *>?,
                    view: View?,
                    position: Int
                ) {
                    val bean = adapter!!.data[position]
                    if (exporting) {
                        bean.isCheck = !bean.isCheck
                        qbankListPresenter.refreshState()
                        adapter.notifyDataSetChanged()
                    } else {
                        if (bean.aiStatus==0) {
                            toQbank(false, bean, null)
                        } else {
                            qbankListPresenter.getCourseExtraInfo(bean)
                        }
                    }
                }
            })
        // The export flag is set before setNewData so the rows bind in the current mode.
        chapterAdapter?.setExport(exporting)
        chapterAdapter?.setNewData(list)
    }

    companion object {
    }
}
