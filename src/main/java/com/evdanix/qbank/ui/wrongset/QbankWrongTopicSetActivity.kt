/*
 * Hosts the wrong-question set screen, which shows one or two fragment pages in a pager under a
 * pair of tabs. The view model's model-point result picks how many pages there are. Its question
 * list and no-export signals decide when the export button appears. The exportPdfState flag is
 * changed by the export button and by EventBus events. It locks pager swiping, dims the clear icon
 * and is pushed back to the view model. The view model must be assigned before initData runs,
 * because initData calls it directly.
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
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.ChangeExportPdfStateEvent
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetWrongListFragment
import com.evdanix.qbank.ui.wrongset.fragment.QbankWrongTopicSetFragment
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import com.evdanix.qbank.view.CommonDialog
import com.evdanix.qbank.view.QbankNoScrollViewPager
import com.evdanix.qbank_transfer.QbankServiceConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QbankWrongTopicSetActivity : QbankBaseActivity(), View.OnClickListener {

  /**
   * Assigned in initViewModel; the observers registered there drive the pager setup and the export
   * button.
   */
  lateinit var qbankWrongTopicSetViewModel: QbankWrongTopicSetViewModel

  lateinit var viewPager: QbankNoScrollViewPager
  lateinit var tagLeft: TextView
  lateinit var tagRight: TextView
  lateinit var qbankWrongsCloseIv: ImageView

  lateinit var tv_export: TextView
  lateinit var netError: View
  lateinit var retry: TextView

  /*错题集，导出pdf的开关*/
  var exportPdfState = false

  /**
   * Index of the page to open once the pager is built; read from the "currentPage" extra with 1 as
   * the default, and -1 means keep the first page.
   */
  var currentPage = 1
  /**
   * Set true once a non-empty question list arrives; nothing in this class sets it back to false.
   */
  var wrongData = false
  var type = 0
  /**
   * Extras can replace mId, type and info; all three are passed unchanged to closeWrongTopicData
   * when the user confirms clearing.
   */
  var mId: Long = QbankConfig.subjectId
  var info: HashMap<String, Any> = hashMapOf()

  override fun getLayoutId(): Int {
    return R.layout.nqbank_activity_wrong_topic_set
  }

  override fun initViewModel(): QbankBaseViewModel? {
    // Observers use this activity as lifecycle owner, so they are only called while it is at least
    // started and are removed on destroy.
    qbankWrongTopicSetViewModel = ViewModelProviders.of(this).get(QbankWrongTopicSetViewModel::class.java)
    qbankWrongTopicSetViewModel.requestModelPointLivaData.observe(this, requestModelObserver)
    qbankWrongTopicSetViewModel.qbankWrongTopicSetOneLiveData.observe(this, topicListObserver)
    qbankWrongTopicSetViewModel.noExportDataLiveData.observe(this, noExportDataObserver)
    return qbankWrongTopicSetViewModel
  }

  override fun initBeforeView(savedInstanceState: Bundle?) {
    // Registered here and unregistered in onDestroy so onExportPdfStateChange only receives events
    // while the activity exists.
    EventBus.getDefault().register(this)
    initData()
    currentPage = intent.getIntExtra("currentPage", 1)
  }
  /**
   * Also called again from the retry button, so it re-reads the extras and repeats the model-point
   * request after a network failure.
   */
  private fun initData(){
    try {
      val extras = intent.extras
      if (extras != null) {
        type = extras.getInt("type", 0)
        mId = extras.getLong("mId", QbankConfig.subjectId)
        if (extras.getSerializable("info") != null)
          info = extras.getSerializable("info") as HashMap<String, Any>
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }

    val bundle = intent.extras
    if (bundle != null) {
      // Reads the same "type" extra into a local. Type 0 loads model points from the server. Any
      // other value posts false, which builds a single-page pager without a request.
      val type = bundle.getInt("type", 0)
      if (type == 0) {
        qbankWrongTopicSetViewModel.getModelPointData(QbankConfig.subjectId)
      } else {
        qbankWrongTopicSetViewModel.requestModelPointLivaData.value = false
      }
    } else {
      qbankWrongTopicSetViewModel.getModelPointData(QbankConfig.subjectId)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }
  override fun initView(view: View) {
    tagLeft = view.findViewById(R.id.qbank_wrong_tag_left)
    tagRight = view.findViewById(R.id.qbank_wrong_tag_right)
    viewPager = view.findViewById(R.id.qbank_wrong_vp)
    qbankWrongsCloseIv = view.findViewById(R.id.qbank_wrongs_close_iv)
    tv_export = view.findViewById(R.id.tv_export)
    netError = view.findViewById(R.id.qbank_net_error_wrong_set)
    retry = view.findViewById(R.id.qbank_status_retry)
  }

  override fun initListener() {
    qbankWrongTopicSetViewModel.isDataLivaData.observe(this, object : Observer<Boolean>{
      override fun onChanged(t: Boolean?) {
        // Only dims the clear icon on false; a true value leaves the alpha as it was, and a null
        // value throws.
        if (!t!!) {
          qbankWrongsCloseIv.alpha = 0.5F
        }
      }

    })
    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageSelected(position: Int) {
        when (position) {
          0 -> {
            tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_sel)
            tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_nor)
            tagRight.setTextColor(resources.getColor(R.color.qbank_c_303133))
            tagLeft.setTextColor(resources.getColor(R.color.qbank_c_ffffff))
            tv_export.visibility = View.GONE
          }
          1 -> {
            tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_sel)
            tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_nor)
            tagLeft.setTextColor(resources.getColor(R.color.qbank_c_303133))
            tagRight.setTextColor(resources.getColor(R.color.qbank_c_ffffff))

            // The export button is only offered on the second page once questions have been loaded
            // and the service config enables export.
            if (wrongData) {
              val jiguangConfig = QbankServiceConfig.getInstance(context)
              if (jiguangConfig.errorExportPdfState) {
                tv_export.visibility = View.VISIBLE
              }

              // The guide image and its overlay show until the "nqbank_wrong_set_guide" preference
              // is true, which tapping the overlay in wrongClick stores.
              findViewById<ImageView>(R.id.qbank_wrong_guide_iv).visibility = if (SPUtils.getInstance("qbank-setting").getBoolean("nqbank_wrong_set_guide"))View.GONE else View.VISIBLE
              findViewById<View>(R.id.qbank_wrong_guide_view).visibility =  if (SPUtils.getInstance("qbank-setting").getBoolean("nqbank_wrong_set_guide"))View.GONE else View.VISIBLE
            }
          }
        }
      }

      override fun onPageScrollStateChanged(state: Int) {

      }
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

      }
    })

    tv_export.setOnClickListener(this)
    retry.setOnClickListener(this)
  }

  override fun initAfterView() {
    // Starts the clear icon dimmed; refreshView, the export toggle or the EventBus reset make it
    // fully opaque again.
    qbankWrongsCloseIv.alpha = 0.5F
  }

  /**
   * Returns fragments from the given list by position, and the page count equals the list size.
   */
  class MyPagerAdapter constructor(manager: FragmentManager, list: ArrayList<Fragment>) : FragmentPagerAdapter(manager) {

    var data: ArrayList<Fragment> = ArrayList()

    init {
      data = list
    }

    override fun getItem(position: Int): Fragment {
      return this.data[position]
    }

    override fun getCount(): Int {
      return this.data.size
    }
  }

  fun refreshView(){
    // Marks that data exists, so the clear-all dialog in wrongClick becomes available again;
    // emptyData does the opposite.
    qbankWrongTopicSetViewModel.isNoData = false
    if (exportPdfState){
      qbankWrongsCloseIv.alpha = 0.5F
    } else {
      qbankWrongsCloseIv.alpha = 1F
    }
  }

  /**
   * A false result with no network shows the error view and leaves the pager as it was. Otherwise
   * true builds two pages with the tab bar visible, and false builds one page with the tabs
   * hidden.
   */
  private val requestModelObserver = Observer<Boolean> { it ->
    if (!it!! && !NetworkUtils.isConnected()) {
      netError.visibility = View.VISIBLE
    } else {
      netError.visibility = View.GONE
      val sets = arrayListOf<Fragment>()
      if (it){
        sets.add(QbankNewsetWrongListFragment())
        sets.add(QbankWrongTopicSetFragment())
        viewPager.offscreenPageLimit = 2
        val findViewById = findViewById<LinearLayout>(R.id.qbank_wrong_ll)
        findViewById.visibility = View.VISIBLE
      } else {
        sets.add(QbankNewsetWrongListFragment())
        viewPager.offscreenPageLimit = 1
        val findViewById = findViewById<LinearLayout>(R.id.qbank_wrong_ll)
        findViewById.visibility = View.GONE
      }
      viewPager.adapter =
        QbankCollectSetActivity.MyPagerAdapter(supportFragmentManager, sets)
      // For example, the default currentPage 1 with two pages opens the second page; with one page
      // the pager stays on page 0.
      if (currentPage != -1 && sets.size > 1){
        viewPager.currentItem = currentPage
      }
    }
  }

  fun emptyData(){
    qbankWrongTopicSetViewModel.isNoData = true
    qbankWrongsCloseIv.alpha = 0.5F
  }

  private val noExportDataObserver = Observer<Int> {
    //没有可导出的数据且未处于导出状态时，不显示导出按钮
    if (!exportPdfState) tv_export.visibility = View.GONE
  }

  private val topicListObserver = Observer<ArrayList<TestingPointsEntity>> {
    if (it != null && it.size > 0) {
      wrongData = true
      val jiguangConfig = QbankServiceConfig.getInstance(this@QbankWrongTopicSetActivity)
      // Covers the case where the list arrives after the user already switched to the second page;
      // otherwise the page listener shows the button.
      if (jiguangConfig.errorExportPdfState && viewPager.currentItem == 1) {
        tv_export.visibility = View.VISIBLE
      }
    }
  }

  fun wrongClick(view: View) {
    when (view.id) {
      R.id.qbank_wrongs_back_iv -> {
        finish()
      }
      R.id.qbank_wrongs_close_iv -> {
        // Clearing is blocked during export and when emptyData has marked the set empty; only the
        // dialog's right button triggers the clear request.
        if (!exportPdfState) {
          if (!qbankWrongTopicSetViewModel.isNoData){
            CommonDialog(this)
              .onCancelable(false)
              .setBottomType(2)
              .setContent("您是否要清空全部错题?")
              .setLeftText("取消")
              .setRightText("确定")
              .onClickListener(object : CommonDialog.CommonDialogClickListener{
                override fun onClickLeft() {

                }
                override fun onClickRight() {
                  qbankWrongTopicSetViewModel.closeWrongTopicData(mId, 0, 0, 0, type, info)
                }
              })
              .show()
          }

        }
      }
      // Tab taps are ignored in export mode, matching the swipe lock set by setNoScroll.
      R.id.qbank_wrong_tag_left -> {
        if (!exportPdfState) {
          viewPager.currentItem = 0
        }
      }
      R.id.qbank_wrong_tag_right -> {
        if (!exportPdfState) {
          viewPager.currentItem = 1
        }
      }

      R.id.qbank_wrong_guide_view -> {
        findViewById<ImageView>(R.id.qbank_wrong_guide_iv).visibility = View.GONE
        findViewById<View>(R.id.qbank_wrong_guide_view).visibility = View.GONE
        SPUtils.getInstance("qbank-setting").put("nqbank_wrong_set_guide", true)
      }
    }
  }

  override fun onClick(v: View?) {
    if (v!!.id == R.id.tv_export) {
      if (NetworkUtils.isConnected()){
        //判断当前是否是第一次进入导出pdf功能
        if (SPUtils.getInstance("qbank-setting").getBoolean("qbank_first_click_export_btn", true)) {
          showFirstClikExportBtnDialog()
          SPUtils.getInstance("qbank-setting").put("qbank_first_click_export_btn", false)
        }
        // Each tap flips the mode. Entering locks swiping, dims the clear icon and relabels the
        // button "取消". Leaving undoes all three. Without a network the mode is left unchanged and
        // only a toast appears.
        exportPdfState = !exportPdfState

        if (exportPdfState) {
          tv_export.text = "取消"
          viewPager.setNoScroll(true)
          qbankWrongsCloseIv.alpha = 0.5F
        } else {
          tv_export.text = "导出"
          viewPager.setNoScroll(false)
          qbankWrongsCloseIv.alpha = 1F
        }
        qbankWrongTopicSetViewModel.changeErrorExportedState(exportPdfState)
      }else{
        showToast(getResources().getString(R.string.qbank_no_network))
      }

    } else if (v.id == R.id.qbank_status_retry) {
      initData()
    }
  }

  /**
   * Closes nothing itself; it gives the tip dialog a listener with an empty action.
   */
  private class ExportTipClickListener : CommonDialog.BottomClickListener {
    override fun onClick() {
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onExportPdfStateChange(state: ChangeExportPdfStateEvent) {
    //导出pdf的状态变为关闭时，重置错题集页面的导出状态
    if (!state.isState) {
      exportPdfState = false
      tv_export.text = "导出"
      viewPager.setNoScroll(false)
      qbankWrongsCloseIv.alpha = 1F
      qbankWrongTopicSetViewModel.changeErrorExportedState(exportPdfState)
    }
  }

  private fun showFirstClikExportBtnDialog() {
    CommonDialog(this)
      .setContent("错题导出功能适用的题型为：单项选择题、多项选择题、判断题。")
      .setBottomType(0)
      .setBottomText("知道了")
      .onCancelable(false)
      .onClickListener(
        ExportTipClickListener()
      )
      .show()
  }

}
