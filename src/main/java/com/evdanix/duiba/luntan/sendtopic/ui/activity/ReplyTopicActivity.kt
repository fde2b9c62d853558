/*
 * Runs a compose page for replying to a topic or to another reply, taking text with emoji, one
 * audio clip and pictures, and sends it through TopicPresenter.replyTopic. The audio, picture and
 * emoji panels are three fragments that share one container; showEmotionView and hideEmotionView
 * swap between that container and the soft keyboard. EventBus events from those fragments update
 * the recording state, the picture list, the verify overlay and permission requests. Unsent text
 * is kept as a draft in LunTanSingleton.mTopicReplyCache, keyed by topic id and then reply id.
 * business() restores the draft, finish() saves it unless the reply succeeded, and
 * SuccessSendTopic removes it.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.luntan.AudioEvent
import com.evdanix.duiba.luntan.LunTanSingleton
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.http.TopicListHttpConstants
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.evdanix.duiba.luntan.sendtopic.view.FaceEdiText
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.BaseFaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.SelPicFragment
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.KeyboardUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.lt_activity_reply.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.KeyboardStateUtil
import unnamed.SendTopicView2
import unnamed.ShareKeys
import unnamed.TopicPresenter
import unnamed.ViewTouchUtil

/**
 * Reply page that also serves as the SendTopicView2 callback target for TopicPresenter and as the
 * click listener for its buttons.
 */
class ReplyTopicActivity : SendPicAccFaceBaseActivity(), SendTopicView2, View.OnClickListener {

    /**
     * True only when the launch type is 3 or 4.
     */
    var mIsReplyTopic = false//用来区分发帖和评论（包括回复楼主和评论）
    /**
     * In-flight guard for submitting: set just before replyTopic is called and cleared in
     * FailSendTopic, so repeated taps on the send button cannot start a second request.
     */
    var mReplying = false //用来判断当前是否是评论操作

    /**
     * Read by finish() to decide whether the current text is saved back into the draft cache.
     */
    var mReplySuccess: Boolean = false

    /**
     * Set by AudioEvent types 3 and 4; while true, the back key is ignored and tapping outside the
     * page does not close it.
     */
    var mIsRecording: Boolean = false//语音是否正在录制

    override fun initImmersionBar(statusBarColor: Int) {
        super.initImmersionBar(-1)
    }

    private var emojiconsLayout: FrameLayout? = null

    private var bottomLayout: RelativeLayout? = null

    //软键盘高度
    private var keyboardHeight: Int = 0
    private var oneIcon: ImageView? = null

    private var contentEdit: FaceEdiText? = null
    private var iconLayout: RelativeLayout? = null
    /**
     * lastFragment and currentFragment let showEmotionView hide the panel that was showing before
     * it shows the new one.
     */
    private var lastFragment: Fragment? = null // 上一次显示的Fragment
    private var currentFragment: Fragment? = null // 当前显示的Fragment

    override fun mContext(): Context {
        TODO("not implemented")
    }

    var preccenter: TopicPresenter? = null
    var audioLenght: Long = 0
    var audioPath: String? = null

    var mIsSpecialTopic: Boolean = false//是否是专题帖子
    var mPicSize = 800

    /**
     * First-level key of the draft cache and the target topic sent with the reply; -1 when the
     * launcher gave none.
     */
    var mWillBeReplyTopicId = -1L//当前要回复或者评论的帖子ID

    /**
     * Second-level key of the draft cache and the reply being answered; -1 when the launcher gave
     * none.
     */
    var mWillBeReplyReplyId = -1L //当前要回复或评论的回复ID

    /**
     * mEveryDayPTiNo and mEveryDayPTiId are passed straight through to replyTopic, with 0 and -1
     * as their "not set" values.
     */
    var mEveryDayPTiNo: Int = 0 //每日一贴的NO,如果有值的话传本参数
    var mEveryDayPTiId: Long = -1//每日一贴的ID,如果有值的话传本参数

    var mReplyUserName: String = ""
    private val layoutTransition = LayoutTransition()

    internal var faceFragment = BaseFaceFragment()

    internal var audioFragment = AudioFragment()

    internal var selPicFragment = SelPicFragment()

