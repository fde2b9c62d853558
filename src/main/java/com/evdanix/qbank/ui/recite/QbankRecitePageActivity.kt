/*
 * Pages through recite detail entries held in the ReciteCache singleton, one fragment per entry,
 * with a position counter and a collect toggle in the title bar. Page type 3 uses entries already
 * in the cache, while types 1 and 2 request collected or remembered entries for one point id, and
 * getCollectListSuccess writes the result into the cache before the pager is built. parseTitle
 * records the visible index in currentPosition and sets the counter and collect icon from that
 * entry's whetherCollect. A click on the collect icon sends a toggle request for the entry at
 * currentPosition, and updateCollectSuccess writes the new state back into the same cached entry
 * so later visits to that page show the right icon.
 */
package com.evdanix.qbank.ui.recite

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.recite.ReciteCollectASVo
import com.evdanix.qbank.bean.recite.ReciteDetailVo

import unnamed.ReciteCache
import unnamed.ReciteContract
import unnamed.RecitePresenter

class QbankRecitePageActivity : QbankBaseActivity(), ReciteContract.ReciteView, View.OnClickListener {

    private var presenter: RecitePresenter? = null
    private var titleLayout: RelativeLayout? = null
    private var finishIv: ImageView? = null
    private var partTv: TextView? = null
    private var collectIv: ImageView? = null
    private var explainLayout: RelativeLayout? = null
    private var viewPager: ViewPager? = null
    private var pageAdapter: QbankRecitePageAdapter? = null
    /**
     * Index of the page on screen; written only by parseTitle and read by the collect request and
     * its success callback.
     */
    private var currentPosition = 0
    private var pageType = 0
    private var aiPointId = 0

