/*
 * Drives the "mine" profile screen: avatar, nickname, background image, VIP badge, reply-count
 * badge, points-task progress, notification red dot, resume progress, an ad banner and a set of
 * entry rows that open other screens. Requests go out through ReplyPresenter, ScorePresenter,
 * MinePresenter, a gift service and a recruit API, and results come back through the view
 * callbacks getMyReplyCount, getScoreStatus and setAdViewData. business() is the shared refresh
 * path and runs on resume, on login, on RefreshRyply and after the points-exchange screen returns.
 * Rows passed to ViewClickHelper.clicks together with this fragment are handled in click(), which
 * sends users without a positive UserHelper.USERID to login. The background request's subscription
 * is kept in mDisposables until the view is destroyed.
 */
package com.evdanix.duiabang.main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import com.evdanix.duiabang.R
import com.evdanix.duiabang.bean.HideScore
import com.evdanix.duiabang.bean.RefreshRyply
import com.evdanix.duiabang.bean.ScoreCount
import com.evdanix.duiabang.mainpage.mine.JifenChangeInfo
import com.evdanix.duiabang.mainpage.mine.ParticipateActivity
import com.evdanix.duiabang.mainpage.mine.personInfo.head.PersonalInfoActivity
import com.evdanix.duiabang.mainpage.mine.score.activity.ScoreExchangeActivity
import com.evdanix.duiabang.mainpage.mine.score.activity.ScoreTaskActivity
import com.evdanix.duiabang.mainpage.mine.setting.SettingActivity
import com.evdanix.duiabang.mainpage.presenter.MinePresenter
import com.evdanix.duiabang.sku.presenter.ReplyPresenter
import com.evdanix.duiabang.sku.presenter.ScorePresenter
import com.evdanix.duiabang.view.ScoreSnackbar
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.CouponInfo
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.evdanix.duiba.luntan.reply.MyReplyActivity
import com.evdanix.duiba.luntan.reply.bean.ScoreBean
import com.evdanix.duiba.luntan.reply.view.ReplyCountView
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity
import com.evdanix.duiba.luntan.topiclist.ui.post.MyPostTopicActivity
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.library.duia_utils.FrescoUtils
import com.evdanix.notice.model.JpushMessageEntity
import com.evdanix.notice.ui.AdNotifyActivity
import com.evdanix.notice.utils.NoticeDbHelper
import com.evdanix.recruit.api.DataCallBack
import com.evdanix.recruit.api.ReuseRecruitApi
import com.evdanix.recruit.ui.resume.view.ResumeActivity
import com.evdanix.videotransfer.VideoTransferHelper
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent

import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_mine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppHelper
import unnamed.CommonUtils2
import unnamed.ForumGoodsService
import unnamed.ForumGoodsServiceImpl
import unnamed.HomeAdView
import unnamed.MyOrderNavigator
import unnamed.NoteFragmentNavigator
import unnamed.ScoreStatusView
import unnamed.ViewClickHelper
import unnamed.mineFragmentAdvToDetail

/**
 * @des 我的模块
 */
