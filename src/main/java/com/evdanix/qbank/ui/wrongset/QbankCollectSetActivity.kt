/*
 * Shows the user's collected questions in a ViewPager, with a list page and, when the view model
 * reports collections, a second collection page with a tab bar. initData reads type, mId and info
 * from the intent extras, then either asks the view model to load the model point data or posts
 * false straight to requestModelPointLivaData. The observer on that LiveData builds the pages, or
 * shows the network-error view when the result is false and the device is offline. The retry
 * button runs initData again. The close icon asks for confirmation before calling closeCollectData
 * with the stored extras, and isNoData gates that dialog.
 */
package com.evdanix.qbank.ui.wrongset

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.wrongset.fragment.QbankCollectSetFragment
import com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetCollectListFragment
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import com.evdanix.qbank.view.CommonDialog

class QbankCollectSetActivity : QbankBaseActivity(), View.OnClickListener {


    lateinit var qbankWrongTopicSetViewModel: QbankWrongTopicSetViewModel
    lateinit var viewPager: ViewPager
    lateinit var tagLeft: TextView
    lateinit var tagRight: TextView
    lateinit var titleTv: TextView
    lateinit var qbankWrongsCloseIv: ImageView
    lateinit var netError: View
    lateinit var retry: TextView
    /**
     * Read from the "type" extra. It is forwarded to closeCollectData when clearing.
     */
    var type = 0
    /**
     * Defaults to QbankConfig.subjectId and is overridden by the "mId" extra. It is used only in
     * the clear call, since loading always passes QbankConfig.subjectId.
     */
    var mId: Long = QbankConfig.subjectId
    /**
     * Replaced only when the "info" extra is non-null. The cast to HashMap is unchecked.
     */
    var info: HashMap<String, Any> = HashMap()

    override fun getLayoutId() = R.layout.nqbank_activity_wrong_topic_set

    override fun initViewModel(): QbankBaseViewModel {
        // Must run before initBeforeView, because initData uses this lateinit field and would
        // otherwise throw UninitializedPropertyAccessException.
        qbankWrongTopicSetViewModel = ViewModelProviders.of(this).get(QbankWrongTopicSetViewModel::class.java)
        qbankWrongTopicSetViewModel.requestModelPointLivaData.observe(this, requestModelPointObserver)
        return qbankWrongTopicSetViewModel
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
        initData()
    }

