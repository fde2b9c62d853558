/*
 * Plays an audio radio topic and keeps the screen in step with one shared player,
 * `DuiaVoicePlayer.instance`. `open` and `openWithTopicId` pack the topic into intent extras.
 * `business()` does the main setup: it records a listen when a topic id is present and picks the
 * title and background. If the player holds a different URL from `PlayingInfo.PLAYING_URL`, it
 * resets and stops it. It then asks for mobile-data consent when needed and starts playback.
 * Playback state is shared through the static `PlayingInfo` fields, through the player singleton,
 * and through EventBus events that flip the play button and the cover rotation. The button's
 * selected state means playing.
 */
package com.evdanix.duiba.luntan.voiceplay.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.SeekBar

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.ShareHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.getUrl
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.view.GiftGivingBottomSheetDialog
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.EventBusDianTaiLessonedSuccess
import com.evdanix.duiba.luntan.voiceplay.DuiaVoicePlayer
import com.evdanix.duiba.luntan.voiceplay.PauseEvent
import com.evdanix.duiba.luntan.voiceplay.PlayResumeEvent
import com.evdanix.duiba.luntan.voiceplay.PlayingInfo
import com.evdanix.duiba.luntan.voiceplay.PreparedEvent
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.LunTanBroadcastSender
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.share.ShareSdkUtil
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.lt_activity_voiceplay.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.VoicePlayShareInfo
import unnamed.CommonUtils2
import unnamed.DialogUtils
import unnamed.GiftGivingConfig
import unnamed.KeyboardStateUtil
import unnamed.LunTanConfig
import unnamed.NonetCompleteEntity
import unnamed.NumberFormatUtil
import unnamed.PostIdHolder
import unnamed.VoicePlayPresenter
import unnamed.ViewClickHelper

/**
 * 电台详情
 */
class VoicePlayActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener, VoicePlayShareView {


    /**
     * Created on the first `showProgressCircle` call and reused after that; `hideProgressCircle`
     * does nothing while it is still null.
     */
    var mProgressDialogCircle: CustomDialog? = null
    /**
     * Filled by `getShareInfo` from the server reply. If still empty when the user shares,
     * `clickVoicePlayShare` falls back to a string resource for the title and to `voicetopname`
     * for the description.
     */
    var sharetitle: String = ""
    var sharedes: String = ""

