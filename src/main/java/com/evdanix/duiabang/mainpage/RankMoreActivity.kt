/*
 * Shows a daily-practice ranking page: a header with the day's practice state and reward, a web
 * view with the ranking for the current paper, and the signed-in user's own rank, time and
 * accuracy. Data arrives through the SelfRankView callbacks that RankPresenter invokes after
 * startLoad, which runs from business and again on every onResume. SuccessEvery picks one of
 * several button states from the server fields and the clock, and may start a repeating
 * IntervalTimer to move the button to a later state when a deadline passes. That timer is kept in
 * timedispose, disposed before each new load and when the activity is destroyed, so at most one
 * countdown is alive at a time. The noAnswer flag is shared between the timer callbacks and the
 * end of SuccessEvery, where it decides whether the ranking web view is hidden.
 */
package com.evdanix.duiabang.mainpage

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.RelativeLayout
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.baseui.WebViewUtilActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiba.luntan.voiceplay.IntervalTimer
import com.evdanix.duiabang.R
import com.evdanix.duiabang.bean.RankSelfInfo
import com.evdanix.duiabang.login.LoginDialog
import com.evdanix.duiabang.mainpage.presenter.RankPresenter
import com.evdanix.everydayprise.EverydayPriseListActivity
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.qbank_transfer.QbankConstants
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_rankmore.*
import org.jetbrains.anko.startActivity
import unnamed.CommonUtils2
import unnamed.RankTimeUtils
import unnamed.SelfRankView
import unnamed.ViewClickHelper.clicks
import unnamed.startXiaoNengActivity

class RankMoreActivity : BaseActivity(), SelfRankView {
    /**
     * Holds the single live countdown from IntervalTimer; it is disposed and replaced on each
     * SuccessEvery, and disposed in onDestroy so no tick touches views after the activity is gone.
     */
    var timedispose: Disposable? = null
    var perenter: RankPresenter? = null
    /**
     * Set when the answer release is more than thirty minutes away, or already past; SuccessEvery
     * reads it after building the header to hide or show the ranking web view.
     */
    var noAnswer = false

    /**
     * Despite the name this is milliseconds: 30 × 60 × 1000 = 1,800,000, matching the millisecond
     * difference between reportTime and System.currentTimeMillis() it is compared with.
     */
    val thrirtyminitesSeconds = 30 * 60 * 1000
    val BANGEVERYDAY_LISTWAX = "g-p/duiba/testTaste-"

    override fun setLayoutRes() = R.layout.activity_rankmore