    internal var fm: FragmentManager = supportFragmentManager

    override fun showLodding() {
        showProgressDialog("正在提交...")
    }

    override fun dismissLodding() {
        dismissProgressDialog()
    }

    override fun SuccessCate(cate: List<TopicCates>) {
        TODO("not implemented")
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        TODO("not implemented")
    }

    override fun FailGetCate() {
        TODO("not implemented")
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        TODO("not implemented")
    }

    /**
     * Marks success before calling finish(), so finish() does not write the sent text back as a
     * draft. It then drops this draft from the cache and returns REPLY_SUCCESS_RESULT_CODE to the
     * caller.
     */
    override fun SuccessSendTopic() {
        mReplySuccess = true
        KeyboardStateUtil.hideSoftInput(contentEdit)
        DuiaToastUtil.show(getCurrentContext(), getString(R.string.lt_reply_topic_succeed))//回复成功
        LunTanSingleton.getSingleInstance().apply {
            mTopicReplyCache.apply {
                this.get(mWillBeReplyTopicId)?.remove(mWillBeReplyReplyId)
            }
        }
        setResult(TopicDetailActivity.REPLY_SUCCESS_RESULT_CODE)
        finish()
    }

    /**
     * Only clears the in-flight guard, so the user can press send again with the text left in
     * place.
     */
    override fun FailSendTopic() {
        mReplying = false
        Log.e(TAG_, "FailSendTopic 回复失败")
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        TODO("not implemented")
    }


    /**
     * Builds a new listener on each read. The listener inserts the chosen emoji span at the cursor
     * position (selectionStart), not at the end of the text.
     */
    override val faceFragmentListener: FaceFragment.FaceListener get() {
        return object : FaceFragment.FaceListener {

            override fun onFaceClick(faceSpannableString: SpannableString) {
                val index = contentEdit!!.selectionStart//获取光标所在位置
                contentEdit!!.text.insert(index, faceSpannableString)
            }
        }
    }

    /**
     * Turns each path string in picData.list into a File, in the same order; an empty selection
     * gives an empty list.
     */
    private fun getpicListFile(): ArrayList<File> {
        val files = ArrayList<File>()
        files.clear()
        var i = 0
        val size = picData.list.size
        while (i < size) {
            files.add(File(picData.list[i]))
            i++
        }
        return files
    }


    /**
     * Current picture selection, replaced whenever a SelectPic event with showVerify 0 arrives.
     */
    internal var picData = SelectPic(ArrayList())

