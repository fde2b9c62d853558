/*
 * Hosts a ViewPager of course-list child pages linked to a SlidingScaleTabLayout. Companion flags
 * choose which pages exist, and an optional SKU list from the arguments limits the AI page. In
 * onViewCreated the order is fixed: initFragments builds or reuses the pages, the SKU list is
 * applied, the ordered fragments list is filled, and then the adapter and tab strip are wired to
 * it. refresh and freshCurrent forward to child pages that are attached, and
 * fillData2HalfPushFragment copies the special page's unpurchased goods into
 * HalfScreenNotifyFragment.suggestData in a fixed priority order.
 */
package com.android.duia.courses.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapters.CourseFragmentPagerAdapter
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.net.CourseHelper
import com.android.duia.courses.widget.scaleTabLayout.SlidingScaleTabLayout
import com.android.duia.courses.widget.tab.TabSelectListener
import com.evdanix.frame.UserInfoHelper
import com.scwang.smartrefresh.layout.api.RefreshHeader
import java.io.Serializable

class CoursesMainFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    /**
     * The start page is chosen once, when the instance is built: 0 if logged in, else 1. The
     * setter reads the view, so assign it only after the view exists.
     */
    var initialIndex: Int = if (UserInfoHelper.isLogin()) 0 else 1
        set(value) {
            field = value
            view!!.findViewById<SlidingScaleTabLayout>(R.id.tab_layout).setCurrentTab(value, true)
        }

    /**
     * Needs a created view. calcIndicatorRect runs after the switch so the indicator is measured
     * for the new tab.
     */
    fun setCurrentTab(index: Int) {
        view!!.findViewById<SlidingScaleTabLayout>(R.id.tab_layout)
                .setCurrentTab(index, true)
        view!!.findViewById<SlidingScaleTabLayout>(R.id.tab_layout).calcIndicatorRect()
    }

    companion object {
        /**
         * The list goes in under "sku_list", the same key onViewCreated reads back with
         * getSerializable.
         */
        fun newInstance(list: List<Int>) =
                CoursesMainFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("sku_list", list as Serializable)
                    }
                }

        /*各tab中广告的位置*/
        var publicClassAdPosition = 5
        var specialClassAdPosition = 4
        var systemClassAdPosition = 6
        var specialSystemClassAdPosition = 4

        /**
         * These flags sit in the companion, so they are shared by every instance and must be set
         * before onViewCreated. Pages keep a fixed order: AI first, then public, special, system
         * and special-system. With the defaults the pager shows four pages.
         */
        var enablePublicClassFragment = true
        var enableSpecialCoursesFragment = true
        var enableSystemClassFragment = true
        var enableSpecialSystemCoursesFragment = false
        /**
         * Set from the "sku_list" argument or from setSkuLimitation, each time together with the
         * AI page's own copy.
         */
        var skuLimitation: List<Int>? = null
    }

    override fun getTitle(): String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ssx_course_fragment_tab_host, container, false)
    }

    override fun onResume() {
        super.onResume()
        CourseHelper.manualInitial()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化所有fragment
        initFragments()
        // This runs after initFragments because aiClassFragment is lateinit and must hold a page
        // before its skuLimitation is written.
        arguments?.let {
            if (it.containsKey("sku_list")){
                val skuList = it.getSerializable("sku_list") as List<Int>
                aiClassFragment.skuLimitation = skuList
                skuLimitation = skuList
            }
        }

        // 添加需要展示的fragment
        fragments.clear()
        // The AI page is always added first, so index 0 always means that page.
        fragments.add(aiClassFragment)
        if (enablePublicClassFragment) {
            fragments.add(publicClassFragment)
        }
        if (enableSpecialCoursesFragment) {
            fragments.add(specialClassFragment)
        }
        if (enableSystemClassFragment) {
            fragments.add(systemClassFragment)
        }
        if (enableSpecialSystemCoursesFragment){
            fragments.add(specialSystemCoursesFragment)
        }


        pagerAdapter = CourseFragmentPagerAdapter<BaseFragment>(fragments, childFragmentManager)
        view.findViewById<ViewPager>(R.id.ssx_course_vp_tab_host).apply {
            adapter = pagerAdapter
            // The limit equals the page count, so every page stays alive and refresh() can reach
            // each one.
            offscreenPageLimit = fragments.size
            // Because AI sits at index 0, a logged-out user opens on index 1, which is the public
            // page when it is enabled.
            currentItem = initialIndex
            // Swipes reach onPageSelected, which keeps the tab strip in step with the pager.
            addOnPageChangeListener(this@CoursesMainFragment)
        }


        view.findViewById<SlidingScaleTabLayout>(R.id.tab_layout).apply {
            setViewPager(view.findViewById<ViewPager>(R.id.ssx_course_vp_tab_host))
            setOnTabSelectListener(object : TabSelectListener {
                override fun onTabSelect(position: Int) { // 如果点击的是首页的tab，则刷新当前页面
                    if (position == 0) {
                        freshCurrent()
                    }
                }

                // Tapping the tab that is already selected does nothing.
                override fun onTabReselect(position: Int) {
                }
            })
        }
    }

    override fun refresh() {
        fragments.forEach {
            // Pages that are detached or not yet added to a manager are skipped.
            if (!it.isDetached && it.fragmentManager != null)
                it.refresh()
        }
    }

    /**
     * This only stores the headers. initFragments hands them to the child pages, so call this
     * before the view is created or the headers have no effect.
     */
    fun setRefreshHeaders(aiHeader: RefreshHeader? = null,
                          publicHeader: RefreshHeader? = null,
                          specialHeader: RefreshHeader? = null,
                          systemHeader: RefreshHeader? = null,
                          specialSystemHeader: RefreshHeader? = null) {

        aiClassHeader = aiHeader
        systemClassHeader = systemHeader
        publicClassHeader = publicHeader
        specialClassHeader = specialHeader
        specialSystemClassHeader = specialSystemHeader
    }

    fun freshCurrent() {
        // The pager's currentItem indexes fragments directly, which holds because the adapter was
        // built from that same list.
        if (!fragments[view!!.findViewById<ViewPager>(R.id.ssx_course_vp_tab_host).currentItem].isDetached) {
            if (fragments[view!!.findViewById<ViewPager>(R.id.ssx_course_vp_tab_host).currentItem].fragmentManager != null)
                fragments[view!!.findViewById<ViewPager>(R.id.ssx_course_vp_tab_host).currentItem].refresh()
        }
    }

    private lateinit var pagerAdapter: CourseFragmentPagerAdapter<BaseFragment>
    /**
     * The field of a disabled page is never set. Reading it, for example
     * specialSystemCoursesFragment while its flag is false, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var aiClassFragment: SSXCourseAIClassFragment
    private lateinit var publicClassFragment: PublicClassFragment
    private lateinit var specialClassFragment: SpecialCoursesFragment
    private lateinit var systemClassFragment: SystemClassFragment
    private lateinit var specialSystemCoursesFragment:SpecialSystemCoursesFragment
    private var aiClassHeader: RefreshHeader? = null
    private var publicClassHeader: RefreshHeader? = null
    private var specialClassHeader: RefreshHeader? = null
    private var systemClassHeader: RefreshHeader? = null
    private var specialSystemClassHeader:RefreshHeader? = null
    /**
     * The order here is the page order. The list is cleared and rebuilt each time onViewCreated
     * runs.
     */
    private val fragments = arrayListOf<BaseFragment>()

    private fun initFragments() {
        // A page already held under its simple class name is reused, so a recreated host keeps the
        // existing child instead of adding a second copy.
        aiClassFragment = (findFragments(SSXCourseAIClassFragment::class.java.simpleName)
                ?: SSXCourseAIClassFragment()) as SSXCourseAIClassFragment
        // The header is assigned again even when the page is reused, so a reused page picks up the
        // latest setRefreshHeaders value.
        aiClassFragment.refreshHeader = aiClassHeader

        if (enablePublicClassFragment) {
            publicClassFragment = (findFragments(PublicClassFragment::class.java.simpleName)
                    ?: PublicClassFragment()) as PublicClassFragment
            publicClassFragment.refreshHeader = publicClassHeader
        }

        if (enableSpecialCoursesFragment) {
            specialClassFragment = (findFragments(SpecialCoursesFragment::class.java.simpleName)
                    ?: SpecialCoursesFragment()) as SpecialCoursesFragment
            specialClassFragment.refreshHeader = specialClassHeader
        }

        if (enableSystemClassFragment) {
            systemClassFragment = (findFragments(SystemClassFragment::class.java.simpleName)
                    ?: SystemClassFragment()) as SystemClassFragment
            systemClassFragment.refreshHeader = systemClassHeader
        }

        if (enableSpecialSystemCoursesFragment){
            specialSystemCoursesFragment = (findFragments(SpecialSystemCoursesFragment::class.java.simpleName)
                    ?: SpecialSystemCoursesFragment()) as SpecialSystemCoursesFragment
            specialSystemCoursesFragment.refreshHeader = specialSystemClassHeader
        }
    }

    /**
     * The pager keeps its pages in childFragmentManager under its own tags, so a page is found
     * there by its class's simple name.
     */
    private fun findFragments(tag: String) = childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == tag } as BaseFragment?

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Scroll progress is not used.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val tabLayout = view!!.findViewById<SlidingScaleTabLayout>(R.id.tab_layout)
        // The one-argument setCurrentTab only moves the tab strip to the page reached by a swipe.
        tabLayout.setCurrentTab(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This is tied to onDestroy, not onDestroyView, so it runs once per fragment instance, not
        // on each view teardown.
        CourseHelper.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * initFragments must have run first, since aiClassFragment is lateinit.
     */
    fun setSkuLimitation(skuList: List<Int>){
        aiClassFragment.skuLimitation = skuList
        skuLimitation = skuList
    }
    fun fillData2HalfPushFragment() {
        // Both possible data sources are special pages, so with neither enabled the method logs
        // and returns.
        if (!enableSpecialSystemCoursesFragment && !enableSpecialCoursesFragment){
            Log.e("CoursesMainFragment","没开启‘专题课’或'专题/系统课‘TAB.")
            return
        }
        HalfScreenNotifyFragment.suggestData.clear()
        // The special-system page's specialData is used when that tab is enabled; otherwise the
        // special page's data is used and must be non-null. Purchased goods are dropped.
        val data = (if (enableSpecialSystemCoursesFragment) specialSystemCoursesFragment.specialData else specialClassFragment.data!!).filter { !it.purchased }
        //sortBy
        val list1 = data.filter { it.activityType == 0 || (it.activityType == 7 && it.activityStatus == 2) }.sortedWith(compareBy<GoodsBean>({ it.activityType }, { it.activityStatus }))
        val list2 = data.filter { it.activityType == 4 && it.activityStatus == 2 }.sortedWith(compareBy<GoodsBean>({ it.activityType }, { it.activityStatus }))
        val list3 = data.filter { it.activityType == 8 && it.activityStatus == 2 }.sortedWith(compareBy<GoodsBean>({ it.activityType }, { it.activityStatus }))
        val list4 = data.filter { it.activityType == 7 && it.activityStatus == 1 }.sortedWith(compareBy<GoodsBean>({ it.activityType }, { it.activityStatus }))
        val list5 = data.filter { it.activityType == 4 && it.activityStatus == 1 }.sortedWith(compareBy<GoodsBean>({ it.activityType }, { it.activityStatus }))
        val list6 = data.filter { it.activityType == 8 && it.activityStatus == 1 }.sortedWith(compareBy<GoodsBean>({ it.activityType }, { it.activityStatus }))
        // suggestData is shared and was cleared above, so it ends up holding exactly these
        // buckets, appended in priority order.
        HalfScreenNotifyFragment.suggestData.addAll(list1)
        HalfScreenNotifyFragment.suggestData.addAll(list2)
        HalfScreenNotifyFragment.suggestData.addAll(list3)
        HalfScreenNotifyFragment.suggestData.addAll(list4)
        HalfScreenNotifyFragment.suggestData.addAll(list5)
        HalfScreenNotifyFragment.suggestData.addAll(list6)
    }
}