class MineFragment : BaseFragment(), HomeAdView, ReplyCountView, ScoreStatusView {
    /**
     * Holds the subscription from getBackGround's request; onDestroyView clears it so late
     * responses stop reaching destroyed views, and clear() leaves the container usable when the
     * view is re-created.
     */
    var mDisposables = CompositeDisposable()
    /**
     * Snapshot of the logged-in user, taken at construction and re-read in onActivityResult and
     * loginSuccess.
     */
    var user: UserInfoEntity = LoginUserInfoHelper.getInstance().userInfo
    /**
     * Source of the UserIntegral data that getBackGround uses for the page background and the VIP
     * flag.
     */
    val mIGiftGivingModule: ForumGoodsService = ForumGoodsServiceImpl()
    /**
     * User-specific loads run only when logged in with an attached activity; the ad and coupon
     * loads below run in both cases.
     */
    override fun business() {
        if (!UserInfoHelper.isLogin() || currentActivity == null) {
        } else {
            getBackGround()
            // The count comes back through getMyReplyCount.
            getReplyPresenterImpl()?.getMyReplyCount(LoginUserInfoHelper.getInstance().getUserId().toLong(), currentActivity as RxAppCompatActivity)
            // Score status is requested 800 ms later; the safe cast means the call is skipped if
            // the fragment has lost its activity by then.
            Handler().postDelayed({
                (getActivity() as? RxAppCompatActivity)?.let { getScorePresenterImpl()?.getScoreStatus(LoginUserInfoHelper.getInstance().getUserId().toLong(), it) }
            }, 800)
        }
        // The ad result arrives in setAdViewData; the coupon result goes to setCouponData, which
        // does nothing with it.
        minePrecenterImpl.loadAdDataList()
        minePrecenterImpl.loadCouponData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first call creates the score presenter while the activity is attached; because the
        // lazy value is computed only once, that instance is reused for the life of the fragment.
        getScorePresenterImpl()?.getScoreStatus(LoginUserInfoHelper.getInstance().getUserId().toLong(), getActivity() as RxAppCompatActivity)
    }

    /**
     * Reloads the points-task label whenever JifenChangeInfo is posted; without a threadMode it
     * runs on the posting thread.
     */
    @Subscribe
    fun onEvent(jifenichangenfo: JifenChangeInfo) {
        getScorePresenterImpl()?.getScoreStatus(LoginUserInfoHelper.getInstance().getUserId().toLong(), getActivity() as RxAppCompatActivity)
    }

    /**
     * On success, sets the background and shows the VIP badge only when vip == 1. On failure,
     * reads the cached response stored under base URL + "user/g-u" with the current uid and uses
     * only its background, leaving the badge as it was; errors from the cache read are swallowed.
     */
    private fun getBackGround() {
        mIGiftGivingModule.getUserIntegral(LoginUserInfoHelper.getInstance().userId.toLong(), object : OnCancelableHttpResponseListenner<UserIntegral> {
            override fun onSuccsess(user1: UserIntegral?) {
                // The synthetic view reference is null once the view is gone, so a late response
                // does nothing.
                if (user1 != null && mine_fragment_page_back_sdv != null) {
                    FrescoApi.setImageURI(mine_fragment_page_back_sdv, CommonUtils2.getUriByNetUrl(user1.personBkg))
                    if (user1.vip == 1) {
                        mine_fragment_nickname_tv_vip.visibility = View.VISIBLE
                    } else {
                        mine_fragment_nickname_tv_vip.visibility = View.GONE
                    }
                }
            }

            override fun onFailure(user1: UserIntegral?, throwable: Throwable) {
                try {
                    val cacheObject = HttpCacheHelper.getCacheObject(HttpUrlUtils.getBaseUrl() + "user/g-u", mapOf("uid" to LoginUserInfoHelper.getInstance().userId), object : TypeToken<BaseModle<UserIntegral>>() {})
                    if (cacheObject != null && mine_fragment_page_back_sdv != null) {
                        FrescoApi.setImageURI(mine_fragment_page_back_sdv, CommonUtils2.getUriByNetUrl(cacheObject.resInfo?.personBkg))
                    }
                } catch (e: Exception) {
                }
            }

            override fun onSubscribe(d: Disposable) {
                mDisposables.add(d)
            }
        })
    }

    /**
     * Order: analytics event, click wiring, head and nickname, red dot, then the learn row.
     */
    override fun handleView() {
        MobclickAgent.onEvent(getActivity(), SkuHelper.GROUP_ID.toString() + "wode")
        initLister()
        setUserHeadPic()
        setRedDot()
        setLearnVisible()
    }

    /**
     * The learn row is shown only for APP_TYPE 4; for other types its visibility stays as the
     * layout defines it.
     */
    private fun setLearnVisible() {
        if (AppTypeHelper.APP_TYPE == 4) {
            mine_fragment_learn_rl.visibility = View.VISIBLE
        }
    }