    override fun initBeforeView(savedInstanceState: Bundle?) {
        presenter = RecitePresenter(this)
        // 3: cached recites, 1: collected, 2: remembered
        pageType = intent.getIntExtra("QBANK_RECITE_PAGE_TYPE", 3)
        // Falls back to 0 when the extra is missing; only page types 1 and 2 send it.
        aiPointId = intent.getIntExtra("QBANK_AI_POINT_ID", 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_recite_page
    }

    override fun initView(view: View?) {
        titleLayout = findViewById(R.id.rl_recite_title)
        finishIv = findViewById(R.id.iv_finish)
        partTv = findViewById(R.id.tv_part)
        collectIv = findViewById(R.id.iv_collect)
        explainLayout = findViewById(R.id.rl_explain)
        viewPager = findViewById(R.id.vp_recite)
    }

    override fun initListener() {
        finishIv!!.setOnClickListener(this)
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Every page change refreshes the counter and the collect icon for the newly visible
            // entry.
            override fun onPageSelected(position: Int) {
                parseTitle(position)
            }
        })
        collectIv!!.setOnClickListener(this)
    }

    override fun initViewModel(): QbankBaseViewModel {
        return QbankBaseViewModel()
    }

    override fun initAfterView() {
        // Type 3 does no request of its own and relies on the cache having been filled before this
        // screen opened.
        if (pageType == 3) {
            if (ReciteCache.getInstance().recites != null && ReciteCache.getInstance().recites.size > 0) {
                // The title for the first page is set here because the pager does not report the
                // initial page through onPageSelected when the adapter is attached.
                parseTitle(0)
                pageAdapter = QbankRecitePageAdapter(supportFragmentManager)
                viewPager!!.adapter = pageAdapter
            } else {
                showEmptyView()
            }
        } else if(pageType == 1) {
            var map = HashMap<String,Any>()
            map.put("aiPointId",aiPointId)
            presenter!!.getReciteByAppCollect(this,map)
        } else if(pageType == 2){
            var map = HashMap<String,Any>()
            map.put("aiPointId",aiPointId)
            presenter!!.getReciteByAppRember(this,map)
        }
    }

    /**
     * For example, position 0 with 5 cached entries shows "1/5"; a whetherCollect other than 0 or
     * 1 leaves the previous icon in place.
     */
    fun parseTitle(position: Int) {
        currentPosition = position
        val pageNumber = (position + 1).toString()
        partTv!!.text = pageNumber + "/" + ReciteCache.getInstance().recites.size
        var data = ReciteCache.getInstance().recites[position]
        var  whetherCollect = (data as ReciteDetailVo).whetherCollect
        if(whetherCollect == 0){
            collectIv!!.setImageResource(R.drawable.qbank_answer_more_not_collect)
        } else if(1 == whetherCollect){
            collectIv!!.setImageResource(R.drawable.qbank_answer_more_collect)
        }
    }


    override fun noNetwork() {

    }

    override fun VpItemEmpty() {

    }

    /**
     * Shown when there is nothing to page through: the counter reads "0/0", and the collect icon
     * and explanation area are hidden, so no collect click can index into an empty cache.
     */
    private fun showEmptyView(){
        partTv!!.text = "0" + "/" +0
        collectIv!!.visibility = View.GONE
        explainLayout!!.visibility = View.GONE
        showToast("暂无内容")
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_finish -> {
                finish()
            }
            R.id.iv_collect -> {
                parseCollectClick()
            }
        }
    }

    /**
     * Builds a toggle request: an uncollected entry (0) sends type 1 to collect it, a collected
     * entry (1) sends type 0 to cancel, and any other state sends no type.
     */
    private fun parseCollectClick(){
        var vo = ReciteCache.getInstance().recites[currentPosition] as ReciteDetailVo
        var map = HashMap<String,Any>()
        map.put("lemmaId",vo.entryId)
        map.put("aiPointId",vo.examPointId)
        var  whetherCollect = ReciteCache.getInstance().recites[currentPosition].whetherCollect

        if(whetherCollect == 0){
            map.put("type",1)
        } else if(1 == whetherCollect){
            map.put("type",0)
        }
        presenter!!.updateLemmaByCollect(this,map)
    }

    override fun getCollectListSuccess(reciteCollectASVo: ReciteCollectASVo?) {
        // A non-empty result replaces the whole cache and then follows the same setup as the
        // cached path, so the counter and pages reflect only the fetched entries.
        if(reciteCollectASVo!!.reciteDetailList != null && reciteCollectASVo.reciteDetailList!!.size > 0){
            ReciteCache.getInstance().recites = reciteCollectASVo.reciteDetailList
            parseTitle(0)
            pageAdapter = QbankRecitePageAdapter(supportFragmentManager)
            viewPager!!.adapter = pageAdapter
        } else {
            showEmptyView()
        }
    }

    /**
     * A collectState of 1 marks the entry collected; any other value is treated as cancelled. The
     * entry updated is the one at currentPosition when the response arrives.
     */
    override fun updateCollectSuccess(collectState: Int) {
        var vo = ReciteCache.getInstance().recites[currentPosition] as ReciteDetailVo
        if(collectState == 1){
            showToast("收藏成功")
            collectIv!!.setImageResource(R.drawable.qbank_answer_more_collect)
            vo.whetherCollect = 1
        } else {
            showToast("收藏已取消")
            collectIv!!.setImageResource(R.drawable.qbank_answer_more_not_collect)
            vo.whetherCollect = 0
        }
    }

    /**
     * Each page fragment receives only its index and the page type in its arguments, and the page
     * count comes from the cache.
     */
    inner class QbankRecitePageAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = QbankRecitePageDetailFragment().also {
            it.arguments = Bundle().also { bundle ->
                bundle.putInt("QBANK_TITLE_INDEX", position)
                bundle.putInt("QBANK_RECITE_PAGE_TYPE",pageType)
            }
        }

        override fun getCount(): Int {
           return ReciteCache.getInstance().recites.size
        }

        // Always recreate pages when the data set changes
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }
}