    private fun initData() {
        // A failure here, such as info not being a HashMap, is only printed. Fields set before the
        // failure keep their parsed values, and the rest keep their defaults.
        try {
            val intent = intent
            if (intent.extras != null) {
                val bundle = intent.extras
                if (bundle != null) {
                    type = bundle.getInt("type", 0)
                    mId = bundle.getLong("mId", QbankConfig.subjectId)
                    if (bundle.getSerializable("info") != null) {
                        info = bundle.getSerializable("info") as HashMap<String, Any>
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (intent.extras != null) {
            // Branches on the extra again rather than on the type field. For example, an extra
            // type of 3 skips the request and posts false, which the observer treats as having no
            // collections.
            if (intent.extras?.getInt("type", 0) == 0) {
                qbankWrongTopicSetViewModel.getModelPointData(QbankConfig.subjectId)
            } else {
                qbankWrongTopicSetViewModel.requestModelPointLivaData.value = false

            }
        } else {
            qbankWrongTopicSetViewModel.getModelPointData(QbankConfig.subjectId)
        }
    }

    private val requestModelPointObserver = Observer<Boolean> {
        // Only a false result while offline shows the error view. In that case the adapter is left
        // unchanged.
        if (!it && !NetworkUtils.isConnected()) {
            netError.visibility = View.VISIBLE
        } else {
            netError.visibility = View.GONE
            val presentFragment = ArrayList<Fragment>()
            // true gives two pages, an offscreen limit of 2 and a visible tab bar. false while
            // online gives only the list page and hides the tabs.
            if (it) {//有收藏
                presentFragment.add(QbankNewsetCollectListFragment())
                presentFragment.add(QbankCollectSetFragment())
                viewPager.offscreenPageLimit = 2
                findViewById<LinearLayout>(R.id.qbank_wrong_ll).visibility = View.VISIBLE
            } else {//无收藏
                presentFragment.add(QbankNewsetCollectListFragment())
                viewPager.offscreenPageLimit = 1
                findViewById<LinearLayout>(R.id.qbank_wrong_ll).visibility = View.GONE

            }
            // A new adapter is built on every emission, so a retry replaces the pages.
            viewPager.adapter = MyPagerAdapter(supportFragmentManager, presentFragment)
        }
    }

    override fun initView(view: View) {
        titleTv = view.findViewById(R.id.qbank_wrongs_title_tv)
        tagLeft = view.findViewById(R.id.qbank_wrong_tag_left)
        tagRight = view.findViewById(R.id.qbank_wrong_tag_right)
        viewPager = view.findViewById(R.id.qbank_wrong_vp)
        qbankWrongsCloseIv = view.findViewById(R.id.qbank_wrongs_close_iv)
        netError = view.findViewById(R.id.qbank_net_error_wrong_set)
        retry = view.findViewById(R.id.qbank_status_retry)
        // Sets the title text and hides both chapter-guide views, which this screen does not use.
        titleTv.text = resources.getString(R.string.qbank_home_more_scj)
        view.findViewById<ImageView>(R.id.qbank_wrong_guide_iv).visibility = View.GONE//移除章节引导
        view.findViewById<View>(R.id.qbank_wrong_guide_view).visibility = View.GONE
    }

    override fun initListener() {
        // Only a false value dims the close icon. Full opacity is restored by refreshView.
        qbankWrongTopicSetViewModel.isDataLivaData.observe(this, Observer {
            if (!it) {
                qbankWrongsCloseIv.alpha = 0.5f
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swaps the selected and normal backgrounds and text colours between the two tabs.
            // Positions other than 0 and 1 change nothing.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_sel)
                        tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_nor)
                        tagRight.setTextColor(resources.getColor(R.color.qbank_c_303133))
                        tagLeft.setTextColor(resources.getColor(R.color.qbank_c_ffffff))
                    }

                    1 -> {
                        tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_sel)
                        tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_nor)
                        tagLeft.setTextColor(resources.getColor(R.color.qbank_c_303133))
                        tagRight.setTextColor(resources.getColor(R.color.qbank_c_ffffff))
                    }
                }
            }

        })
        retry.setOnClickListener(this)
    }

    override fun initAfterView() {
        // The close icon starts dimmed until refreshView marks data as present.
        qbankWrongsCloseIv.alpha = 0.5f
    }

    /**
     * Marks data as present, which enables the clear dialog in wrongClick, and shows the close
     * icon at full opacity.
     */
    fun refreshView() {
        qbankWrongTopicSetViewModel.isNoData = false
        qbankWrongsCloseIv.alpha = 1.0f
    }

    /**
     * Marks data as absent, so the close icon no longer opens the clear dialog.
     */
    fun emptyData() {
        qbankWrongTopicSetViewModel.isNoData = true
        qbankWrongsCloseIv.alpha = 0.5f
    }

    /**
     * Dispatches by view id: back finishes the activity, close offers to clear everything, and the
     * two tabs switch pages.
     */
    fun wrongClick(view: View) {
        when (view.id) {
            R.id.qbank_wrongs_back_iv -> {
                finish()
            }
            R.id.qbank_wrongs_close_iv -> {
                // When isNoData is true, tapping close does nothing.
                if (!qbankWrongTopicSetViewModel.isNoData) {
                    CommonDialog(this@QbankCollectSetActivity)
                            .onCancelable(false)
                            .setBottomType(2)
                            .setContent("您是否要清空全部收藏?")
                            .setLeftText("取消").setRightText("确定")
                            .onClickListener(object : CommonDialog.CommonDialogClickListener {
                                override fun onClickRight() {
                                    // Confirming sends the intent-derived mId, type and info along
                                    // with three zero arguments.
                                    qbankWrongTopicSetViewModel.closeCollectData(mId, 0, 0, 0, type, info)
                                }

                                override fun onClickLeft() {
                                }

                            })
                            .show()
                }
            }
            R.id.qbank_wrong_tag_left -> {
                viewPager.currentItem = 0
            }
            R.id.qbank_wrong_tag_right -> {
                // With only the list page present, ViewPager clamps this to item 0.
                viewPager.currentItem = 1
            }

        }
    }

    /**
     * Only the retry id is handled. It reruns initData, which either reloads the data or reposts
     * false.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.qbank_status_retry -> {
                    initData()
                }
            }
        }
    }

    /**
     * Serves the prebuilt fragment list as-is. getCount follows the list size, so it is either one
     * or two pages.
     */
    class MyPagerAdapter(manager: FragmentManager, list: ArrayList<Fragment>) : FragmentPagerAdapter(manager) {
        var data: ArrayList<Fragment> = list

        override fun getItem(position: Int): Fragment {
            return data[position]
        }

        override fun getCount(): Int {
            return data.size
        }
    }

}
