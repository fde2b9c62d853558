/*
 * Lists one class's famous-teacher talks and routes taps on them. TeacherDialogueController does
 * the loading and the changes. The activity hands it five callbacks: show and hide the progress
 * dialog, replace the list, refresh the adapter, and show the red-packet notice. It reads classId
 * and skuId from the intent before asking for the list. A handout tap either starts a download
 * through CoursewareDownloader or opens the downloaded file.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.ai_class.ui.aiclass.other.DownloadCallback
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.dialog.CourseLivingRedDialog
import com.evdanix.tool_core.helper.ActivityJumpHelper
import com.evdanix.tool_core.helper.SingleToastHelper
import com.evdanix.tool_core.utils.ToolUtils
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.tool_core.view.TitleView
import unnamed.CoursewareDownloader
import unnamed.DaoManager

/**
 * 名师对话 of one class (the class home's "more" of its famous-teacher talks, with "classId" and "skuId"):
 * every talk with its state (subscribe before it, enter while live, replay after), its handout PDF
 * (download, then read) and the live red-packet notice. TeacherDialogueController loads and changes them.
 */
class TeacherDialogueListActivity : DActivity(), OnItemClickListener<TeacherDialogueBean> {
    private var classId = 0
    private var skuId = 0
    private lateinit var titleView: TitleView
    private lateinit var recyclerView: RecyclerView
    private var adapter: TDLAdapter? = null
    /**
     * Holds the last list that resetList received. Handout taps pass it to controller.handlePdf,
     * so it is the same list the current adapter shows.
     */
    private var list: List<TeacherDialogueBean> = ArrayList()
    private val progressDialog = ProgressDialog()

    /**
     * The show callback skips a finishing activity, and the hide callback skips a dialog that
     * isn't added. So a late response neither shows a dialog on a closing screen nor dismisses one
     * that was never shown.
     */
    private val controller = TeacherDialogueController(
        { if (!isFinishing) progressDialog.show(supportFragmentManager, "") },
        { if (progressDialog.isAdded) progressDialog.dismiss() },
        { data -> resetList(data) },
        { adapter?.notifyDataSetChanged() },
        { texts -> showLivingRedDialog(texts) })

    override fun getCreateViewLayoutId(): Int = R.layout.ai_activity_teacher_dialogue_list

    override fun initDataBeforeView() {
        classId = intent.getIntExtra("classId", 0)
        skuId = intent.getIntExtra("skuId", 0)
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView = FBIA(R.id.title_view) as TitleView
        recyclerView = FBIA(R.id.rv_teacher_dialogue) as RecyclerView
        initLoadingView(R.id.loading_layout)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, object : TitleView.ClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        }).setMiddleTv(getString(R.string.ai_teacher_dialogue_title), 18, R.color.cl_333333)
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun initDataAfterView() {
        controller.getTeacherDialogueList(classId, skuId)
    }

    override fun initListener() {
    }

    override fun onClick(v: View?) {
    }

    /**
     * A null list shows the empty state, while an empty but non-null list still counts as success.
     * Each call builds a new TDLAdapter, so the refresh callback always works on the latest data.
     */
    private fun resetList(data: List<TeacherDialogueBean>?) {
        if (data == null) {
            setLoadingLayoutState(EMPTY)
            return
        }
        setLoadingLayoutState(SUCCESS)
        list = data
        adapter = TDLAdapter(this, skuId, data, this)
        recyclerView.adapter = adapter
    }

    private fun showLivingRedDialog(texts: ArrayList<String>?) {
        // When ToolUtils.checkList rejects the texts, a network-error toast shows instead of the
        // dialog.
        if (ToolUtils.checkList(texts)) {
            CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER).setData(texts).show(supportFragmentManager, "")
        } else {
            SingleToastHelper.showCenterMessage(getString(R.string.net_error_tip))
        }
    }

    override fun OnItemClick(position: Int, data: TeacherDialogueBean, type: Int) {
        when (type) {
            // the handout: read once downloaded, else download it
            82 -> {
                // findPdf looks up this talk's handout record for the class. When there is no
                // record, a download is started.
                val pdf = controller.findPdf(classId, data.id)
                if (pdf == null) {
                    CoursewareDownloader.start2Down(this, DaoManager.getInstance().getDaoSession().textDownBeanDao,
                        classId, data.id, data.name, data.pptUrl, object : DownloadCallback {
                            override fun onSuccess() {
                                controller.handlePdf(classId, list, true)
                            }
                        })
                    // handlePdf runs twice: once right after the download is started, and again
                    // from onSuccess when it ends, so the list is updated at both moments.
                    controller.handlePdf(classId, list, true)
                } else if (pdf.downState == 1) {
                    val intent = ActivityJumpHelper.getSchemeIntent(61569, null)
                    intent.putExtra("fileName", pdf.courseName)
                    intent.putExtra("filePath", pdf.filepath)
                    startActivity(intent)
                } else {
                    SingleToastHelper.showShort("下载中")
                }
            }
            // The other tap types go straight to the controller; tap types not matched here do
            // nothing.
            83 -> controller.changeSubNum(data)
            86 -> controller.getExamQuery()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is told only after the activity's own teardown has run.
        controller.destory()
    }
}
