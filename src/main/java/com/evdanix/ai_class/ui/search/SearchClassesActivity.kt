/*
 * Lets the user search their own classes by title or teacher name, keep a short search history,
 * and act on each result the way the class list does. Entered terms are stored in ClassPreferences
 * as one joined string and shown as tags. A search filters AiClassFrameHelper's class list in an
 * IO block, puts pinned classes first and hands the list to ClassListNewAdapter. changeState
 * switches between the history, loading/empty and result views. Item clicks go through
 * ClassSearchPresenter, whose callbacks (wired in initDataBeforeView) come back here to open
 * players, dialogs, deletes and pin reordering, using allNoSort to rebuild resultClasses.
 */
package com.evdanix.ai_class.ui.search

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.dialog.TwoBtContentDialog
import com.evdanix.tool_core.dialog.TwoBtTitleDialog
import com.evdanix.ai_class.entity.MockExamBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.ai_class.hepler.EditInputFilter
import com.evdanix.ai_class.hepler.LivingVodHelperProxy
import com.evdanix.ai_class.hepler.PayInstalmentHelper
import com.evdanix.ai_class.hepler.SobotHelper
import com.evdanix.ai_class.hepler.UrlHostHelper
import com.evdanix.ai_class.ui.home.adapter.ClassListNewAdapter
import com.evdanix.ai_class.ui.home.event.DelPastClassEvent
import com.evdanix.ai_class.ui.home.view.ClassTopHelper
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemLongClickListener
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.puwmanager.PuwManager
import com.evdanix.frame.UserInfoHelper
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.ClassPreferences
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.helper.ServerTimeHelper
import com.evdanix.tool_core.helper.SingleToastHelper
import com.evdanix.tool_core.helper.UmengEvents
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.tool_core.utils.ToolUtils
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.xntongji.XnTongjiCall
import com.gyf.immersionbar.BarHide
import com.safframework.kotlin.coroutines.IO
import com.safframework.kotlin.coroutines.extension.then
import com.safframework.lifecycle.extension.asyncWithLifecycle
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.ai_activity_search_classes.*
import kotlinx.coroutines.GlobalScope
import unnamed.ShareLoadingCallback

/**
 * 描述　:搜索班级
 */
