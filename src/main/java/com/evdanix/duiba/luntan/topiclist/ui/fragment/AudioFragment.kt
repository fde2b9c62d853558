/*
 * Runs a one-button audio recorder and player inside a fragment. It moves through four states:
 * initial, recording, ready to play and playing. Each tap on the main button, throttled to one per
 * second, picks the next step from the current state. A CountDownTimer caps recording at
 * recordLimitSeconds and feeds elapsed seconds to a TimeAlterListener, and a MediaPlayer plays the
 * recorded file back. Each state change is posted over EventBus as a SelectPic with showVerify 6,
 * alongside AudioEvent codes 1 to 4, while the restart dialog, backFinish and onDestroyView
 * release the player and timer.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.Manifest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.badoo.mobile.util.WeakHandler
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.AudioEvent
import com.evdanix.duiba.luntan.LunTanBroadcastSender
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.view.LuntanRecorder
import com.evdanix.duiba.luntan.topiclist.view.HoloCircularProgressBar
import com.evdanix.duiba.luntan.voiceplay.DuiaVoicePlayer
import com.evdanix.duiba.luntan.voiceplay.PauseEvent
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mars.xlog.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CommonUtils2
import unnamed.DialogUtils
import unnamed.checkRecorderPermissionUndersix
import unnamed.StorageUtils

@Suppress("DEPRECATED_IDENTITY_EQUALS")
class AudioFragment : BaseFragment() {
    /**
     * Delayed messages land here. Only CHECK_AUDIO_PERMISSION refreshes hasRecordPermission.
     * Returning false leaves the message marked as not handled by this callback.
     */
    private val handler = WeakHandler(Handler.Callback { msg ->
        if (msg.what == CHECK_AUDIO_PERMISSION) {
            hasRecordPermission = checkRecorderPermissionUndersix()
        }
        false
    })

    /**
     * Path of the current recording. It is rebuilt with a new timestamp each time recording starts
     * and stays set after a restart, but playAudio returns early while it is still null.
     */
    private var audioPath: String? = null
    /**
     * Recorder for the current audioPath, replaced on every new recording. It is stopped by
     * stopRecoding, or by onDestroyView only while the state is recording.
     */
    private var recoder: LuntanRecorder? = null
    /**
     * Recording timer. It is public because the restart dialog cancels it and nulls it from
     * outside the fragment instance.
     */
    var mRecodeIngTimerCountDownTimer: CountDownTimer? = null
    /**
     * Playback player, created per play in playAudio. It is null whenever nothing is prepared or
     * playing, which the click handler uses to tell whether playAudio succeeded.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var hasRecordPermission = false
    /**
     * Whole seconds recorded so far, set on each timer tick. Playback uses it again to size the
     * progress countdown, and the restart dialog sets it back to 0.
     */
    private var audioDuration: Long = 0
    /**
     * Receives countdown warnings while recording, and the finished path and length when recording
     * stops.
     */
    var mshowTimeAlter: TimeAlterListener? = null
    /**
     * Current state, holding one of the companion values. Each assignment is followed by
     * notifyState so subscribers stay in step.
     */
    private var state: Int = initialState
    /**
     * Maximum recording length in seconds. With 120, the timer runs 120000 ms and the progress bar
     * counts down the same span.
     */
    private var recordLimitSeconds: Long = 120
    /**
     * When the remaining recording seconds fall to this value or below, showTimeAlter is called on
     * every tick.
     */
    private var alertThresholdSeconds: Long = 30


    /**
     * State codes and the permission message code. They are private vars exposed through read-only
     * getters, and the code compares against both the vars and the getters.
     */
    companion object {
        private var recodingState = 1
        private var initialState = 2
        private var readyPlayState = 3
        private var playingState = 4
        private var checkPermissionMessage = 101

        val RECODING: Int
            get() = recodingState
        val INITIAL: Int
            get() = initialState
        val READYPLAY: Int
            get() = readyPlayState
        val PLAYING: Int
            get() = playingState
        val CHECK_AUDIO_PERMISSION: Int
            get() = checkPermissionMessage
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_audio
    }


    /**
     * Resets the button, texts and progress views to the initial state once the view exists.
     */
    override fun handleView() {
        init()
        val linearInterpolator = LinearInterpolator()
    }

    override fun onPause() {

        super.onPause()
    }

    /**
     * On API 23 and above without RECORD_AUDIO granted, no permission check is scheduled and
     * hasRecordPermission stays false until a SelectPic event refreshes it. Otherwise the flag is
     * refreshed after 500 ms through the handler.
     */
    override fun business() {
        if (CommonUtils2.getAndroidSDKVersion() >= 23 && !CommonUtils2.isAllow(mContext, recordPermissions)) {
        } else {
            handler.sendEmptyMessageDelayed(checkPermissionMessage, 500)
        }
        // Main button. throttleFirst passes the first tap and drops any further taps in the next
        // second, so a double tap cannot start and immediately stop a recording.
        RxView.clicks(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(o: Any) {
                        Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg")
                        // Pauses the player held by DuiaVoicePlayer, if there is one, and posts
                        // PauseEvent when that call yields a non-null result.
                        val voice = DuiaVoicePlayer.getInstance().mediaplayer
                        if (voice?.pause() != null) {
                            EventBus.getDefault().post(PauseEvent())
                        }
                        // Dispatches on the current state: initial starts recording, recording
                        // stops it, ready plays the file, and playing stops playback.
                        if (state == INITIAL) {
                            // Without permission, nothing is recorded. A SelectPic with showVerify
                            // 7 is posted instead and the tap ends here.
                            if (!hasRecordPermission) {
                                val eventBean = SelectPic(ArrayList())
                                eventBean.showVerify = 7
                                EventBus.getDefault().post(eventBean)
                                return
                            }
                            // The file name is the storage directory plus the current millisecond
                            // time plus ".aac", so each recording gets its own file.
                            audioPath = StorageUtils.SDPATH_OtherApp(currentContext, "sendicAudio") + System.currentTimeMillis() + ".aac"
                            recoder = LuntanRecorder(audioPath, currentContext)
                            val th = Thread.currentThread()
                            Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg new LuntanRecorder() currentThreadName = " + th.name)
                            // The state is set to recording before the views and the timer are
                            // touched, so the notifyState post already reports recording.
                            state = RECODING
                            notifyState()
                            requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).setVisibility(View.VISIBLE)
                            requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_bj).setVisibility(View.GONE)
                            requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setVisibility(View.VISIBLE)
                            FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(R.drawable.lt_audio_stop))

                            // The progress bar is given the same span as the timer, 120 s → 120000
                            // ms, so both finish together.
                            requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setCountdownTime(recordLimitSeconds * 1000)
                            requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).startCountDownTime({ }, 0)
                            // Starts the recorder and the limit timer. The timer's onFinish stops
                            // recording on its own if the user never taps again.
                            recodingTimer()
                            showShade()

                            EventBus.getDefault().post(AudioEvent(3))
                        } else if (state == RECODING) {
                            val th = Thread.currentThread()
                            Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg stopRecoding currentThreadName = " + th.name)
                            stopRecoding()
                            hideShade()
                            EventBus.getDefault().post(AudioEvent(4))
                        } else if (state == READYPLAY) {
                            playAudio()
                            hideShade()
                            // mediaPlayer is null here when playAudio returned early or hit an
                            // exception, because its catch blocks release the player. In that case
                            // no AudioEvent(3) is posted.
                            if (mediaPlayer != null) {
                                EventBus.getDefault().post(AudioEvent(3))
                            }
                        } else if (state == PLAYING) {
                            releseMedia()
                            val th = Thread.currentThread()
                            Log.d("AudioFragment", "recoderState == PLAYING media!!.stop currentThreadName = " + th.name)
                            playingStop()
                        }
                    }

                    // An error ends this subscription, so the button stops responding to taps
                    // after it.
                    override fun onError(e: Throwable) {
                        Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                    }

                    override fun onComplete() {

                    }
                })
        // Restart taps are throttled the same way and open a confirmation dialog.
        RxView.clicks(requireView().findViewById(R.id.linear_audio_restart)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(RestartClickObserver(this))
    }
    /**
     * Nested, not inner, so it reaches the fragment only through the reference passed in.
     */
    private class RestartClickObserver(internal var fragment: AudioFragment) : Observer<Any> {

        override fun onSubscribe(d: Disposable) {

        }

        /**
         * The confirm action discards the current take. It frees the player, returns the views and
         * state to initial, cancels the timer, zeroes the duration and tells the listener there is
         * no audio.
         */
        override fun onNext(o: Any) {

            DialogUtils.showTwoChoseDialog(fragment.mContext,
                    fragment.getString(R.string.lt_topic_send_cancel),
                    fragment.getString(R.string.lt_topic_send_audioreset_yes),
                    fragment.getString(R.string.lt_topic_send_audioreset),
                    false,
                    {
                        Log.d("AudioFragment", "释放MediaPlayer，重置录音")
                        val recodeState = fragment.state
                        if (recodeState == PLAYING) {
                        }
                        // The player is released before init() changes the state, so no playing
                        // player is left behind once the state reads initial.
                        fragment.releseMedia()
                        val th = Thread.currentThread()
                        Log.d("AudioFragment", "showTwoChoseDialog media!!.stop currentThreadName = " + th.name)
                        fragment.init()
                        // The timer is nulled after cancel so later code cannot cancel or reuse a
                        // finished timer.
                        if (fragment.mRecodeIngTimerCountDownTimer != null) {
                            val th = Thread.currentThread()
                            Log.d("AudioFragment", "mRecodeIngTimerCountDownTimer CountDownTimer cancel . currentThreadName = " + th.name)
                            fragment.mRecodeIngTimerCountDownTimer!!.cancel()
                            fragment.mRecodeIngTimerCountDownTimer = null
                        }
                        fragment.audioDuration = 0
                        fragment.requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).stop()
                        // Passing null and 0 reports to the listener that no recording is kept.
                        fragment.mshowTimeAlter?.disTimeAlter(null, 0)
                        EventBus.getDefault().post(AudioEvent(4))
                    },
                    { })
        }

        override fun onError(e: Throwable) {

        }

        override fun onComplete() {

        }
    }

    /**
     * Posts AudioEvent(2) when recording starts; hideShade posts AudioEvent(1) when recording
     * stops or playback starts.
     */
    fun showShade() {
        EventBus.getDefault().post(AudioEvent(2))
    }

    fun hideShade() {
        EventBus.getDefault().post(AudioEvent(1))
    }

    /**
     * Plays the recorded file from the ready-to-play state only. Every other call returns without
     * effect.
     */
    private fun playAudio() {
        if (audioPath == null) return
        if (state === readyPlayState) {
            // Frees any earlier player before a new one is built, so only one player exists at a
            // time.
            releseMedia()
            mediaPlayer = MediaPlayer()
            val th = Thread.currentThread()
            Log.e("AudioFragment", "click lt_sendtopic_audio_inputimg new MediaPlayer() currentThreadName = " + th.name)
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            val file = File(audioPath!!)
            try {
                mediaPlayer?.setDataSource(file.absolutePath)
                // Preparation runs in the background, and the prepared listener starts playback
                // and switches the state.
                mediaPlayer?.prepareAsync()
                val luntanBroadcastSender = LunTanBroadcastSender()
                luntanBroadcastSender.sendBradStartPlayAudio(mContext)
                mediaPlayer?.setOnPreparedListener {
                    it.start()
                    requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).setText(currentContext?.resources?.getText(R.string.lt_topic_send_audiostop))
                    FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(R.drawable.lt_audio_stop))
                    requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setVisibility(View.VISIBLE)
                    requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).setVisibility(View.VISIBLE)
                    // The playback countdown uses the recorded seconds, so a 25 s recording shows
                    // a 25000 ms sweep.
                    requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setCountdownTime(audioDuration * 1000)
                    requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_bj).setVisibility(View.GONE)
                    FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(R.drawable.lt_audio_stop))
                    requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).startCountDownTime({}, mContext.resources.getColor(R.color.bang_sendtopicaudio))
                    // Only here does the state become playing, after start(). A tap before
                    // preparation finishes still sees ready-to-play and runs playAudio again.
                    state = PLAYING
                    notifyState()
                }
                // At the end of the file, the player is freed and the fragment returns to
                // ready-to-play.
                mediaPlayer?.setOnCompletionListener {
                    Log.e("AudioFragment", "setOnCompletionListener")
                    releseMedia()
                    playingStop()
                }
                // On a playback error, the player is reset and freed, and the views return to
                // ready-to-play.
                mediaPlayer?.setOnErrorListener { p0, p1, p2 ->
                    Log.e("AudioFragment", "onError p1 = $p1 , p2=$p2")
                    p0?.reset()
                    releseMedia()
                    playingStop()
                    false
                }
            } catch (e: IllegalArgumentException) {
                releseMedia()
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                e.printStackTrace()
            } catch (e: SecurityException) {
                releseMedia()
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                releseMedia()
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                e.printStackTrace()
            } catch (e: IOException) {
                releseMedia()
                Log.e("AudioFragment", android.util.Log.getStackTraceString(e))
                e.printStackTrace()
            }

        }
    }


    /**
     * Shows the record prompt and hides the restart row, progress bar, dot and background. The
     * state is set to initial first and posted.
     */
    fun init() {
        state = initialState
        notifyState()
        FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(R.drawable.lt_senftopic_audio))
        requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).setText(currentContext?.resources?.getText(R.string.lt_topic_send_audiotext))
        requireView().findViewById<LinearLayout>(R.id.linear_audio_restart).setVisibility(View.GONE)
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setVisibility(View.GONE)
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).setVisibility(View.GONE)
        requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_bj).setVisibility(View.GONE)
    }


    /**
     * Returns from playback to ready-to-play. It shows the play icon and the restart row, and
     * stops the progress bar and any leftover recording timer.
     */
    fun playingStop() {
        state = readyPlayState
        notifyState()
        FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(R.drawable.lt_audio_play))
        requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_bj).setVisibility(View.VISIBLE)
        requireView().findViewById<LinearLayout>(R.id.linear_audio_restart).setVisibility(View.VISIBLE)
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setVisibility(View.GONE)
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).setVisibility(View.GONE)
        requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).setText(currentContext?.resources?.getText(R.string.lt_topic_send_audioplay))
        mRecodeIngTimerCountDownTimer?.cancel()
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).stop()
        EventBus.getDefault().post(AudioEvent(4))
    }

    /**
     * Ends recording. It cancels the timer, stops the recorder, shows the play controls and hands
     * audioPath and audioDuration to the listener.
     */
    fun stopRecoding() {
        if (mRecodeIngTimerCountDownTimer != null) {
            val th = Thread.currentThread()
            Log.d("AudioFragment", "stopRecoding CountDownTimer cancel . currentThreadName = " + th.name)
            mRecodeIngTimerCountDownTimer!!.cancel()
            mRecodeIngTimerCountDownTimer = null
        }
        // Does nothing when no recorder was created.
        recoder?.stop()
        val th = Thread.currentThread()
        Log.e("AudioFragment", "recoder?.stop() currentThreadName = " + th.name)
        state = readyPlayState
        notifyState()
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).stop()
        FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(R.drawable.lt_audio_play))
        requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_bj).setVisibility(View.VISIBLE)
        requireView().findViewById<LinearLayout>(R.id.linear_audio_restart).setVisibility(View.VISIBLE)
        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setVisibility(View.GONE)
        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).setVisibility(View.GONE)
        requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).setText(currentContext?.resources?.getText(R.string.lt_topic_send_audioplay))
        // The reported length is whole seconds from the last tick. With a 120 s limit and the last
        // tick at 95000 ms left, 25 is reported.
        mshowTimeAlter?.disTimeAlter(audioPath, audioDuration)
    }

    /**
     * Broadcasts that recording starts, starts the recorder, then starts a timer that ticks every
     * second up to recordLimitSeconds.
     */
    fun recodingTimer() {
        val luntanBroadcastSender = LunTanBroadcastSender()
        luntanBroadcastSender.sendBradStartRecordAudio(mContext)
        recoder?.start()
        requireView().findViewById<TextView>(R.id.lt_sendtopic_audio_text).setText(currentContext?.resources?.getText(R.string.lt_topic_send_audioing))
        // Cancels any earlier timer so two timers never stop the same recording.
        mRecodeIngTimerCountDownTimer?.cancel()
        mRecodeIngTimerCountDownTimer = object : CountDownTimer(1000 * recordLimitSeconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.d("AudioFragment", "recodingTimer CountDownTimer onTick millisUntilFinished = $millisUntilFinished")
                // Integer division drops the fraction. With a 120 s limit and 29400 ms left, 29400
                // / 1000 is 29, so audioDuration becomes 91.
                audioDuration = recordLimitSeconds - millisUntilFinished / 1000 //已录制的时长 秒
                // Remaining seconds, 120 - 91 = 29 in that case. It is at most 30 from about the
                // last half minute on, so the warning repeats every second from there.
                val thold = recordLimitSeconds - audioDuration
                if (thold <= alertThresholdSeconds) {
                    mshowTimeAlter?.showTimeAlter(thold.toString())
                }
            }

            // Reaching the limit stops recording as if the user had tapped, and posts the
            // shade-hide event.
            override fun onFinish() {// 计时完毕的方法
                Log.d("AudioFragment", "recodingTimer CountDownTimer onTick onFinish")
                stopRecoding()
                hideShade()
            }
        }
        mRecodeIngTimerCountDownTimer?.start()
    }

    /**
     * Implemented by the host. showTimeAlter gets the remaining seconds as text, and disTimeAlter
     * gets the finished recording or null with 0 after a reset.
     */
    interface TimeAlterListener {
        fun showTimeAlter(s: String)
        fun disTimeAlter(audioPath: String?, lenght: Long)
    }

    fun setListener(mmshowTimeAlter: TimeAlterListener) {
        mshowTimeAlter = mmshowTimeAlter
    }


    private val recordPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * For leaving the screen. It stops a running recording or playback, and does nothing in the
     * initial or ready state.
     */
    fun backFinish() {
        if (state === recodingState) {
            stopRecoding()
        } else if (state === playingState) {
            val th = Thread.currentThread()
            Log.d("AudioFragment", "backFinish media!!.stop currentThreadName = " + th.name)
            releseMedia()
            playingStop()
        }
    }


    /**
     * Handled on the main thread at priority 100. A close request stops playback only while the
     * player is actually playing.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioEvent) {
        if (event.eventType == AudioEvent.CLOSE_AUDIO) {
            if(mediaPlayer?.isPlaying ==true){
                val th = Thread.currentThread()
                Log.d("AudioFragment", "onEvent media!!.stop currentThreadName = " + th.name)
                releseMedia()
                playingStop()
            }
        }
    }

    /**
     * Stops the player if it is playing, then releases and nulls it. With no player held, it does
     * nothing.
     */
    fun releseMedia(){
        if (mediaPlayer != null) {
            if (mediaPlayer?.isPlaying ==true) {
                mediaPlayer?.stop()
            }
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * Handled on the main thread at priority 100. showVerify 9 re-checks permission and, in the
     * initial state, starts recording like a button tap; showVerify 5 only refreshes the flag.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SelectPic) {
        // Without RECORD_AUDIO on API 23 and above, only a toast is shown and the flag is left
        // unchanged.
        if (eventBean.showVerify == 9) {
            if (CommonUtils2.getAndroidSDKVersion() >= 23 && !CommonUtils2.isAllow(mContext, recordPermissions)) {
                DuiaToastUtil.show(context, R.string.lt_recoder_quanxian)
            } else {
                hasRecordPermission = checkRecorderPermissionUndersix()
                // Recording starts only from the initial state. A repeat event during recording or
                // playback is ignored.
                if (state === initialState) {
                    if (hasRecordPermission) {
                        audioPath = StorageUtils.SDPATH_OtherApp(currentContext, "sendicAudio") + System.currentTimeMillis() + ".aac"
                        recoder = LuntanRecorder(audioPath, currentContext)
                        state = recodingState
                        notifyState()
                        requireView().findViewById<View>(R.id.lt_sendtopic_audio_loading_dian).setVisibility(View.VISIBLE)
                        requireView().findViewById<SimpleDraweeView>(R.id.lt_sendtopic_audio_bj).setVisibility(View.GONE)
                        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setVisibility(View.VISIBLE)
                        FrescoApi.setImageURI(requireView().findViewById(R.id.lt_sendtopic_audio_inputimg), FrescoApi.getUriByRes(R.drawable.lt_audio_stop))
                        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).setCountdownTime(recordLimitSeconds * 1000)
                        requireView().findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading).startCountDownTime({ }, 0)
                        recodingTimer()
                        showShade()
                        EventBus.getDefault().post(AudioEvent(3))

                    } else {
                        DuiaToastUtil.show(activity, "获取录音权限失败，您将无法录音，快去设置->权限管理去打开吧，并且重启APP")
                    }
                }
            }
        } else if (eventBean.showVerify == 5) {
            if (CommonUtils2.getAndroidSDKVersion() >= 23 && !CommonUtils2.isAllow(mContext, recordPermissions)) {
            } else {
                hasRecordPermission = checkRecorderPermissionUndersix()
            }
        }
    }

    /**
     * Posts the current state as a SelectPic with showVerify 6. It is called after each assignment
     * to state so subscribers can follow it.
     */
    fun notifyState() {
        val eventBean = SelectPic(ArrayList())
        eventBean.showVerify = 6
        eventBean.recodeState = state
        EventBus.getDefault().post(eventBean)
    }

    override fun onResume() {

        super.onResume()
    }

    /**
     * Frees the player, stops the progress bar through the nullable view, and cancels the timer
     * before the view goes away.
     */
    override fun onDestroyView() {
        releseMedia()
        view?.findViewById<HoloCircularProgressBar>(R.id.lt_sendtopic_audio_loading)?.stop()
        mRecodeIngTimerCountDownTimer?.cancel()
        // The recorder is stopped only while recording, since in the other states it was already
        // stopped or never started.
        if (state === recodingState) {
            recoder?.stop()
        }
        super.onDestroyView()
    }

    override fun click(view: View) {

    }
}
