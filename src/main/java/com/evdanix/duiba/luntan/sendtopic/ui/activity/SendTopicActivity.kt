/*
 * Drives a screen for writing either a new forum topic or a reply. It reads the mode and the
 * target ids from intent extras, tracks the title and body through text watchers, and lets the
 * user attach pictures, emoji and a voice recording. A bottom bar switches among the soft
 * keyboard, an emoji panel and an audio panel. bottomStatus records which one is active, and
 * switchFragment, hideCurrentFragment and showCurrentFragment swap the panel fragments. Picture
 * selection, recording state and permission round trips travel as SelectPic events on EventBus,
 * keyed by their showVerify code. The publish button validates the input, then pushTopic either
 * hands the draft to a type chooser or calls TopicPresenter, whose callbacks clear isSending and
 * close the page.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.view.SoftKeyboardListennerRelativeLayout
import com.evdanix.duiba.luntan.LunTanBroadcastSender
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.http.TopicListHttpConstants
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.SendTopicNotify
import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.BaseFaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.SelPicFragment
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.KeyboardUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.lt_activity_sendtopic.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.KeyboardStateUtil
import unnamed.OnlineConfigChecker
import unnamed.SendTopicView
import unnamed.SendTopicView2
import unnamed.StorageUtils
import unnamed.TopicPresenter

/**
 * 发帖和回复页面
 */
class SendTopicActivity : SendPicAccFaceBaseActivity(), SendTopicView, FaceFragment.FaceListener {
    /**
     * The panel fragment now placed in send_news_pic_acc_face_fm_layout, either mFaceFragment or
     * mAudioFragment. It stays null until the first face or audio click, and hideCurrentFragment
     * and showCurrentFragment only touch a fragment once it is set.
     */
    private var mCurrenFragment: Fragment? = null
    //当前权限请求
    var requestPermissionsState: Int = 0
    //内容输入框焦点是否已被清除
    var clearedlt_sendtioic_contentFoucus: Boolean = false
    /**
     * Mirrors AudioFragment's recording and playback state and is updated only by SelectPic events
     * with showVerify 6. The face, audio and yy-icon click handlers read it to stop playback
     * first, or to ignore the click while recording.
     */
    var recodeState = AudioFragment.INITIAL
    /**
     * Created in business. Until then it is null, so a type 2 send makes no request and a reply's
     * safe call is skipped.
     */
    var preccenter: TopicPresenter? = null
    /**
     * Path of the finished recording, set through AudioFragment's disTimeAlter callback. When it
     * is non-null, the audio button shows its red-dot variant, and the path is sent with the post.
     */
    var audioPath: String? = null
    /**
     * Recording length that arrives together with audioPath; it is passed unchanged to sendTopic,
     * replyTopic or the type chooser.
     */
    var audioLenght: Long = 0
    /**
     * Selected picture paths. A SelectPic event with showVerify 0 replaces the whole object;
     * getpicListFile turns the paths into Files, or the object is passed serialized to the type
     * chooser.
     */
    var picData = SelectPic(ArrayList())
    /**
     * 下面这两个是记录输入框字数的变量titleNum(标题),contentNum（内容）
     */
    var titleNum = 0
    /**
     * Both counts are the plain String length of their field and are set only in onTextChanged, so
     * they stay 0 for a field that was never edited. The publish handler compares them with the
     * minimums 5, 2 and 10.
     */
    var contentNum = 0
    /**
     * 这两个是记录标题和内容的变量
     */
    var titleText: String? = null
    /**
     * Both stay null until their field first changes. In reply mode the title layout is hidden and
     * never edited, so titleText remains null there. pushTopic rewrites contentText in place with
     * the tagged form before sending.
     */
    var contentText: String? = null
    /**
     * 底部状态变量
     */
    var faceShow = 1
    var keyboardShow = 2
    /**
     * Starts in keyboard mode, matching the title focus and the always-visible soft input set in
     * handleView. The face, audio and yy-icon handlers move it among 1 (emoji panel), 2 (keyboard)
     * and 3 (audio panel), and the keyboard-hide listener reads it.
     */
    var bottomStatus = keyboardShow
    var audioShow = 3

    /**
     * 发布帖子的类型：type发布类型，
     * mIsSpecialTopic是否是专题
     * mPicSize图片压缩后大小
     * mWillBeReplyTopicId发布回复的帖子的id
     * mWillBeReplyReplyId发布回复的回复的id
     * mEveryDayPTiNo每日一题期数
     * mEveryDayPTiId每日一题id
     * mIsReplyTopic是否发布回复
     */
    var mType = 1
    var mIsSpecialTopic = false
    /**
     * Holds 800 only until handleView replaces it with the online config value; it is echoed back
     * to the picture picker in the showVerify 12 reply.
     */
    var mPicSize = 800
    /**
     * -1 means no target. open() writes these extras with the same defaults, and only types 3 and
     * 4 pass them on, through replyTopic.
     */
    var mWillBeReplyTopicId: Long = -1
    var mWillBeReplyReplyId: Long = -1
    var mEveryDayPTiNo: Int = 0
    var mEveryDayPTiId: Long = -1
    /**
     * Set once in handleView as type 3 or 4. It chooses the 840 versus 90/5000 length limits, the
     * validation minimums, and whether a success sets a result or clears the cache.
     */
    var mIsReplyTopic: Boolean = false
    /**
     * Set just before a type 2, 3 or 4 request, and cleared by each presenter callback shown here:
     * SuccessCate, FailGetCate, SuccessSendTopic and FailSendTopic. While it is set, pushTopic
     * only shows a toast.
     */
    var isSending = false
    var pushing = false
    /**
     * Added to lt_framelayout_pic at the end of handleView; permission results with request code 1
     * are forwarded to it.
     */
    var slepicFragment: SelPicFragment? = null
    /**
     * Created on first access and kept for the activity's lifetime, so each switch between panels
     * reuses the same instance and its recording state.
     */
    private val mAudioFragment: AudioFragment by lazy {
        AudioFragment()
    }
    private val mFaceFragment: BaseFaceFragment by lazy {
        BaseFaceFragment()
    }
    /**
     * Wraps supportFragmentManager once; all panel transactions in switchFragment and the
     * show/hide helpers go through it.
     */
    private val mFragmentManager: FragmentManager by lazy {
        supportFragmentManager
    }