    /**
     * The resume row is hidden outside APP_TYPE 4. Otherwise the progress is fetched, and a
     * logged-in user sees e.g. 40 as "40%" and 0 as "未完善"; the no-data and no-network callbacks
     * leave the label unchanged.
     */
    private fun setResumeProgress() {
        if (AppTypeHelper.APP_TYPE != 4) {
            mine_fragment_resume_rl.visibility = View.GONE
        } else {
            ReuseRecruitApi.getResumeProgress(object : DataCallBack<Int?> {
                override fun successCallBack(progress: Int?, code: Int, isCache: Boolean) {
                    if (mine_resume_vaule == null) return
                    if (LoginUserInfoHelper.getInstance().isLogin) {
                        mine_resume_vaule.visibility = View.VISIBLE
                        if (progress == null || progress != 0) {
                            mine_resume_vaule.text = "$progress%"
                        } else {
                            mine_resume_vaule.text = "未完善"
                        }
                    } else {
                        mine_resume_vaule.visibility = View.GONE
                    }
                }

                override fun noDataCallBack(code: Int, isCache: Boolean) {}
                override fun noNetCallBack(code: Int, isCache: Boolean) {}
            })
        }
    }

    override fun onDestroyView() {
        mDisposables.clear()
        super.onDestroyView()
    }

    /**
     * 设置消息红点
     */
    private fun setRedDot() {
        // Hidden first, then shown as soon as any stored push message has isShow false; an empty
        // table leaves it hidden.
        mine_fragment_notification_reddot_sdv.visibility = View.GONE
        val messageEntities = NoticeDbHelper.getInstance().getDao(getActivity()).loadAll() as List<JpushMessageEntity>
        for (messageEntity in messageEntities) {
            if (!messageEntity.isShow) {
                mine_fragment_notification_reddot_sdv.visibility = View.VISIBLE
                break
            }
        }
    }

    /**
     * The count is parsed with toInt, so non-numeric text throws NumberFormatException. "150"
     * shows only the image badge, "0" hides both, "7" shows the text "7". ScoreCount is posted
     * only when both badge views exist.
     */
    override fun getMyReplyCount(count: String) {
        if (fragment_mine_count_tv != null && fragment_mine_count_tv_image != null) {
            if (count.toInt() > 99) {
                fragment_mine_count_tv.visibility = View.GONE
                fragment_mine_count_tv_image.visibility = View.VISIBLE
            } else if (count.toInt() == 0) {
                fragment_mine_count_tv.visibility = View.GONE
                fragment_mine_count_tv_image.visibility = View.GONE
            } else {
                fragment_mine_count_tv.visibility = View.VISIBLE
                fragment_mine_count_tv_image.visibility = View.GONE
                fragment_mine_count_tv.text = count
            }
            EventBus.getDefault().post(ScoreCount(count))
        }
    }

    /**
     * Shows curSum/sum, e.g. curSum 3 and sum "10" give "3/10"; when sum equals the string "null"
     * the label becomes visible but keeps its previous text.
     */
    override fun getScoreStatus(scoreStatus: BaseModle<ScoreBean>) {
        if (mine_fragment_score_task_tv == null) {
            return
        }
        mine_fragment_score_task_tv.visibility = View.VISIBLE
        if (!scoreStatus.resInfo?.sum.equals("null")) {
            mine_fragment_score_task_tv.text = scoreStatus.resInfo?.curSum.toString() + "/" + scoreStatus.resInfo?.sum
        }
    }

