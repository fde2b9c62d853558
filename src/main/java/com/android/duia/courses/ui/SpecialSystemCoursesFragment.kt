/*
 * Wires a list of goods to two ViewModels: GoodsViewModel loads the tab's goods and PayViewModel
 * claims free ones. LiveData observers copy results into the shared specialData list and redraw
 * the adapter. Loading starts on pull-to-refresh, on the error retry, on becoming visible, or
 * after a successful claim, but only once onViewCreated has set viewCreated. Requests to log in or
 * open a detail page leave as broadcasts for the host app.
 */
package com.android.duia.courses.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapters.SpecialSystemCourseAdapter
import com.android.duia.courses.model.BroadCastEvent
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.model.Result
import com.android.duia.courses.net.Status
import com.android.duia.courses.viewmodel.GoodsViewModel
import com.android.duia.courses.viewmodel.PayViewModel
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.frame.UserInfoHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import unnamed.BroadcastSender
import unnamed.ViewModelFactoryProvider

/**
 * A goods tab of the course host: the sku's special and system classes (course type 2; the subclasses show one
 * type). A bought class opens its class; a free one in a running zero-price activity is claimed at once; any
 * other goes to its detail page in the host app (COURSE_ACTION, PAY_DETAIL).
 */
open class SpecialSystemCoursesFragment : BaseFragment(), SpecialSystemCourseAdapter.OnSpecialSystemItemClickedListener {

    /**
     * Subclasses override this value. It is read in onViewCreated when the ViewModel factory is
     * built, so it decides which goods the tab loads.
     */
    protected open val courseType = 2
    /**
     * The adapter holds this same list, so the goods observer clears and refills it in place
     * rather than replacing it.
     */
    val specialData = ArrayList<GoodsBean>()
    private var adapter: SpecialSystemCourseAdapter? = null
    /**
     * Guards refresh: goodsModel is lateinit and set only in onViewCreated, while the pager can
     * call setUserVisibleHint before the view exists.
     */
    private var viewCreated = false
    private lateinit var goodsModel: GoodsViewModel
    private lateinit var payModel: PayViewModel

    override fun getTitle(): String = "专题/系统课"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ssx_course_fragment_recycler, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHintContainer(R.id.course_container)
        adapter = SpecialSystemCourseAdapter(view.context, specialData).also { it.listener = this }
        view.findViewById<RecyclerView>(R.id.ssx_course_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SpecialSystemCoursesFragment.adapter
        }
        view.findViewById<SmartRefreshLayout>(R.id.course_refresh_layout).apply {
            setEnableLoadMore(false)
            setOnRefreshListener { refresh() }
        }
        // The factory is given this tab's sku id and course type, and the ViewModel is scoped to
        // this fragment.
        goodsModel = ViewModelProvider(this, ViewModelFactoryProvider.provideSystemClassViewModelFactory(
            SkuInfoHelper.getSkuId(context).toInt(), courseType)).get(GoodsViewModel::class.java)
        payModel = ViewModelProvider(this).get(PayViewModel::class.java)
        goodsModel.goods.observe(viewLifecycleOwner, Observer {
            specialData.clear()
            specialData.addAll(it)
            adapter?.notifyDataSetChanged()
        })
        goodsModel.networkState.observe(viewLifecycleOwner, Observer {
            // Any state other than RUNNING ends the pull-to-refresh spinner, whether the load
            // succeeded or failed.
            if (it.status != Status.RUNNING) view.findViewById<SmartRefreshLayout>(R.id.course_refresh_layout).finishRefresh()
            if (it.status == Status.FAILED) {
                // On failure the hint container shows the error image and text, with a retry that
                // calls refresh.
                displayEmpty(R.drawable.ssx_course_net_error, R.string.ssx_course_net_error, R.drawable.ssx_course_click_retry,
                    View.OnClickListener { refresh() })
            } else {
                hideEmpty()
            }
        })
        // The adapter is redrawn for every pay status, including ONGOING, before the
        // result-specific toast. A success reloads the goods so the list reflects what the server
        // now reports.
        payModel.payStatus.observe(viewLifecycleOwner, Observer {
            adapter?.notifyDataSetChanged()
            if (it.result == Result.SUCCESS) {
                Toast.makeText(context, "报名成功!", Toast.LENGTH_SHORT).show()
                refresh()
            } else if (it.result == Result.FAILED) {
                Toast.makeText(context, it.message ?: "领取失败", Toast.LENGTH_SHORT).show()
            }
        })
        viewCreated = true
        // Loads at once if the view appears while already visible; otherwise setUserVisibleHint
        // starts the first load.
        if (userVisibleHint) refresh()
    }

    override fun refresh() {
        if (viewCreated) goodsModel.refresh()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && viewCreated) refresh()
    }

    override fun goDetailPage(position: Int, typeGoodsBean: GoodsBean) {
        val bundle = Bundle()
        bundle.putInt("COURSE_JUMP_DETAIL", typeGoodsBean.id)
        // COURSE_TYPE is true for any course whose courseType is not 0.
        bundle.putBoolean("COURSE_TYPE", typeGoodsBean.courseType != 0)
        bundle.putInt("COURSE_EVENT_TYPE", BroadCastEvent.CourseEventType.PAY_DETAIL.type)
        send(Intent("COURSE_ACTION").putExtra("COURSE_BUNDLE_NAME", bundle))
    }

    override fun go2ClassStudy(position: Int, typeGoodsBean: GoodsBean) {
        // Needs a context; when the fragment has none, the tap does nothing.
        context?.let { AiClassFrameHelper.getClassListByNet(HalfScreenNotifyFragment.GoStudyCallback(it, typeGoodsBean)) }
    }

    override fun getDirectly(position: Int, typeGoodsBean: GoodsBean) {
        // Without a login, no claim is made: the bean's pay result is cleared and the host app is
        // asked to log in through COURSE_LOGIN_ACTION.
        if (UserInfoHelper.isLogin()) {
            payModel.payDirectly(typeGoodsBean.id, typeGoodsBean)
        } else {
            typeGoodsBean.payResult = null
            send(Intent("COURSE_LOGIN_ACTION"))
        }
    }

    private fun send(intent: Intent) {
        // Skipped when the fragment has no context.
        context?.let { BroadcastSender.getInstance(it).sendBroadcast(intent) }
    }
}