class SearchClassesActivity : DActivity(), ShareLoadingCallback, OnItemClickListener<Any>,
    OnItemLongClickListener<ClassListBean> {

    /**
     * Created in initDataBeforeView with callbacks that route its results back into this
     * activity's dialogs, navigation and list updates. onDestroy calls its destory, so it must be
     * set before any click or destroy happens.
     */
    lateinit var presenter: ClassSearchPresenter

    /**
     * Pixel width a history tag label may take; getLinkString shortens any label that measures
     * wider.
     */
    private var tagMaxWidth = 0
    /**
     * Tag text size in pixels, taken from 13sp and used only when measuring labels in
     * getLinkString.
     */
    private var tagTextSize = 0

    var skuName: String? = null

    /**
     * Joins history tags into the single string kept in ClassPreferences. resetTag splits on the
     * same value, so a term containing it would come back as several tags.
     */
    private val tagSeparator = "#@LG@#"
    /**
     * Upper bound on stored history entries, counting the newest term. With six, the Enter handler
     * keeps the new term plus at most five older ones.
     */
    private val maxTagCount = 6
    private val maxInputLength = 50
    /**
     * Holds the tags last loaded by resetTag. It becomes null when nothing is stored, and the
     * delete-history click checks it before asking for confirmation.
     */
    var tags: MutableList<String>? = mutableListOf()
    var adapter:ClassListNewAdapter?= null
    /**
     * Created on the first showShareLoading and reused after that.
     */
    var progressDialog: ProgressDialog? = null

    //去置顶弹窗
    var upPop: PopupWindow? = null
    /**
     * Root view of the pin popup content. It is looked up once when upPop is built and scaled in
     * each time the popup is shown.
     */
    private var popRootView: View? = null

    //搜索结果
    private var resultClasses: MutableList<ClassListBean>? = mutableListOf()
    //排序前的搜索结果
    private var allNoSort: List<ClassListBean>? = mutableListOf()

    override fun getCreateViewLayoutId(): Int = R.layout.ai_activity_search_classes

    override fun initDataBeforeView() {
        // Each lambda turns a presenter result into a call here: sale delay dialog, loading show
        // and hide, delete result, video jump, mock exam jump, and pin reordering.
        presenter = ClassSearchPresenter(
            { showSaleDelayDialog(it) }, { showShareLoading() }, { hideShareLoading() },
            { classStudentId, isSuccess -> delClass(classStudentId, isSuccess) }, { bean, playParams -> jumpVideo(bean, playParams) },
            { bean, mockExamBean -> jumpMockVideo(bean, mockExamBean) },
            { ids -> resetClassesTop(ids)}
        )
        val screenWidth = ScreenUtil.getScreenWidth(this)
        // Worked numbers: on a 1080px screen at density 3, tagMaxWidth below is 1080 - 60 - 90 =
        // 930px.
        tagTextSize = ScreenUtil.sp2px(this, 13f)
        //设置标签文字最大宽度：屏幕宽度 - 左右margin - tag左右间距
        tagMaxWidth = screenWidth - ScreenUtil.dip2px(this, 20f) - ScreenUtil.dip2px(this, 30f)
    }

    override fun initDataAfterView() {
        // Starts in history mode, which also loads the stored tags.
        changeState(STATE_HISTORY)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        //搜索结果recyclerview
        rlv_search_classes.layoutManager = LinearLayoutManager(this)
        rlv_search_classes.isNestedScrollingEnabled = true
        rlv_search_classes.isFocusableInTouchMode = false
    }

    override fun initListener() {
        BindingClickHelper.setOnClickListener(tv_cancel, this)
        BindingClickHelper.setOnClickListener(iv_del, this)
        BindingClickHelper.setOnClickListener(iv_search_his_del, this)
        // Input goes through EditInputFilter, then a 50-character cap.
        et_search.setFilters(arrayOf(EditInputFilter(), InputFilter.LengthFilter(maxInputLength)))
        // On any touch the cursor is shown again and moved to the end of the text without its
        // trailing spaces. Returning false means the EditText still receives the touch.
        et_search.setOnTouchListener { _, _ ->
            et_search.setCursorVisible(true)
            if (ToolUtils.checkString(et_search.text.toString().trimEnd())) {
                et_search.setSelection(et_search.text.toString().trimEnd().length)
            }
            false
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Only trailing spaces are trimmed, so text made only of spaces hides the clear
                // button, while leading spaces still count as content.
                if (!TextUtils.isEmpty(et_search.text.toString().trimEnd())) {
                    iv_del.visibility = View.VISIBLE
                } else {
                    iv_del.visibility = View.GONE
                }
            }
        })
        // Only the key-down of Enter triggers a search. The listener returns false, so the key
        // event is still passed on.
        et_search.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val content = et_search.text.toString().trimEnd()
                if (ToolUtils.checkString(content)) {
                    // Builds the new history string with the current term first, then the older
                    // tags in order, skipping one equal to the term so it is not stored twice.
                    // Example: term b with tags [a, b, c] gives b#@LG@#a#@LG@#c.
                    val tagBuilder = StringBuffer()
                    tagBuilder.append(content)
                    if (ToolUtils.checkList(tags)) {
                        // count already includes the new term, so the loop stops once maxTagCount
                        // entries are in the string.
                        var count = 1
                        for (i in tags!!.indices) {
                            if (count >= maxTagCount) {
                                break
                            }
                            if (tags!![i] != content) {
                                tagBuilder.append(tagSeparator)
                                tagBuilder.append(tags!![i])
                                count++
                            }
                        }
                    }
                    //记录搜索标签
                    ClassPreferences.setSearchClassesTag(tagBuilder.toString())
                    //搜索
                    search(content)
                } else {
                    // A term that is empty, or only trailing spaces, returns to history and shows
                    // a toast instead of searching.
                    changeState(STATE_HISTORY)
                    SingleToastHelper.showCenterMessage("搜索内容不能为空！")
                }
            }
            false
        }
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {}

    override fun onClick(v: View?) {
        // Runs for every click, so the keyboard is hidden even before finish.
        removeFocus()
        when (v?.id) {
            R.id.tv_cancel -> {
                finish()
            }
            R.id.iv_del -> {
                et_search.setText("")
                // Clearing the field goes back to history, which also resets resultClasses.
                changeState(STATE_HISTORY)
            }
            R.id.iv_search_his_del -> {
                // With no history loaded, the button does nothing.
                if (!ToolUtils.checkList(tags))
                    return
                // The stored tags are wiped only when the right button is confirmed. changeState
                // then reloads history, finds nothing usable and hides the history block.
                TwoBtTitleDialog.getInstance(true, false, Gravity.CENTER)
                    .setActionLeftTv("取消").setActionRightTv("确认").setActionRightColor(R.color.cl_e3be77)
                    .setTitleTv("确认删除全部搜索历史？")
                    .setOnRightClickListener {
                        //删除历史搜索标签
                        ClassPreferences.setSearchClassesTag("")
                        //重置搜索历史页面
                        changeState(STATE_HISTORY)
                    }.show(supportFragmentManager, "")
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destory()
    }

    override fun onShareSubscribe(disposable: Disposable?) {
    }

    /**
     * 清除搜索框焦点
     */
    private fun removeFocus() {
        et_search.clearFocus()
        et_search.setCursorVisible(false)
        ToolUtils.hideKeyboard(this)
    }

    /**
     * 重置搜索标签展示
     */
    private fun resetTag() {
        // Reads the stored joined string and rebuilds tags and the flow layout from it each time
        // history mode is entered.
        val tag = ClassPreferences.getSearchClassesTag()
        //若一个标签都没有，不展示历史标签
        if (!ToolUtils.checkString(tag)) {
            tags = null
            cl_history.visibility = View.GONE
            return
        }
        cl_history.visibility = View.VISIBLE
        // Splitting keeps the stored order, newest first, because the Enter handler writes the
        // latest term at the front.
        tags = tag.split(tagSeparator).toMutableList()
        tfl_tag.adapter = object : TagAdapter<String>(tags) {
            override fun getView(parent: FlowLayout, position: Int, data: String): View {
                val tagView = View.inflate(parent.context, R.layout.ai_view_search_classes_tag, null)
                val tvTag = tagView.findViewById<TextView>(R.id.tv_search_tag)
                // The label may be shortened to fit tagMaxWidth, but tags keeps the full text used
                // on click.
                tvTag.text = getLinkString(data)
                return tagView
            }
        }
        //监听标签点击事件
        tfl_tag.setOnTagClickListener { _, position, _ ->
            et_search.setText(tags!![position])
            search(tags!![position])
            true
        }
    }

    /**
     * 获取能显示完全的标签
     *
     * @param tag
     * @return
     */
    private fun getLinkString(tag: String): String {
        // A fresh TextPaint at tagTextSize is used only to measure the candidate strings.
        val tagPaint = TextPaint()
        tagPaint.textSize = tagTextSize.toFloat()
        if (!TextUtils.isEmpty(tag)) {
            if (tagPaint.measureText(tag) > tagMaxWidth) {
                // Tries ever shorter prefixes plus ..., from length-1 down to 1, and returns the
                // first that measures under tagMaxWidth. For a 20-character tag that is too wide,
                // the first try is its first 19 characters plus ....
                for (i in tag.length-1 downTo 1) {
                    val tempStr = tag.substring(0, i) + "..."
                    //测量截取后的字符串，如果符合最大长度，就将其返回
                    if (tagPaint.measureText(tempStr) < tagMaxWidth) {
                        return tempStr
                    }
                }
            } else {
                return tag
            }
        }
        // Reached for an empty tag, or when even one character plus ... is still too wide.
        return ""
    }

    /**
     * 搜索班级
     */
    private fun search(content: String) {
        removeFocus()
        changeState(STATE_SEARCH)
        // The view goes to the loading state before the background work starts.
        state_search.showLoading()

        // Matching and sorting run in the IO block; the list it returns is what the then block
        // below receives.
        GlobalScope.asyncWithLifecycle(this, IO) {
            val classes = AiClassFrameHelper.getClassList()
            val resultList: MutableList<ClassListBean> = mutableListOf()
            if (ToolUtils.checkList(classes)) {
                for (classList in classes) {
                    // Matching is a plain case-sensitive substring test on classTypeTitle first.
                    // Teacher names are checked only when the title does not match, and the break
                    // keeps a class from being added once per matching teacher.
                    if (ToolUtils.checkString(classList.classTypeTitle) && classList.classTypeTitle.contains(content)) {
                        resultList.add(classList)
                    } else if (ToolUtils.checkList(classList.teacherInfo)) {
                        for (teacherInfoBean in classList.teacherInfo) {
                            if (ToolUtils.checkString(teacherInfoBean.teacherName) && teacherInfoBean.teacherName.contains(content)) {
                                resultList.add(classList)
                                break
                            }
                        }
                    }
                }
            }
            // Keeps the filtered list in its original order so resetClassesTop can rebuild the
            // order later without searching again.
            allNoSort = resultList
            //重置置顶班级
            if (ToolUtils.checkList(resultList)) {
                // Pinned classes go first, in the order of classTopIds, then the rest in search
                // order, with the top flag set to match. Example: results A(5), B(7), C(9) and
                // topIds [9, 5] give C, A, B with flags 1, 1, 0.
                val topIds = AiClassFrameHelper.getInstance().classTopIds
                val resultLists = mutableListOf<ClassListBean>()
                for (id in topIds) {
                    for (bean in resultList) {
                        if (bean.classStudentId != id)
                            continue
                        //置顶
                        bean.setTop(1)
                        resultLists.add(bean)
                        break
                    }
                }
                resultList.forEach {
                    if (!topIds.contains(it.classStudentId)) {
                        //不置顶
                        it.setTop(0)
                        resultLists.add(it)
                    }
                }
                return@asyncWithLifecycle resultLists
            }
            return@asyncWithLifecycle resultList
        }.then {
            // An empty result leaves the STATE_SEARCH layout in place, so the empty view appears
            // inside the already visible state_search.
            if (ToolUtils.checkList(it)) {
                //有搜索结果
                changeState(STATE_RESULT)
                resultClasses = it
                // The adapter is built on the first non-empty result and afterwards only given new
                // data. resetClassesTop relies on it being non-null.
                if (adapter == null) {
                    //初始化结果列表
                    adapter = ClassListNewAdapter(
                        this, resultClasses as MutableList<Any>, true, this, null, this
                    )
                    rlv_search_classes.adapter = adapter
                } else {
                    adapter!!.setmDataArrayList(resultClasses!! as MutableList<Any>)
                    adapter!!.notifyDataSetChanged()
                }
            } else {
                resultClasses = mutableListOf()
                state_search.showEmpty(R.drawable.ai_v535_ic_search_empty, "暂无数据", "", null, null)
            }
        }
    }

    /**
     * 切换不同状态
     */
    private fun changeState(type: Int) {
        // Each state shows one of three areas: the history block, the result list, or state_search
        // for loading and empty. The constant values only need to be distinct.
        when (type) {
            STATE_HISTORY -> {
                //显示搜索历史
                resetTag()
                cl_result.visibility = View.GONE
                // Only resultClasses is reset here; allNoSort and the adapter's data are left as
                // they were.
                resultClasses = mutableListOf()
                state_search.visibility = View.GONE
            }
            STATE_SEARCH -> {
                cl_history.visibility = View.GONE
                cl_result.visibility = View.GONE
                state_search.visibility = View.VISIBLE
            }
            STATE_RESULT -> {
                cl_history.visibility = View.GONE
                cl_result.visibility = View.VISIBLE
                state_search.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun OnItemClick(position: Int, data: Any?, type: Int) {
        // The cast assumes the adapter passes only ClassListBean items here.
        val bean = data as ClassListBean
        // The first two codes only show a toast and stop.
        when (type) {
            16711940 -> {
                SingleToastHelper.showCenterMessage(getString(R.string.ai_class_leave_class_tip))
                return
            }
            16711942 -> {
                SingleToastHelper.showCenterMessage(getString(R.string.ai_class_pay_past_tip))
                return
            }
        }
        // && binds tighter than ||, so this branch is taken for 16711939 when courseType is 1, or
        // for 16711957 with any courseType. classCourseType 8 asks the presenter about a sale
        // delay first; any other value goes straight to the delete dialog.
        if (type == 16711939 && bean.courseType == 1 || type == 16711957) {
            when (bean.classCourseType) {
                8 -> presenter.getSaleFissionDelay(bean)
                else -> showDelDialog(bean)
            }
            return
        }
        // This code opens the payment order and then still runs the when below, which has no
        // branch for it.
        if (type == 16711956) {
            //立即续费
            PayInstalmentHelper.jumpToPaymentOrder(this, "" + bean.orderId.toString())
        }
        when (type) {
            // courseType 1 opens SpecialActivity and any other value opens CourseHomeActivity,
            // both with classId and the whole bean as extras.
            16715793, 16711939 -> {
                //去听课
                if (bean.courseType == 1) {
                    val intent = Intent(this, SpecialActivity::class.java)
                    intent.putExtra("classId", bean.classId)
                    intent.putExtra("classBean", bean)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, CourseHomeActivity::class.java)
                    intent.putExtra("classId", bean.classId)
                    intent.putExtra("classBean", bean)
                    startActivity(intent)
                }
            }
            16711941 -> {
                // The video, mock exam and service branches check the network first and stop with
                // a toast when offline.
                if (!NetWorkUtils.hasNetWorkConection(this)) {
                    SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_net_error_tip))
                    return
                }
                // The presenter fetches the play parameters and calls back into jumpVideo.
                presenter.getVideoParams(bean)
            }
            16711938 -> {
                //模拟考试
                if (!NetWorkUtils.hasNetWorkConection(this)) {
                    SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_net_error_tip))
                    return
                }
                // The presenter's answer comes back through jumpMockVideo.
                presenter.getMockPlayParams(bean)
            }
            16711945 -> UrlHostHelper.jumpToAppointmentDetail(
                this,
                "" + bean.classStudentId.toString()
            )
            16711944 -> {
                //约课列表
                UrlHostHelper.jumpToAppointmentList(this, "" + bean.classStudentId.toString())
            }
            16711943 -> {
                //教务服务
                if (!NetWorkUtils.hasNetWorkConection(this)) {
                    SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_net_error_tip))
                    return
                }
                // Only hasService == 1 opens the service chat; any other value shows a toast.
                if (bean.hasService == 1) {
                    SobotHelper.serviceByNet(
                        this,
                        15855875,
                        bean.skuId,
                        this,
                        "" + bean.classScheduleId.toString()
                    )
                } else {
                    SingleToastHelper.showCenterMessage("暂未开通教务服务")
                }
            }
            else -> {
            }
        }
    }

    /**
     * 删除已结课班级
     */
    private fun showDelDialog(c: ClassListBean) {
        // When this dialog is dismissed, DelDialogDismissListener calls PuwManager's
        // disableDisplay.
        val dialog = TwoBtContentDialog.getInstance(false, false, Gravity.CENTER)
        dialog.setDismissListener(DelDialogDismissListener)
        dialog.setContentTv("该班级已过期，不能继续学习")
            .setActionLeftTv("取消").setActionRightTv("删除班级")
            .setActionRightColor(R.color.cl_E1BB69)
            .setOnRightClickListener {
                dialog.dismiss()
                // The presenter's outcome is reported back through delClass.
                presenter.delPastClass(c.classStudentId.toLong())
            }.show(supportFragmentManager, "")
    }

    override fun showShareLoading() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog()
            progressDialog?.setBack(true)
            progressDialog?.setTitleTv("加载中...")
        }
        progressDialog?.show(supportFragmentManager, null)
    }

    override fun hideShareLoading() {
        // Does nothing if loading was never shown.
        if (progressDialog != null) {
            progressDialog?.dismiss()
        }
    }


    /**
     * 跳转模拟考试直播
     */
    private fun jumpMockVideo(bean: ClassListBean, mockExamBean: MockExamBean?) {
        // Copies today's course time, id and name from the class onto the exam bean, with the
        // times formatted as HH:mm.
        mockExamBean?.setClassId(bean.classId)
        mockExamBean?.setClassStartTime(DateUtils.getFormatDate(bean.todayCourseStartTime, "HH:mm"))
        mockExamBean?.setClassEndTime(DateUtils.getFormatDate(bean.todayCourseEndTime, "HH:mm"))
        mockExamBean?.setId(bean.todayCourseId)
        mockExamBean?.setName(bean.todayCourseName)
        // Live play needs a ccRoomId for type 1 or a liveRoomId for type 2. Any other case,
        // including a null bean, shows a failure toast.
        if (mockExamBean != null && mockExamBean.type == 1 && ToolUtils.checkString(mockExamBean.ccRoomId) || mockExamBean != null && mockExamBean.type == 2 && ToolUtils.checkString(mockExamBean.liveRoomId)) {
            AiClassFrameHelper.playMockLiving(
                mockExamBean.classStartTime, mockExamBean.classEndTime, mockExamBean.classId,
                mockExamBean.id.toLong(), mockExamBean.type, mockExamBean.ccRoomId, mockExamBean.playPass,
                mockExamBean.genseeId, mockExamBean.name, mockExamBean.authorityUserId,
                mockExamBean.teacherName, mockExamBean.liveRoomSignature,
                1, false, mockExamBean.redpackNotice, bean.skuId
            )
        } else {
            SingleToastHelper.showShort("打开直播失败！")
        }
    }

    private fun showSaleDelayDialog(isShow:Boolean) {
        // true shows the contact dialog; false falls back to the delete dialog for
        // presenter.delBean.
        if (isShow) {
            val dialog = TwoBtTitleDialog.getInstance(false, false, Gravity.CENTER)
            dialog.setDismissListener(SaleDelayDialogDismissListener)
            dialog.setTitleTv("联系学习规划师\n课程服务期可延长7天").setActionLeftTv("取消")
                .setActionRightTv("联系规划师").setTitleTvLine(2).setActionRightColor(R.color.cl_e3be77)
                .setOnLeftClickListener {
                    // Both buttons send the same consultation record for presenter.delBean,
                    // differing only in the last argument: 2 for the left button, 1 for the right.
                    // Nothing is sent when delBean is null.
                    if (presenter.delBean != null) XnTongjiCall.consultation(
                        this@SearchClassesActivity,
                        presenter.delBean!!.skuId,
                        "study_index",
                        "c_lbbjgqzx_studyconsult",
                        "econsult",
                        ServerTimeHelper.currentTimeMillis().toString() + "",
                        UserInfoHelper.getUserId().toString() + "",
                        UserInfoHelper.getMobile(),
                        "-1",
                        5,
                        presenter.delBean!!.classId,
                        presenter.delBean!!.classTypeTitle,
                        2
                    )
                }.setOnRightClickListener {
                    dialog.dismiss()
                    SingleToastHelper.showCenterMessage("3小时内学习规划师会联系你")
                    if (presenter.delBean != null) XnTongjiCall.consultation(
                        this@SearchClassesActivity,
                        presenter.delBean!!.skuId,
                        "study_index",
                        "c_lbbjgqzx_studyconsult",
                        "econsult",
                        ServerTimeHelper.currentTimeMillis().toString() + "",
                        UserInfoHelper.getUserId().toString() + "",
                        UserInfoHelper.getMobile(),
                        "-1",
                        5,
                        presenter.delBean!!.classId,
                        presenter.delBean!!.classTypeTitle,
                        1
                    )
                }.show(supportFragmentManager, "")
        } else {
            // With no delBean, nothing is shown.
            if (presenter.delBean != null) {
                showDelDialog(presenter.delBean!!)
            }
        }
    }

    /**
     * 班级列表自己写跳转视频权限判定
     *
     * @param playParams 播放参数
     */
    private fun jumpVideo(bean: ClassListBean, playParams: CourseExtraInfoBean?) {
        // A null parameter set ends silently, with no toast.
        if (playParams == null)
            return
        // The class type check ignores case. Interview classes with type 2 only show a toast;
        // other interview classes open the chapter live room.
        if ("INTERVIEW_CLASS".equals(playParams.classType, ignoreCase = true)) {
            if (playParams.type == 2) {
                SingleToastHelper.showCenterMessage("请到官网上课")
                return
            }
            LivingVodHelperProxy.toMNChapterLiving(bean.classId.toLong(), bean.todayCourseId, playParams)
        } else {
            // Other classes go to playCourseLiving, and classChat is passed as true only when it
            // equals 1.
            AiClassFrameHelper.playCourseLiving(
                false, 0, bean.classId, bean.todayCourseId,
                bean.classTypeTitle, playParams.scheduleChapterName,
                playParams.scheduleLectureName, playParams.startTime, playParams.endTime,
                bean.classTypeId.toString() + "", bean.classChat == 1, bean.redpackNotice,
                playParams.type, playParams, bean.skuId
            )
        }
        // Logged after either play path, but not after the early returns above.
        UmengEvents.tjClassLivingUmg("班级列表", "1")
    }

    /**
     * 删除班级
     *
     * @param classStudentId 学员班级Id
     * @param isSuccess      为空表示删除成功，否则为提示信息
     */
    private fun delClass(classStudentId: Long, isSuccess: String?) {
        // A null or empty message means success; any other text is shown as the error toast.
        if (!ToolUtils.checkString(isSuccess)) {
            SingleToastHelper.showCenterMessage("删除成功")
            //发出通知,将数据从过期班级列表移除
            EventBusHelper.post(DelPastClassEvent(classStudentId))
            //从搜索结果移除
            var removeClass:ClassListBean? = null
            // Only the first bean with a matching classStudentId is removed, from both the shown
            // list and allNoSort, so a later pin reorder does not bring it back.
            for (bean in resultClasses!!) {
                if (bean.classStudentId.toLong() == classStudentId) {
                    removeClass = bean
                    break
                }
            }
            if (removeClass != null) {
                resultClasses?.remove(removeClass)
                allNoSort = allNoSort?.minus(removeClass)
            }
            //刷新界面
            if (resultClasses?.size == 0) {
                // When the last result is deleted, the view switches to the empty state in
                // state_search instead of the list.
                changeState(STATE_SEARCH)
                state_search.showEmpty(R.drawable.ai_v535_ic_search_empty, "暂无数据", "", null, null)
            } else {
                rlv_search_classes.adapter?.notifyDataSetChanged()
            }
        } else
            SingleToastHelper.showCenterMessage(isSuccess!!)
    }

    /**
     * 去置顶提示
     */
    override fun OnItemLongClick(position: Int, b: ClassListBean?, type: Int) {
        // The popup is built once, and its dismiss listener restores the white status and
        // navigation bars.
        if (upPop == null) {
            upPop = ClassTopHelper.initPop(this, PopupWindow.OnDismissListener {
                if (mImmersionBar != null) {
                    mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.cl_ffffff).navigationBarColor(R.color.cl_ffffff).hideBar(BarHide.FLAG_SHOW_BAR).init()
                }
            })
            popRootView = upPop!!.contentView.findViewById(R.id.cl_pop_root)
        }
        // The popup action toggles the pin flag: isTop 0 saves 1, anything else saves 0, and then
        // the popup closes.
        ClassTopHelper.resetPopData(this, upPop!!.contentView, b!!, {
            //保存置顶状态
            presenter.saveTopStatus(b.classStudentId,if (b.isTop() == 0) 1 else 0)
            upPop!!.dismiss()
        })
        // Shown centred over the content view, then scaled from 80% to full size over 200ms while
        // the bars are dimmed.
        upPop!!.showAtLocation(window.decorView.findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
        ObjectAnimator.ofPropertyValuesHolder(popRootView, PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f), PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f)).setDuration(200).start()
        if (mImmersionBar != null) {
            mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.cl_99000000).navigationBarColor(R.color.cl_99000000).hideBar(BarHide.FLAG_SHOW_BAR).init()
        }
    }

    /**
     * 重置班级状态
     */
    private fun resetClassesTop(ids: List<Int>?) {
        // There is nothing to reorder before the first results were shown, or when the last search
        // found nothing.
        if (adapter == null || !ToolUtils.checkList(allNoSort))
            return
        //重置置顶班级
        val topIds = AiClassFrameHelper.getInstance().classTopIds
        val resultLists = mutableListOf<ClassListBean>()
        for (id in topIds) {
            for (bean in allNoSort!!) {
                if (bean.classStudentId != id)
                    continue
                //置顶
                bean.setTop(1)
                resultLists.add(bean)
                break
            }
        }
        allNoSort!!.forEach {
            if (!topIds.contains(it.classStudentId)) {
                //不置顶
                it.setTop(0)
                resultLists.add(it)
            }
        }
        resultClasses = resultLists
        adapter!!.setmDataArrayList(resultClasses!! as MutableList<Any>)
        // Signals a change over every position of the new list.
        adapter!!.notifyItemRangeChanged(0, resultClasses!!.size)
    }

    /**
     * Shared by every delete dialog, so PuwManager display is disabled on each dismiss.
     */
    object DelDialogDismissListener: DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface) {
            PuwManager.getInstance().disableDisplay()
        }

    }

    /**
     * Same action as DelDialogDismissListener, used for the sale delay dialog.
     */
    object SaleDelayDialogDismissListener: DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface) {
            PuwManager.getInstance().disableDisplay()
        }

    }

    /**
     * These values serve only as distinct keys for changeState.
     */
    companion object {
        //展示搜索界面
        private const val STATE_HISTORY = 1
        //搜索中
        private const val STATE_SEARCH = 3
        //搜索完成
        private const val STATE_RESULT = 2
    }
}