    /**
     * Clears the points label and both reply badges and resets the background to the default
     * drawable, on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ToExserciseFragmentEvent(event: HideScore) {
        mine_fragment_score_task_tv.visibility = View.GONE
        fragment_mine_count_tv.visibility = View.GONE
        fragment_mine_count_tv_image.visibility = View.GONE
        FrescoApi.setImageURI(mine_fragment_page_back_sdv, FrescoApi.getUriByRes(R.drawable.lt_mine_back_default))
    }

    /**
     * Reruns the full refresh and re-checks unread messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun RefreshRyplyEvent(event: RefreshRyply) {
        business()
        setRedDot()
    }

    override fun onResume() {
        super.onResume()
        // Every return to this screen reloads server data and resume progress.
        business()
        setResumeProgress()
    }

    /**
     * 设置用户头像和姓名
     */
    private fun setUserHeadPic() {
        // Login is judged by UserHelper.USERID here, not by UserInfoHelper.isLogin as in
        // business(). An empty picUrl gives the default head drawable; a missing username gives an
        // empty nickname.
        if (UserHelper.USERID > 0) {
            getBackGround()
            if (TextUtils.isEmpty(LoginUserInfoHelper.getInstance().getUserInfo().picUrl)) {
                val uriByRes = FrescoUtils.getUriByRes(R.drawable.lt_mine_head_default)
                FrescoApi.setImageURI(mine_fragment_head_sdv, uriByRes)
            } else if (LoginUserInfoHelper.getInstance().getUserInfo().picUrl != null) {
                FrescoApi.setImageURI(mine_fragment_head_sdv, CommonUtils2.getUriByNetUrl(LoginUserInfoHelper.getInstance().getUserInfo().picUrl))
            }
            mine_fragment_nickname_tv.text = LoginUserInfoHelper.getInstance().getUserInfo()?.username ?: ""
        } else {
            mine_fragment_nickname_tv.text = ""
            val uriByRes = FrescoUtils.getUriByRes(R.drawable.mine_head_unlogin)
            FrescoApi.setImageURI(mine_fragment_head_sdv, uriByRes)
        }
    }

    /**
     * Registers each of the eleven rows that exist in the layout. init() also re-sets the
     * notification, survey, official-account and video listeners on every call; those four rows
     * bypass click() and so work without login.
     */
    private fun initLister() {
        if (mine_fragment_post_rl != null) {
            init(mine_fragment_post_rl)
        }
        if (mine_fragment_reply_rl != null) {
            init(mine_fragment_reply_rl)
        }
        if (mine_fragment_learn_rl != null) {
            init(mine_fragment_learn_rl)
        }
        if (mine_fragment_collect_rl != null) {
            init(mine_fragment_collect_rl)
        }
        if (mine_fragment_setting_tv != null) {
            init(mine_fragment_setting_tv)
        }
        if (mine_fragment_head_sdv != null) {
            init(mine_fragment_head_sdv)
        }
        if (mine_fragment_activity_rl != null) {
            init(mine_fragment_activity_rl)
        }
        if (mine_fragment_order_rl != null) {
            init(mine_fragment_order_rl)
        }
        if (mine_fragment_resume_rl != null) {
            init(mine_fragment_resume_rl)
        }
        if (mine_fragment_score_task_rl != null) {
            init(mine_fragment_score_task_rl)
        }
        if (mine_fragment_score_exchange_rl != null) {
            init(mine_fragment_score_exchange_rl)
        }
    }

    /**
     * Hands the row to ViewClickHelper with this fragment as the second argument.
     */
    private fun init(it: View) {
        ViewClickHelper.clicks(it, this)
        // Uses IMPORTANT_NOTICE so that returning from the notice list refreshes the red dot and
        // the reply count in onActivityResult.
        mine_fragment_notification_rl.setOnClickListener { view ->
            startActivityForResult(Intent(
                    getActivity()!!.applicationContext, AdNotifyActivity::class.java),
                    IMPORTANT_NOTICE)
        }
        // Shows a points snackbar with 5 points, anchored to the notification row.
        mine_fragment_survey_rl.setOnClickListener { view ->
            ScoreSnackbar.ScoreBuilder()
                    .socre(5)
                    .event("登录成功")
                    .parentView(mine_fragment_notification_rl).build().showScoreView()
        }
        // Opens the follow dialog; its callback jumps to the external app through
        // AppHelper.jumpToWx.
        mine_fragment_office_account_rl.setOnClickListener { v ->
            AppHelper.showAttentionWxDialog(activity!!) { AppHelper.jumpToWx(activity!!) }
        }
        mine_fragment_video_rl.setOnClickListener { view ->
            MobclickAgent.onEvent(getActivity(), SkuHelper.GROUP_ID.toString() + "lxshipin")
            getOfflineVideo()
        }
    }