    /**
     * Holds the intent extra keys, the preference keys and their defaults for this screen.
     */
    companion object {
        val TASK_ID_DEFAILT: Int = -1
        /**
         * Starts at -1 and is overwritten with the task id of the most recent instance each time
         * `business()` runs.
         */
        var TASK_ID: Int = TASK_ID_DEFAILT
        var BLURURL: String = "blururl"
        var VOICEURL: String = "voiceurl"
        var FROM_WHERE: String = "from_where"
        var LESSON_NUM: String = "lessonNum"
        var VOICENAME: String = "voicename"
        var VOICEID: String = "voiceid"

        //默认电台模糊背景图片
        var DEFAULTBLURURL: String = "http://img.example/headpic/default_blur.jpeg"
        var DEFAULNAME: String = "电台播放"
        /**
         * `handleView` compares `PlayingInfo.PLAYING_ID` with the literal "-1", the same text as
         * this default, to hide the detail, gift and listen views.
         */
        var DEFAULID: String = "-1"
        /**
         * Possible values of the `FROM_WHERE` extra; `mFromWhere` stores the value but nothing
         * shown here branches on it.
         */
        var FROM_TOPIC_DETAIL: String = "topic_detail"
        var FROM_OTHER: String = "not_topic_etail"
        /**
         * Preference keys used by the delegated `voicetopid`, `voicetopname` and `blurbitmapUrl`
         * properties.
         */
        val SHARE_KEY_VOICE_NAME: String = "voicename"
        val SHARE_KEY_VOICE_ID: String = "voiceid"
        val SHARE_KEY_VOICE_URL: String = "voiceUrl"
        /**
         * Share type passed to `getCommandShareInfo`; the reply arrives in `getShareInfo`.
         */
        val SHARE_KEY_VOICESHARETYPE: Int = 9

        /**
         * Adds `FLAG_ACTIVITY_NEW_TASK` when the context is not an Activity, because Android needs
         * a new task to start an activity from such a context. No "topicId" extra is put, so
         * `business()` reads 0 and sends no listen-count request.
         */
        fun open(context: Context, lessonNum: Int, picUrl: String?, vocieUrl: String?, topicName: String? = "", from: String? = FROM_OTHER) {
            val intent = Intent(context, VoicePlayActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(BLURURL, picUrl)
            intent.putExtra(FROM_WHERE, from)
            intent.putExtra(VOICEURL, vocieUrl)
            intent.putExtra(VOICENAME, topicName)
            intent.putExtra(LESSON_NUM, lessonNum)
            context.startActivity(intent)
        }

        /**
         * Unlike `open`, this sets `PlayingInfo.PLAYING_ID` before launching, but only for a
         * non-zero id. For example, topicId 42 gives PLAYING_ID "42", and `business()` then calls
         * `startLessonDianTai(42)`. The `FROM_WHERE` value is the same literal text as
         * `FROM_OTHER`.
         */
        fun openWithTopicId(context: Context, lessonNum: Int, picUrl: String?, vocieUrl: String?, topicName: String? = "", topicId: Int) {
            val intent = Intent(context, VoicePlayActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(BLURURL, picUrl)
            intent.putExtra("topicId", topicId)
            if (topicId != 0) {
                PlayingInfo.PLAYING_ID = topicId.toString() + ""
            }
            intent.putExtra(FROM_WHERE, "not_topic_etail")
            intent.putExtra(VOICEURL, vocieUrl)
            intent.putExtra(VOICENAME, topicName)
            intent.putExtra(LESSON_NUM, lessonNum)
            context.startActivity(intent)
        }
    }

    /**
     * These view callbacks have empty bodies; loading feedback on this screen goes through
     * `showProgressCircle` and `hideProgressCircle` instead.
     */
    override fun showLodding() {

    }

    override fun dismissLodding() {

    }

    override fun showNoNetPlaceholder(throwable: Throwable) {

    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
    }

    /**
     * Last progress reported by the seek bar. It is applied to the player only in
     * `onStopTrackingTouch`, so only the value at the end of a drag causes a seek.
     */
    var mprogress: Int = 0

    /**
     * 是否已通过startVoicePlay开始过播放
     */
    var isthroughstartplay: Boolean = false


    /**
     * 是否已开始播放
     */
    var isstartplay: Boolean = false

    /**
     * Read from the "topicId" extra in `business()`; non-zero values trigger the listen-count
     * request.
     */
    var topicId = 0

    /**
     * Delegated to `DelegatesExt.preference` with default `DEFAULID`. It is written only when the
     * intent carries a non-empty `VOICEID`.
     */
    private var voicetopid: String by DelegatesExt.preference(this, SHARE_KEY_VOICE_ID, DEFAULID)

    /**
     * Used as the title when the intent has no name; it is written whenever the intent has one.
     */
    private var voicetopname: String by DelegatesExt.preference(this, SHARE_KEY_VOICE_NAME, DEFAULNAME)

    /**
     * Background image URL for the blur, the cover, sharing and the detail page. It is replaced
     * only when the intent carries a non-empty `BLURURL`.
     */
    private var blurbitmapUrl: String by DelegatesExt.preference(this, SHARE_KEY_VOICE_URL, DEFAULTBLURURL)

    /**
     * Set in `onCreate` only when the extra is above 0. A launch without a count therefore shows
     * the count stored by an earlier launch.
     */
    private var mLessonNumSaveToShare: Int by DelegatesExt.preference(this, "lessonNumSaveToShare", 0)

    /**
     * Lazy, so the cover view is looked up on first use rather than at construction, when no
     * layout is set yet. It turns one full revolution, 0 to 360 degrees; `handleView` sets its
     * timing.
     */
    val rotate: ObjectAnimator by lazy { ObjectAnimator.ofFloat(sdv_voice_image, "rotation", 0f, 360f) }

    val mvoiceplayPresenterimpl by lazy { VoicePlayPresenter(this, this) }

    override fun mContext(): Context {
        return this
    }

    /**
     * Intent extras are read once, on first access. A null `VoiceUrl` makes `startVoicePlay` call
     * `startPlay` without a URL.
     */
    val blurUrl by lazy { intent.getStringExtra(BLURURL) }

    val VoiceUrl by lazy { intent.getStringExtra(VOICEURL) }

    var mFromWhere: String? = FROM_OTHER

    val voiceName by lazy { intent.getStringExtra(VOICENAME) }

    val voiceId by lazy { intent.getStringExtra(VOICEID) }

    /**
     * Defaults to 0 when the extra is missing, which leaves the stored lesson count unchanged.
     */
    val mLessonNum by lazy { intent.getIntExtra(LESSON_NUM, 0) }

    /**
     * The enter transition and the stored lesson count are handled before `super.onCreate`. After
     * that, any saved bundle restores the `PlayingInfo` fields, using the same keys
     * `onSaveInstanceState` writes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.push_buttom_in, 0)
        if (mLessonNum > 0) {
            mLessonNumSaveToShare = mLessonNum
        }

        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            savedInstanceState.getString("playId")?.let { playId -> PlayingInfo.PLAYING_ID = playId }
            savedInstanceState.getString("playUrl")?.let { playUrl -> PlayingInfo.PLAYING_URL = playUrl }
            savedInstanceState.getString("playname")?.let { playName -> PlayingInfo.PLAYING_NAME = playName }
        }
        // The analytics event id is the group id followed by "diantai"; for example, group 5 gives
        // "5diantai".
        MobclickAgent.onEvent(this@VoicePlayActivity, SkuHelper.GROUP_ID.toString() + "diantai")
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_voiceplay
    }

    /**
     * Setup runs in this order: listen count, title, stored id and background, blur request,
     * stopping a player that holds another URL, network-gated playback, then the share-info
     * request.
     */
    override fun business() {

        TASK_ID = taskId

        mFromWhere = intent?.getStringExtra(FROM_WHERE);

        topicId = intent.getIntExtra("topicId", 0)
        if (topicId != 0) {
            // The request runs on the IO scheduler and its result is delivered on the main thread
            // to `DianTaiLessonObserver`, which holds no reference to this activity.
            LuntanApiHolder.forumHttpApi.startLessonDianTai(topicId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DianTaiLessonObserver())
        }

        // Title priority is the intent name, then the stored name, then `DEFAULNAME`. An intent
        // name is also stored for later launches.
        if (voiceName.isNullOrEmpty()) {
            if (voicetopname.isNullOrEmpty()) {
                tv_voiceplay_title.text = DEFAULNAME
            } else {
                tv_voiceplay_title.text = voicetopname
            }
        } else {
            tv_voiceplay_title.text = voiceName
            voicetopname = voiceName!!
        }
        if (!voiceId.isNullOrEmpty()) {
            voicetopid = voiceId!!
        }
        if (!blurUrl.isNullOrEmpty()) {
            blurbitmapUrl = blurUrl!!
        }
        // The presenter fetches the bitmap and hands it back through `getBlurView`; the cover
        // image is loaded straight from the same URL.
        mvoiceplayPresenterimpl.getBlurView(blurbitmapUrl, this)
        sdv_voice_image?.let {
            FrescoApi.setImageURI(it, FrescoApi.getUriByNetUrl(blurbitmapUrl))
        }
        //正在播放的不是当前记录的电台时，重置其播放位置并停止播放
        if (DuiaVoicePlayer.instance.mediaplayer != null) {
            val currentPlayer = DuiaVoicePlayer.instance.mediaplayer
            // Runs only when a player exists and its URL differs from `PlayingInfo.PLAYING_URL`:
            // it zeroes that URL's saved position and then stops the player.
            if (currentPlayer?.getUrl() != PlayingInfo.PLAYING_URL) {
                // The position key is `SHARE_KEY_BASEMEDIAPLAYPOSITION` with the player's current
                // URL appended, so each URL keeps its own resume point.
                var currentposition by DelegatesExt.preference(ApplicationHelper.mAppContext, DuiaVoicePlayer.SHARE_KEY_BASEMEDIAPLAYPOSITION + DuiaVoicePlayer.instance.mediaplayer!!.getUrl(), DuiaVoicePlayer.SHARE_KEY_DEFAULT_BASEMEDIAPLAYPOSITION)
                currentposition = 0
                DuiaVoicePlayer.instance.stopPlay()
            }
        }
        // With no network, only a toast is shown and nothing plays. On Wi-Fi, `play()` runs at
        // once. On mobile data, it plays if consent was already given; otherwise a dialog offers
        // to hide the spinner and pause, or to start playing and remember consent in
        // `ISHAVAENABLENOTWIFI`.
        if (NetWorkUtils.hasNetWorkConection(applicationContext)) {
            if (NetWorkUtils.hasWifiConnection(applicationContext)) {
                play()
            } else {
                if (PlayingInfo.ISHAVAENABLENOTWIFI) {
                    play()
                } else {
                    DialogUtils.showTwoChoseDialog(this, "是", "否", getString(R.string.enalbe234gdownload), false, {
                        hideProgressCircle()
                        if (DuiaVoicePlayer.instance.mediaplayer != null && DuiaVoicePlayer.instance.mediaplayer!!.isPlaying) {
                            DuiaVoicePlayer.instance.mediaplayer!!.pause()
                        }
                    }
                    ) {
                        // After consent, a player that is already playing only has `play()` resync
                        // the screen. Otherwise playback is started and the button is marked
                        // selected.
                        if (DuiaVoicePlayer.instance.mediaplayer != null) {
                            if (DuiaVoicePlayer.instance.mediaplayer!!.isPlaying) {
                                play()
                                isstartplay = true
                            } else {
                                startVoicePlay()
                                sdv_playorpausebt?.isSelected = true
                                isstartplay = true
                            }
                        } else {
                            startVoicePlay()
                            sdv_playorpausebt?.isSelected = true
                            isstartplay = true
                        }
                        PlayingInfo.ISHAVAENABLENOTWIFI = true
                    }
                }
            }
        } else {
            DuiaToastUtil.show(this, getString(R.string.bang_nonet))
        }

        // The answer arrives in `getShareInfo` and fills `sharetitle` and `sharedes`.
        mvoiceplayPresenterimpl.getCommandShareInfo(AppTypeHelper.APP_TYPE, SHARE_KEY_VOICESHARETYPE, this)

    }

    /**
     * With an existing player, copies its duration and position into the seek bar and labels,
     * which makes seek-bar units milliseconds (for example, 180000 ms gives max 180000). It
     * restarts playback only when the player is playing, showing the spinner if `VoiceUrl` differs
     * from the current URL. A paused player just leaves the button unselected and `isstartplay`
     * false. With no player, it shows the spinner and starts.
     */
    fun play() {
        if (DuiaVoicePlayer.instance.mediaplayer != null) {
            seekbar_mission.max = DuiaVoicePlayer.instance.mediaplayer!!.getDuration()
            tv_time_all?.text = CommonUtils2.getTimeByMilliseconds(DuiaVoicePlayer.instance.mediaplayer!!.getDuration().toLong())
            tv_time_played?.text = CommonUtils2.getTimeByMilliseconds(DuiaVoicePlayer.instance.mediaplayer!!.getCurrentPosition().toLong())
            seekbar_mission.progress = DuiaVoicePlayer.instance.mediaplayer!!.getCurrentPosition();
            if (DuiaVoicePlayer.instance.mediaplayer!!.isPlaying()) {
                sdv_playorpausebt?.isSelected = true
                if (VoiceUrl != null && VoiceUrl != DuiaVoicePlayer.instance.mediaplayer!!.getUrl()) {
                    showProgressCircle()
                }
                startVoicePlay()
                isstartplay = true
            } else {
                sdv_playorpausebt?.isSelected = false
            }
        } else {
            showProgressCircle()
            startVoicePlay()
            isstartplay = true
        }

    }

    /**
     * `rotate.start()` runs immediately rather than waiting for the prepare callback. Inside that
     * callback, the spinner is hidden and the seek bar max and total time are set from the player.
     */
    fun startVoicePlay() {
        isthroughstartplay = true
        if (VoiceUrl == null) {
            DuiaVoicePlayer.instance.startPlay { mp, fromCache ->
                hideProgressCircle()
                mp.let {
                    seekbar_mission.max = it.duration
                    tv_time_all?.text = CommonUtils2.getTimeByMilliseconds(it.getDuration().toLong())
                    // When `fromCache` is true, the played label shows 0 and the seek bar progress
                    // is left as it was; otherwise both take the player's current position.
                    if (!fromCache) {
                        tv_time_played?.text = CommonUtils2.getTimeByMilliseconds(it.currentPosition.toLong())
                        seekbar_mission.progress = it.currentPosition
                    } else {
                        tv_time_played?.text = CommonUtils2.getTimeByMilliseconds(0)
                    }
                }
            }
        } else {
            DuiaVoicePlayer.instance.startPlay(VoiceUrl) { mp, fromCache ->
                hideProgressCircle()
                mp.let {
                    seekbar_mission.max = it.duration
                    tv_time_all?.text = CommonUtils2.getTimeByMilliseconds(it.getDuration().toLong())
                    if (!fromCache) {
                        tv_time_played?.text = CommonUtils2.getTimeByMilliseconds(it.currentPosition.toLong())
                        seekbar_mission.progress = it.currentPosition
                    } else {
                        tv_time_played?.text = CommonUtils2.getTimeByMilliseconds(0)
                    }
                }
            }
        }
        rotate.start()

    }

    /**
     * Only `mFromWhere` is refreshed. The lazy extras such as `VoiceUrl` and `mLessonNum` keep the
     * values read from the first intent once they have been accessed.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mFromWhere = intent?.getStringExtra(FROM_WHERE);
    }

    override fun handleView() {
        seekbar_mission?.setOnSeekBarChangeListener(this)
        var linearInterpolator: LinearInterpolator = LinearInterpolator()
        // One turn every 20 seconds at constant speed, repeating without end, so the cover spins
        // steadily while audio plays.
        rotate.duration = 20000//ms
        rotate.interpolator = linearInterpolator
        rotate.repeatCount = ValueAnimator.INFINITE
        rotate.repeatMode = ValueAnimator.RESTART
        // Shows the stored lesson count, not the raw extra, so it also covers launches without a
        // count.
        diantai_play_lesson_num_tv.text = NumberFormatUtil().formatNumberToW(mLessonNumSaveToShare)
        initLister()
        val showGiftGiving = GiftGivingConfig().lunTanShowDianTaiGiftGiving(applicationContext)
        if (showGiftGiving) {
            rl_gift.visibility = View.VISIBLE
        } else {
            rl_gift.visibility = View.INVISIBLE
        }
        val showGoToDetail = LunTanConfig().lunTanNeadDianTaiPlayActivityJumpToTopicDetailActivityBt(applicationContext)
        if (showGoToDetail) {
            rl_gotodetail.visibility = View.VISIBLE
        } else {
            rl_gotodetail.visibility = View.INVISIBLE
        }
        // This check runs after the two config checks, so its visibility values are the ones that
        // remain. An id of "-1" removes the detail and gift buttons and hides the listen row; any
        // other id shows all three.
        if ("-1" == PlayingInfo.PLAYING_ID) {
            rl_gotodetail.visibility = View.GONE
            rl_gift.visibility = View.GONE
            ll_listen.visibility = View.INVISIBLE
        } else {
            rl_gotodetail.visibility = View.VISIBLE
            rl_gift.visibility = View.VISIBLE
            ll_listen.visibility = View.VISIBLE
        }

    }

    /**
     * The back key is routed to `onBackPressed`, so the slide-out transition plays, and returning
     * true consumes the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        hideNavigationBar()
    }

    /**
     * Does nothing while `mImmersionBar` is null. It resets the bar, pads for the toolbar and
     * hides the navigation bar only on devices that have one. It is called from `onResume`, after
     * the gift sheet closes, and after playback starts from the button or `PreparedEvent`.
     */
    fun hideNavigationBar() {
        mImmersionBar?.let {
            with(it) {
                reset()
                titleBar(voiceplay_toolbar).init()
                if (ImmersionBar.hasNavigationBar(this@VoicePlayActivity)) {
                    hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
                }
            }

        }

    }

    /**
     * Every registered view reports to `click`, which matches the view by identity.
     */
    fun initLister() {
        ll_back?.let { ViewClickHelper.clicks(it, this) }
        sdv_playorpausebt?.let { ViewClickHelper.clicks(it, this) }
        tv_if_share?.let { ViewClickHelper.clicks(it, this) }
        rl_gift?.let { ViewClickHelper.clicks(it, this) }
        rl_gotodetail?.let { ViewClickHelper.clicks(it, this) }
    }

    override fun onBackPressed() {
        finish()
        overridePendingTransition(0, R.anim.push_buttom_out)
    }

    override fun click(view: View) {
        when (view) {
            ll_back -> {
                this.finish()
                overridePendingTransition(0, R.anim.push_buttom_out)
            }
            sdv_playorpausebt -> {
                clickPlayController()
            }
            tv_if_share -> {
                clickVoicePlayShare()
            }
            rl_gift -> {
                clickSendGif()
            }
            rl_gotodetail -> {
                // `toLong()` needs `PLAYING_ID` to be numeric. The "-1" id case never reaches
                // here, because `handleView` removes this button for it.
                TopicDetailActivity.open(mContext(), PlayingInfo.PLAYING_ID.toLong(), getString(R.string.lt_topic_type_diantai), blurbitmapUrl)
            }
        }
    }

    /**
     * Only a user id above 0 opens the gift sheet; otherwise a broadcast asks for the login
     * screen. Closing the sheet re-hides the navigation bar.
     */
    fun clickSendGif() {
        if (UserHelper.USERID > 0) {
            GiftGivingBottomSheetDialog(mContext(), PlayingInfo.PLAYING_ID.toLong(), true) { hideNavigationBar() }.show()
        } else {
            LunTanBroadcastSender().sendBroadOpenLoginActivity(applicationContext)
        }
    }

    /**
     * The first action shares: it shows a toast when sharing is off, otherwise it builds the wap
     * URL from `PlayingInfo.PLAYING_ID`, the device id and the group id. The second action stops
     * the player, closes the screen and clears mobile-data consent, so the next session asks
     * again.
     */
    fun clickVoicePlayShare() {
        showVoicePlayDialog(this, {
            if (!ShareHelper.IS_NEAD_SHARE) {
                DuiaToastUtil.show(applicationContext, R.string.lt_no_share_toast)
                return@showVoicePlayDialog
            } else {
                val url = LuntanApiHolder.getTopicDetailSpicialWapUrl(PlayingInfo.PLAYING_ID.toLong(), KeyboardStateUtil.getDeviceId(mContext()), SkuHelper.GROUP_ID, 1, 1, AppTypeHelper.APP_TYPE)
                // Empty callback; the share content is passed to `showShare` as given.
                val customizeCallback = ShareContentCustomizeCallback { _, _ -> }
                if (sharedes.isEmpty()) {
                    sharedes = voicetopname
                }
                if (sharetitle.isEmpty()) {
                    sharetitle = getString(R.string.bang_topic_share_title)
                }
                ShareSdkUtil.showShare(applicationContext, sharetitle, sharedes, url, blurbitmapUrl, customizeCallback)

            }
        }) {
            DuiaVoicePlayer.instance.stopPlay()
            finish()
            PlayingInfo.ISHAVAENABLENOTWIFI = false
            overridePendingTransition(0, R.anim.push_top_out)
        }
    }

    /**
     * Pauses both player and animation. `ObjectAnimator.pause` exists only from API 19, so older
     * devices end the animation, which sets it back to its end value instead of holding the angle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoNetComplete(event: NonetCompleteEntity) {
        sdv_playorpausebt?.isSelected = false
        DuiaVoicePlayer.instance.pause()
        if (Build.VERSION.SDK_INT >= 19) {
            rotate.pause()
        } else {
            rotate.end()
        }
    }

    /**
     * 播放/暂停按钮的点击控制
     */
    fun clickPlayController() {
        // A selected button means playing, so pressing it pauses. An unselected button either
        // starts the first playback under the same network and consent rules as `business()`, or
        // resumes. When resuming, `isthroughstartplay` picks a plain `play()` or a callback that
        // refreshes the seek bar, and the rotation resumes or restarts by API level.
        sdv_playorpausebt?.let {
            if (it.isSelected) {
                it.isSelected = false
                DuiaVoicePlayer.instance.pause()
                if (Build.VERSION.SDK_INT >= 19) {
                    rotate.pause()
                } else {
                    rotate.end()
                }
            } else {
                if (!isstartplay) {
                    if (NetWorkUtils.hasNetWorkConection(applicationContext)) {
                        if (NetWorkUtils.hasWifiConnection(applicationContext)) {
                            startVoicePlay()
                            isstartplay = true
                            it.isSelected = true
                        } else {
                            if (PlayingInfo.ISHAVAENABLENOTWIFI) {
                                startVoicePlay()
                                isstartplay = true
                                it.isSelected = true
                                hideNavigationBar()
                            } else {
                                DialogUtils.showTwoChoseDialog(this, "是", "否", getString(R.string.enalbe234gdownload), false, {
                                    hideProgressCircle()
                                    if (DuiaVoicePlayer.instance.mediaplayer != null && DuiaVoicePlayer.instance.mediaplayer!!.isPlaying) {
                                        DuiaVoicePlayer.instance.mediaplayer!!.pause()
                                    }
                                }
                                ) {
                                    startVoicePlay()
                                    isstartplay = true
                                    it.isSelected = true
                                    hideNavigationBar()
                                    PlayingInfo.ISHAVAENABLENOTWIFI = true
                                }
                            }
                        }
                    } else {
                        DuiaToastUtil.show(this, getString(R.string.bang_nonet))
                    }
                } else {
                    it.isSelected = true
                    if (isthroughstartplay) {
                        DuiaVoicePlayer.instance.play()
                    } else {
                        DuiaVoicePlayer.instance.play { play, formCache ->
                            hideProgressCircle()
                            play.let {
                                seekbar_mission.max = it.duration
                                tv_time_all?.text = CommonUtils2.getTimeByMilliseconds(it.duration.toLong())
                                if (!formCache) {
                                    tv_time_played?.text = CommonUtils2.getTimeByMilliseconds(it.currentPosition.toLong())
                                    sdv_playorpausebt?.isSelected = true
                                    seekbar_mission.progress = it.currentPosition
                                } else {
                                    tv_time_played?.text = CommonUtils2.getTimeByMilliseconds(0)
                                }
                            }
                        }
                    }

                    if (Build.VERSION.SDK_INT >= 19) {
                        rotate.resume()
                    } else {
                        rotate.start()
                    }

                }

            }
        }

    }

    /**
     * Player pause notification: unselects the button and stops the rotation in the same API-level
     * way as `onNoNetComplete`.
     */
    @Subscribe
    fun onEvent(voiceinfo: PauseEvent) {
        sdv_playorpausebt?.let {
            it.isSelected = false
        }
        if (Build.VERSION.SDK_INT >= 19) {
            rotate.pause()
        } else {
            rotate.end()
        }

    }

    @Subscribe
    fun onEvent(voiceinfo: PlayResumeEvent) {

        // Ignored while no player exists; otherwise marks the button as playing and resumes or
        // restarts the rotation.
        if (DuiaVoicePlayer.instance.mediaplayer != null) {
            sdv_playorpausebt?.let {
                it.isSelected = true
            }
            if (Build.VERSION.SDK_INT >= 19) {
                rotate.resume()
            } else {
                rotate.start()
            }
        }
    }

    @Subscribe
    fun onEvent(voiceinfo: PreparedEvent) {
        // On prepare, marks the button as playing and re-hides the navigation bar.
        sdv_playorpausebt?.let { it.isSelected = true }
        hideNavigationBar()

    }

    /**
     * Subscribed on the main thread with an empty body; receiving `PostIdHolder` changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaPlayEvent(event: PostIdHolder) {
    }

    /**
     * Writes the three `PlayingInfo` values under the keys that `onCreate` reads back.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState?.let {
            it.putString("playId", PlayingInfo.PLAYING_ID)
            it.putString("playUrl", PlayingInfo.PLAYING_URL)
            it.putString("playname", PlayingInfo.PLAYING_NAME)
        }
    }


    /**
     * A null bitmap is ignored. One device model and API 16 or lower get the bitmap as it is; all
     * others get the `blurBitmap(this, it)` result.
     */
    override fun getBlurView(blurView: Bitmap?) {
        blurView?.let {
            val phoneModel = Build.MODEL
            if (phoneModel.contains("Coolpad 8297W")) {
                iv_blur.setImageBitmap(it)
            } else {
                if (Build.VERSION.SDK_INT > 16) {
                    iv_blur.setImageBitmap(blurBitmap(this, it))
                } else {
                    iv_blur.setImageBitmap(it)
                }
            }
        }

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Also fires for programmatic progress set by `play()` and the prepare callbacks, but a seek
     * happens only after a user drag ends.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        this.mprogress = progress
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        DuiaVoicePlayer.instance.seekto(mprogress)
    }


    /**
     * Ends the rotation and recycles the background bitmap unless it is already recycled, which
     * avoids recycling twice. The player is not stopped here, so audio keeps going after the
     * screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        rotate.end()
        val dealBitmap = iv_blur.drawable as? BitmapDrawable
        val toDealBitmap = dealBitmap?.bitmap
        if (toDealBitmap != null && !toDealBitmap.isRecycled) {
            toDealBitmap.recycle()
        }
        Log.e("bug", "jinlai1")
    }

    override fun onPause() {
        super.onPause()
        Log.e("bug", "jinlai")
    }

    /**
     * Null fields keep the earlier values, and a null `resInfo` leaves both unchanged.
     */
    override fun getShareInfo(shareinfo: BaseModle<VoicePlayShareInfo>) {
        shareinfo.resInfo?.let {
            it.txTitle?.let {
                sharetitle = it
            }
            it.txContent?.let {
                sharedes = it
            }
        }
    }

    /**
     * The dialog can be closed by touching outside it. Exceptions from `show()` are printed and
     * otherwise ignored, so a failed show does not end the screen.
     */
    fun showProgressCircle() {
        if (mProgressDialogCircle == null) {
            mProgressDialogCircle = CustomDialog(this, R.style.lt_progressDialogCircle, R.layout.lt_progress_user)
            mProgressDialogCircle?.setCanceledOnTouchOutside(true)
        }
        try {
            mProgressDialogCircle?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Dismisses only a dialog that is showing, and ignores exceptions from `dismiss()` in the same
     * way as `showProgressCircle`.
     */
    fun hideProgressCircle() {
        mProgressDialogCircle?.let {
            if (it.isShowing) {
                try {
                    mProgressDialogCircle?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * 对一个课程进行增加学习次数
     */
    class DianTaiLessonObserver : ApiObserver<BaseModle<Int>>() {
        /**
         * Posts the new listen count with the numeric `PLAYING_ID`. If the server sends no count,
         * it uses `S_LAST_DIAN_TAI_LESSON_NUM` plus 2; for example, 10 gives 12.
         */
        override fun onSuccess(baseModule: BaseModle<Int>) {
            //发送电台收听次数已更新的事件
            EventBus.getDefault().post(EventBusDianTaiLessonedSuccess(baseModule.resInfo
                    ?: TopicDetailActivity.S_LAST_DIAN_TAI_LESSON_NUM + 2,
                    PlayingInfo.PLAYING_ID.toLongNoException()))
        }

        /**
         * Completion, failure and subscription have empty bodies, so a failed request changes
         * nothing on screen.
         */
        override fun onComplete() {
        }

        override fun onFailure(baseModule: BaseModle<Int>?, e: Throwable) {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }

}