    /**
     * Type 1 removes the shade. Type 2 sizes the shade to the current height of lt_linearlayout
     * before showing it, so it covers the input area exactly. Types 3 and 4 start and end
     * recording mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun onEvent(event: AudioEvent) {
        when (event.eventType) {
            1 -> {
                shade_fl.visibility = View.GONE
                lt_linearlayout?.isShade(false)
            }
            2 -> {
                shade_fl.layoutParams.height = lt_linearlayout.height
                shade_fl.visibility = View.VISIBLE
                lt_linearlayout?.isShade(true)
            }
            3 -> {
                mIsRecording = true//正在录制
            }
            4 -> {
                mIsRecording = false//录制结束
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun receiveEvent(eventBean: SelectPic) {
        when {
            eventBean.showVerify == 0 -> {
                picData = eventBean
                // Refreshes the picture button so its dot matches whether any pictures are
                // selected.
                invalidateTwo()
            }
            eventBean.showVerify == 1 -> {
                lt_framelayout_verify.visibility = View.VISIBLE
                val info = VerifyNotify()
                info.code = 1
                // Tells whoever listens for VerifyNotify that the overlay is up, using code 1.
                EventBus.getDefault().post(info)
            }
            eventBean.showVerify == 3 -> {
                lt_framelayout_verify.visibility = View.GONE
                // The overlay is closing, so the keyboard is hidden as well, but only if it is
                // open.
                if (KeyboardStateUtil.isKeyBoardShow(this)) {
                    KeyboardStateUtil.hideSoftInput(contentEdit)
                }
            }
            eventBean.showVerify == 7 -> {
                RxPermissions(this).request(
                    "android.permission.RECORD_AUDIO"
                )
                    .subscribe { aBoolean ->
                        if (aBoolean) {
                            //第一次申请权限以后才会来
                            val pic = SelectPic(ArrayList())
                            // On grant, a new SelectPic with code 9 is posted. No branch here
                            // handles 9, so this receiver ignores its own event and only the other
                            // subscribers act on it.
                            pic.showVerify = 9
                            EventBus.getDefault().post(pic)
                        } else {
                            //没有获取权限
                            DuiaToastUtil.show(
                                applicationContext,
                                "获取录音权限失败，您将无法录音，快去设置->权限管理去打开吧"
                            )
                        }
                    }
            }
            eventBean.showVerify == 8 -> {
                RxPermissions(this).request(
                    "android.permission.CAMERA"
                )
                    .subscribe { aBoolean ->
                        if (aBoolean) {
                            //第一次申请权限以后才会来
                            val pic = SelectPic(ArrayList())
                            // Same pattern as the microphone case, with code 10 for the camera.
                            pic.showVerify = 10
                            EventBus.getDefault().post(pic)
                        } else {
                            //没有获取权限
                            DuiaToastUtil.show(
                                applicationContext,
                                "获取相机权限失败，您将无法进行拍照，快去设置->权限管理去打开吧"
                            )
                        }
                    }
            }
        }
    }

    var mType = 1
    var contentContainer = StringBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Intent extras are read before super.onCreate, so these fields already hold their values
        // when the base class's onCreate runs. Missing extras fall back to the defaults given
        // here.
        mType = intent.getIntExtra("type", 1)
        mIsSpecialTopic = intent.getBooleanExtra("isSpecialTopic", false)
        mPicSize = intent.getIntExtra(ShareKeys.topicPicSize, 800)
        mWillBeReplyTopicId = intent.getLongExtra("willBeReplyTopicId", -1)
        mWillBeReplyReplyId = intent.getLongExtra("willBeReplyReplyId", -1)
        mEveryDayPTiNo = intent.getIntExtra("everyDayPTiNo", 0)
        mEveryDayPTiId = intent.getLongExtra("everyDayPTiId", -1)
        mReplyUserName = intent.getStringExtra("replyUserName")
        // With the default type of 1, this is false.
        mIsReplyTopic = mType == 3 || mType == 4
        super.onCreate(savedInstanceState)
        // Opens the keyboard on the main thread 500 ms after creation, giving the layout time to
        // be ready first.
        Observable.just(1)
            .delay(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                KeyboardUtil.showInput(contentEdit)
            }
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            // Passes whether the keyboard is open right now, then switches to the panel that
            // matches the tapped icon.
            R.id.one, R.id.two, R.id.three -> showEmotionView(KeyboardStateUtil.isKeyBoardShow(this), id)
            R.id.content_et -> {
                // Tapping the text field closes any open panel, brings the keyboard back and stops
                // audio.
                hideEmotionView(true)
                //关闭录音
                EventBus.getDefault().post(
                    AudioEvent(AudioEvent.CLOSE_AUDIO)
                )
            }
            R.id.lt_replytopic_push_view -> {
                // Checks run in this order: empty, too short, no network, already sending. For
                // example, "  a " trims to "a", which has length 1 and fails the two-character
                // minimum.
                val string = contentEdit?.text?.toString()?.trim()
                if (TextUtils.isEmpty(string)) {
                    DuiaToastUtil.show(applicationContext, R.string.lt_topic_content_num_null)//帖子内容不能为空
                    return
                }
                if ((string?.length ?: 0) < 2) {
                    DuiaToastUtil.show(applicationContext, R.string.lt_topic_reply_content_num)//回复内容不能小于两个字
                    return
                }
                if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
                    DuiaToastUtil.show(applicationContext, applicationContext.getString(R.string.duia_base_no_net))//没有网络
                    return
                }
                // The flag is set only after every check has passed, so a failed check does not
                // lock the button.
                if (mReplying) return
                mReplying = true

                // Emoji placeholders are rewritten into the tagged form before the text is sent.
                val addFaceTagToStr = addFaceTagToStr(string ?: "")

                val picList = getpicListFile()
                // A new presenter is made for each submit. Audio path and length are whatever the
                // last recording left, or null and 0 if nothing was recorded.
                preccenter = TopicPresenter(this, this)
                preccenter?.replyTopic(
                    mIsSpecialTopic,
                    UserHelper.getUSERID(),
                    mWillBeReplyTopicId,
                    AppTypeHelper.APP_TYPE,
                    mWillBeReplyReplyId,
                    addFaceTagToStr,
                    TopicListHttpConstants.CLINT_ID_ANDROID,
                    mEveryDayPTiNo,
                    mEveryDayPTiId,
                    audioLenght,
                    picList,
                    audioPath,
                    this
                )

            }

            R.id.icon_ll -> {
            }

            R.id.reply_topic_open_customer_service_iv -> {
                if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
                    DuiaToastUtil.show(applicationContext, R.string.net_error)
                    return
                }
                val pi = Intent()
                // The broadcast is limited to this app's own package by setPackage. finish() runs
                // next, so the unsent text is kept as a draft.
                pi.action = packageName + ".topicreply.open.xiaoneng"
                pi.setPackage(packageName)
                sendBroadcast(pi)
                finish()
            }
        }
    }


    /**
     * While recording, or while the verify overlay is visible, touches are passed on unchanged.
     * Otherwise, an ACTION_DOWN outside both the input area and the panel container hides the
     * keyboard and closes the page, which saves the draft. Even then the event is still dispatched
     * normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (mIsRecording) {//正在录音
            return super.dispatchTouchEvent(ev)
        }

        if (lt_framelayout_verify.visibility == View.VISIBLE) {
            return super.dispatchTouchEvent(ev)
        }

        if (!ViewTouchUtil.isTouchPointInView(
                lt_linearlayout,
                ev.x.toInt(),
                ev.y.toInt()
            ) && !ViewTouchUtil.isTouchPointInView(
                emojicons_layout,
                ev.x.toInt(),
                ev.y.toInt()
            )
        ) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                if (KeyboardStateUtil.isKeyBoardShow(this)) {
                    KeyboardStateUtil.hideSoftInput(contentEdit)
                }
                finish()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is forwarded, to the picture fragment, along with the raw grant
        // results.
        if (requestCode == 1) {
            selPicFragment.doNext(requestCode, grantResults)
        }
    }

    /**
     * During recording the base handling, which starts the back action, is skipped, so back does
     * not close the page mid-recording.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && mIsRecording) {
            //录音的时候按返回，直接return false
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * 录音后刷新录音按钮图标
     */
    fun invalidateOne() {
        // The icon shows a dot once a recording path has been stored by the audio fragment's
        // listener.
        if (TextUtils.isEmpty(audioPath)) {
            one.setImageResource(R.drawable.lt_pl_yy)
        } else {
            one.setImageResource(R.drawable.lt_pl_yy_dot)
        }
    }