    /**
     * Only the sku id varies, read from SkuInfoHelper and converted to Int; every other argument
     * is a constant.
     */
    fun getOfflineVideo() {
        VideoTransferHelper.getInstance().gotoVideoCache(
                true,
                true,
                0,
                0,
                0,
                SkuInfoHelper.getSkuId(ApplicationHelper.mAppContext).toInt(),
                0)
    }

    /**
     * Without a positive USERID every registered row opens login instead. Settings and personal
     * info share SET_HEAD_PIC_RETURN so that either return reloads the head and nickname.
     */
    override fun click(view: View) {
        if (UserHelper.USERID > 0) {
            if (view == mine_fragment_setting_tv) {
                //设置
                startActivityForResult(Intent(getActivity(), SettingActivity::class.java), SET_HEAD_PIC_RETURN)
            } else if (view == mine_fragment_head_sdv) {
                //个人信息
                startActivityForResult(Intent(getActivity(), PersonalInfoActivity::class.java), SET_HEAD_PIC_RETURN)
            } else if (view == mine_fragment_post_rl) {
                //主题贴
                MobclickAgent.onEvent(getContext(), SkuHelper.GROUP_ID.toString() + "wodetiezi")
                startActivity(Intent(getActivity(), MyPostTopicActivity::class.java))
            } else if (view == mine_fragment_reply_rl) {
                //回复
                MobclickAgent.onEvent(getContext(), SkuHelper.GROUP_ID.toString() + "wodexiaoxi")
                startActivityForResult(Intent(getActivity(), MyReplyActivity::class.java), REPLY_RETURN)
            } else if (view == mine_fragment_learn_rl) {
                //学习笔记
                MobclickAgent.onEvent(getContext(), SkuHelper.GROUP_ID.toString() + "gerenzhongxinbiji")
                // Does nothing unless a navigator was set through setMineFragmentListener.
                mJumpToLearnView?.jumpToNoteFragment()

            } else if (view == mine_fragment_collect_rl) {
                //我的收藏
                MobclickAgent.onEvent(getContext(), SkuHelper.GROUP_ID.toString() + "shoucang")
                toCollectActivity()
            } else if (view == mine_fragment_activity_rl) {
                //参与的活动
                MobclickAgent.onEvent(getContext(), SkuHelper.GROUP_ID.toString() + "canjiahuodong")
                startActivity(Intent(getActivity(), ParticipateActivity::class.java))
            } else if (view == mine_fragment_order_rl) {
                //我的订单
                MobclickAgent.onEvent(getContext(), SkuHelper.GROUP_ID.toString() + "dingdan")
                MyOrderNavigator.gotoMyOrderList(getContext())
            } else if (view == mine_fragment_resume_rl) {
                //在线简历
                startActivity(Intent(getActivity(), ResumeActivity::class.java))
            } else if (view == mine_fragment_score_task_rl) {
                //积分任务
                startActivity(Intent(getActivity(), ScoreTaskActivity::class.java))
            } else if (view == mine_fragment_score_exchange_rl) {
                //积分兑换
                startActivityForResult(Intent(getActivity(), ScoreExchangeActivity::class.java), SCORE_CHANGE)
            }
        } else {
            if (activity != null) {
                // The two strings are passed as they stand to the login screen.
                UserHelper.startDuiaLoginActivity(activity!!, "my_index", "r_wdzcwz_myregister")
            }
        }
    }

