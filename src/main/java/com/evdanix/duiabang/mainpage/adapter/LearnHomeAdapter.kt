/*
 * Builds a home page as a fixed list of seven rows: an ad banner, a daily practice card, a
 * practice rank list, a textbook area, a past-exam entry, a three-column grid built from list, and
 * a two-column video grid. onCreateViewHolder picks a holder type by position, and
 * onBindViewHolder sends each holder to its own bind method. Each bind method either fills its row
 * from the data passed to the constructor or collapses the row to a near-zero, GONE layout. The
 * daily practice bind sets noAnswer, which the rank row reads, and keeps the polling Disposable in
 * timedispose to update the card's state button over time. notifyEveryPrace and notifyBookArea
 * copy fresh values into the held data objects and rebind every row, and destroy stops any running
 * timer.
 */
package com.evdanix.duiabang.mainpage.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.duiabang.R
import com.evdanix.duiabang.bean.PriticeRank
import com.evdanix.duiabang.bean.qbank.QbankASList
import com.evdanix.duiabang.bean.qbank.QbankSubject
import com.evdanix.duiabang.login.LoginDialog
import com.evdanix.duiabang.mainpage.LaxgNotifyActivity
import com.evdanix.duiabang.mainpage.SubjectListKjbActivity
import com.evdanix.duiabang.mainpage.RankMoreActivity
import com.evdanix.duiabang.mainpage.ui.maintabfragments.HottestFragment
import com.evdanix.duiabang.view.SelfSpaceItemDecoration
import com.evdanix.duiabang.webivew.WebViewActivity
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler as ViewClickCallback
import com.evdanix.duiba.duiabang_core.bean.CourseList
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiba.duiabang_core.bean.TextbookAreaInfo
import com.evdanix.duiba.luntan.voiceplay.IntervalTimer as IntervalUtils
import com.evdanix.everydayprise.EverydayPriseListActivity
import com.evdanix.library.duia_utils.ScreenUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.internals.AnkoInternals
import pay.freelogin.WapJumpUtils
import unnamed.ConstantKeys
import unnamed.CommonUtils2 as CommonUtils
import unnamed.ViewClickHelper
import unnamed.mineFragmentAdvToDetail
import unnamed.startXiaoNengActivity

/**
 * The data arrives once through the constructor. everyData and bookAreaData are later changed in
 * place by the notify methods rather than replaced, so the holders and bind methods always read
 * the same objects. Any of the inputs may be null, and each bind method treats a null input as a
 * reason to hide its row.
 */