    /**
     * 发布回复正则表达式
     */
    val regex = "lt_emoji_[0-9]{1,3}"
    /**
     * regex matches emoji names with one to three digits, for example lt_emoji_7 or lt_emoji_123;
     * regexHead is the prefix removed afterwards. Only addFaceTagToStr uses them.
     */
    val regexHead = "lt_"
    //权限请求
    var requestPermissionsAudio: Int = 7
    /**
     * These values equal the showVerify codes 7 and 8 that trigger the two permission requests.
     * They are stored in requestPermissionsState to remember which permission is pending.
     */
    var requestPermissionsCamera: Int = 8

    //发布  type发布类型
    fun pushTopic() {
        // Repeats the login check of the publish click, so callers of this public method are
        // stopped as well; USERID <= 0 means that no user is logged in.
        if (UserHelper.USERID <= 0) {
            DuiaToastUtil.show(currentContext, R.string.lt_substitute_nologin)
            return
        }
        // Blocks a second request while one is in flight. The flag is only reset by the presenter
        // callbacks.
        if (isSending) {
            DuiaToastUtil.show(currentContext, R.string.lt_topicsending)
            return
        }
        // Type 1 hands the draft to TopicTypeChooseActivity without sending, type 2 sends directly
        // through sendTopic, and types 3 and 4 reply. Any other value throws outside release
        // builds and is only logged in release.
        when (mType) {
            //普通帖子
            1 -> {
                // Emoji names are converted to tags before the hand-off, so the chooser receives
                // tagged text; a null body goes over as a null extra.
                if (null != contentText) {
                    contentText = addFaceTagToStr(contentText!!)
                }
                // Pictures travel as a Serializable SelectPic in the bundle and the audio as its
                // path string. This screen stays open, and the SendTopicNotify handler is what
                // finishes it.
                val intent = Intent(currentContext, TopicTypeChooseActivity::class.java)
                intent.putExtra("content", contentText)
                intent.putExtra("title", titleText)
                intent.putExtra("audioLenght", audioLenght)
                intent.putExtra("audio", audioPath)
                val bundle = Bundle()
                bundle.putSerializable("picList", picData)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            2 -> {
                // Sending starts only when the body is non-null. titleText!! needs a typed title,
                // which the publish click guarantees for non-reply types through its 5-character
                // minimum.
                val picListFile = getpicListFile()
                if (null != contentText) {
                    contentText = addFaceTagToStr(contentText!!)
                    isSending = true
                    if (null != preccenter) {
                        preccenter!!.sendTopic(
                            0, titleText!!, contentText!!, audioLenght, picListFile,
                            if (audioPath != null) File(audioPath) else null, 1
                        )
                    }
                }
            }
            //回复帖子和回复评论
            3, 4 -> {
                // A reply with an untouched body does nothing here; the publish click already
                // rejects that case through contentNum < 2.
                if (null == contentText) return
                contentText = addFaceTagToStr(contentText!!)
                isSending = true
                val picListFile = getpicListFile()
                // The reply carries the topic id and the replied-to reply id (-1 when that extra
                // was absent), the daily-question number and id (defaults 0 and -1), and the audio
                // as a path rather than a File.
                preccenter?.replyTopic(
                    mIsSpecialTopic, UserHelper.getUSERID(), mWillBeReplyTopicId,
                    AppTypeHelper.APP_TYPE, mWillBeReplyReplyId, contentText!!, TopicListHttpConstants.CLINT_ID_ANDROID,
                    mEveryDayPTiNo, mEveryDayPTiId, audioLenght, picListFile, audioPath,
                    this as RxAppCompatActivity
                )
            }
            else -> {
                // An unknown type fails loudly in debug-level builds but only leaves a log line in
                // release, where the click then does nothing.
                if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                    throw IllegalArgumentException("非法type = $mType")
                } else {
                    Log.e("SendTopicActivity", "非法type = $mType")
                }
            }
        }
    }

    /**
     * Wraps each stored path in a File, keeping the list order. An empty selection yields an empty
     * list, not null.
     */
    private fun getpicListFile(): ArrayList<File> {
        val picList = ArrayList<File>()
        picList.clear()
        for (i in 0 until picData.list.size) {
            picList.add(File(picData.list[i]))
        }
        return picList
    }