    override fun handleView() {
        // Pushes the drawer view 50dp down from the top, presumably under the page title bar, and
        // keeps it hidden; it is also forced to GONE again in business and SuccessEvery.
        var params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, ScreenUtil.dip2px(currentContext, 50f), 0, 0)
        mainslide_draw.layoutParams = params
        mainslide_draw.setBackgroundColor(currentContext.resources.getColor(R.color.bang_color4))
        mainslide_draw.visibility = View.GONE
        tv_pagetitle_rankmore?.text = getString(R.string.everyday_prise_ranking_list)
        // The web view loads a remote ranking page, so JavaScript and DOM storage are turned on,
        // zoom is off, and caching is disabled so each load fetches the current ranking.
        val settings = MainSettingsHook.getSafeSettings(webview_rankmore)
        settings.run {
            builtInZoomControls = false
            setSupportZoom(false)
            javaScriptEnabled = true
            domStorageEnabled = true//谷歌的LocalStorage
            pluginState = WebSettings.PluginState.ON
            cacheMode = WebSettings.LOAD_NO_CACHE//不用缓存
        }
    }

    override fun business() {
        // The presenter gets this activity twice, once as context source and once as the
        // SelfRankView that receives its results.
        perenter = RankPresenter(this, this)
        if (NetWorkUtils.hasNetWorkConection(applicationContext)) {
            perenter?.startLoad()
        } else {
            mainslide_draw.visibility = View.GONE
            // The retry callback loads and clears the placeholder only if the network is back;
            // otherwise tapping leaves the no-network placeholder in place.
            showEmpty(BaseSubstituteEnum.noNet) {
                if (NetWorkUtils.hasNetWorkConection(applicationContext)) {
                    perenter?.startLoad()
                    dismissEmpty()
                }
            }
        }
        // Both views use this activity as their click handler, so taps arrive in click below.
        sdv_gonglue_rankmore?.clicks(this)
        tv_if_back_rankmore?.clicks(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads whenever the page returns to the foreground, so the state button and ranking
        // reflect the current time; repeated loads do not stack timers because SuccessEvery
        // disposes the old one first.
        perenter?.startLoad()
    }

    override fun onDestroy() {
        timedispose?.dispose()
        super.onDestroy()
    }

    override fun SuccessEvery(everyData: HottestEverydayPriceInfo?) {
        mainslide_draw.visibility = View.GONE
        // Stops any countdown from a previous load before the button state is recomputed, and
        // clears noAnswer so the check at the end reflects only this response.
        timedispose?.dispose()
        noAnswer = false
        if (everyData != null) {
            if (everyData.title != null) {
                tv_everyprise_tip?.text = everyData.title
            }
            //日期
            val beginDate = everyData.beginDate
            tv_everyprise_time?.text = "每日一练  ${CommonUtils2.getTimeYYmmDDBySeconds(beginDate)}"
            //积分
            val mon = everyData.mon
            tv_everyprise_reward?.text = "前20名可获得" + mon + "积分"
            // With no per-user data the button shows the not-started text, and tapping it goes
            // through the login dialog, whose callback opens startXiaoNengActivity.
            if (everyData.data == null) {
                tv_everyprise_state.setSelected(true)
                tv_everyprise_state.setText(currentContext.getString(R.string.main_everydayprise_nostart))
                tv_everyprise_state.setOnClickListener {
                    LoginDialog().showLoginDialog(this@RankMoreActivity, "tiku_index", "r_tiku", {
                        startXiaoNengActivity(currentContext, true)
                    })
                }
            }
            if (everyData.data != null) {
                val data = everyData.data!!
                if (data.g != null) {
                    if (data.g == "100") {
                        // A reportTime at or before now means answers are out: the button becomes
                        // selected and opens the answer page with the state taken from data.g.
                        if (everyData.reportTime - System.currentTimeMillis() <= 0) {
                            tv_everyprise_state.setText(currentContext.getString(R.string.main_everydayprise_finished))
                            tv_everyprise_state.setSelected(true)
                            tv_everyprise_state.setOnClickListener {
                                MobclickAgent.onEvent(this@RankMoreActivity, SkuHelper.GROUP_ID.toString() + "mrylztan")
                                val map = HashMap<String, Any>()
                                map.put("id", data.b.toString())
                                map.put("userPaperId", data.h.toString())
                                map.put("source", QbankConstants.QbankSourceConstants.QBANK_SOURCE_MRYL)
                                map.put("state", data.g!!.toInt())//状态
                                map.put("examId", data.c.toLong())//试卷id
                                map.put("topicId", everyData.topicId.toLong())//topic
                                QbankTransferHelper.toAnswerPage(map)

                            }
                        } else {
                            // Example: with 12 minutes (720,000 ms) left, the value is inside
                            // 1..1,800,000, so the text reads 720000 / 60 / 1000 = 12 followed by
                            // the minutes suffix; with 45 minutes left it falls outside, the
                            // generic not-published text is shown and noAnswer is set.
                            if ((everyData.reportTime - System.currentTimeMillis()) !in 1L..thrirtyminitesSeconds.toLong()) {
                                tv_everyprise_state.setText("暂未公布答案")
                                noAnswer = true
                            } else {
                                tv_everyprise_state.setText(((everyData.reportTime - System.currentTimeMillis()) / 60 / 1000).toString() + "分钟后公布答案")
                            }
                            tv_everyprise_state.setSelected(false)
                            tv_everyprise_state.setOnClickListener(null)
                            //倒计时
                            timedispose = IntervalTimer.interval(10 * 1000L, {
                                if (everyData.reportTime - System.currentTimeMillis() <= 0) {
                                    tv_everyprise_state.setText(currentContext.getString(R.string.main_everydayprise_finished))
                                    tv_everyprise_state.setSelected(true)
                                    tv_everyprise_state.setOnClickListener {
                                        MobclickAgent.onEvent(this@RankMoreActivity, SkuHelper.GROUP_ID.toString() + "mrylztan")

                                        val map = HashMap<String, Any>()
                                        map.put("id", data.b.toString())
                                        map.put("userPaperId", data.h.toString())
                                        map.put("source", QbankConstants.QbankSourceConstants.QBANK_SOURCE_MRYL)
                                        map.put("state", data.g!!.toInt())//状态
                                        map.put("examId", data.c.toLong())//试卷id
                                        map.put("topicId", everyData.topicId.toLong())//topic
                                        QbankTransferHelper.toAnswerPage(map)

                                    }
                                    timedispose?.dispose()
                                } else {
                                    if ((everyData.reportTime - System.currentTimeMillis()) !in 1L..thrirtyminitesSeconds.toLong()) {
                                        tv_everyprise_state.setText("暂未公布答案")
                                        noAnswer = true
                                    } else {
                                        tv_everyprise_state.setText(((everyData.reportTime - System.currentTimeMillis()) / 60 / 1000).toString() + "分钟后公布答案")
                                    }
                                    tv_everyprise_state.setSelected(false)
                                    tv_everyprise_state.setOnClickListener(null)
                                }
                            })
                        }

                    } else if (data.g == "0") {
                        tv_everyprise_state.setSelected(true)
                        tv_everyprise_state.setText(currentContext.getString(R.string.main_everydayprise_nostart))
                        tv_everyprise_state.setOnClickListener {
                            MobclickAgent.onEvent(this@RankMoreActivity, SkuHelper.GROUP_ID.toString() + "mrylztan")
                            if (data.h == null) {
                                val map = HashMap<String, Any>()
                                map.put("id", data.b.toString())
                                map.put("userPaperId", "0")
                                map.put("source", QbankConstants.QbankSourceConstants.QBANK_SOURCE_MRYL)
                                map.put("state", data.g!!.toInt())//状态
                                map.put("examId", data.c.toLong())//试卷id
                                map.put("topicId", everyData.topicId.toLong())//topic
                                QbankTransferHelper.toAnswerPage(map)
                            } else {
                                Log.e("hottest", "b=" + data.b + "  h=" + data.h + "   g=" + data.g + " c=" + data.c)
                                val map = HashMap<String, Any>()
                                map.put("id", data.b.toString())
                                map.put("userPaperId", data.h.toString())
                                map.put("source", QbankConstants.QbankSourceConstants.QBANK_SOURCE_MRYL)
                                map.put("state", data.g!!.toInt())//状态
                                map.put("examId", data.c.toLong())//试卷id
                                map.put("topicId", everyData.topicId.toLong())//topic
                                QbankTransferHelper.toAnswerPage(map)
                            }
                        }

                    } else {
                        tv_everyprise_state.setSelected(true)
                        tv_everyprise_state.setText(currentContext.getString(R.string.main_everydayprise_startednotfinishi))
                        tv_everyprise_state.setOnClickListener {
                            MobclickAgent.onEvent(this@RankMoreActivity, SkuHelper.GROUP_ID.toString() + "mrylztan")


                            val map = HashMap<String, Any>()
                            map.put("id", data.b.toString())
                            map.put("userPaperId", data.h.toString())
                            map.put("source", QbankConstants.QbankSourceConstants.QBANK_SOURCE_MRYL)
                            map.put("state", data.g!!.toInt())//状态
                            map.put("examId", data.c.toLong())//试卷id
                            map.put("topicId", everyData.topicId.toLong())//topic
                            QbankTransferHelper.toAnswerPage(map)


                        }
                    }
                } else {
                    // When data.g is null the start time decides: before beginTime the button is
                    // disabled and shows the start hour and minute, and a one-second timer enables
                    // it once the clock passes beginTime.
                    val beginTime = everyData.beginTime
                    if (beginTime > System.currentTimeMillis()) {
                        tv_everyprise_state.setSelected(false)
                        tv_everyprise_state.setText(CommonUtils2.getHandMByMilliseconds(everyData.beginTime) + "开始")
                        tv_everyprise_state.setOnClickListener(null)
                        timedispose = IntervalTimer.interval(1000.toLong(), {
                            if (System.currentTimeMillis() > everyData.beginTime) {
                                tv_everyprise_state.setSelected(true)
                                tv_everyprise_state.setText(currentContext.getString(R.string.main_everydayprise_nostart))
                                tv_everyprise_state.setOnClickListener {
                                    MobclickAgent.onEvent(this@RankMoreActivity, SkuHelper.GROUP_ID.toString() + "mrylztan")

                                    val map = HashMap<String, Any>()
                                    map.put("id", data.b.toString())
                                    // Before the user has started, the answer page always receives
                                    // userPaperId "0" and state 0 rather than values from data.h
                                    // or data.g.
                                    map.put("userPaperId", "0")
                                    map.put("source", QbankConstants.QbankSourceConstants.QBANK_SOURCE_MRYL)
                                    map.put("state", 0)//状态
                                    map.put("examId", data.c.toLong())//试卷id
                                    map.put("topicId", everyData.topicId.toLong())//topic
                                    QbankTransferHelper.toAnswerPage(map)
                                }
                                timedispose?.dispose()
                            }
                        })
                    } else {
                        tv_everyprise_state.setSelected(true)
                        tv_everyprise_state.setText(currentContext.getString(R.string.main_everydayprise_nostart))
                        tv_everyprise_state.setOnClickListener {
                            MobclickAgent.onEvent(this@RankMoreActivity, SkuHelper.GROUP_ID.toString() + "mrylztan")

                            val map = HashMap<String, Any>()
                            map.put("id", data.b.toString())
                            map.put("userPaperId", "0")
                            map.put("source", QbankConstants.QbankSourceConstants.QBANK_SOURCE_MRYL)
                            map.put("state", 0)//状态
                            map.put("examId", data.c.toLong())//试卷id
                            map.put("topicId", everyData.topicId.toLong())//topic
                            QbankTransferHelper.toAnswerPage(map)
                        }
                    }
                }
            }
            // The entry to the full prize list is reattached on each successful load; signed-in
            // users go straight to EverydayPriseListActivity, others get the login dialog first.
            ll_transenter.clicks(object : ClickHandler {
                override fun click(v: View) {
                    if (LoginUserInfoHelper.getInstance().isLogin) {
                        startActivity<EverydayPriseListActivity>()
                    } else {
                        LoginDialog().showLoginDialog(this@RankMoreActivity, "tiku_index", "r_tiku", {
                            startXiaoNengActivity(currentContext, true)
                        })
                    }
                }

            })
        }

        // noAnswer is reset at the start of each load, so the rank page is hidden only while the
        // latest data has no published answers.
        if (noAnswer) {
            webview_rankmore.visibility = View.GONE
        } else {
            webview_rankmore.visibility = View.VISIBLE
            // The ranking URL is the base URL, "p-rank/", the paper id and the app type as a query
            // parameter; dismissEmpty clears any placeholder left by business.
            webview_rankmore.loadUrl(HttpUrlUtils.getBaseUrl() + "p-rank/" + everyData?.paperId + "?appType=" + AppTypeHelper.APP_TYPE)
            dismissEmpty()
        }
    }

    /**
     * These presenter callbacks have empty bodies, so loading indicators and failure signals leave
     * the screen unchanged; only the no-network placeholder from business is ever shown.
     */
    override fun showLodding() {

    }

    override fun dismissLodding() {

    }

    override fun FailData() {

    }

    override fun click(view: View) {
        when (view) {
            sdv_gonglue_rankmore -> {
                // The guide page URL is built from the app base URL, the BANGEVERYDAY_LISTWAX path
                // prefix and the app type, then opened in the shared web view screen with a
                // localized title.
                val url=  HttpUrlUtils.getBaseUrl_APP() + BANGEVERYDAY_LISTWAX + AppTypeHelper.APP_TYPE
                WebViewUtilActivity.open(this@RankMoreActivity, url, currentContext.getString(R.string.bang_learn_lxggl))
            }
            // The back view simply finishes the activity; onDestroy then disposes any running
            // countdown.
            tv_if_back_rankmore -> finish()
        }
    }

    /**
     * Null data leaves the self-rank block in whatever visibility the layout gives it; otherwise
     * it is shown with rank, username, avatar and the time and accuracy line.
     */
    override fun SuccessRankSelf(everyData: RankSelfInfo?) {
        if (everyData != null) {
            rankselfInfo.visibility = View.VISIBLE
            ranktext_rankmmore.text = everyData.rank.toString()
            rankname_rankmmore.text = LoginUserInfoHelper.getInstance().userInfo?.username ?: ""
            // The avatar URL is passed through checkTuUrlIsCompleteAlsoCompletion before parsing,
            // and Fresco loads it into the drawee view.
            FrescoApi.setImageURI(simledraweeview_rankmore, Uri.parse(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(LoginUserInfoHelper.getInstance().userInfo.picUrl)))
            // useTime is multiplied by 1000 before formatting, so it is treated as seconds while
            // formatLongToTimeStr receives milliseconds.
            val toHandMForBoss = RankTimeUtils.formatLongToTimeStr(everyData.useTime * 1000)
            val split = toHandMForBoss.split(":")
            // The formatted time must split on ":" into at least three numeric fields; the first
            // is multiplied by 60 and added to the second, and the third follows a backtick, so
            // "01:05:30" becomes "65`30".
            ranktimeandrate_rankmmore.text = "正确率" + everyData.rightRate + "%" + " " + "用时" + (split[0].toLong() * 60 + split[1].toLong()) + "`" + split[2]
        }
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {

    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {

    }

    override fun showNoNetPlaceholder(throwable: Throwable) {

    }

    /**
     * Supplies the presenter with this activity's current context.
     */
    override fun mContext(): Context {
        return currentContext
    }

}
