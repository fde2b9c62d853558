/*
 * Plays one streamed audio item through a single MediaPlayer. It holds audio focus while playing
 * and pauses when focus is lost or when output becomes noisy. startPlay either resumes the loaded
 * url, builds a new player, or switches the existing player to another url. A load ends in
 * onPrepared, which starts playback, then either seeks to a saved position or reports the lesson
 * start, and then runs a one-second ticker that drives the stored updater. stopPlay tears all of
 * this down, and state changes are posted on EventBus.
 */
package com.evdanix.duiba.luntan.voiceplay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log

import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.url
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.duiba.luntan.LunTanBroadcastSender
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.EventBusDianTaiLessonedSuccess
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayShareView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException

import org.greenrobot.eventbus.EventBus

import unnamed.MediaplayStateInfo
import unnamed.NonetCompleteEntity

/**
 * Receives its own MediaPlayer callbacks, and callers reach it through the companion instance, so
 * its fields hold the state of the one playback in progress.
 */
class DuiaVoicePlayer :
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    val TAG = "mediaplayer"

    companion object {
        /**
         * The current url is appended to this prefix to form the preference key that stores each
         * url's playback position.
         */
        var SHARE_KEY_BASEMEDIAPLAYPOSITION = "voiceplay"
            private set
        /**
         * A stored value of 0 means there is nothing to resume, because onPrepared treats only
         * values above 0 as a position to seek to.
         */
        val SHARE_KEY_DEFAULT_BASEMEDIAPLAYPOSITION = 0
        val mduiavoicePlayer = DuiaVoicePlayer()
        /**
         * The AudioManager is fetched once from the application context and is used both to
         * request focus and to abandon it.
         */
        var mAm = ApplicationHelper.mAppContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val instance: DuiaVoicePlayer
            get() = mduiavoicePlayer

        /** The same player as instance, as the callers written in the getter form ask for it. */
        @JvmName("instanceOf")
        fun getInstance(): DuiaVoicePlayer = mduiavoicePlayer
    }

    lateinit var mDuiaVoicePlayer: DuiaVoicePlayer
    var mediaplayer: MediaPlayer? = null
    /**
     * The ticker subscription is disposed before it is replaced, on pause, on completion and on
     * stop, so at most one ticker drives the updater.
     */
    var timedispose: Disposable? = null
    val intervalMillisecong: Long = 1000

    /**
     * Counts ticks and is reset to 0 on completion. With 1000 ms ticks the position is saved on
     * ticks 10, 20 and so on, which is about every ten seconds.
     */
    var updateCounts = 0

    /**
     * Holds the normalised url of the loaded source. It is null before the first load and after
     * stopPlay, and startPlay compares it with the normalised input.
     */
    var currentUrl: String? = null

    /**
     * Registered in initMediaPlay and unregistered and cleared in stopPlay, so a second stop finds
     * it null and skips unregistering.
     */
    private var headsetReceiver: BroadcastReceiver? = null

    /**
     * Called with the player and false on every tick, and with true once when playback completes.
     */
    var mupdater: ((MediaPlayer, Boolean) -> Unit)? = null

    var voiceplayview: VoicePlayShareView? = null
        set(value) {
            field = value
        }
    /**
     * Both transient and permanent loss of focus pause playback. Regaining focus does nothing, so
     * playback does not resume on its own.
     */
    var afChangeListener: AudioManager.OnAudioFocusChangeListener = object : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {

            /*AUDIOFOCUS_GAIN：获取音频焦点 另一音乐播放期间再启动
                AUDIOFOCUS_LOSS: 音频焦点失去，没有赠送时间，停止播放音频，不要再尝试获取焦点。
                AUDIOFOCUS_LOSS_TRANSIENT: 暂时失去音频焦点，应该在很短（短于30秒）的间隔时间后重新获得焦点，暂停播放。
                AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: 暂时失去音频焦点，允许继续播放，但要把音量调小。*/
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pause()
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                pause()
            }
        }

    }

    /**
     * Used after a completion. On success it posts the returned count, or
     * S_LAST_DIAN_TAI_LESSON_NUM + 2 when resInfo is null (for example 5 becomes 7), together with
     * PLAYING_ID as a number. Failures are ignored.
     */
    class DianTaiLessonObserver : ApiObserver<BaseModle<Int>>() {

        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onFailure(baseModule: BaseModle<Int>?, e: Throwable) {

        }

        override fun onSuccess(baseModule: BaseModle<Int>) {
            EventBus.getDefault().post(EventBusDianTaiLessonedSuccess((baseModule.resInfo ?: TopicDetailActivity.S_LAST_DIAN_TAI_LESSON_NUM + 2), toLongNoException(PlayingInfo.PLAYING_ID)))
        }
    }

    /**
     * Used from onPrepared when there is no saved position, and it posts the same event on
     * success.
     */
    class DianTaiLessonRetryObserver : ApiObserver<BaseModle<Int>>() {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onSuccess(baseModule: BaseModle<Int>) {
            EventBus.getDefault().post(EventBusDianTaiLessonedSuccess((baseModule.resInfo ?: TopicDetailActivity.S_LAST_DIAN_TAI_LESSON_NUM + 2), toLongNoException(PlayingInfo.PLAYING_ID)))
        }

        override fun onFailure(baseModule: BaseModle<Int>?, e: Throwable) {
        }

        override fun onComplete() {
        }
    }

    /**
     * Replaces any running ticker with a new one. Each tick reads mediaplayer, so the ticker must
     * be disposed before the player is cleared, which stopPlay does in that order.
     */
    fun UpdateUI(update: (MediaPlayer, Boolean) -> Unit) {
        timedispose?.dispose()
        timedispose = interval(intervalMillisecong) {
            updateCounts++
            // every tenth tick, remember the playback position of the current url
            if (updateCounts % 10 == 0) {
                // This local property is backed by preferences, so assigning it writes the
                // position under the prefix plus the url.
                var currentposition: Int by DelegatesExt.preference(ApplicationHelper.mAppContext, SHARE_KEY_BASEMEDIAPLAYPOSITION + mediaplayer!!.url, SHARE_KEY_DEFAULT_BASEMEDIAPLAYPOSITION)
                currentposition = mediaplayer!!.currentPosition
            }
            update(mediaplayer!!, false)
        }

    }

    /**
     * The start broadcast and the event are sent even when no player exists. An updater passed in
     * replaces the stored one, and the ticker is then restarted with whichever updater is stored.
     */
    fun play(updater: ((MediaPlayer, Boolean) -> Unit)? = null) {
        LunTanBroadcastSender().sendBradStartPlayAudio(ApplicationHelper.mAppContext)
        EventBus.getDefault().post(MediaplayStateInfo("start"))
        mediaplayer?.let {
            if (!it.isPlaying) {
                it.start()
            }

            if (updater != null) {
                this.mupdater = updater
            }


            this.mupdater?.let { UpdateUI(it) }


        }
    }

    /**
     * Does nothing when no player exists.
     */
    fun seekto(position: Int) {
        mediaplayer?.let {
            it.seekTo(position)
        }

    }

    /**
     * 开始播放电台
     * @param urlcurrent String? 如果和之前的播放地址相同，代表续播电台。如果不正确则替换成新地址
     * @param updater ((MediaPlayer, Boolean) -> Unit)?
     */
    fun startPlay(urlcurrent: String? = null, updater: ((MediaPlayer, Boolean) -> Unit)? = null) {
        EventBus.getDefault().post(MediaplayStateInfo("start"))

        // A null or empty url means resume what is already loaded. The ticker is stopped first,
        // and play() restarts it.
        if (urlcurrent.isNullOrEmpty()) {
            if (updater != null) this.mupdater = updater
            timedispose?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            play()
        } else{
            // A fresh load. If focus is refused, initMediaPlay leaves mediaplayer null and
            // setMediaPlayData then does nothing.
            if (currentUrl.isNullOrEmpty() || mediaplayer == null) {
                currentUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(urlcurrent)
                initMediaPlay()
                setMediaPlayData()
                if (updater != null) {
                    this.mupdater = updater
                }
            } else if (currentUrl.equals(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(urlcurrent))) {
                if (updater != null) this.mupdater = updater
                play()
            } else {
                // The old url's position is saved before the switch. It must happen before
                // setMediaPlayData, because the key is built from mediaplayer.url, which still
                // holds the old url at this point.
                var currentposition: Int by DelegatesExt.preference(ApplicationHelper.mAppContext, SHARE_KEY_BASEMEDIAPLAYPOSITION + mediaplayer!!.url, SHARE_KEY_DEFAULT_BASEMEDIAPLAYPOSITION)
                currentposition = mediaplayer!!.currentPosition
                currentUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(urlcurrent)
                setMediaPlayData()
                if (updater != null) {
                    this.mupdater = updater
                }
            }

        }


    }

    /**
     * Stops the ticker, releases the player, drops focus and clears the url and updater, so the
     * next startPlay takes the fresh-load branch.
     */
    fun stopPlay() {
        timedispose?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        mediaplayer?.let {
            it.stop()
            it.release()
        }
        mediaplayer = null
        headsetReceiver?.let {
            ApplicationHelper.mAppContext.unregisterReceiver(it)
        }

        EventBus.getDefault().post(MediaplayStateInfo("stop"))
        mAm.abandonAudioFocus(afChangeListener)
        mupdater = null
        currentUrl = null
        headsetReceiver = null
    }

    /**
     * Creates the player only when focus is granted. It registers this object for the player's
     * callbacks and a receiver for ACTION_AUDIO_BECOMING_NOISY.
     */
    fun initMediaPlay() {
        if (requestFocus()) {
            LunTanBroadcastSender().sendBradStartPlayAudio(ApplicationHelper.mAppContext)

            mediaplayer = MediaPlayer().apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setOnBufferingUpdateListener(this@DuiaVoicePlayer)
                setOnPreparedListener(this@DuiaVoicePlayer)
                setOnCompletionListener(this@DuiaVoicePlayer)
                setOnErrorListener(this@DuiaVoicePlayer)

            }
            mediaplayer?.setOnBufferingUpdateListener(this)
            headsetReceiver = HeadsetDetectReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            ApplicationHelper.mAppContext.registerReceiver(headsetReceiver, intentFilter)

        }
    }


    /**
     * reset() returns a reused player to the idle state so that setDataSource is accepted.
     * prepareAsync leads to onPrepared. Any of the three exceptions tears down everything through
     * stopPlay.
     */
    fun setMediaPlayData() {
        try {
            mediaplayer?.let {
                it.reset()
                it.setDataSource(currentUrl)
                // Records the url on the player, and the preference keys built from
                // mediaplayer.url and p0.url read it back.
                it.url = currentUrl!!
                it.prepareAsync()
            }

        } catch (ex: IllegalArgumentException) {
            Log.e("mediaplay", "IllegalArgumentException ${ex.message}")
            stopPlay()
            ex.printStackTrace()
        } catch (ex: IllegalStateException) {
            Log.e("mediaplay", "IllegalStateException ${ex.message}")
            stopPlay()
            ex.printStackTrace()
        } catch (ex: IOException) {
            Log.e("mediaplay", "IOException ${ex.message}")
            stopPlay()
            ex.printStackTrace()
        }
    }

    /**
     * Stops the ticker before pausing, so no position is saved while paused. PauseEvent is posted
     * even when no player exists.
     */
    fun pause() {
        timedispose?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        mediaplayer?.let {
            if (it.isPlaying) {
                it.pause()
            }
        }

        EventBus.getDefault().post(PauseEvent())
    }

    /**
     * Starts playback, then reads the saved position for this url. For example, a stored value of
     * 42000 makes it seek to 42000 ms.
     */
    override fun onPrepared(p0: MediaPlayer?) {
        Log.e("DuiaVoicePlayer", "onPrepared")
        p0?.start()
        var currentpositionnow: Int by DelegatesExt.preference(ApplicationHelper.mAppContext, SHARE_KEY_BASEMEDIAPLAYPOSITION + p0?.url, SHARE_KEY_DEFAULT_BASEMEDIAPLAYPOSITION)


        if (currentpositionnow > 0) {
            Log.e("mediaplay", " ${currentpositionnow}")
            p0?.seekTo(currentpositionnow)
        } else {
            // A position of 0 means nothing was saved for this url, so the lesson start is
            // reported to the server.
            LuntanApiHolder.getForumHttpApi().startLessonDianTai(toLongNoException(PlayingInfo.PLAYING_ID))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DianTaiLessonRetryObserver())
        }

        mupdater?.let {
            UpdateUI(it)
        }

        EventBus.getDefault().post(PreparedEvent())
    }

    /**
     * When there is no network it only posts a notice and returns without restarting. Otherwise it
     * reports completion to the updater, loops from 0, reports the lesson again and restarts the
     * ticker.
     */
    override fun onCompletion(p0: MediaPlayer?) {
        Log.e("DuiaVoicePlayer", "onCompletion")

        if (!NetWorkUtils.hasNetWorkConection(ApplicationHelper.mAppContext)) {
            EventBus.getDefault().post(NonetCompleteEntity("nonet"))
            return
        }


        updateCounts = 0
        mupdater?.let { it(p0!!, true) }
        timedispose?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        p0?.seekTo(0)
        p0?.start()
        LuntanApiHolder.getForumHttpApi().startLessonDianTai(toLongNoException(PlayingInfo.PLAYING_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DianTaiLessonObserver())
        mupdater?.let { UpdateUI(it) }

    }

    /**
     * Returning true tells MediaPlayer the error is handled, so onCompletion is not called
     * afterwards.
     */
    override fun onError(p0: MediaPlayer?, p1: Int, p2: Int): Boolean {
        Log.e("DuiaVoicePlayer", "onError p1 = $p1 , p2=$p2")
        mediaplayer?.release()
        mediaplayer = null
        stopPlay()
        return true
    }

    /**
     * Buffering progress is only logged.
     */
    override fun onBufferingUpdate(p0: MediaPlayer?, p1: Int) {
        Log.e("DuiaVoicePlayer", "onBufferingUpdate p1 = $p1")
    }

    /**
     * Requests lasting focus on the music stream and returns true only when the request is
     * granted.
     */
    private fun requestFocus(): Boolean {
        // Request audio focus for playback
        var result = mAm.requestAudioFocus(afChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN)

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }
}
