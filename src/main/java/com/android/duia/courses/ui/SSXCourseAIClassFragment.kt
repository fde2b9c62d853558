/*
 * Shows the signed-in user's AI classes in a vertical list with pull-to-refresh, or shows a hint
 * panel when the list is empty, loading fails or no user is logged in. Every load goes through
 * initAction, which is reached from onActivityCreated when visible, from setUserVisibleHint once
 * the view exists, from a pull, from a retry click and from each assignment of skuLimitation.
 * initAction fetches classes through AiClassFrameHelper, filters them by skuLimitation and
 * systemClassEnable, and refills aiClassList in place. The adapter holds that same list, so each
 * callback clears or refills it and then calls notifyDataSetChanged.
 */
package com.android.duia.courses.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapters.SSXCourseAiClassAdapter
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.frame.UserInfoHelper
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.ToolUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import unnamed.BroadcastSender

open class SSXCourseAIClassFragment : BaseFragment(), OnRefreshListener {

    /**
     * Set only at the end of onViewCreated, so setUserVisibleHint cannot start a load before the
     * views exist.
     */
    private var isViewCreated = false
    /**
     * Every assignment reloads at once. A null value keeps no classes, because the filter below
     * only passes items when the lookup returns true.
     */
    var skuLimitation: List<Int>? = null
        set(value) {
            field = value
            refresh()
        }
    private var mAdapter: SSXCourseAiClassAdapter? = null
    /**
     * The adapter is built on this instance, so the list is only cleared and refilled and never
     * replaced.
     */
    private val aiClassList = ArrayList<ClassListBean>()
    companion object {
        // Held in the companion object, so it applies to every instance. When false, only classes
        // with courseType 1 are kept.
        var systemClassEnable: Boolean = false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ssx_course_fragment_recycler, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //recyclerview页面，设置负margin
        val hintContainer = setHintContainer(R.id.course_container)
        (hintContainer?.layoutParams
                as FrameLayout.LayoutParams).let { lp ->
            view.post {
                lp.height = view.height
                hintContainer?.layoutParams = lp
            }
        }
        mAdapter = SSXCourseAiClassAdapter(aiClassList)
        requireView().findViewById<RecyclerView>(R.id.ssx_course_recycler).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.course_refresh_layout).apply {
            setEnableLoadMore(false)
            setOnRefreshListener(this@SSXCourseAIClassFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.ssx_course_recycler).addItemDecoration(object: RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row except the last gets a bottom offset of -50dp, so each row overlaps
                // the next by 50dp. For example, with 3 rows, positions 0 and 1 are pulled up and
                // position 2 keeps its normal spacing.
                if (parent.getChildLayoutPosition(view) != mAdapter?.itemCount?.minus(1)) outRect.bottom =
                    -ScreenUtil.dip2px(context,50f) else return
            }
        })
        isViewCreated = true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the fragment is not visible yet, the load waits for setUserVisibleHint(true).
        if (userVisibleHint) {
            initAction()
        }
    }

    override fun refresh() {
        initAction()
    }

    private fun initAction() {
        if (UserInfoHelper.isLogin()) {
            AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<Any?> {
                override fun onSuccess(t: Any?) {
                    view?.findViewById<SmartRefreshLayout>(R.id.course_refresh_layout)?.finishRefresh()
                    aiClassList.clear()
                    // Keeps only classes whose skuId is in skuLimitation. For example, with
                    // skuLimitation [3, 5] and classes with skuId 3, 4 and 5, the classes with 3
                    // and 5 are kept.
                    val list = AiClassFrameHelper.getClassList().filter { it -> skuLimitation?.toSet()?.contains(it.skuId) == true }
                    if (systemClassEnable) {
                        aiClassList.addAll(list)
                    } else {
                        aiClassList.addAll(list.filter { it.courseType == 1 })
                    }
                    mAdapter?.notifyDataSetChanged()
                    if (ToolUtils.checkList(aiClassList)) {
                        hideEmpty()
                    } else {
                        displayEmpty(R.drawable.ssx_course_ic_ai_class_empty_data,
                                R.string.ssx_course_ai_class_empty_data,
                                R.drawable.ssx_course_ic_select_class,
                                View.OnClickListener {
                                    // The empty-state button only sets initialIndex to 2 on a
                                    // CoursesMainFragment parent. Any other parent is left alone.
                                    var parent = parentFragment
                                    if (parent is CoursesMainFragment) {
                                        parent.initialIndex = 2
                                    }
                                })
                    }
                }

                // This failure path matches onError: stop the spinner, clear the list and show the
                // network-error panel, whose retry runs initAction again.
                override fun onException(baseModel: BaseModel<*>?) {
                    view?.findViewById<SmartRefreshLayout>(R.id.course_refresh_layout)?.finishRefresh()
                    aiClassList.clear()
                    mAdapter?.notifyDataSetChanged()
                    displayEmpty(R.drawable.ssx_course_net_error, R.string.ssx_course_net_error, R.drawable.ssx_course_click_retry, View.OnClickListener {
                        initAction()
                    })
                }

                override fun onError(throwable: Throwable?) {
                    view?.findViewById<SmartRefreshLayout>(R.id.course_refresh_layout)?.finishRefresh()
                    aiClassList.clear()
                    mAdapter?.notifyDataSetChanged()
                    // 错误容器
                    displayEmpty(R.drawable.ssx_course_net_error, R.string.ssx_course_net_error, R.drawable.ssx_course_click_retry, View.OnClickListener {
                        initAction()
                    })
                }
            })

        } else {
            // When no user is logged in, the spinner stops and a login prompt is shown. This
            // branch leaves aiClassList as it is. Tapping the prompt sends the
            // "COURSE_LOGIN_ACTION" broadcast through BroadcastSender.
            view?.findViewById<SmartRefreshLayout>(R.id.course_refresh_layout)?.finishRefresh()
            displayEmpty(R.drawable.ssx_course_not_login, R.string.ssx_course_not_login, R.drawable.ssx_course_click_login, View.OnClickListener {
                val intent = Intent("COURSE_LOGIN_ACTION")
                context?.apply {
                    BroadcastSender.getInstance(this).sendBroadcast(intent)
                }
            })
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Together with onActivityCreated, this makes a load happen whether visibility or view
        // creation comes first.
        if (isVisibleToUser && isViewCreated) initAction()
    }

    override fun getTitle(): String {
        return "我的班级"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