class LearnHomeAdapter(private val activity: Activity, private val context: Context, private val list: QbankASList<QbankSubject>?
                    , private val videoist: List<CourseList>?, val everyData: HottestEverydayPriceInfo?, val rankData: List<PriticeRank>?,val bookAreaData:TextbookAreaInfo?,val advData:HottestAdvertiseInfo?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This flag is written only by everyPrace, as true once the daily practice reportTime has
     * passed. ranklist reads it to decide whether the rank row is shown, so the rank row depends
     * on position 1 having been bound first.
     */
    var noAnswer = false
    /**
     * The value is 1,800,000 and is compared against millisecond differences between reportTime
     * and the current time. Differences from 1 up to this value get a minutes countdown; larger
     * ones get a fixed text.
     */
    val thrirtyminitesSeconds = 30 * 60 * 1000
    /**
     * Holds the one running interval from everyPrace, either the 10 s answer-publish poll or the 1
     * s start-time poll. It is disposed at the start of every everyPrace bind, by the tick itself
     * once its deadline passes, and by destroy.
     */
    var timedispose: Disposable? = null

    /**
     * The row count is fixed at seven whatever the data holds. Rows with no data are collapsed in
     * their bind method rather than removed from the count.
     */
    override fun getItemCount(): Int {
        return 7
    }

    /**
     * Using the position as the view type gives each of the seven rows its own type, so
     * RecyclerView never hands one row's holder to another row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The i received here is the view type, which equals the position. Types 0 to 5 map to their
     * own layouts, and anything else, in practice type 6, gets the video layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (i == 0) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_learn_adv, viewGroup, false)
            viewHolder = AdvViewHolder(view)
        } else if (i == 1) {

            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_learn_everypratice, viewGroup, false)
            viewHolder = EveryPraceViewHolder(view,everyData)
        } else if (i == 2) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_praticerankview, viewGroup, false)
            viewHolder = PraticeRankViewHolder(view)
        } else if (i == 3) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_learn_book_area, viewGroup, false)
            viewHolder = TextbookAreaViewHolder(view)
        } else if (i == 4) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_learn_oldexam, viewGroup, false)
            viewHolder = OldExamViewHolder(view)
        } else if (i == 5) {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_learn_heavenlybody, viewGroup, false)
            viewHolder = BodyViewHolder(view)
        } else {
            // The else branch covers position 6, the last row, with the video grid.
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_learn_video, viewGroup, false)
            viewHolder = VideoViewGolder(view)
        }
        return viewHolder
    }

    /**
     * Dispatches by view type to the bind method for that row. Each bind method casts the holder
     * back to the class that onCreateViewHolder made for the same type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (getItemViewType(i)) {
            0 -> Adv(holder)
            1 -> everyPrace(holder)
            2 -> ranklist(holder)
            3 -> TextBookArea(holder)
            4 -> OldExam(holder)
            5 -> Body(holder)
            else -> (Video(holder))
        }
    }

    /**
     * The rank row is shown only when noAnswer is true and rankData has at least one entry. In
     * every other case the row is shrunk to zero width and one pixel high and set GONE, so it
     * takes no visible space.
     */
    private fun ranklist(holder: RecyclerView.ViewHolder) {
        if (noAnswer) {
            holder.itemView.visibility = View.VISIBLE
            if (holder is PraticeRankViewHolder) {
                if (rankData != null && rankData.isNotEmpty()) {
                    // The saved defaultParams undo an earlier collapse on the same holder, because
                    // a previous bind may have swapped in the 0x1 params.
                    holder.itemView.layoutParams = holder.defaultParams
                    // A new layout manager and a new RankAdapter are made on every bind, each over
                    // a fresh mutable copy of rankData.
                    holder.rv_ranklist.layoutManager = LinearLayoutManager(context)
                    val rankAdapter = RankAdapter(rankData.toMutableList())
                    holder.rv_ranklist.adapter = rankAdapter
                } else {
                    val params = LinearLayout.LayoutParams(0, 1)
                    holder.itemView.layoutParams = params
                    holder.itemView.visibility = View.GONE
                }
            }
        } else {
            val params = LinearLayout.LayoutParams(0, 1)
            holder.itemView.layoutParams = params
            holder.itemView.visibility = View.GONE
        }

    }

    /**
     * Copies each field of the new info into the existing everyData. If everyData is null, every
     * assignment is skipped, but all rows still rebind. Fields not listed here are left unchanged.
     */
    fun notifyEveryPrace(everyDataNotify: HottestEverydayPriceInfo) {
        everyData?.paperId = everyDataNotify.paperId
        everyData?.beginDate = everyDataNotify.beginDate
        everyData?.beginTime = everyDataNotify.beginTime
        everyData?.data = everyDataNotify.data
        everyData?.groupId = everyDataNotify.groupId
        everyData?.id = everyDataNotify.id
        everyData?.mon = everyDataNotify.mon
        everyData?.reportTime = everyDataNotify.reportTime
        everyData?.title = everyDataNotify.title
        everyData?.topicId = everyDataNotify.topicId

        // A full rebind runs everyPrace again, which disposes the old timer and recomputes
        // noAnswer, and then re-runs ranklist with that new value.
        notifyDataSetChanged()
    }

    /**
     * Copies the textbook fields into bookAreaData the same way and rebinds all rows. TextBookArea
     * then reads the updated isOpenAppMainPage, imgUrl and titles.
     */
    fun notifyBookArea(textbookAreaInfo: TextbookAreaInfo){
        bookAreaData?.mainTitle = textbookAreaInfo.mainTitle
        bookAreaData?.bookId = textbookAreaInfo.bookId
        bookAreaData?.assistantTitle = textbookAreaInfo.assistantTitle
        bookAreaData?.hasUserArea = textbookAreaInfo.hasUserArea
        bookAreaData?.imgUrl = textbookAreaInfo.imgUrl
        bookAreaData?.isOpenAppMainPage = textbookAreaInfo.isOpenAppMainPage
        notifyDataSetChanged()
    }


    fun Body(viewHolder: RecyclerView.ViewHolder) {
        val body = viewHolder as BodyViewHolder
        if (list != null && list.getAs() != null && list.getAs().size > 0) {
            val url = "res:///" + R.drawable.kjb_learn_lxgtb
            FrescoApi.setImageURI(body.simledraweeview_learnbody, Uri.parse(url))
            val adapter = LearnHomeBodyAdapter(activity, context, list)
            val manager = GridLayoutManager(context, 3)
            body.recyclerview_learnbody.layoutManager = manager
            body.recyclerview_learnbody.adapter = adapter
            // Header clicks are throttled so that only the first click in any 1000 ms window gets
            // through.
            RxView.clicks(body.simledraweeview_learnbody)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(o: Any) {
                            // This reads a stored integer from preferences under a key made of
                            // ConstantKeys.LAXIANGGUAN plus the current user id, so each user has
                            // their own value. It falls back to 0 when nothing is stored.
                            var starsJifen: Int by DelegatesExt.preference(context, ConstantKeys.LAXIANGGUAN + LoginUserInfoHelper.getInstance().userId, 0)
                            // A positive stored value opens the web page with the group id and app
                            // type as query parameters. A value of zero or less opens
                            // LaxgNotifyActivity instead.
                            if (starsJifen > 0) {
                                WebViewActivity.jumpWebViewUtilActivity(context, HttpUrlUtils.baseUrl_APP + "g-p/duiba/listWax?gid=${SkuHelper.GROUP_ID}&appType=${AppTypeHelper.APP_TYPE}", context.getString(R.string.learn_lxg), false, "", 2)
                            } else {
                                val intent = Intent(context, LaxgNotifyActivity::class.java)
                                context.startActivity(intent)
                            }

                        }

                        override fun onError(e: Throwable) {}
                        override fun onComplete() {}
                    })
        } else {
            // With no as entries, the content view gets 0x0 LinearLayout params but stays VISIBLE.
            val param = LinearLayout.LayoutParams(0, 0)
            body.contentView.layoutParams = param
        }
    }

    /**
     * Fills the two-column video grid from videoist. An empty or null list collapses the row to
     * 0x0 params.
     */
    fun Video(viewHolder: RecyclerView.ViewHolder) {
        val golder = viewHolder as VideoViewGolder
        if (videoist != null && videoist.size > 0) {
            // Once an adapter is attached, later binds return here. This keeps
            // SelfSpaceItemDecoration from being added again on each rebind, since extra
            // decorations would add up their spacing.
            if (golder.recyclerview_learnbody.adapter != null) return
            val manager = GridLayoutManager(context, 2)
            golder.recyclerview_learnbody.layoutManager = manager
            // The 15 dp spacing is turned into pixels for the current screen density before it is
            // given to the decoration.
            val tv15 = ScreenUtil.dip2px(context, 15f)
            golder.recyclerview_learnbody.addItemDecoration(SelfSpaceItemDecoration(tv15))
            golder.recyclerview_learnbody.adapter = LearnHomeVideoAdapter(context, videoist)
        } else {
            val param = LinearLayout.LayoutParams(0, 0)
            golder.mContentView.layoutParams = param
        }
    }

    /**
     * Shows the textbook row unless bookAreaData is null or isOpenAppMainPage is exactly "0". A
     * null isOpenAppMainPage still shows the row.
     */
    fun TextBookArea(viewHolder: RecyclerView.ViewHolder){
        val  textbookAreaViewHolder=viewHolder as TextbookAreaViewHolder
        if(bookAreaData!=null&&bookAreaData.isOpenAppMainPage!="0"){
            textbookAreaViewHolder.itemView.layoutParams = textbookAreaViewHolder.defaultParams
            textbookAreaViewHolder.itemView.visibility = View.VISIBLE
            textbookAreaViewHolder.textarea_wc.visibility = View.VISIBLE
            // The image URL from the server first goes through
            // HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion before it is parsed. The two titles
            // are set as given, and a null title clears its text.
            FrescoApi.setImageURI(textbookAreaViewHolder.simledraweeview_textarea, Uri.parse(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(bookAreaData?.imgUrl)))
            textbookAreaViewHolder. textView_textarea_go.text=bookAreaData?.mainTitle
            textbookAreaViewHolder.  textView_textarea_wel.text=bookAreaData?.assistantTitle
            RxView.clicks(textbookAreaViewHolder.textarea_wc)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(o: Any) {
                            // This reads as (bookId ?: 0) == 0, so a null bookId counts as 0. Only
                            // when the id is 0 and hasUserArea is "0" does the click show a toast
                            // and stop.
                            if(bookAreaData?.bookId?:0==0){
                                if(bookAreaData?.hasUserArea=="0"){
                                    Toast.makeText(context, "图书商品正在整理，敬请期待", Toast.LENGTH_SHORT).show()
                                    return
                                }
                            }
                            // In every other case the click jumps to the book detail page with the
                            // id as a string. That includes an id of 0 when hasUserArea is
                            // anything but "0", and a null id is sent as "0".
                            WapJumpUtils.jumpToBookDetail(activity,"${bookAreaData?.bookId?:0}","")
                        }
                        override fun onError(e: Throwable) {}
                        override fun onComplete() {}
                    })
        }else{
            //不展示框架
            val param = LinearLayout.LayoutParams(0, 0)
            textbookAreaViewHolder.itemView.layoutParams =param
            textbookAreaViewHolder.itemView.visibility=View.GONE
            textbookAreaViewHolder.textarea_wc.visibility=View.GONE
        }

    }

    fun OldExam(viewHolder: RecyclerView.ViewHolder){
        val  oldExamViewHolder=viewHolder as OldExamViewHolder
       val hotImgUrl = "res:///" + R.drawable.kjb_learnhome_xh
       val hotImgUrl2 = "res:///" + R.drawable.kjb_learn_home_go
        FrescoApi.setImageURI(oldExamViewHolder.simledraweeview_learnbody, Uri.parse(hotImgUrl))
        FrescoApi.setImageURI(oldExamViewHolder.simledraweeview_learnhome_go_q, Uri.parse(hotImgUrl2))
        RxView.clicks(oldExamViewHolder.oldexam_wc)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(o: Any) {
                        // A logged-in user gets an analytics event named after the group id and is
                        // taken to SubjectListKjbActivity. A user who is not logged in sees the
                        // login dialog instead, whose callback calls startXiaoNengActivity.
                        if (LoginUserInfoHelper.getInstance().isLogin) {
                            MobclickAgent.onEvent(context, SkuHelper.GROUP_ID.toString() + "ztmn")
                            val _First_Intent = Intent(context, SubjectListKjbActivity::class.java)
                            context.startActivity(_First_Intent)
                        } else {
                            LoginDialog().showLoginDialog(activity, "tiku_index", "r_tiku", {
                                startXiaoNengActivity(context,true)
                            })
                        }

                    }
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })


    }

    /**
     * The ad row shows only when advData exists and its adImgUrl is not empty. Otherwise the row
     * is collapsed to 0x1 params and set GONE.
     */
    fun Adv(viewHolder: RecyclerView.ViewHolder){
        val  advViewHolder=viewHolder as AdvViewHolder
        if (advData != null&&!TextUtils.isEmpty(advData.adImgUrl)) {
            advViewHolder.learn_ad_sdv_wc.visibility=View.VISIBLE
            advViewHolder.learn_ad_sdv.visibility=View.VISIBLE
            // The image URL goes through the same completion helper as the textbook image before
            // Fresco loads it.
            FrescoApi.setImageURI(advViewHolder.learn_ad_sdv, Uri.parse(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(advData?.adImgUrl)))
            RxView.clicks(advViewHolder.learn_ad_sdv)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(o: Any) {
                    // The click passes the whole advData to mineFragmentAdvToDetail, which decides
                    // where to go.
                    mineFragmentAdvToDetail(activity,advData!!)

                }
                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })

        }else{
            //不展示框架
            val param = LinearLayout.LayoutParams(0, 1)
            // The show branch above sets only the two inner views to VISIBLE and never puts the
            // item's own layout params back.
            advViewHolder.itemView.layoutParams =param
            advViewHolder.itemView.visibility=View.GONE
        }

    }

    /**
     * Binds the daily practice card. The card is shown only when paperId is above 0; a null
     * paperId counts as -1. The state button then takes one of these cases: no user data; finished
     * with answers published; finished with answers pending; not started; started but unfinished;
     * or not yet open.
     */
    fun everyPrace(viewHolder: RecyclerView.ViewHolder) {
        val holder = viewHolder as EveryPraceViewHolder
        // The previous interval is disposed first, so a rebind never leaves two timers writing to
        // the same state button.
        timedispose?.dispose()
        if (everyData?.paperId ?: -1 > 0) {
            holder.mContentView.layoutParams = holder.defaultParams
            holder.mContentView.visibility = View.VISIBLE
            // noAnswer is true when reportTime is at or before now. It is set once per bind, and
            // the timer ticks below never update it, so the rank row changes only on the next
            // rebind.
            noAnswer = everyData!!.reportTime - System.currentTimeMillis() <= 0
            if (everyData.title != null) holder.tv_everyprise_tip.text = everyData.title
            // The date line formats beginDate with getTimeYYmmDDBySeconds. The reward line states
            // that the top 20 earn mon points.
            holder.tv_everyprise_time.text = "每日一练  " + CommonUtils.getTimeYYmmDDBySeconds(everyData.beginDate)
            holder.tv_everyprise_reward.text = "前20名可获得" + everyData.mon + "积分"
            // With no per-user data, the button shows the not-started text, and clicking it opens
            // the login dialog. The data != null block below is then skipped.
            if(everyData.data==null){
                holder.tv_everyprise_state.isSelected = true
                holder.tv_everyprise_state.text = context.getString(R.string.main_everydayprise_nostart)
                ViewClickHelper.clicks(holder.tv_everyprise_state, object : ViewClickCallback {
                    override fun click(view: View) {
                        LoginDialog().showLoginDialog(activity, "tiku_index", "r_tiku", {
                            startXiaoNengActivity(context,true)
                        })
                    }
                })

            }

            // Across the branches below, the button is set selected whenever a click handler is
            // attached. When the button is unselected, its click listener is cleared.
            if (everyData.data != null) {
                val personSign = everyData.data
                if (personSign!!.g != null) {
                    // A g of "100" marks the practice as submitted. What the button shows then
                    // depends on how far reportTime is from now.
                    if (personSign.g == "100") {
                        // Once reportTime has passed, the button shows the finished text. A click
                        // logs the event and sets HottestFragment.isToTiku.
                        if (everyData.reportTime - System.currentTimeMillis() <= 0) {
                            //已经提交立即显示答案未公布得到按钮
                            holder.tv_everyprise_state.text = context.getString(R.string.main_everydayprise_finished)
                            holder.tv_everyprise_state.isSelected = true
                            ViewClickHelper.clicks(holder.tv_everyprise_state, object : ViewClickCallback {
                                override fun click(view: View) {
                                    MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "zxsmrylztan")
                                    HottestFragment.isToTiku = true
                                }
                            })

                        } else {
                            // In this branch the remaining time is always positive, so falling
                            // outside 1..1,800,000 means more than 30 minutes are left. In that
                            // case a fixed not-yet-published text is shown instead of a countdown.
                            if (everyData.reportTime - System.currentTimeMillis() !in 1L..thrirtyminitesSeconds) {
                                holder.tv_everyprise_state.text = "暂未公布答案"
                            } else {
                                // Minutes left equals remaining divided by 60,000, plus 1. For
                                // example, 125,000 ms gives 2 + 1 = 3 minutes, and 59,000 ms gives
                                // 0 + 1 = 1, so the countdown never reads 0.
                                holder.tv_everyprise_state.text = ((everyData.reportTime - System.currentTimeMillis()) / (60 * 1000) + 1).toString() + "分钟后公布答案"
                            }
                            holder.tv_everyprise_state.isSelected = false
                            holder.tv_everyprise_state.setOnClickListener(null)
                            // Every 10 seconds the tick redoes the same check on the same holder.
                            // When reportTime passes, it switches the button to the finished state
                            // and disposes itself. Until then, it refreshes the countdown text.
                            timedispose = IntervalUtils.interval(10 * 1000L) {//轮询时间间隔，单位毫秒
                                        if (everyData.reportTime - System.currentTimeMillis() <= 0) {
                                            //已经提交立即显示答案未公布得到按钮
                                            holder.tv_everyprise_state.text = context.getString(R.string.main_everydayprise_finished)
                                            holder.tv_everyprise_state.isSelected = true
                                            ViewClickHelper.clicks(holder.tv_everyprise_state, object : ViewClickCallback {
                                                override fun click(view: View) {
                                                    MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "zxsmrylztan")
                                                    HottestFragment.isToTiku = true
                                                }
                                            })

                                            // The timer disposes itself at this point, so no
                                            // further ticks run once the finished state is shown.
                                            if (timedispose != null) {
                                                timedispose!!.dispose()
                                            }

                                        } else {
                                            if (everyData.reportTime - System.currentTimeMillis() !in 1L..thrirtyminitesSeconds) {
                                                holder.tv_everyprise_state.text = "暂未公布答案"
                                            } else {
                                                holder.tv_everyprise_state.text = ((everyData.reportTime - System.currentTimeMillis()) / (60 * 1000) + 1).toString() + "分钟后公布答案"
                                            }

                                            holder.tv_everyprise_state.isSelected = false
                                            holder.tv_everyprise_state.setOnClickListener(null)
                                        }
                                    }

                        }
                    } else if (personSign.g == "0") {
                        //立即答题
                        holder.tv_everyprise_state.isSelected = true
                        // A g of "0" means the practice is not started. Both branches of the click
                        // set isToTiku; the only difference is that a non-null h also logs the b,
                        // h, g and c fields.
                        holder.tv_everyprise_state.text = context.getString(R.string.main_everydayprise_nostart)
                        ViewClickHelper.clicks(holder.tv_everyprise_state, object : ViewClickCallback {
                            override fun click(view: View) {
                                MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "zxsmrylztan")
                                if (personSign.h == null) {
                                    HottestFragment.isToTiku = true
                                } else {
                                    Log.e("hottest", "b=" + personSign.b + "  h=" + personSign.h + "   g=" + personSign.g + " c=" + personSign.c)
                                    HottestFragment.isToTiku = true
                                }

                            }
                        })

                    } else {
                        // Any other non-null g shows the started-but-unfinished text, with the
                        // same click behaviour.
                        holder.tv_everyprise_state.isSelected = true
                        holder.tv_everyprise_state.text = context.getString(R.string.main_everydayprise_startednotfinishi)
                        ViewClickHelper.clicks(holder.tv_everyprise_state, object : ViewClickCallback {
                            override fun click(view: View) {
                                MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "zxsmrylztan")
                                HottestFragment.isToTiku = true
                            }
                        })

                    }
                } else {
                    //控件显示几时几分，倒计时后变灰立即答题
                    if (everyData.beginTime > System.currentTimeMillis()) {
                        // Before beginTime, the button shows the start time from
                        // getHandMByMilliseconds and has no click handler.
                        holder.tv_everyprise_state.isSelected = false
                        holder.tv_everyprise_state.text = CommonUtils.getHandMByMilliseconds(everyData.beginTime) + "开始"
                        holder.tv_everyprise_state.setOnClickListener(null)
                        // Every second the tick checks the time. Once the current time is past
                        // beginTime, it switches to the not-started text with a click handler and
                        // disposes itself.
                        timedispose = IntervalUtils.interval(1000L) {//轮询时间间隔，单位毫秒
                                    if (System.currentTimeMillis() > everyData.beginTime) {
                                        holder.tv_everyprise_state.isSelected = true
                                        holder.tv_everyprise_state.text = context.getString(R.string.main_everydayprise_nostart)
                                        ViewClickHelper.clicks(holder.tv_everyprise_state, object : ViewClickCallback {
                                            override fun click(view: View) {
                                                MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "zxsmrylztan")
                                                HottestFragment.isToTiku = true
                                            }
                                        })

                                        if (timedispose != null) {
                                            timedispose!!.dispose()
                                        }

                                    }
                                }

                    } else {
                        // When beginTime has already passed and g is null, the button goes
                        // straight to the not-started state.
                        holder.tv_everyprise_state.isSelected = true
                        holder.tv_everyprise_state.text = context.getString(R.string.main_everydayprise_nostart)
                        ViewClickHelper.clicks(holder.tv_everyprise_state, object : ViewClickCallback {
                            override fun click(view: View) {
                                MobclickAgent.onEvent(activity, SkuHelper.GROUP_ID.toString() + "zxsmrylztan")
                                HottestFragment.isToTiku = true
                            }
                        })

                    }
                }
            }

            // The entry area opens EverydayPriseListActivity with no extras for a logged-in user
            // and sets isToTiku. A user who is not logged in gets the login dialog instead.
            ViewClickHelper.clicks(holder.ll_transenter, object : ViewClickCallback {
                override fun click(view: View) {
                    val mLoginInfoManager = LoginUserInfoHelper.getInstance()
                    if (mLoginInfoManager.isLogin) {
                        AnkoInternals.internalStartActivity(context, EverydayPriseListActivity::class.java, arrayOf())
                        HottestFragment.isToTiku = true
                    } else {
                        LoginDialog().showLoginDialog(activity, "tiku_index", "r_tiku", {
                            startXiaoNengActivity(context,true)
                        })
                    }
                }
            })
        } else {
            // When paperId is not positive, the card is collapsed to 0x1 params and set GONE. When
            // paperId is positive again, the card gets its defaultParams back above.
            val param = LinearLayout.LayoutParams(0, 1)
            holder.mContentView.layoutParams = param
            holder.mContentView.visibility = View.GONE
        }
    }

    /**
     * The owner should call this when the list is torn down, because a running interval would keep
     * updating a holder that is no longer shown.
     */
    fun destroy() {
        if (timedispose != null) {
            timedispose!!.dispose()
        }
    }

    /**
     * The view ids come from com.evdanix.duiba.jinrong.R, not from this app module's R.
     */
    inner class EveryPraceViewHolder(contentView: View, data: HottestEverydayPriceInfo?) : RecyclerView.ViewHolder(contentView) {
        val mContentView = contentView
        /**
         * The params the view had when it was inflated are saved so that everyPrace can restore
         * them after a collapse to 0x1.
         */
        val defaultParams: ViewGroup.LayoutParams = contentView.layoutParams
        val tv_everyprise_tip = mContentView.findViewById(com.evdanix.duiba.jinrong.R.id.tv_everyprise_tip) as TextView
        val tv_everyprise_time = contentView.findViewById(com.evdanix.duiba.jinrong.R.id.tv_everyprise_time) as TextView
        val tv_everyprise_reward = contentView.findViewById(com.evdanix.duiba.jinrong.R.id.tv_everyprise_reward) as TextView
        val tv_everyprise_state = contentView.findViewById(com.evdanix.duiba.jinrong.R.id.tv_everyprise_state) as TextView
        val ll_transenter = contentView.findViewById(com.evdanix.duiba.jinrong.R.id.ll_transenter) as LinearLayout

    }

    /**
     * Holds the two images and the clickable container for the past-exam row.
     */
    inner class OldExamViewHolder constructor(val contentView: View) : RecyclerView.ViewHolder(contentView) {
        val simledraweeview_learnbody = contentView.findViewById(R.id.simledraweeview_learnhome_go) as SimpleDraweeView
        val simledraweeview_learnhome_go_q = contentView.findViewById(R.id.simledraweeview_learnhome_go_q) as SimpleDraweeView
        val oldexam_wc = contentView.findViewById(R.id.oldexam_wc) as ConstraintLayout
    }
    /**
     * Holds the ad image and its container; Adv sets both to VISIBLE when an ad is shown.
     */
    inner class AdvViewHolder constructor(val contentView: View) : RecyclerView.ViewHolder(contentView) {
        val learn_ad_sdv=contentView.findViewById(R.id.learn_ad_sdv) as SimpleDraweeView
        val learn_ad_sdv_wc=contentView.findViewById(R.id.learn_ad_sdv_wc) as ConstraintLayout
    }


    /**
     * Holds the textbook row's image, titles and clickable container.
     */
    inner class TextbookAreaViewHolder constructor(val contentView: View) : RecyclerView.ViewHolder(contentView) {
        val simledraweeview_textarea = contentView.findViewById(R.id.simledraweeview_textarea_go) as SimpleDraweeView
        val textarea_wc = contentView.findViewById(R.id.textarea_wc) as ConstraintLayout
        /**
         * The inflated layout params are saved here so TextBookArea can restore them after it has
         * set 0x0 params.
         */
        val defaultParams: ViewGroup.LayoutParams = contentView.layoutParams
        val textView_textarea_go=contentView.findViewById(R.id.textView_textarea_go) as TextView
        val textView_textarea_wel=contentView.findViewById(R.id.textView_textarea_wel) as TextView

    }

    /**
     * Holds the rank list RecyclerView and the layout params from inflation, which ranklist
     * restores after a collapse.
     */
    inner class PraticeRankViewHolder constructor(val contentView: View) : RecyclerView.ViewHolder(contentView) {
        val rv_ranklist: RecyclerView = contentView.findViewById(R.id.rv_ranklist)
        val defaultParams: ViewGroup.LayoutParams = contentView.layoutParams

        /**
         * The more-button listener is attached once per holder, not on each bind. It opens
         * RankMoreActivity for a logged-in user and shows the login dialog otherwise.
         */
        init {
            contentView.findViewById<TextView>(R.id.tv_more).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val mLoginInfoManager = LoginUserInfoHelper.getInstance()
                    if (mLoginInfoManager.isLogin) {
                        activity.startActivity(Intent(context, RankMoreActivity::class.java))
                    } else {
                        LoginDialog().showLoginDialog(activity, "tiku_index", "r_tiku", {
                            startXiaoNengActivity(context,true)
                        })
                    }
                }
            })
        }
    }


    /**
     * Holds the header image and grid for the position-5 row. The grid's id is the same as the one
     * in the video layout.
     */
    inner class BodyViewHolder constructor(val contentView: View) : RecyclerView.ViewHolder(contentView) {
        val mContentView = contentView
        val simledraweeview_learnbody = mContentView.findViewById(R.id.simledraweeview_learnbody) as SimpleDraweeView
        val recyclerview_learnbody = contentView.findViewById(R.id.recyclerview_learnbody) as RecyclerView
    }

    /**
     * Holds the video grid. Video checks whether its adapter is already set, so the grid is set up
     * only once per holder.
     */
    inner class VideoViewGolder constructor(holder: View) : RecyclerView.ViewHolder(holder) {
        val mContentView = holder
        val recyclerview_learnbody = holder.findViewById(R.id.recyclerview_learnbody) as RecyclerView
    }

}
