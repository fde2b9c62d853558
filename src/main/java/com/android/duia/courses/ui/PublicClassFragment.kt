/*
 * Shows a pull-to-refresh list of public classes under a banner carousel, both loaded through view
 * models keyed by the SKU id from SkuInfoHelper, and turns list and banner taps into activity
 * launches or app-wide broadcasts. onViewCreated builds the adapters and the list view model and
 * sets viewCreated, onActivityCreated attaches the observers, and loading then starts from
 * lazyLoad when the page becomes visible or from refresh on pull or retry. The companion fields
 * are static state that a caller sets before data arrives; the observers act on them and reset
 * them. Subscribing updates a row at once, confirms it over the network, and may add a calendar
 * reminder after a permission request.
 */
package com.android.duia.courses.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapters.HomeBannerAdapter
import com.android.duia.courses.adapters.PublicClassListAdapter
import com.android.duia.courses.model.BannerBean
import com.android.duia.courses.model.BroadCastEvent
import com.android.duia.courses.model.PublicClassBean
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.net.Status
import com.android.duia.courses.viewmodel.BannerViewModel
import com.android.duia.courses.viewmodel.PublicClassViewModel
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.opencourse.info.OpenCourseDetailActivity
import com.evdanix.tool_core.entity.OpenClassesEntity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.ssx_course_fragment_banner_recycler.*

import unnamed.AppInfoUtils
import unnamed.BroadcastSender
import unnamed.CalendarReminderUtils
import unnamed.TimeOfDayUtils
import unnamed.ViewModelFactoryProvider

/**
 * 公开课
 */