    fun invalidateTwo() {
        // The dot icon appears only when at least one picture is selected.
        if (picData.list != null && picData.list.size != 0) {
            two.setImageResource(R.drawable.lt_pl_tp_dot)
        } else {
            two.setImageResource(R.drawable.lt_pl_tp)
        }
    }

    fun invalidateThree() {
        // The emoji icon has no dot variant, so it is always reset to the plain image.
        three.setImageResource(R.drawable.lt_pl_bq)
    }

    /**
     * Switches the bottom area from keyboard to panel. It swaps fragments, hides the keyboard,
     * gives the panel a fixed height of 205 dp, and pins iconLayout to the current content height
     * so the layout does not jump while the keyboard closes.
     */
    private fun showEmotionView(showAnimation: Boolean, flag: Int) {
        val ft = fm.beginTransaction()
        lastFragment = currentFragment
        when (flag) {
            R.id.one -> {
                // The time listener is set again each time the audio panel opens. disTimeAlter
                // keeps the finished clip's path and length for submit, and showTimeAlter shows
                // the running time above the input.
                currentFragment = audioFragment.apply {
                    //绑定录音时间监听
                    setListener(object : AudioFragment.TimeAlterListener {
                        override fun disTimeAlter(audioPath: String?, audioLength: Long) {
                            this@ReplyTopicActivity.text_audio_time_above_relative.visibility = View.GONE
                            this@ReplyTopicActivity.audioPath = audioPath
                            this@ReplyTopicActivity.audioLenght = audioLength
                            invalidateOne()
                        }

                        override fun showTimeAlter(audioTime: String) {
                            this@ReplyTopicActivity.text_audio_time_above_relative.visibility = View.VISIBLE
                            this@ReplyTopicActivity.text_audio_time_above.text = audioTime
                        }
                    })
                }
            }
            R.id.two -> {
                // Opening the picture or emoji panel posts CLOSE_AUDIO, so a recording cannot keep
                // running behind another panel.
                currentFragment = selPicFragment
                //关闭录音
                EventBus.getDefault().post(
                    AudioEvent(AudioEvent.CLOSE_AUDIO)
                )

            }
            R.id.three -> {
                currentFragment = faceFragment
                //关闭录音
                EventBus.getDefault().post(
                    AudioEvent(AudioEvent.CLOSE_AUDIO)
                )
            }
        }
        //如果之前有添加
        //可能报错 needs access state loss
        if (lastFragment != null) ft.hide(lastFragment!!)
        // All three fragments were added hidden in handleView, so switching panels only needs hide
        // and show calls here. Committing with state loss allowed avoids a crash if this runs
        // after state has been saved.
        ft.show(currentFragment!!)
        ft.commitAllowingStateLoss()

        layoutTransition.setDuration(0)
        // Read before the keyboard is hidden, because the height is only measurable while the
        // keyboard is open.
        keyboardHeight = KeyboardStateUtil.getKeyboardHeight(this)
        KeyboardStateUtil.hideSoftInput(contentEdit)
        val params = emojiconsLayout!!.layoutParams
        params.height = ScreenUtil.dip2px(applicationContext, 205f)
        emojiconsLayout!!.visibility = View.VISIBLE
        // Keeps the keyboard closed while a panel is open, so the two do not stack.
        window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Locks the height that was measured before the keyboard closes.
        lockContainerHeight(KeyboardStateUtil.getAppContentHeight(this))
    }