    /**
     * 表情点击回调
     */
    override val faceFragmentListener: FaceFragment.FaceListener
        get() = this

    /**
     * Inserts the emoji span at the body's cursor, so emoji only ever go into the content, never
     * the title.
     */
    override fun onFaceClick(faceSpannableString: SpannableString) {
        val index = lt_sendtioic_content.selectionStart
        lt_sendtioic_content.text.insert(index, faceSpannableString)
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_sendtopic
    }

    /**
     * Ignores the colour passed in and always uses white, then enables keyboard handling so the
     * bar layout adjusts when the soft keyboard opens.
     */
    override fun initImmersionBar(statusBarColor: Int) {
        super.initImmersionBar(Color.WHITE)
        mImmersionBar?.keyboardEnable(true)?.init()
    }

    override fun handleView() {
        // Records the visit under an event id prefixed with the group id. It then deletes the
        // cached picture and audio directories before any new selection is made on this screen.
        MobclickAgent.onEvent(this, "${SkuHelper.GROUP_ID}fatie")
        deleteCache()

        //底部布局透明,加上这个使其变色
        val background = send_faceaudio_icon_yy!!.getBackground()
        // An alpha of 88 out of 255 leaves the icon background about one third opaque.
        background.setAlpha(88)

        //发布类型，3、4为回复
        mType = intent.getIntExtra("type", 1)
        //是否是专题发布
        mIsSpecialTopic = intent.getBooleanExtra("isSpecialTopic", false)
        //发布图片大小
        mPicSize = OnlineConfigChecker.topicPicSize(applicationContext)
        // Missing extras fall back to the same defaults that open() writes, so the ids read -1 and
        // the daily-question number reads 0.
        mWillBeReplyTopicId = intent.getLongExtra("willBeReplyTopicId", -1)
        mWillBeReplyReplyId = intent.getLongExtra("willBeReplyReplyId", -1)
        mEveryDayPTiNo = intent.getIntExtra("everyDayPTiNo", 0)
        mEveryDayPTiId = intent.getLongExtra("everyDayPTiId", -1)
        mIsReplyTopic = mType == 3 || mType == 4

        // Reply mode hides the title and caps the body at 840 characters. Topic mode shows the
        // title capped at 90 and the body at 5000. The counters start at 0/limit and the watchers
        // below rewrite them.
        if (mIsReplyTopic) {
            //隐藏标题布局
            lt_sendtioic_title_layout.visibility = View.GONE
            lt_sendtopic_title.text = getString(R.string.lt_reply_topic)
            lt_sendtopic_push.text = getString(R.string.lt_topic_reply)
            // A one-element array, so the body's filters are replaced by this single LengthFilter.
            val filters = arrayOfNulls<InputFilter>(1)

            for (i in filters.indices) {
                filters[i] = InputFilter.LengthFilter(840)
            }
            lt_sendtioic_content!!.filters = filters
            //字数显示初始化
            lt_sendtopiccontentnum.text = "0/840"
        } else {
            lt_sendtopic_title.text = getString(R.string.lt_sendtopic)
            lt_sendtopic_push.text = getString(R.string.lt_topic_send)
            lt_sendtioic_title_layout.visibility = View.VISIBLE

            //标题90字限制
            val titleFilters = arrayOfNulls<InputFilter>(1)
            for (i in titleFilters.indices) {
                titleFilters[i] = InputFilter.LengthFilter(90)
            }
            lt_sendtioic_title!!.filters = titleFilters
            // Sized to the current filter count plus one, but each slot gets the same
            // LengthFilter(5000). The effective limit is therefore 5000, and any earlier filters
            // are dropped.
            val filters = arrayOfNulls<InputFilter>(lt_sendtioic_content!!.filters.size + 1)
            //5000字限制
            for (i in filters.indices) {
                filters[i] = InputFilter.LengthFilter(5000)
            }
            lt_sendtioic_content!!.filters = filters
            lt_sendtopiccontentnum.text = "0/5000"
        }

        //输入框监听回调
        lt_sendtioic_title?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Reads the whole field on every change instead of using the callback arguments. The
            // count is the UTF-16 length, the same unit LengthFilter counts, so the counter never
            // passes 90.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                titleText = lt_sendtioic_title!!.text.toString()
                titleNum = titleText!!.length
                lt_sendtopictitlenum.text = titleNum.toString() + "/90"
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        lt_sendtioic_content?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Keeps contentText and contentNum current for validation and pushTopic. The label
            // uses the same 840 or 5000 limit that was chosen in handleView.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                contentText = lt_sendtioic_content!!.text.toString()
                contentNum = contentText!!.length
                if (mIsReplyTopic) {
                    lt_sendtopiccontentnum.text = contentNum.toString() + "/840"
                } else {
                    lt_sendtopiccontentnum.text = contentNum.toString() + "/5000"
                }

            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
        // Tapping the body returns to keyboard mode: the toolbar shows, any open panel is hidden,
        // and the face label goes back to its face text.
        lt_sendtioic_content.setOnClickListener {
            send_topic_foot_layout!!.visibility = View.VISIBLE
            hideCurrentFragment()
            //如果点击输入框  底部状态变成键盘
            bottomStatus = keyboardShow
            //文字改变和颜色改变
            send_face_text.text = currentContext?.resources?.getString(R.string.kjb_lt_face)
            send_face_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color8))
        }
        //标题输入框焦点监听
        lt_sendtioic_title?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            Log.d(TAG_, "lt_sendtioic_title onFocusChange hasFocus = $hasFocus")
            //点击标题也变成键盘界面
            if (hasFocus) {
                // Focusing the title hides the bottom toolbar, so the face and audio buttons
                // cannot be reached while the title is edited.
                bottomStatus = keyboardShow
                send_topic_foot_layout!!.visibility = View.GONE
            }

        }
        //内容输入框焦点监听
        lt_sendtioic_content?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            Log.d(TAG_, "lt_sendtioic_content onFocusChange hasFocus = $hasFocus")
            // The toolbar reappears only if the soft keyboard is already up; otherwise the click
            // listener shows it. In both cases any open panel is hidden and the face label is
            // reset.
            if (hasFocus) {
                bottomStatus = keyboardShow
                if (KeyboardStateUtil.isKeyBoardShow(this)) {
                    send_topic_foot_layout!!.visibility = View.VISIBLE
                }
                hideCurrentFragment()
                send_face_text.text = currentContext?.resources?.getString(R.string.kjb_lt_face)
                send_face_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color8))
            }
        }
        //键盘隐藏和显示监听
        lt_send_topic_root_layout!!.setOnKeyBoardSwitchListener(object : SoftKeyboardListennerRelativeLayout.OnKeyBoardSwitchListener {
            // When the keyboard closes in keyboard mode, the toolbar closes with it. In face or
            // audio mode the panel switch hid the keyboard, so the toolbar stays for the panel.
            override fun onHide() {
                Log.d(TAG_, "keyboard onHide bottomStatus = $bottomStatus")
                if (bottomStatus == keyboardShow) {
                    send_topic_foot_layout!!.visibility = View.GONE
                }
            }

            override fun onShow(keyboardHeight: Int) {
                Log.d(TAG_, "keyboard onShow  keyboardHeight = $keyboardHeight , bottomStatus = $bottomStatus ")
            }
        })
        //加焦点显示键盘方法
        lt_sendtioic_title!!.isFocusable = true
        lt_sendtioic_title!!.isFocusableInTouchMode = true
        lt_sendtioic_title!!.requestFocus()
        //键盘自动跳出
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // The picture picker lives in its own container, separate from the face/audio panel
        // container, so panel switches never hide it.
        slepicFragment = SelPicFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.lt_framelayout_pic, slepicFragment!!)
            .commitAllowingStateLoss()
    }

    /**
     * 切换Fragment方法
     */
    private fun switchFragment(from: Fragment?, to: Fragment?) {
        // The container is made visible before any check, so even a no-op switch leaves the panel
        // area showing.
        send_news_pic_acc_face_fm_layout!!.visibility = View.VISIBLE
        // With no current fragment, the target is added if it is not yet added and becomes
        // current. A null target changes nothing beyond the container's visibility.
        if (from == null) {
            if (to == null) {
                return
            }
            if (!to.isAdded) {
                mFragmentManager.beginTransaction().add(R.id.send_news_pic_acc_face_fm_layout, to, to.javaClass.name)
                    .commitAllowingStateLoss()
            }
            mCurrenFragment = to
            return
        }

        // When the target differs, the old fragment is hidden and the new one is either added on
        // first use, tagged with its class name, or shown again. Choosing the current fragment
        // commits nothing. Example: face and then audio hides the face fragment and adds the audio
        // one.
        if (mCurrenFragment !== to) {
            mCurrenFragment = to ?: throw NullPointerException()
            var beginTransaction: FragmentTransaction = mFragmentManager.beginTransaction()
            if (!mCurrenFragment!!.isAdded) {
                beginTransaction = beginTransaction.hide(from)
                    .add(R.id.send_news_pic_acc_face_fm_layout, mCurrenFragment!!, mCurrenFragment!!.javaClass.name)
                beginTransaction.commitAllowingStateLoss()
            } else {
                beginTransaction = beginTransaction.hide(from).show(mCurrenFragment!!)
                beginTransaction.commitAllowingStateLoss()
            }
        }
    }

    // 隐藏
    private fun hideCurrentFragment() {
        // Hides the container and the current fragment together; showCurrentFragment undoes both
        // for the same fragment. Callers therefore switch first and then show.
        send_news_pic_acc_face_fm_layout!!.visibility = View.GONE
        if (mCurrenFragment != null && mFragmentManager != null) {
            val beginTransaction = mFragmentManager!!.beginTransaction()
            beginTransaction.hide(mCurrenFragment!!)
            beginTransaction.commit()
        }
    }

    //显示
    private fun showCurrentFragment() {
        send_news_pic_acc_face_fm_layout!!.visibility = View.VISIBLE
        if (mCurrenFragment != null && mFragmentManager != null) {
            val beginTransaction = mFragmentManager!!.beginTransaction()
            beginTransaction.show(mCurrenFragment!!)
            beginTransaction.commit()
        }
    }

    /**
     * 发帖成功通知，提示后关闭页面
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SendTopicNotify) {
        // The keyboard hide is posted to the main looper, so it runs after finish() has been
        // requested in this same call.
        DuiaToastUtil.show(currentContext, getString(R.string.lt_send_topic_succeed))
        Handler().post { KeyboardUtil.hiddenInput(this, lt_sendtopic_push) }
        finish()
    }

    /**
     * 转义表情文字
     */
    fun addFaceTagToStr(needReplaceStr: String): String {
        // Works in two passes over a StringBuffer: it wraps each emoji name in [# and #], then
        // removes each lt_ prefix. Matches are found on an unchanged copy, so n shifts their
        // positions into the edited buffer. Empty input comes back unchanged.
        val buffer = StringBuffer(needReplaceStr)
        if (!TextUtils.isEmpty(needReplaceStr)) {
            val pattern = Pattern.compile(regex)

            val matcher = pattern.matcher(needReplaceStr)
            var n = 0
            // Each wrap adds four characters, hence n += 4. Example: "a lt_emoji_3 b lt_emoji_10"
            // becomes "a [#lt_emoji_3#] b [#lt_emoji_10#]", and the second match moves from index
            // 15 to 19.
            while (matcher.find()) {
                val matchingStr = buffer.substring(matcher.start() + n, matcher.end() + n)
                val matchingStrInsert = "[#$matchingStr#]"
                buffer.replace(matcher.start() + n, matcher.end() + n, matchingStrInsert)
                n += 4
            }
        }
        if (!TextUtils.isEmpty(buffer)) {
            val pattern = Pattern.compile(regexHead)

            val matcher = pattern.matcher(buffer.toString())
            var n = 0
            // Each removal deletes the three-character prefix, hence n -= 3. Every lt_ in the text
            // goes, whether inside a tag or typed by the user. Continuing the example, the result
            // is "a [#emoji_3#] b [#emoji_10#]".
            while (matcher.find()) {
                val matchingStr = buffer.substring(matcher.start() + n, matcher.end() + n)
                val matchingStrInsert = matchingStr.substring(3)
                buffer.replace(matcher.start() + n, matcher.end() + n, matchingStrInsert)
                n -= 3
            }
        }

        return buffer.toString()
    }

    /**
     * Only the sending flag is reset; the categories themselves are not used on this screen.
     */
    override fun SuccessCate(cate: List<TopicCates>) {
        isSending = false

    }

    /**
     * Reply mode returns REPLY_SUCCESS_RESULT_CODE to a caller that used startActivityForResult.
     * Topic mode clears the picture and audio cache instead. Both then hide the keyboard and
     * finish.
     */
    override fun SuccessSendTopic() {
        if (mIsReplyTopic) {

            DuiaToastUtil.show(currentContext, getString(R.string.lt_reply_topic_succeed))
            setResult(TopicDetailActivity.REPLY_SUCCESS_RESULT_CODE)
        } else {
            DuiaToastUtil.show(currentContext, getString(R.string.lt_send_topic_succeed))
            deleteCache()
        }
        isSending = false
        //发帖成功后关闭键盘
        KeyboardUtil.hiddenInput(this, lt_sendtioic_content!!)
        finish()
    }

    /**
     * 删除缓存
     */
    fun deleteCache() {
        // Deletes the two app storage directories named sendtopic_pic and sendicAudio. It runs at
        // start, on back, and after a successful new topic, but not after a reply.
        StorageUtils.deleteDir(StorageUtils.SDPATH_OtherApp(currentContext, "sendtopic_pic"))
        StorageUtils.deleteDir(StorageUtils.SDPATH_OtherApp(currentContext, "sendicAudio"))
    }

    /**
     * A failure only clears isSending so the user can press publish again; no message is shown
     * here.
     */
    override fun FailGetCate() {
        isSending = false
    }

    override fun FailSendTopic() {
        isSending = false
    }

    /**
     * The !! turns a missing currentContext into a NullPointerException for the presenter.
     */
    override fun mContext(): Context {
        return currentContext!!
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {}
    override fun showNoNetPlaceholder(throwable: Throwable) {}
    override fun showWrongStatePlaceholder(throwable: Throwable) {}
    /**
     * The presenter's loading callbacks map directly onto the base activity's progress dialog.
     */
    override fun showLodding() {
        showProgressDialog()
    }

    override fun dismissLodding() {
        dismissProgressDialog()
    }

    override fun click(view: View) {
    }

    override fun business() {
        // The activity serves both as the presenter's view and as the lifecycle owner for its
        // requests, so pushTopic must run after this point to actually send.
        preccenter = TopicPresenter(this as SendTopicView2, this as RxAppCompatActivity)
        // Each toolbar button uses throttleFirst, so only the first click in each window is
        // handled: 500 ms here and for face, 1000 ms for back, publish and the yy icon. Errors and
        // completion are ignored.
        RxView.clicks(send_audio)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(o: Any) {
                    // Playback is stopped before switching panels, and a click during recording is
                    // dropped entirely so the recording keeps its panel.
                    if (recodeState == AudioFragment.PLAYING) {
                        mAudioFragment.backFinish()
                    } else if (recodeState == AudioFragment.RECODING) {
                        return
                    }
                    // audioButton makes the audio fragment current and refreshes the audio label
                    // before the branch below decides whether it is shown.
                    audioButton()
                    Log.d(TAG_, "click send_audio bottomStatus = $bottomStatus")
                    // From keyboard or face mode, the click opens the audio panel, hides the
                    // keyboard, shows the yy icon and turns the audio label into a keyboard label.
                    // From audio mode, it returns to the keyboard.
                    if (bottomStatus == keyboardShow) {
                        //显示键盘，点击变成键盘图标
                        send_audio_text_hongdian.visibility = View.GONE
                        send_audio_text.visibility = View.VISIBLE
                        send_audio_text.text = currentContext?.resources?.getString(R.string.kjb_lt_keyboard)
                        send_audio_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color1))
                        //点击语音显示语音，图标变表情
                        send_face_text.text = currentContext?.resources?.getString(R.string.kjb_lt_face)
                        send_face_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color8))

                        bottomStatus = audioShow
                        send_faceaudio_icon_yy!!.visibility = View.VISIBLE
                        KeyboardUtil.hiddenInput(applicationContext, lt_sendtioic_content!!)
                        showCurrentFragment()
                    } else if (bottomStatus == audioShow) {
                        //点击键盘
                        bottomStatus = keyboardShow
                        hideCurrentFragment()
                        KeyboardUtil.showInput(lt_sendtioic_content as View)
                        send_faceaudio_icon_yy!!.visibility = View.GONE
                    } else if (bottomStatus == faceShow) {
                        //语音和表情同时切换
                        send_faceaudio_icon_yy!!.visibility = View.VISIBLE
                        send_audio_text_hongdian.visibility = View.GONE
                        send_audio_text.visibility = View.VISIBLE
                        send_audio_text.text = currentContext?.resources?.getString(R.string.kjb_lt_keyboard)
                        send_audio_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color1))
                        send_face_text.text = currentContext?.resources?.getString(R.string.kjb_lt_face)
                        send_face_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color8))

                        bottomStatus = audioShow
                        KeyboardUtil.hiddenInput(applicationContext, lt_sendtioic_content!!)
                        showCurrentFragment()
                    }

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
        RxView.clicks(send_face)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(o: Any) {
                    if (recodeState == AudioFragment.PLAYING) {
                        mAudioFragment.backFinish()
                    } else if (recodeState == AudioFragment.RECODING) {
                        return
                    }
                    // The yy icon belongs to audio mode, so it is hidden first. The labels are
                    // reset and the face fragment made current before the branch decides
                    // visibility.
                    send_faceaudio_icon_yy!!.visibility = View.GONE
                    if (audioPath != null) {
                        send_audio_text_hongdian.visibility = View.VISIBLE
                        send_audio_text.visibility = View.GONE
                    } else {
                        send_audio_text_hongdian.visibility = View.GONE
                        send_audio_text.visibility = View.VISIBLE
                        send_audio_text.text = currentContext?.resources?.getString(R.string.kjb_lt_audio)
                        send_audio_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color8))
                    }
                    send_face_text.text = currentContext?.resources?.getString(R.string.kjb_lt_face)
                    send_face_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color8))
                    switchFragment(mCurrenFragment, mFaceFragment)
                    Log.d(TAG_, "click send_face bottomStatus = $bottomStatus")
                    // Keyboard goes to the face panel, the face panel goes back to the keyboard,
                    // and audio goes to face.
                    if (bottomStatus == keyboardShow) {
                        //表情变键盘
                        send_face_text.text = currentContext?.resources?.getString(R.string.kjb_lt_keyboard)
                        send_face_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color1))
                        if (audioPath != null) {
                            send_audio_text_hongdian.visibility = View.VISIBLE
                            send_audio_text.visibility = View.GONE
                        } else {
                            send_audio_text_hongdian.visibility = View.GONE
                            send_audio_text.visibility = View.VISIBLE
                            send_audio_text.text = currentContext?.resources?.getString(R.string.kjb_lt_audio)
                            send_audio_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color8))
                        }

                        bottomStatus = faceShow
                        KeyboardUtil.hiddenInput(applicationContext, lt_sendtioic_content!!)
                        showCurrentFragment()
                    } else if (bottomStatus == faceShow) {
                        bottomStatus = keyboardShow
                        hideCurrentFragment()
                        KeyboardUtil.showInput(lt_sendtioic_content as View)
                    } else if (bottomStatus == audioShow) {
                        // No showCurrentFragment call is needed here: switchFragment has already
                        // shown the face fragment over the audio one with the container visible.
                        if (audioPath != null) {
                            send_audio_text_hongdian.visibility = View.VISIBLE
                            send_audio_text.visibility = View.GONE
                        } else {
                            send_audio_text_hongdian.visibility = View.GONE
                            send_audio_text.visibility = View.VISIBLE
                            send_audio_text.text = currentContext?.resources?.getString(R.string.kjb_lt_audio)
                            send_audio_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color8))
                        }
                        send_face_text.text = currentContext?.resources?.getString(R.string.kjb_lt_keyboard)
                        send_face_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color1))
                        bottomStatus = faceShow
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
        RxView.clicks(lt_sendtopic_back_view)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(o: Any) {
                    // Back always stops audio playback and deletes the cached pictures and
                    // recording, so the draft is discarded.
                    mAudioFragment.backFinish()
                    deleteCache()
                    KeyboardUtil.hideSoftInput(this@SendTopicActivity)
                    finish()
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
        RxView.clicks(lt_sendtopic_push_view)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(o: Any) {
                    // The checks run in order: login (broadcasting a login dialog request),
                    // network, the pushing flag, blank fields, minimum lengths, and finally
                    // forbidden title characters. Only input that passes all of them reaches
                    // pushTopic.
                    if (UserHelper.USERID <= 0) {
                        var luntanBroadcastSender = LunTanBroadcastSender()
                        luntanBroadcastSender.sendBroadShowLoginDialog(applicationContext, "r_fbtzzc_bbsregister")
                        return
                    }
                    if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
                        DuiaToastUtil.show(currentContext, R.string.net_error)
                        return
                    }
                    if (pushing) {
                        DuiaToastUtil.show(currentContext, R.string.lt_topip_submiting)
                        return
                    }

                    // The blank checks only fire for edited fields. An untouched field stays null
                    // and is caught by the length minimums instead; for example, a title of three
                    // spaces fails here, while an untouched title fails titleNum < 5.
                    if (null != contentText && contentText!!.trim().isEmpty()) {
                        DuiaToastUtil.show(currentContext, R.string.lt_topic_content_num_null)
                        return
                    }
                    if (null != titleText && titleText!!.trim().isEmpty()) {
                        DuiaToastUtil.show(currentContext, R.string.lt_topic_title_num_null)
                        return
                    }
                    // New topics need at least 5 title and 10 body characters; replies need at
                    // least 2 body characters and have no title check.
                    if (!mIsReplyTopic && titleNum < 5) {
                        DuiaToastUtil.show(currentContext, R.string.lt_topic_send_title_num)
                        return
                    } else if (mIsReplyTopic && contentNum < 2) {
                        DuiaToastUtil.show(currentContext, R.string.lt_topic_reply_content_num)
                        return
                    } else if (!mIsReplyTopic && contentNum < 10) {
                        DuiaToastUtil.show(currentContext, R.string.lt_topic_send_content_num)
                        return
                    }
                    // Reached in topic mode only when titleNum >= 5, so titleText is non-null
                    // here. Titles containing >, <, & or a double quote are refused; the body is
                    // not checked.
                    if (!mIsReplyTopic && (titleText!!.contains(">") || titleText!!.contains("<")
                                || titleText!!.contains("&") || titleText!!.contains("\""))
                    ) {

                        DuiaToastUtil.show(
                            currentContext, StringBuilder()
                                .append(currentContext?.resources?.getText(R.string.lt_topic_send_not_contain))
                                .append(">、<、&、\"").toString()
                        )
                        return
                    }
                    pushTopic()
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                }
            })

        RxView.clicks(send_faceaudio_icon_yy!!)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {

                }

                // Acts only in audio mode, where it returns to the keyboard and hides itself.
                // audioButton still runs first and refreshes the audio label.
                override fun onNext(o: Any) {
                    if (recodeState == AudioFragment.PLAYING) {
                        mAudioFragment.backFinish()
                    } else if (recodeState == AudioFragment.RECODING) {
                        return
                    }
                    audioButton()
                    if (bottomStatus == audioShow) {
                        //点击键盘
                        bottomStatus = keyboardShow
                        hideCurrentFragment()
                        KeyboardUtil.showInput(lt_sendtioic_content as View)
                        send_faceaudio_icon_yy!!.visibility = View.GONE
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })

    }

    /**
     * 初始化录音模块,录音结束后给页面展示出来
     */
    fun audioButton() {
        // The time listener is registered again on every call. disTimeAlter stores the finished
        // path and length and hides the timer bubble, while showTimeAlter shows the running time
        // above the button.
        switchFragment(mCurrenFragment, mAudioFragment)
        mAudioFragment.setListener(object : AudioFragment.TimeAlterListener {
            override fun disTimeAlter(path: String?, lenght: Long) {
                text_audio_time_above_relative.visibility = View.GONE
                audioPath = path
                audioLenght = lenght
            }

            override fun showTimeAlter(text: String) {
                text_audio_time_above_relative.visibility = View.VISIBLE
                text_audio_time_above.text = text
            }
        })
        // A stored recording is shown as the red-dot variant; otherwise the plain audio label is
        // restored.
        if (audioPath != null) {
            send_audio_text_hongdian.visibility = View.VISIBLE
            send_audio_text.visibility = View.GONE
        } else {
            send_audio_text_hongdian.visibility = View.GONE
            send_audio_text.visibility = View.VISIBLE
            send_audio_text.text = currentContext?.resources?.getString(R.string.kjb_lt_audio)
            send_audio_text.setTextColor(currentContext?.resources!!.getColor(R.color.bang_color8))
        }
    }

    /**
     * 接收图片选择、录音状态和权限请求相关事件
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SelectPic) {
        // showVerify codes: 0 replaces the picture list, 1 and 3 show and hide the verify overlay,
        // 6 updates the recording state, 7 and 8 ask for permissions, and 11 answers with 12 and
        // the picture size. Other codes are ignored here.
        when (eventBean.showVerify) {
            0 -> picData = eventBean//得到照片路径
            1 -> {
                lt_framelayout_verify.visibility = View.VISIBLE
                //通知提示文字动画
                val verifyNotify = VerifyNotify()
                verifyNotify.setCode(1)
                EventBus.getDefault().post(verifyNotify)
            }
            3 -> //关掉遮罩
                lt_framelayout_verify.visibility = View.GONE
            6 -> recodeState = eventBean.recodeState
            7 -> {
                // Audio and camera share request code 2, so requestPermissionsState is what tells
                // the two answers apart later.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 2)
                requestPermissionsState = requestPermissionsAudio
            }
            8 -> {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 2)
                requestPermissionsState = requestPermissionsCamera
            }
            // The reply carries an empty list and only conveys the compressed picture size taken
            // from online config.
            11 -> {
                val picSelect = SelectPic(ArrayList())
                picSelect.showVerify = 12
                picSelect.picSize = mPicSize
                EventBus.getDefault().post(picSelect)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Posts 9 for audio or 10 for camera, chosen by requestPermissionsState and whatever the
        // user picked. If neither was stored, the event goes out with a fresh SelectPic's own
        // showVerify.
        if (requestCode == 2) {
            if (grantResults.isNotEmpty()) {
                for (result in grantResults) {
                }
            }
            val picSelect = SelectPic(ArrayList())
            if (requestPermissionsState == requestPermissionsAudio) {
                picSelect.showVerify = 9
            } else if (requestPermissionsState == requestPermissionsCamera) {
                picSelect.showVerify = 10
            }
            EventBus.getDefault().post(picSelect)
        } else if (requestCode == 1) {
            // Request code 1 is forwarded to the picture fragment together with its grant results.
            slepicFragment?.doNext(requestCode, grantResults)
        }
    }


    override fun onResume() {
        super.onResume()
        // Besides the analytics and log calls, resume posts showVerify 5 to the picture side and
        // restores body focus if it was cleared earlier.
        MobclickAgent.onPageStart("" + localClassName)
        MobclickAgent.onResume(applicationContext)
        XlogApi.e("PagePathResume", localClassName)
        var slectPic = SelectPic(ArrayList())
        slectPic.showVerify = 5
        EventBus.getDefault().post(slectPic)
        resumeContentFocus()
    }

    /**
     * 判断正在录音或者播放音频温江，播放时结束播放，录音时不结束录音，
     */
    fun handleRecodeAudio() {
        // Stops playback if audio is playing; during recording, or when idle, it has no effect.
        if (recodeState == AudioFragment.PLAYING) {
            mAudioFragment.backFinish()
        } else if (recodeState == AudioFragment.RECODING) {
            return
        }
    }

    /**
     * @return 返回内容输入框是否有焦点
     */
    fun contentEditTextHasFoucus(): Boolean {
        // A missing view counts as having no focus.
        return lt_sendtioic_content?.hasFocus() ?: false
    }

    /**
     * 清除内容输入框焦点
     */
    fun clearContentEditTextFoucus() {
        // The flag makes the next onResume give focus back to the body.
        lt_sendtioic_content?.clearFocus()
        clearedlt_sendtioic_contentFoucus = true
    }

    /**
     * 恢复输入框焦点
     */
    fun resumeContentFocus() {
        // Acts only after clearContentEditTextFoucus. It clears the flag, moves focus from the
        // title to the body, and fires the body's click listener, which shows the toolbar, hides
        // any panel and returns to keyboard mode.
        if (clearedlt_sendtioic_contentFoucus) {
            clearedlt_sendtioic_contentFoucus = false
            lt_sendtioic_title?.clearFocus()
            lt_sendtioic_content?.requestFocus()
            lt_sendtioic_content?.performClick()
        }
    }

    override fun KeyBoardOutClose(): Boolean {
        return false
    }

    /**
     * Builds the launch intent with the extras that handleView reads back: type 1 is a new topic
     * through the type chooser, 2 a direct send, and 3 and 4 are replies.
     */
    companion object Launcher {

        fun open(
            context: Context,
            type: Int,
            isSpecialReply: Boolean,
            requestCode: Int,
            willBeReplyTopicId: Long,
            willBeReplyReplyId: Long
        ) {
            // Fills the daily-question extras with 0 and -1, the same defaults handleView falls
            // back to.
            open(context, type, isSpecialReply, requestCode, willBeReplyTopicId, willBeReplyReplyId, 0, -1L)
        }

        fun open(
            context: Context,
            type: Int,
            isSpecialReply: Boolean = false,
            requestCode: Int = 0,
            willBeReplyTopicId: Long = -1,
            willBeReplyReplyId: Long = -1,
            everyDayPTiNo: Int = 0,
            everyDayPTiId: Long = -1
        ): Unit {
            var intent = Intent(context, SendTopicActivity::class.java)
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag is
            // added only in that case.
            val hasParentActivity = context is Activity
            if (!hasParentActivity) {
                intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent!!.putExtra("type", type)
            intent!!.putExtra("isSpecialTopic", isSpecialReply)
            intent!!.putExtra("willBeReplyTopicId", willBeReplyTopicId)
            intent!!.putExtra("willBeReplyReplyId", willBeReplyReplyId)
            intent!!.putExtra("everyDayPTiNo", everyDayPTiNo)
            intent!!.putExtra("everyDayPTiId", everyDayPTiId)
            // A request code of 0 means no result is wanted. A nonzero code gets a result only
            // when launched from an Activity; otherwise the screen starts normally and the reply
            // result is not delivered to the caller.
            if (requestCode == 0) {
                context.startActivity(intent)
            } else {
                if (hasParentActivity) {
                    val activity = context as Activity?
                    activity!!.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }
}