class PublicClassFragment : BaseFragment() , HomeBannerAdapter.BannerItemClickedListener,
    PublicClassListAdapter.OnPublicClassItemClickedListener, OnRefreshListener {

    /**
     * Gets the result of looking up displayId in each delivered class list: classReadyPlay with
     * true or false when a matching class is handled, classNotFound otherwise.
     */
    interface LiveCourseStateCallback {
        fun classNotFound()
        fun classReadyPlay(isReady: Boolean)
    }

    /**
     * Shared by every instance; the publicClasses observer resets displayId to -1 after each list,
     * and the firstClass observer clears initialToLive on any value, so each request is acted on
     * at most once.
     */
    companion object LiveCourseState {
        var initialToLive = false
        var displayId = -1L
        var liveCourseStateCallback: LiveCourseStateCallback? = null
    }

    private lateinit var adapter: PublicClassListAdapter
    /**
     * Set only at the end of onViewCreated, so setUserVisibleHint cannot call lazyLoad before
     * viewModel is initialized.
     */
    private var viewCreated = false
    /**
     * Holds the class whose calendar reminder is waiting on the permission dialog;
     * onRequestPermissionsResult reads it.
     */
    private var pendingCalendarClass: PublicClassBean? = null
    private lateinit var bannerAdapter: HomeBannerAdapter

    
    private lateinit var viewModel: PublicClassViewModel

    /**
     * The factory lambda runs on first access, which happens only after the fragment is attached,
     * so context is available for the SKU id; the ad position comes from CoursesMainFragment.
     */
    private val bannerModel: BannerViewModel by viewModels {
        ViewModelFactoryProvider.provideBannerViewModelFactory(
            SkuInfoHelper.getSkuId(context).toInt(), CoursesMainFragment.publicClassAdPosition
        )
    }


    override fun getTitle(): String {
        return "公开课"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.ssx_course_fragment_banner_recycler,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHintContainer(R.id.ssx_course_cl_content)
        ssx_course_refresh.setOnRefreshListener(this)
        ssx_course_rv.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        adapter = PublicClassListAdapter(view.context, arrayListOf())
        adapter.listener = this
        ssx_course_rv.adapter = adapter
        bannerAdapter = HomeBannerAdapter(view.context ,  arrayListOf() )
        bannerAdapter.listener = this
        ssx_course_bn.setIndicator(ssx_course_indicator ,false )
        // Scoped to this fragment through ViewModelProvider(this), so the same instance is
        // returned when the view is recreated.
        viewModel = ViewModelProvider(this).get(PublicClassViewModel::class.java)
        viewCreated = true
    }



    /**
     * Unlike lazyLoad, also passes the current SKU id to bannerModel before refreshing it; does
     * nothing while the fragment has no context.
     */
    override fun refresh() {
        context?.let {
            viewModel.fetchPublicClasses(SkuInfoHelper.getSkuId(it).toInt())
            bannerModel.setSkuId( SkuInfoHelper.getSkuId(it).toInt() )
            bannerModel.refresh()
        }
    }

    /**
     * Observers are attached here, after the view exists; if the page is already visible it loads
     * now, otherwise setUserVisibleHint starts the load later.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initAction()
        if (userVisibleHint) {
            lazyLoad()
        }
    }

    private fun initAction() {
        // Each list stops the spinner, replaces the adapter data, then looks for displayId.
        // Example: displayId 42 with class 42 at states 1 calls classReadyPlay(true) and
        // jump2Living; at states 0 it calls classReadyPlay(false) and opens the detail page; no id
        // match, or a match with another states value, ends in classNotFound.
        viewModel.publicClasses.observe(viewLifecycleOwner, Observer {
            ssx_course_refresh.finishRefresh()
            adapter.data = it
            adapter.notifyDataSetChanged()
            var found = false
            for (publicClass in it) {
                if (publicClass.id == displayId && publicClass.states == 1) {
                    liveCourseStateCallback?.classReadyPlay(true)
                    jump2Living(publicClass)
                    found = true
                    break
                } else if (publicClass.id == displayId && publicClass.states == 0) {
                    liveCourseStateCallback?.classReadyPlay(false)
                    classItemClicked(publicClass)
                    found = true
                    break
                }
            }
            if (!found) {
                liveCourseStateCallback?.classNotFound()
            }
            // Resetting here means later refreshes do not reopen the same class.
            displayId = -1
        })
        // Every status other than FAILED shows the list and hides the empty view; FAILED hides the
        // list and shows an error view whose retry calls refresh.
        viewModel.networkState.observe(viewLifecycleOwner, Observer {
            ssx_course_refresh.finishRefresh()
            when (it.status) {
                Status.FAILED -> {
                    ssx_course_rv.visibility = View.GONE
                    displayEmpty(R.drawable.ssx_course_net_error, R.string.ssx_course_net_error, R.drawable.ssx_course_click_retry , View.OnClickListener {
                        refresh()
                    })
                }
                else -> {
                    ssx_course_rv.visibility = View.VISIBLE
                    hideEmpty()
                }
            }
        })

        // A null or empty banner list hides both the carousel and its indicator.
        bannerModel.bannerList.observe(viewLifecycleOwner , Observer {bannerList->
            if(bannerList == null || bannerList.isEmpty() ){
                ssx_course_bn.visibility = View.GONE
                ssx_course_indicator.visibility = View.GONE
            }else{
                ssx_course_bn.visibility = View.VISIBLE
                ssx_course_indicator.visibility = View.VISIBLE
                context?.let {
                    // A new HomeBannerAdapter is built for each non-empty list, so the click listener must
                    // be set on it again.
                    bannerAdapter= HomeBannerAdapter(it ,  bannerList)
                    bannerAdapter.listener = this
                    ssx_course_bn.setAdapter(bannerAdapter)
                    bannerAdapter.notifyDataSetChanged()
                    ssx_course_bn.start()
                }
            }
        })

        // Opens the live class only when initialToLive was set and the delivered class has states
        // 1; the flag is cleared on any value, so it applies once.
        viewModel.firstClass.observe(viewLifecycleOwner, Observer {
            if (initialToLive && it.states == 1) {
                jump2Living(it)
            }
            initialToLive = false
        })

    }

    /**
     * 将一个直播add到日历中。时间是 他发生的那一天的日期 + 时分秒的毫秒数
     */
    private fun addEvent2Calendar(publicClass: PublicClassBean) {
        // 先移除可能存在的事件 再添加新的事件
        CalendarReminderUtils.removeCalendarEvent(activity, TimeOfDayUtils.getMillsInDay(publicClass.startTime) + publicClass.startDate,
                AppInfoUtils.getAppName(context) + "预约课程提醒", "<" + publicClass.title + ">开课了")
        // The end time is also added to startDate, so both times fall on the class's start date.
        CalendarReminderUtils.addCalendarEvent(activity,
            AppInfoUtils.getAppName(context) + "预约课程提醒", "<" + publicClass.title + ">开课了",
            TimeOfDayUtils.getMillsInDay(publicClass.startTime) + publicClass.startDate,
            TimeOfDayUtils.getMillsInDay(publicClass.endTime) + publicClass.startDate
        )
    }

    /**
     * 预约一个课程。如果用户未登录，则发送登录广播
     */
    override fun subscribeClass(publicClass: PublicClassBean, position: Int) {
        // subscribeClassByNet runs before state and subscribeNum are changed, so it captures the
        // pre-subscribe values to restore on failure; the row is updated at once (state 1, count
        // plus one) while the request is still in flight on the io scheduler.
        val isLogin = UserInfoHelper.isLogin()
        if (isLogin) {
            subscribeClassByNet(publicClass, position)
            checkCalendarPermission(publicClass)
            publicClass.state = 1
            publicClass.subscribeNum += 1
            adapter.notifyDataSetChanged()
        } else if(!isLogin) {
            // When not logged in, only a login broadcast is sent; the row stays unchanged.
            val intent = Intent("COURSE_LOGIN_ACTION")
            context?.let {
                BroadcastSender.getInstance(it).sendBroadcast(intent)
            }
        }
    }



    /**
     * The detail page receives the class as JSON under "open_course" with request code 27, which
     * onActivityResult matches.
     */
    override fun classItemClicked(publicClass: PublicClassBean) {
        val intent = Intent(activity, OpenCourseDetailActivity::class.java)
        intent.putExtra("open_course", Gson().toJson(publicClass))
        startActivityForResult(intent, 27)
    }

    /**
     * On success the count is replaced with the server's resInfo as an Int, the row is redrawn and
     * the subscribe broadcast is sent; on error the captured state and count are written back and
     * the row is redrawn. Both callbacks run on the main thread.
     */
    private fun subscribeClassByNet(publicClass: PublicClassBean, position: Int) {
        val previousState = publicClass.state
        val previousNum = publicClass.subscribeNum
        val disposable = CourseHelper.makeRequest().getSubscribeNum(publicClass.id,0, UserInfoHelper.getUserId()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                publicClass.subscribeNum = it.resInfo!!.toInt()
                adapter.notifyItemChanged(position)
                onSubscribedClassesEvent()
            }, {
                it.printStackTrace()
                publicClass.state = previousState
                publicClass.subscribeNum = previousNum
                adapter.notifyItemChanged(position)
            })
        addDisposable(disposable)
    }

    /**
     * Does not start an activity here; it broadcasts COURSE_ACTION with the class JSON and the
     * LIVING event type packed in a bundle under COURSE_BUNDLE_NAME.
     */
    override fun jump2Living(publicClass: PublicClassBean) {
        val intent = Intent("COURSE_ACTION")
        val bundle = Bundle()
        bundle.putString("COURSE_LIVE_EVENT", GsonBuilder().create().toJson(publicClass, PublicClassBean::class.java))
        bundle.putInt("COURSE_EVENT_TYPE", BroadCastEvent.CourseEventType.LIVING.type)
        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
        context?.let {
            BroadcastSender.getInstance(it).sendBroadcast(intent)
        }
    }

    private fun checkCalendarPermission(publicClass: PublicClassBean) {
        // From API 23 both calendar permissions must be granted at runtime; if either is missing
        // the class is stored and both are requested with code 1. Below API 23 the event is
        // written directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((activity?.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
                && (activity?.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)){
                addEvent2Calendar(publicClass)
            } else {
                pendingCalendarClass = publicClass
                requestPermissions(arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), 1)
            }
        } else {
            addEvent2Calendar(publicClass)
        }
    }

    /**
     * Only request code 1 with at least two results, both granted, adds the reminder; a denial
     * leaves the subscription in place without a calendar event.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (pendingCalendarClass != null) {
            if (requestCode == 1) {
                // 请求被中断时 grantResults 可能为空
                if (grantResults.size >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    addEvent2Calendar(pendingCalendarClass!!)
                }
            }
        }
    }

    override fun onItemClicked(banner: BannerBean?) {
        // Same COURSE_ACTION bundle layout as jump2Living, but with the BANNER event type and the
        // ad position added; a null banner is serialized as given.
        val intent = Intent("COURSE_ACTION")
        val bundle = Bundle()
        bundle.putString("COURSE_JUMP_BANNER", GsonBuilder().create().toJson(banner, BannerBean::class.java))
        bundle.putInt("COURSE_EVENT_TYPE", BroadCastEvent.CourseEventType.BANNER.type)
        bundle.putInt("COURSE_BANNER_POSITION", CoursesMainFragment.publicClassAdPosition)
        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
        context?.let {
            BroadcastSender.getInstance(it).sendBroadcast(intent)
        }
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        refresh()
    }

    /**
     * 根据两个页面之间状态的传递，决定是否需要更新本页面内容
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 72 for request 27 is handled: the returned JSON's subscribeNum and
        // state are copied onto each row with the same id, then the list is redrawn and the
        // subscribe broadcast sent. A missing extra parses to null and is ignored.
        if (requestCode == 27 && resultCode == 72) {
            if (data != null) {
                val value = data.getStringExtra("open_course")
                val serverCourse = Gson().fromJson(value, OpenClassesEntity::class.java)
                if (serverCourse != null) {
                    adapter.data.forEach {
                        if (it.id == serverCourse.id) {
                            it.subscribeNum = serverCourse.subscribeNum
                            it.state = serverCourse.state
                            adapter.notifyDataSetChanged()
                            onSubscribedClassesEvent()
                        }
                    }
                }
            }
        }
    }

    /**
     * 发送订阅广播
     */
    private fun onSubscribedClassesEvent() {
        // Carries no extras; sent after a confirmed subscription and after the detail page reports
        // a change.
        context?.let {
            val intent = Intent("COURSE_SUBSCRIBE_ACTION")
            BroadcastSender.getInstance(it).sendBroadcast(intent)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible after its view exists, the list and banners are
        // loaded again.
        if (isVisibleToUser && viewCreated) {
            lazyLoad()
        }
    }

    /**
     * 懒加载。页面可见时才加载
     */
    private fun lazyLoad() {
        // Does not pass the SKU id to bannerModel, so banners use the id the factory was given;
        // refresh is the path that updates it.
        context?.let {
            viewModel.fetchPublicClasses(SkuInfoHelper.getSkuId(it).toInt())
            // 获取轮播图
            bannerModel.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
