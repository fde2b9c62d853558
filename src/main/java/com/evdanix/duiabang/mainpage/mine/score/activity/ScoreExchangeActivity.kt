/*
 * Shows the points exchange screen as two swipeable pages, not yet exchanged and already
 * exchanged, under a tab strip bound to the pager. handleView logs an analytics event, sets the
 * strip titles and wires the back button. business attaches the shared adapter and binds the
 * strip. The first read of the lazy adapter builds the fragment list, and with it both fragments.
 */
package com.evdanix.duiabang.mainpage.mine.score.activity

import android.view.View
import com.evdanix.duiabang.R
import com.evdanix.duiabang.mainpage.mine.collect.adapter.ViewPagerAdapter
import com.evdanix.duiabang.mainpage.ui.maintabfragments.ScoreExchangePayFragment
import com.evdanix.duiabang.mainpage.ui.maintabfragments.ScoreExchangeUnpayFragment
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_score_exchange.*

class ScoreExchangeActivity : BaseActivity() {
    //公共的adapter
    private val collectAdapter by lazy { ViewPagerAdapter(supportFragmentManager,scoreExchange) }
    //未兑换界面
    private val scoreExchangeUnpayFragment by lazy { ScoreExchangeUnpayFragment() }
    //已兑换界面
    private val scoreExchangepayFragment by lazy { ScoreExchangePayFragment() }
    //所有的fragment合集
    private val scoreExchange by lazy { arrayListOf<BaseFragment>(scoreExchangeUnpayFragment, scoreExchangepayFragment) }
    override fun handleView() {
        // The event id is the group id as text followed by a fixed suffix, so each group is
        // counted under its own event.
        MobclickAgent.onEvent(this, SkuHelper.GROUP_ID.toString() + "duihuan")
        // The title order must match the order of scoreExchange: index 0 is the unexchanged
        // fragment and index 1 the exchanged one.
        fragment_exchange_score_nts?.titles = arrayOf("未兑换","已兑换")
        fragment_exchange_score_back_tv.setOnClickListener {
            finish()
        }
    }

    override fun business() {
        // This first access runs the lazy chain: adapter, then the fragment list, then both
        // fragments.
        activity_mine_score_exchange_vp?.adapter = collectAdapter
        activity_mine_score_exchange_vp?.offscreenPageLimit = 0
        //把nts绑定到viewpager上面
        activity_mine_score_exchange_vp?.let { fragment_exchange_score_nts?.setViewPager(it) }
    }

    // Left empty because the back button already has its own listener in handleView.
    override fun click(view: View) {

    }

    override fun setLayoutRes() = R.layout.activity_score_exchange
}