    /**
     * resultCode and data are ignored, so the refresh runs even when the child screen was
     * cancelled. The user is re-read first so every branch sees current data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        user = LoginUserInfoHelper.getInstance().userInfo
        if (requestCode == SET_HEAD_PIC_RETURN) {
            setUserHeadPic()
        } else if (requestCode == REPLY_RETURN) {
            getReplyPresenterImpl()?.getMyReplyCount(LoginUserInfoHelper.getInstance().getUserId().toLong(), getActivity() as RxAppCompatActivity)
        } else if (requestCode == SCORE_CHANGE) {
            // Returning from points exchange reruns the whole refresh, which also reloads points
            // status and the background.
            business()
        } else if (requestCode == IMPORTANT_NOTICE) {
            // Both the red dot and the reply count may change after reading notices.
            setRedDot()
            getReplyPresenterImpl()?.getMyReplyCount(LoginUserInfoHelper.getInstance().getUserId().toLong(), getActivity() as RxAppCompatActivity)
        }
    }

    /**
     * After login, reloads the user, the head, the nickname and all server data.
     */
    @Subscribe
    fun loginSuccess(loginSuccessEvent: LoginSuccessEvent) {
        user = LoginUserInfoHelper.getInstance().userInfo
        setUserHeadPic()
        business()
    }

    private fun toCollectActivity() {
        MyCollectActivity.openMe(mContext)
    }

    /**
     * Logout only hides the VIP badge; other fields keep their values until the next refresh.
     */
    @Subscribe
    fun loginOut(loginout: OutLoginSuccessEvent) {
        mine_fragment_nickname_tv_vip.visibility = View.GONE
    }

    /**
     * Returns mContext in place of the framework's nullable context, so callers get a non-null
     * type.
     */
    override fun getContext(): Context {
        return mContext
    }

    override fun setAdViewData(adInfo: HottestAdvertiseInfo?) {
        // No image URL hides the banner. Otherwise the URL is completed by HttpUrlUtils and the
        // click opens the ad detail; the throw branch cannot run, because a non-empty URL implies
        // adInfo is non-null.
        if (TextUtils.isEmpty(adInfo?.adImgUrl)) {
            mine_ad_sdv.visibility = View.GONE
        } else {
            mine_ad_sdv.visibility = View.VISIBLE
            mine_ad_sdv
                .setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(adInfo?.adImgUrl))
            mine_ad_sdv.setOnClickListener { v -> mineFragmentAdvToDetail(mContext, adInfo ?: throw NullPointerException()) }
        }
    }

    /**
     * Coupon data is received and ignored.
     */
    override fun setCouponData(datas: CouponInfo?) {

    }

    /**
     * Set by the host through setMineFragmentListener and used only by the learn row.
     */
    var mJumpToLearnView: NoteFragmentNavigator? = null
    fun setMineFragmentListener(listenner: NoteFragmentNavigator) {
        mJumpToLearnView = listenner
    }

    /*********************************P层初始化 */
    private val replyPresenterLazy = lazy {
        // Evaluated once on first access. If the activity is null at that moment, null is cached
        // and every later getReplyPresenterImpl() call returns null.
        activity?.let {
            ReplyPresenter(it, null, this)
        }
    }

    /**
     * Created on the first business() call.
     */
    val minePrecenterImpl: MinePresenter by lazy { MinePresenter(this) }

    fun getReplyPresenterImpl() = replyPresenterLazy.value

    private val scorePresenterLazy = lazy {
        // Same once-only rule as the reply presenter: a null activity at first access leaves this
        // null for good.
        activity?.let {
            ScorePresenter(it, this)
        }
    }

    fun getScorePresenterImpl() = scorePresenterLazy.value

    /**
     * Layout whose views the synthetic mine_fragment_* and fragment_mine_* properties refer to.
     */
    override fun setLayoutRes(): Int = R.layout.fragment_mine

    /*********************************P层初始化end */
    companion object RequestCodes {
        /**
         * 设置头像返回code
         */
        val SET_HEAD_PIC_RETURN = 0

        /**
         * 回复返回code
         */
        var REPLY_RETURN = 1
            /**
             * Only this class can change the setter. The values 0, 1, 3 and 4 are distinct, so
             * each onActivityResult branch matches just one screen.
             */
            private set

        /**
         * 积分
         */
        var SCORE_CHANGE = 3
            /**
             * Used for the points-exchange screen; its return triggers business().
             */
            private set

        /**
         * 重要通知返回code
         */
        var IMPORTANT_NOTICE = 4
            /**
             * Used for the notice list; its return refreshes the red dot and the reply count.
             */
            private set

    }
}
