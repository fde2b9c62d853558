/*
 * Plays one video, identified by the "videoId" extra, with a local file path as a fallback source.
 * The view model's play-URL list reaches the videoUrl observer, which picks a source and hands it
 * to QbankVideoView. QbankMediaController drives playback through the MediaControl methods below,
 * which forward to the video view and return defaults once it is null. The play button checks the
 * network first: on Wi-Fi it starts at once, otherwise a dialog must be confirmed. An orientation
 * listener and onConfigurationChanged resize the player, and a one-second timer counts time while
 * the page is resumed.
 */
package com.evdanix.qbank.ui.answer

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.QbankVideoTimerEvent
import com.evdanix.qbank.bean.answer.VideoEntity
import com.evdanix.qbank.ui.answer.viewmodel.QbankVideoViewModel
import com.evdanix.qbank.view.ViewAlertDialog
import com.evdanix.qbank.view.videoview.QbankMediaController
import com.evdanix.qbank.view.videoview.QbankVideoView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * 视频播放页
 */

class QbankVideoActivity : QbankBaseActivity(), MediaPlayer.OnPreparedListener,
    QbankMediaController.MediaControl {
    lateinit var img_recoderfinishBack: RelativeLayout
    lateinit var fl_videoView_parent: RelativeLayout
    lateinit var recodefinidh_starplay: ImageView
    /**
     * Set to null in onDestroy; every MediaControl method checks for null and then returns 0 or
     * false.
     */
    private var nativeVideoView: QbankVideoView? = null
    private var controller: QbankMediaController? = null
    private var videoId: String? = null
    /**
     * Never null after initBeforeView; a missing extra becomes "".
     */
    private lateinit var localPath: String      //视频本地路径
    private var progressSelfDialog: ViewAlertDialog? = null
    private var cancelButton: TextView? = null
    private var againButton: TextView? = null
    var paperMode = 0
    var paperState = 0
    private var orientationListener: OrientationEventListener? = null
    private lateinit var mVideoViewModel: QbankVideoViewModel
    /**
     * Set by a Wi-Fi play click that may come before the video is prepared; onPrepared reads it
     * and clears it.
     */
    private var isClickStart = false

    /**
     * Incremented once per timer tick, so it counts seconds resumed; it is never reset, so it adds
     * up across resumes.
     */
    var currentMillers=0
    var disposable:Disposable?=null

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_playvideo
    }

    override fun initViewModel(): QbankBaseViewModel {
        mVideoViewModel =
            ViewModelProviders.of(this).get(QbankVideoViewModel::class.java)
        mVideoViewModel.videoLiveData.observe(this, videoUrl)
        return mVideoViewModel
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
        // mduration is read through the class, not through an instance, so it is cleared here
        // before this page's video loads.
        QbankMediaController.mduration = 0
        videoId = intent.getStringExtra("videoId")
        val localPath = intent.getStringExtra("localPath")
        // A null extra and an empty extra are treated alike.
        if (localPath != null && localPath.isNotEmpty()) {
            this.localPath = localPath
        } else this.localPath = ""
        paperMode = intent.getIntExtra("QBANK_PAPER_MODE", 0)
        paperState = intent.getIntExtra("QBANK_PAPER_STATE", 0)
    }

    override fun initView(view: View?) {
        img_recoderfinishBack = findViewById<View>(R.id.img_recoderfinishBack) as RelativeLayout
        nativeVideoView = findViewById<View>(R.id.videoView_finish) as QbankVideoView
        fl_videoView_parent = findViewById<View>(R.id.fl_videoView_parent) as RelativeLayout
        recodefinidh_starplay = findViewById<View>(R.id.recodefinidh_starplay) as ImageView
        nativeVideoView?.setOnPreparedListener(this)
        controller = QbankMediaController(this)
        nativeVideoView?.setOnCompletionListener { controller?.setEnd() }
        progressSelfDialog = ViewAlertDialog(this, R.layout.nqbank_dialog_notwifiplay)
        againButton = progressSelfDialog?.contentView?.findViewById<View>(R.id.text_againplay4g) as TextView
        cancelButton = progressSelfDialog?.contentView?.findViewById<View>(R.id.text_cancelplay1) as TextView
    }

    public override fun initAfterView() {
        val width = ScreenUtils.getScreenWidth()
        // Integer division runs first, so the height is slightly under 16:9; for example, 1080 /
        // 16 = 67, and 67 * 9 = 603 rather than 607.5.
        val height = width / 16 * 9
        val params = RelativeLayout.LayoutParams(width, height)
        // -1 is RelativeLayout.TRUE, which turns the rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        fl_videoView_parent.layoutParams = params
        // The `!!` throws if "videoId" was missing from the intent; mVideoViewModel must already
        // be set by initViewModel.
        mVideoViewModel.getVideoUrl(videoId!!)
    }

    public override fun initListener() {
        startOrientationListener()
        img_recoderfinishBack.setOnClickListener(onClickListener)
        recodefinidh_starplay.setOnClickListener(onClickListener)
        cancelButton?.setOnClickListener(onClickListener)
        againButton?.setOnClickListener(onClickListener)
    }

    override fun onResume() {
        super.onResume()
        timerCount()


    }

    override fun onPause() {
        super.onPause()
        // Pauses through the controller, so the controller's own state follows, and keeps the
        // controls showing for when the page returns.
        if (nativeVideoView != null && nativeVideoView!!.isPlaying) {
            controller?.doPauseResume()
            controller?.show(Int.MAX_VALUE)
        }
        // Stops the second counter; onResume starts a new interval, while currentMillers keeps its
        // total.
        disposable?.dispose()
        // Posted sticky, so a subscriber that registers later still receives the latest count.
        EventBus.getDefault().postSticky(QbankVideoTimerEvent(currentMillers));
    }

    override fun onDestroy() {
        super.onDestroy()
        cancleOrientationListener()
        nativeVideoView?.destroy()
        nativeVideoView = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val width = ScreenUtils.getScreenWidth()
            val height = width / 16 * 9
            val params = RelativeLayout.LayoutParams(width, height)
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
            fl_videoView_parent.layoutParams = params
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val screenW = ScreenUtils.getScreenWidth()
            val screenH = ScreenUtils.getScreenHeight()
            val params = fl_videoView_parent.layoutParams
            // On a screen wider than 16:9 the player is pillar-boxed, for example 2340x1080 gives
            // 16 * 1080 / 9 = 1920 wide by 1080 high; otherwise it takes the whole screen.
            if (screenW * 1.0 / screenH > 16.0 / 9.0) {
                params.width = 16 * screenH / 9
                params.height = screenH
            } else {
                params.width = screenW
                params.height = screenH
            }
            fl_videoView_parent.layoutParams = params
        }
    }

    /**
     * Runs when a source set by the videoUrl observer is ready, and attaches the controller to
     * this activity and the player container.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        Log.e("QbankVideoActivity", "onPrepared")
        controller?.setMediaPlayer(this)
        controller?.setAnchorView(findViewById<View>(R.id.fl_videoView_parent) as ViewGroup)
        controller?.show()
        // Catches a play click made before preparation: if the earlier doPauseResume did not start
        // playback, it is retried here.
        if (isClickStart) {
            isClickStart = false
            if (nativeVideoView != null && !nativeVideoView!!.isPlaying) {
                controller?.doPauseResume()
                controller?.show(Int.MAX_VALUE)
            }
        }
    }


    /**
     * Reached through the controller's doPauseResume. It hides the loading dialog and the play
     * button, and shows the back button that the click had hidden.
     */
    override fun start() {
        Log.e("QbankVideoActivity", "start")
        if (nativeVideoView == null) {
            showToast("播放失败，请重试一次")
            return
        }
        dismissProgressDialog()
        recodefinidh_starplay.visibility = View.GONE
        nativeVideoView?.start()
        img_recoderfinishBack.visibility = View.VISIBLE
    }

    override fun pause() {
        Log.e("QbankVideoActivity", "pause")
        if (nativeVideoView != null && nativeVideoView!!.isPlaying)
            nativeVideoView?.pause()
    }

    override fun getBufferPercentage(): Int {
        // Always 0, so the controller is never given a buffered amount.
        return 0
    }

    override fun getDuration(): Int {
        return if (nativeVideoView != null) nativeVideoView!!.duration else 0
    }

    override fun getCurrentPosition(): Int {
        return if (nativeVideoView != null) nativeVideoView!!.currentPosition else 0
    }

    override fun seekTo(pos: Int) {
        if (nativeVideoView != null) nativeVideoView!!.seekTo(pos)
    }

    override fun isPlaying(): Boolean {
        return if (nativeVideoView != null) nativeVideoView!!.isPlaying else false
    }

    override fun canPause(): Boolean {
        return if (nativeVideoView != null) nativeVideoView!!.canPause() else false
    }

    override fun canSeekBackward(): Boolean {
        return if (nativeVideoView != null) nativeVideoView!!.canSeekBackward() else false
    }

    override fun canSeekForward(): Boolean {
        return if (nativeVideoView != null) nativeVideoView!!.canSeekForward() else false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun toggleFullScreen() {}
    /**
     * Each branch matches one view id, so only one branch runs per click.
     */
    var onClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (v.id == R.id.text_cancelplay1)
                progressSelfDialog?.dismiss()
            if (v.id == R.id.img_recoderfinishBack) {
                nativeVideoView?.pause()
                controller?.hide()
                finish()
            }
            if (v.id == R.id.recodefinidh_starplay) {
                // With no connection, nothing else happens.
                if (!NetworkUtils.isConnected()) {
                    showToast(getString(R.string.qbank_no_network))
                    return
                }
                if (NetworkUtils.isWifiConnected()) {
                    // pathUrl is empty until the observer has chosen a source, so an early click
                    // only shows an error toast.
                    if (!StringUtils.isEmpty(pathUrl)) {
                        Log.e("QbankVideoActivity", "recodefinidh_starplay")
                        img_recoderfinishBack.visibility = View.GONE
                        showProgressDialog()
                        isClickStart = true
                        controller?.doPauseResume()
                        controller?.show(Int.MAX_VALUE)
                        recodefinidh_starplay.visibility = View.GONE
                    } else showToast("播放出错了")
                } else
                    progressSelfDialog?.show()
            }
            // The confirm path starts through the controller without the loading dialog and
            // without setting isClickStart.
            if (v.id == R.id.text_againplay4g) {
                progressSelfDialog?.dismiss()
                if (!StringUtils.isEmpty(pathUrl)) {
                    img_recoderfinishBack.visibility = View.GONE
                    controller?.doPauseResume()
                    controller?.show(Int.MAX_VALUE)
                    recodefinidh_starplay.visibility = View.GONE
                } else showToast("播放出错了")
            }
        }
    }
    private fun startOrientationListener() {
        orientationListener = object : OrientationEventListener(this@QbankVideoActivity) {
            override fun onOrientationChanged(orientation: Int) {
                try {
                    val contextResolver = baseContext
                    // ACCELEROMETER_ROTATION is 0 when system auto-rotate is off; the page then
                    // ignores sensor turns.
                    val rotationLock = Settings.System.getInt(
                        contextResolver.contentResolver,
                        Settings.System.ACCELEROMETER_ROTATION
                    )
                    if (rotationLock == 0)
                        return
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                }
                // Angles within 60 degrees of upright (0–60 and 300–359) or within 30 degrees of
                // upside down (150–210) count as portrait; for example, 200 gives portrait.
                if (orientation >= 0 && orientation <= 60 || orientation >= 300 || orientation >= 150 && orientation <= 210) {
                    Log.e("qbankVideoPlay", "por")
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                } else if (orientation > 60 && orientation < 150 || orientation > 210 && orientation < 300) {
                    Log.e("qbankVideoPlay", "lan")
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
        }
        orientationListener?.enable()
    }

    private fun cancleOrientationListener() {
        if (orientationListener != null)
            // Stops sensor callbacks once the activity is destroyed.
            orientationListener!!.disable()
    }

    var videoUrl: Observer<List<VideoEntity>?> = object : Observer<List<VideoEntity>?> {
        override fun onChanged(list: List<VideoEntity>?) {
            if (list == null)
                return
            // With several addresses, the list is sorted by play URL as text and the lowest one is
            // used; for example, "b.mp4" and "a.mp4" give "a.mp4". The list is sorted in place.
            if (list.size > 1) {        //有几个播放地址
                Collections.sort(list) { first, second -> first.getPlayurl().compareTo(second.getPlayurl()) }
                pathUrl = list[0].getPlayurl()
                Log.e("videoUrl", "pathUrl:$pathUrl")
            } else {
                // One entry gives its URL; an empty list gives "".
                pathUrl = list.firstOrNull()?.getPlayurl() ?: ""
            }
            if (!StringUtils.isEmpty(pathUrl)) {
                nativeVideoView?.setVideoURI(Uri.parse(pathUrl))
            } else if (!StringUtils.isEmpty(localPath)) {
                // pathUrl takes localPath before the file check, so it is non-empty even if the
                // file is missing or empty and no URI is set.
                pathUrl = localPath
                val localFile = File(pathUrl)
                if (localFile.exists() && localFile.length() > 0)
                    nativeVideoView?.setVideoURI(Uri.fromFile(localFile))
            }
        }

    }
    var pathUrl = ""
    fun timerCount(){
        // The first tick comes immediately, so each resume adds one count at once; ticks are
        // delivered on the main thread, where currentMillers is changed.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Long> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so onPause can stop this interval.
                    disposable=d

                }

                override fun onNext(t: Long) {
                    currentMillers++
                }

                override fun onError(e: Throwable) {
                    TODO("not implemented")
                }
            })

    }

}