    /**
     * 隐藏表情选择框
     *
     * @param showKeyBoard 是否显示软件盘
     */
    private fun hideEmotionView(showKeyBoard: Boolean) {
        // Does nothing when no panel is showing.
        if (emojiconsLayout!!.isShown) {//如果时显示的话

            if (showKeyBoard) {//显示键盘
                val layoutParams = iconLayout!!.layoutParams as LinearLayout.LayoutParams
                // Reserves the space the keyboard will take up. For example, with a screen height
                // of 1920 and an app content height of 1200, the placeholder becomes 720 px. The
                // lock is released 2 s later, once the keyboard is expected to be up.
                layoutParams.height = KeyboardStateUtil.getScreenHeight(this) -
                        KeyboardStateUtil.getAppContentHeight(this)
                layoutParams.weight = 1.0f // 恢复高度为0的时候，weight应该为1，否则显示异常
                emojiconsLayout!!.visibility = View.GONE
                window
                    .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    )
                KeyboardStateUtil.showKeyBoard(contentEdit)
                contentEdit!!.postDelayed(
                    { unlockContainerHeightDelayed() }, 2000L
                )
            } else {
                emojiconsLayout!!.visibility = View.GONE
                window
                    .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    )
                // Without the keyboard, nothing needs to be held open, so the height is unlocked
                // straight away.
                unlockContainerHeightDelayed()
            }//不显示键盘

        }
    }

    /**
     * 锁定内容高度，防止跳闪
     */
    private fun lockContainerHeight(padding: Int) {

        // Despite its name, padding is used as the height, in pixels, given to iconLayout.
        val layoutParams = iconLayout!!.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = padding
        layoutParams.weight = 1.0f
    }


    /**
     * 解锁布局层高度
     */
    fun unlockContainerHeightDelayed() {
        (iconLayout!!.layoutParams as LinearLayout.LayoutParams).height = 0
        (iconLayout!!.layoutParams as LinearLayout.LayoutParams).weight = 1.0f
    }


    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_reply
    }

    override fun handleView() {
        oneIcon = findViewById(R.id.one)
        oneIcon!!.setOnClickListener(this)
        lt_replytopic_push_view.setOnClickListener(this)
        two.setOnClickListener(this)
        three.setOnClickListener(this)
        val openCustomerServiceIv = findViewById<View>(R.id.reply_topic_open_customer_service_iv)
        // The customer-service icon is made INVISIBLE, which keeps its space, when the feature is
        // off or when VIP users are treated apart and this user is a VIP. In every other case it
        // is shown and made clickable.
        if (!CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE) {//不需要添加客服
            openCustomerServiceIv.visibility = View.INVISIBLE
        } else {
            if (CustomerServiceHelper.IS_DIFF_VIP) {//需要区分用户的vip权限
                if (UserHelper.USER_IS_SKUVIP) {//是vip用户
                    openCustomerServiceIv.visibility = View.INVISIBLE
                } else {//不是vip用户
                    openCustomerServiceIv.visibility = View.VISIBLE
                    openCustomerServiceIv.setOnClickListener(this)
                }
            } else {//不区分用户的vip权限
                openCustomerServiceIv.visibility = View.VISIBLE
                openCustomerServiceIv.setOnClickListener(this)
            }

        }

        emojiconsLayout = findViewById(R.id.emojicons_layout)

        bottomLayout = findViewById(R.id.bottom)

        contentEdit = findViewById(R.id.content_et)
        contentEdit!!.setOnClickListener(this)
        iconLayout = findViewById(R.id.icon_ll)
        iconLayout!!.setOnClickListener(this)
        // Adds all three panels to the same container and hides them, so they exist before the
        // first panel switch. A plain commit is used here, unlike the state-loss-tolerant commit
        // in showEmotionView.
        fm.beginTransaction().apply {
            add(R.id.emojicons_layout, audioFragment as Fragment)
            add(R.id.emojicons_layout, selPicFragment as Fragment)
            add(R.id.emojicons_layout, faceFragment as Fragment)
            hide(audioFragment as Fragment)
            hide(selPicFragment as Fragment)
            hide(faceFragment as Fragment)
            commit()
        }
    }

    override fun KeyBoardOutClose(): Boolean {
        return false
    }

    override fun click(view: View) {
    }

    override fun business() {
        // If a user name was passed, the hint names the person being answered.
        if (!TextUtils.isEmpty(mReplyUserName)) {
            contentEdit?.hint = "回复@$mReplyUserName"
        }

        val filters = arrayOfNulls<InputFilter>(1)
        //限制输入字数
        filters[0] = InputFilter.LengthFilter(840)

        contentEdit?.filters = filters

        contentEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // The button color uses the same two-character trimmed minimum that submit checks.
                if (s.trim().length >= 2) {//输入存在2个字时
                    lt_replytopic_push_view.setTextColor(resources.getColor(R.color.bang_color1))
                } else {
                    lt_replytopic_push_view.setTextColor(resources.getColor(R.color.bang_color2))
                }
            }
        })
        // Focusing the text field closes any panel without asking for the keyboard; the field
        // itself brings the keyboard up.
        contentEdit?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // 输入框获得焦点时，隐藏模块面板
                hideEmotionView(false)
            }
        }

        //判断一下缓存里面是否有正在输入的评论，如果有的话显示
        LunTanSingleton.getSingleInstance().apply {
            mTopicReplyCache.apply {
                // A draft is restored only if one exists under both ids. Stored text is turned
                // back into emoji spans, and the cursor is placed at the end.
                val topicReply = this.get(mWillBeReplyTopicId)
                topicReply?.get(mWillBeReplyReplyId).let {
                    if (!TextUtils.isEmpty(it)) {
                        contentEdit!!.setText(FaceEdiText.getExpressionString(this@ReplyTopicActivity, it.toString()))
                        contentEdit!!.setSelection(it!!.length)
                    }
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // The draft is only written when the cache already has an entry for this topic id;
        // otherwise the put is skipped by the safe call. An empty field stores "".
        if (!mReplySuccess) {//如果没有回复成功，内容还是要保存的
            LunTanSingleton.getSingleInstance().apply {
                mTopicReplyCache.apply {
                    this.get(mWillBeReplyTopicId)?.put(mWillBeReplyReplyId, contentEdit?.text?.toString() ?: "")
                }
            }
        }
        // Replaces the default exit animation with a fade-out.
        overridePendingTransition(0, R.anim.abc_fade_out)
    }


    /**
     * 在提交时把表情转义为特定的标签再提交,之后再进行图文混排
     * 之前规定的匹配表情的正则表达式
     *
     * @param needReplaceStr 需要进行表情正则匹配的字符串
     * @return
     */
    fun addFaceTagToStr(needReplaceStr: String): String {
        // Two passes. First, each "lt_emoji_N" (N being 1 to 3 digits) is wrapped as "[#...#]",
        // which grows the buffer by 4 characters per match; offset tracks that growth. Second,
        // every "lt_" in the result is removed, shrinking the buffer by 3 each time. For example,
        // "hi lt_emoji_5" becomes "hi [#lt_emoji_5#]" and then "hi [#emoji_5#]".
        val buffer = StringBuffer(needReplaceStr)
        if (!TextUtils.isEmpty(needReplaceStr)) {
            var offset = 0
            val p = Pattern.compile("lt_emoji_[0-9]{1,3}")
            val m = p.matcher(needReplaceStr)
            while (m.find()) {
                var start = m.start()
                var end = m.end()
                // Match positions refer to the original string, so offset shifts them onto the
                // buffer that is being edited.
                val s = "[#" + buffer.substring(start + offset, end + offset) + "#]"
                buffer.replace(start + offset, end + offset, s)
                offset += 4
            }
        }
        if (!TextUtils.isEmpty(buffer)) {
            var offset = 0
            val p = Pattern.compile("lt_")
            // This pass matches every "lt_" in the text, including any the user typed outside
            // emoji tags.
            val m = p.matcher(buffer.toString())
            while (m.find()) {
                val s = buffer.substring(m.start() + offset, m.end() + offset)
                buffer.replace(m.start() + offset, m.end() + offset, s.substring(3).toString())
                offset -= 3
            }
        }
        return buffer.toString()
    }


    companion object Launcher {

        /**
         * Shortcut for reply launches that fills the every-day parameters with their "not set"
         * values, 0 and -1.
         */
        fun open(
            context: Context,
            type: Int,
            isSpecialReply: Boolean,
            requestCode: Int,
            willBeReplyTopicId: Long,
            willBeReplyReplyId: Long,
            replyUserName: String = ""
        ) {
            open(context, type, isSpecialReply, requestCode, willBeReplyTopicId, willBeReplyReplyId, 0, -1L, replyUserName)
        }

        /**
         * @param type 帖子类型
         */
        fun open(
            context: Context,
            type: Int,
            isSpecialReply: Boolean = false,
            requestCode: Int = 0,
            willBeReplyTopicId: Long = -1,
            willBeReplyReplyId: Long = -1,
            everyDayPTiNo: Int = 0,
            everyDayPTiId: Long = -1,
            replyUserName: String = ""
        ) {

            // No picture-size extra is added, so mPicSize stays at 800 for pages opened this way.
            val intent = Intent(context, ReplyTopicActivity::class.java)
            val isNotActivity = context !is Activity
            if (isNotActivity) {
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }


            intent.apply {
                putExtra("type", type)
                putExtra("isSpecialTopic", isSpecialReply)
                putExtra("willBeReplyTopicId", willBeReplyTopicId)
                putExtra("willBeReplyReplyId", willBeReplyReplyId)
                putExtra("everyDayPTiNo", everyDayPTiNo)
                putExtra("everyDayPTiId", everyDayPTiId)
                putExtra("replyUserName", replyUserName)
            }

            // A requestCode of 0 means no result is wanted. A non-zero code only gets a result
            // when the context is an Activity; otherwise the page is started normally and no
            // result comes back.
            if (requestCode == 0) {
                context.startActivity(intent)
            } else {
                //如果变成非activity系的，就只能用intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)，可是for result写不了
                if (isNotActivity) {
                    context.startActivity(intent)
                } else {
                    (context as Activity).startActivityForResult(intent, requestCode)

                }
            }

        }
    }
}
