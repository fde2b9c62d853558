/*
 * Runs the answering screen for a question paper: a ViewPager shows one page per entry of the view
 * model's title list, and a title bar, an answer card overlay (tikaView) and a guide overlay sit
 * around it. initViewModel must run before the other hooks, since every one of them reads the
 * lateinit mViewModel. initListener wires throttled clicks, pager callbacks and PaperTimer
 * callbacks. initAfterView subscribes to the view model's LiveData, which drives visibilities,
 * icons, the adapter, the timer start, dialogs and relaunches through QbankAnswerLauncher. Leaving
 * through back or pause saves with submit(2) when titles are loaded, the paper state is not 100
 * and the mode is neither 4 nor 5.
 */
package com.evdanix.qbank.ui.answer

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.QbankVideoTimerEvent
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.TitleTypeEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerViewModel
import com.evdanix.qbank.utils.AppContext
import com.evdanix.qbank.utils.PaperTimer
import com.evdanix.qbank.utils.TimeUtils
import com.evdanix.qbank.utils.VideoPlayerManager
import com.evdanix.qbank.view.AnswerMorePopupWindow
import com.evdanix.qbank.view.CommonDialog
import com.evdanix.qbank.view.QbankAnswerGuideView
import com.evdanix.qbank.view.ServerBusyDialog
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.blankj.utilcode.util.KeyboardUtils
import com.jakewharton.rxbinding2.view.RxView

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.BroadcastSender

/**
 * View fields are nullable and filled in initView, but later code dereferences them with !!, so
 * initView has to run before initListener and before any LiveData observer fires.
 */
class QbankAnswerActivity : QbankBaseActivity() {
    private var finishIv: ImageView? = null
    private var cardTv: TextView? = null
    private var titleLayout: RelativeLayout? = null
    private var collectIv: ImageView? = null
    private var tikaIv: ImageView? = null
    private var timeTv: TextView? = null
    private var submitTv: TextView? = null
    private var removeIv: ImageView? = null
    private var moreIv: ImageView? = null
    private var guideView: QbankAnswerGuideView? = null
    private var viewPager: ViewPager? = null
    private var tikaView: View? = null
    private var liaoIv: ImageView? = null
    private var tikaFinishIv: ImageView? = null
    private var answerCardView: QbankAnswerCardView? = null
    private var tikaSubmitTv: TextView? = null
    /**
     * The popup is built on the first tap of the more button and reused after that.
     */
    private val morePopupLazy = lazy { AnswerMorePopupWindow(this) }
    private var answerAdapter: QbankAnswerAdapter? = null
    /**
     * Assigned only in initViewModel; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: QbankAnswerViewModel
    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_answer
    }

    override fun initViewModel(): QbankBaseViewModel {
        // ViewModelProviders scopes the instance to this activity, so the same view model and its
        // state are kept across a configuration change.
        mViewModel =
            ViewModelProviders.of(this).get(QbankAnswerViewModel::class.java)
        return mViewModel
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
        // Copies the launch intent's parameters into the view model; the listeners and observers
        // below read them back through mViewModel.
        mViewModel.initParameters(intent)
    }

    override fun initView(view: View?) {
        finishIv = findViewById(R.id.qbank_title_iv_finish)
        cardTv = findViewById(R.id.qbank_title_tv_card)
        titleLayout = findViewById(R.id.qbank_title_rl_title)
        collectIv = findViewById(R.id.qbank_title_iv_collect)
        tikaIv = findViewById(R.id.qbank_title_iv_tika)
        timeTv = findViewById(R.id.qbank_title_tv_time)
        submitTv = findViewById(R.id.qbank_title_tv_submit)
        removeIv = findViewById(R.id.qbank_title_iv_remove)
        moreIv = findViewById(R.id.qbank_title_iv_more)
        viewPager = findViewById(R.id.qbank_answer_vp_title)
        liaoIv = findViewById(R.id.qbank_answer_iv_liao)
        guideView = findViewById(R.id.qbank_answer_agv_guide)
        tikaView = findViewById(R.id.qbank_answer_include_tika)
        tikaFinishIv = findViewById(R.id.qbank_tika_iv_finish)
        answerCardView = findViewById(R.id.qbank_tika_acv_card)
        tikaSubmitTv = findViewById(R.id.qbank_tika_tv_submit)
    }

    override fun initListener() {
        // Each click stream keeps only the first click in any two-second window, so a quick double
        // tap cannot run an action twice, for example two submits.
        RxView.clicks(finishIv!!).throttleFirst(2L, TimeUnit.SECONDS)
            .subscribe { onBackPressed() }

        RxView.clicks(submitTv!!).throttleFirst(2L, TimeUnit.SECONDS)
            .filter { mViewModel.isUsefulData }
            .subscribe { mViewModel.submitBefore() }
        RxView.clicks(collectIv!!).throttleFirst(2L, TimeUnit.SECONDS)
            .filter { mViewModel.isUsefulData }
            .subscribe { mViewModel.collect(viewPager!!.currentItem) }
        RxView.clicks(tikaIv!!).throttleFirst(2L, TimeUnit.SECONDS)
            .filter { mViewModel.isUsefulData }
            .subscribe { showTika() }
        RxView.clicks(removeIv!!).throttleFirst(2L, TimeUnit.SECONDS)
            .filter { mViewModel.isUsefulData }
            .subscribe { mViewModel.removeBefore(viewPager!!.currentItem) }
        RxView.clicks(moreIv!!).throttleFirst(2L, TimeUnit.SECONDS)
            .filter { mViewModel.isUsefulData }
            .subscribe {
                // The popup gets the title at the current pager index plus the paper source, paper
                // mode and calculator flag.
                morePopupLazy.value.showPopupWindow(
                    moreIv!!,
                    mViewModel.mTitles[viewPager!!.currentItem],
                    mViewModel.mPaperSource,
                    mViewModel.mPaperMode,
                    mViewModel.isShowCalculator
                )
            }
        RxView.clicks(liaoIv!!).throttleFirst(2L, TimeUnit.SECONDS)
            .filter { mViewModel.isUsefulData }
            .subscribe {
                // The broadcast action is the app package name plus ".QBANK_ACTION", with action
                // type 7 and the current topic id as extras, sent through BroadcastSender.
                val intent = Intent()
                intent.action = AppContext.context().packageName + ".QBANK_ACTION"
                intent.putExtra("QBANK_ACTION_TYPE", 7)
                intent.putExtra("qbank_action_liao_topic_id", mViewModel.mTopicId)
                BroadcastSender.getInstance(AppContext.context()).sendBroadcast(intent)
            }

        RxView.clicks(guideView!!).throttleFirst(2L, TimeUnit.SECONDS)
            .filter { mViewModel.isUsefulData }
            .subscribe {
                // Clearing isShowGuide along with hiding the view keeps onBackPressed from
                // treating the guide as still open.
                mViewModel.isShowGuide = false
                guideView!!.visibility = View.GONE
            }

        RxView.clicks(tikaFinishIv!!).throttleFirst(2L, TimeUnit.SECONDS)
            .subscribe {
                // Closing the answer card clears isShowTika for the same reason, so the next back
                // press goes on to the save-or-finish logic.
                mViewModel.isShowTika = false
                tikaView?.visibility = View.GONE
            }
        RxView.clicks(tikaSubmitTv!!).throttleFirst(2L, TimeUnit.SECONDS)
            .subscribe { mViewModel.submitBefore() }

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // onPageScrolled fires many times during a swipe; each call hides the keyboard of
                // whichever view has focus, and any exception is printed and swallowed so paging
                // goes on.
                try {
                    val focusView = currentFocus
                    if (focusView != null) {
                        val manager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        manager?.hideSoftInputFromWindow(
                            focusView.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageSelected(position: Int) {
                // Loads the newly selected title and its guide before recording currentPosition,
                // which the -9 jump in the data observer later reads.
                val titleEntity = mViewModel.mTitles[position]
                mViewModel.loadTitle(titleEntity)
                mViewModel.loadGuide(mViewModel.mTitles[position])
                mViewModel.currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        // Load more: the next page is requested only when the pager is idle on its
                        // last item and isDragging is still true. SETTLING clears isDragging, so
                        // this happens only when a drag ends straight in IDLE, as when the user
                        // pulls against the end of the last page. With 20 titles, item 19 equals
                        // count minus 1 and the check passes.
                        if (viewPager?.currentItem == viewPager?.adapter?.count?.minus(
                                1
                            ) && mViewModel.isDragging
                        ) {
                            // Only paper sources -101 and -100 page; mPageNum is bumped and
                            // getPaper called unless a load is already in flight.
                            if (mViewModel.mPaperSource == -101 || mViewModel.mPaperSource == -100) {
                                if (!mViewModel.isDataLoading) {
                                    mViewModel.mPageNum = mViewModel.mPageNum + 1
                                    mViewModel.getPaper()
                                }
                            }
                        } else {
                            val position = viewPager?.currentItem
                        }
                        // Reset on every idle, so the next load needs a fresh drag.
                        mViewModel.isDragging = false
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> mViewModel.isDragging = true
                    ViewPager.SCROLL_STATE_SETTLING -> mViewModel.isDragging = false
                    else -> {
                    }
                }

            }

        })

        PaperTimer.getInstance()
            .setOnTimeChangeListener(object : PaperTimer.TimeChangeListener {
                override fun onTimeChange(time: Long) {
                    // The time is passed to secToTime, so it is in seconds. In mode 3 the warning
                    // toast shows only when a tick lands exactly on 300, and every tick below 300
                    // switches the text colour and icon.
                    if (mViewModel.mPaperMode == 3) {
                        if (time == 300L) {
                            showToast("距离交卷剩余5分钟")
                        } else if (time < 300L) {
                            timeTv!!.setTextColor(
                                resources.getColor(R.color.nqbank_daynight_group19)
                            )
                            val drawable =
                                resources.getDrawable(R.drawable.nqbank_answer_red_time_icon_daynight)
                            // setCompoundDrawables draws nothing for a drawable without bounds, so
                            // the bounds are set to the drawable's minimum size first.
                            drawable.setBounds(
                                0, 0, drawable.minimumWidth,
                                drawable.minimumHeight
                            )
                            timeTv!!.setCompoundDrawables(null, drawable, null, null)
                        }
                    }
                    // Runs for every mode, after the mode 3 styling.
                    timeTv!!.text = TimeUtils.secToTime(time, false)
                }

            })
        PaperTimer.getInstance()
            .setOnCountDownListener(object : PaperTimer.CountDownFinishListener {
                override fun onCountDownFinish() {
                    //倒计时结束
                    mViewModel.mDialogLiveData.postValue(6)
                }

            })

        //键盘弹出收起监听
        KeyboardUtils.registerSoftInputChangedListener(this, SoftInputStateListener)
    }

    override fun initAfterView() {
        // Three start paths. After recreation, the view model's existing paper (which must be
        // non-null) is rebuilt through stateChange and nothing is fetched. When
        // ListLiveDataManager's receiver flag is 2, the data comes in through its LiveData.
        // Otherwise the paper is fetched.
        if (mViewModel.isReCreate) {
            mViewModel.isReCreate = false
            mViewModel.stateChange(mViewModel.mPaper!!)
            initLiveData()
        } else {
            if (ListLiveDataManager.instance.mReceiver == 2) {
                initLiveData()
            } else {
                initLiveData()
                mViewModel.getPaper()
            }
        }

    }

    private fun initLiveData() {
        // Data handed over through ListLiveDataManager is used once. The flag is set to 1 on the
        // first delivery, so later emissions are ignored. The list's titles are wrapped in a
        // PaperEntity with a single title type and fed to analysisData, and the shared page number
        // is copied over so paging continues from there.
        ListLiveDataManager.instance.mListLiveData
            .observe(this, Observer { entity ->
                if (ListLiveDataManager.instance.mReceiver == 2) {
                    ListLiveDataManager.instance.mReceiver = 1
                    ListLiveDataManager.instance.isChange = false
                    mViewModel.mPageNum = ListLiveDataManager.instance.mPageNum
                    //将WrongTopicNewsetEntity数据封装进PaperEntity数据
                    val paperEntity = PaperEntity()
                    paperEntity.totalCount = entity!!.titleCount
                    val titleTypeEntity = TitleTypeEntity()
                    titleTypeEntity.titles = entity.titles
                    paperEntity.titleTypes = mutableListOf(titleTypeEntity)

                    mViewModel.analysisData(paperEntity)
                }
            })
        // Visibility observers assign the emitted Int directly, so the view model must emit
        // View.VISIBLE, INVISIBLE or GONE; a null value throws at the !!.
        mViewModel.mSubmitVisibilityLiveData
            .observe(this, Observer { submitTv!!.visibility = it!! })
        mViewModel.mCardVisibilityLiveData.observe(
            this,
            Observer { cardTv!!.visibility = it!! }
        )
        mViewModel.mTitleVisibilityLiveData.observe(this,
            Observer { titleLayout!!.visibility = it!! })
        mViewModel.mTikaVisibilityLiveData.observe(this,
            Observer { tikaIv!!.visibility = it!! })
        mViewModel.mTimeVisibilityLiveData.observe(this,
            Observer { timeTv!!.visibility = it!! })
        mViewModel.mRemoveVisibilityLiveData.observe(this,
            Observer { removeIv!!.visibility = it!! })
        mViewModel.mLiaoVisibilityLiveData.observe(this,
            Observer { liaoIv!!.visibility = it!! })

        mViewModel.mCollectStateLiveData.observe(this,
            Observer {
                val drawable: Int
                // Only 0 picks the not-collected icon; null or any other value shows the collected
                // icon.
                if (it != null && it == 0) {
                    drawable = R.drawable.nqbank_answer_not_collect_daynight
                } else {
                    drawable = R.drawable.nqbank_answer_collect_daynight
                }
                collectIv!!.setImageResource(drawable)
            })
        mViewModel.mRemoveStateLiveData.observe(this,
            Observer {
                val drawable: Int
                // A null remove state throws; true shows the remove icon and false the not-removed
                // one.
                if (it!!) {
                    drawable = R.drawable.nqbank_answer_remove_daynight
                } else {
                    drawable = R.drawable.nqbank_answer_not_remove_daynight
                }
                removeIv!!.setImageResource(drawable)
            })

        mViewModel.mDataLiveData
            .observe(this, Observer {
                // The first emission builds the adapter with that list object and jumps to the
                // start page. A title id above 0 jumps by id, and -9 jumps to currentPosition
                // through the Int overload. Later emissions only call notifyDataSetChanged, so the
                // adapter keeps reading the list it was built with.
                if (answerAdapter == null) {
                    answerAdapter = QbankAnswerAdapter(it!!, supportFragmentManager)
                    viewPager!!.adapter = answerAdapter
                    if (mViewModel.mCurrentTitleId > 0) {
                        jumpPage(mViewModel.mCurrentTitleId)
                    } else if (mViewModel.mCurrentTitleId == -9L) {
                        jumpPage(mViewModel.currentPosition)
                    }
                } else {
                    answerAdapter!!.notifyDataSetChanged()
                }

            })
        mViewModel.mStartLiveData
            .observe(this, Observer { paper ->
                timeTv!!.text = TimeUtils.secToTime(paper?.useTime?.toLong(), false)
                PaperTimer.getInstance().startTimer(
                    mViewModel.mPaper, mViewModel.mPaperMode,
                    mViewModel.mPaperState
                )
                val titleEntity = mViewModel.mTitles[viewPager!!.currentItem]
                mViewModel.loadTitle(titleEntity)
                mViewModel.loadGuide(mViewModel.mTitles[viewPager!!.currentItem])
            })
        mViewModel.mSubmitLiveData
            .observe(this, Observer {
                // Clearing isNeedSave first keeps the onPause autosave from sending the paper
                // again once a submit result has arrived.
                mViewModel.isNeedSave = false
                if (it?.status == 2) {
                    thisFinish()
                } else {
                    // && binds tighter than ||, so this reads as (source 9 and corrected time not
                    // past mExamGameEndTime) or source 4. Source 9 at any time up to the end time
                    // simply finishes. Source 9 after the end time, like any other source,
                    // relaunches with the returned status and user paper id and then finishes.
                    if (mViewModel.mPaperSource == 9 &&
                        TimeUtils.getCorrectionTimeToLong() <= mViewModel.mExamGameEndTime
                        || (mViewModel.mPaperSource == 4)
                    ) {
                        thisFinish()
                    } else {
                        QbankAnswerLauncher(
                            context,
                            mViewModel.mPaperSource,
                            it!!.status
                        )
                            .setUserPaperId(it.userPaperId)
                            .setExamId(mViewModel.mExamId)
                            .setMockType(mViewModel.mMockType)
                            .setClassId(mViewModel.mClassId)
                            .setClassInfo(mViewModel.mClassInfo)
                            .setClassifyId(mViewModel.mClassifyId)
                            .setExamGameEndTime(mViewModel.mExamGameEndTime)
                            .setTxjxMap(mViewModel.mTxjxMap)
                            .setPaperName(it.name)
                            .setWorkClass(mViewModel.mWorkClass)
                            .setTopicId(mViewModel.mTopicId)
                            .goToAnswer()
                        thisFinish()
                    }
                }
            })
        mViewModel.mGuideLiveData.observe(this, Observer {
            // Values of 0 or less are ignored. After a positive id is shown, -1 is posted so a
            // later redelivery of the LiveData does not reopen the guide.
            if (it!! > 0) {
                mViewModel.isShowGuide = true
                guideView!!.setViewModel(it)
                guideView!!.visibility = View.VISIBLE
                mViewModel.mGuideLiveData.postValue(-1)
            }
        })
        mViewModel.mStateErrorLiveData.observe(this, Observer { s ->
            val paperSource = mViewModel.mPaperSource
            // A state error relaunches the same paper source with status 100, using the emitted
            // value as the user paper id and keeping the current title id so the new screen can
            // jump back to it, then closes this one.
            QbankAnswerLauncher(
                this,
                paperSource,
                100
            )
                .setId(mViewModel.mId)
                .setUserPaperId(s)
                .setCurrentTitleId(mViewModel.mCurrentTitleId)
                .setExamId(mViewModel.mExamId)
                .setMockType(mViewModel.mMockType)
                .setClassId(mViewModel.mClassId)
                .setClassInfo(mViewModel.mClassInfo)
                .setTxjxMap(mViewModel.mTxjxMap)
                .setClassifyId(mViewModel.mClassifyId)
                .setExamGameEndTime(mViewModel.mExamGameEndTime)
                .setWorkClass(mViewModel.mWorkClass)
                .goToAnswer()
            thisFinish()
        })
        mViewModel.mDialogLiveData
            .observe(this, Observer { aInt ->
                if (aInt!! > 0) {
                    // Codes 1 and 2 come from the pre-submit check (nothing answered, or some
                    // titles unanswered). Left submits with 3, and right just closes the dialog.
                    if (aInt == 1) {
                        //交卷检查后提示 尚未做题
                        CommonDialog(this).setContent("您尚未作答，是否交卷？")
                            .setBottomType(2)
                            .setLeftText("交卷")
                            .onCancelable(false)
                            .setRightText("继续做题")
                            .onClickListener(object :
                                CommonDialog.CommonDialogClickListener {
                                override fun onClickLeft() {
                                    mViewModel.submit(3)
                                }

                                override fun onClickRight() {}
                            }).show()
                    } else if (aInt == 2) {
                        //交卷检查后提示 还有试题未完成
                        CommonDialog(this).setContent("您还有试题尚未完成，是否交卷？")
                            .setBottomType(2)
                            .setLeftText("交卷")
                            .onCancelable(false)
                            .setRightText("继续做题")
                            .onClickListener(object :
                                CommonDialog.CommonDialogClickListener {
                                override fun onClickLeft() {
                                    mViewModel.submit(3)
                                }

                                override fun onClickRight() {
                                }
                            }).show()
                    } else if (aInt == 3) {
                        // Here the buttons are the other way round: left only closes the dialog,
                        // and right submits with 3.
                        CommonDialog(this).setContent("是否继续交卷？")
                            .setBottomType(2)
                            .setLeftText("检查")
                            .onCancelable(false)
                            .setRightText("交卷")
                            .onClickListener(object : CommonDialog.CommonDialogClickListener {
                                override fun onClickRight() {
                                    mViewModel.submit(3)
                                }

                                override fun onClickLeft() {
                                }
                            })
                            .show()
                    } else if (aInt == 4) {
                        //上报弹窗
                        CommonDialog(this)
                            .setContent("当前无网络,如您退出,做题记录将不被保存,请谅解!")
                            .setBottomType(2)
                            .setLeftText("放弃练习")
                            .onCancelable(false)
                            .setRightText("再次提交")
                            .onClickListener(object : CommonDialog.CommonDialogClickListener {
                                // Codes 4 and 5 follow a failed submit. Left leaves without
                                // saving, and right retries, with submit(2) for code 4 and
                                // submit(3) for code 5.
                                override fun onClickLeft() {
                                    thisFinish()
                                }

                                override fun onClickRight() {
                                    mViewModel.submit(2)
                                }
                            }).show()
                    } else if (aInt == 5) {
                        //上报弹窗
                        CommonDialog(this)
                            .setContent("世界上最闹心的事情就是准备提交报告了，网络却断了。")
                            .setBottomType(2)
                            .setLeftText("放弃练习")
                            .onCancelable(false)
                            .setRightText("再次提交")
                            .onClickListener(object : CommonDialog.CommonDialogClickListener {
                                override fun onClickLeft() {
                                    thisFinish()
                                }

                                override fun onClickRight() {
                                    mViewModel.submit(3)
                                }
                            }).show()
                    } else if (aInt == 6) {
                        //弹出倒计时结束之后的弹窗
                        CommonDialog(this).setContent("考试时间已到,请交卷!").setBottomType(0)
                            .setBottomText("交卷")
                            .onCancelable(false)
                            .onClickListener(object : CommonDialog.BottomClickListener {
                                override fun onClick() {
                                    // Not cancelable, and its single button always submits with 3,
                                    // so the user cannot keep answering after time is up.
                                    mViewModel.submit(3)
                                }
                            }).show()
                    } else if (aInt == 7) {
                        //移除出错题集
                        CommonDialog(this).setContent("学会了?是否移除出错题集")
                            .setBottomType(2)
                            .setLeftText("取消")
                            .onCancelable(true)
                            .setRightText("确认")
                            .onClickListener(object :
                                CommonDialog.CommonDialogClickListener {
                                // Code 7 is the only cancelable dialog; confirming removes the
                                // title at the current pager index.
                                override fun onClickLeft() {}

                                override fun onClickRight() {
                                    mViewModel.remove(viewPager!!.currentItem)
                                }
                            }).show()
                    } else if (aInt == 8) {
                        //试卷重复提交弹窗
                        CommonDialog(this).setContent("试卷重复提交!").setBottomType(0)
                            .setBottomText("确定")
                            .onCancelable(false)
                            .onClickListener(object : CommonDialog.BottomClickListener {
                                override fun onClick() {
                                    // Code 8 leaves the screen with no further submit.
                                    thisFinish()
                                }
                            }).show()
                    } else if (aInt == 9) {
                        //活动服务器繁忙
                        val serverBusyDialog = ServerBusyDialog(this)
                        serverBusyDialog.setRefreshListener(object :
                            ServerBusyDialog.RefreshClickListener {
                            override fun onClick(dialog: DialogInterface) {
                                // Codes 9 to 11 share the server-busy dialog, and only the retry
                                // differs: 9 fetches the paper again, 10 submits with 2, and 11
                                // submits with 3.
                                mViewModel.getPaper()
                            }

                        }).show()
                    } else if (aInt == 10) {
                        //活动服务器繁忙
                        val serverBusyDialog = ServerBusyDialog(this)

                        serverBusyDialog.setRefreshListener(object :
                            ServerBusyDialog.RefreshClickListener {
                            override fun onClick(dialog: DialogInterface) {
                                mViewModel.submit(2)
                            }

                        })
                        serverBusyDialog.show()
                    } else if (aInt == 11) {
                        //活动服务器繁忙
                        val serverBusyDialog = ServerBusyDialog(this)

                        serverBusyDialog.setRefreshListener(object :
                            ServerBusyDialog.RefreshClickListener {
                            override fun onClick(dialog: DialogInterface) {
                                mViewModel.submit(3)
                            }

                        })
                        serverBusyDialog.show()
                    }
                    mViewModel.mDialogLiveData.postValue(-1)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // EventBus throws if a subscriber registers twice, hence the check. Registering here also
        // delivers any pending sticky QbankVideoTimerEvent to receiptTime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The timer is started again on every resume, using the paper, mode and state the view
        // model holds at that moment.
        PaperTimer.getInstance()
            .startTimer(
                mViewModel.mPaper, mViewModel.mPaperMode,
                mViewModel.mPaperState
            )
    }

    override fun onPause() {
        super.onPause()
        // Unregistering and stopping the timer in pause means that, while the screen is in the
        // background, time is not counted and events are not received.
        EventBus.getDefault().unregister(this)
        PaperTimer.getInstance().stopTimer()
        if (!mViewModel.mTitles.isNullOrEmpty()) {
            if (mViewModel.mPaperState != 100
                && mViewModel.mPaperMode != 4
                && mViewModel.mPaperMode != 5
            ) {
                // The silent autosave happens only under the same conditions as back-press saving,
                // and only while isNeedSave is set; the submit observer clears that flag after a
                // result.
                if (mViewModel.isNeedSave) {
                    mViewModel.submit(2, false)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared VideoPlayerManager instance along with the screen.
        VideoPlayerManager.getInstance().destroy()
    }

    override fun onBackPressed() {
        // Back closes overlays first, answer card then guide, each using up the press.
        if (mViewModel.isShowTika) {
            mViewModel.isShowTika = false
            tikaView?.visibility = View.GONE
            return
        }
        if (mViewModel.isShowGuide) {
            mViewModel.isShowGuide = false
            guideView!!.visibility = View.GONE
            return
        }
        if (!mViewModel.mTitles.isNullOrEmpty()) {
            if (mViewModel.mPaperState != 100
                && mViewModel.mPaperMode != 4
                && mViewModel.mPaperMode != 5
            ) {
                // For an editable paper, back saves with submit(2) and returns without finishing;
                // the screen then closes from the submit observer, or from a dialog if the submit
                // fails.
                mViewModel.submit(2)
                return
            }
        }
        thisFinish()
    }

    private fun thisFinish() {
        finish()
    }


    override fun getStatusBarColor(): Int {
        return R.color.nqbank_daynight_group27
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 不保存页面状态
    }

    override fun onRetry() {
        // The base class's retry action fetches the paper again.
        mViewModel.getPaper()
    }

    /**
     * Paging adapter over the title list. FragmentStatePagerAdapter creates page fragments on
     * demand and may drop the ones that are off screen.
     */
    inner class QbankAnswerAdapter(
        val titles: ArrayList<TitleEntity>,
        fm: FragmentManager
    ) :
        FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return getFragment(position)
        }

        override fun getCount(): Int {
            return titles.size
        }

        fun getFragment(position: Int): Fragment {
            val titleEntity = titles[position]
            // Title id -9 marks a section header page built from the paper name and type name, and
            // -8 marks a card page. Type models 4 and 9 get the material pager, and every other
            // title gets the plain answer fragment, which is given only its position.
            return if (titleEntity.titleId == -9L) {
                QbankTitleTypeFragment.Factory.newInstance(
                    mViewModel.mPaper?.name,
                    titleEntity.typeName,
                    titleEntity.tiJudge
                )
            } else if (titleEntity.titleId == -8L) {
                QbankTitleCardFragment.Factory.newInstance()
            } else if (titleEntity.typeModel == 4 || titleEntity.typeModel == 9) {
                //大小题的资料
                QbankAnswerCaiLiaoVPFragment.factory.newInstance(position)
            } else {
                QbankAnswerFragment.FACTORY.newInstance(position)
            }
        }

        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE tells the pager that every page is stale, so each notifyDataSetChanged
            // rebuilds all page fragments instead of reusing ones built for old data.
            return androidx.viewpager.widget.PagerAdapter.POSITION_NONE
        }
    }

    /**
     * 跳转试题指定页面
     *
     * @param titleId 试题id
     */
    fun jumpPage(titleId: Long) {
        // The view model maps the title id to a pager index. The sticky CurrentTitleIdVo is posted
        // 300 ms later on this thread's Handler, and being sticky it still reaches subscribers
        // that register after it is sent.
        viewPager!!.currentItem = mViewModel.getTitlePageIndex(titleId)
        Handler().postDelayed(StickyTitleIdPoster(titleId), 300)

    }

    /**
     * 跳转试题指定页面
     *
     * @param position 试题索引页码
     */
    fun jumpPage(position: Int) {
        // Kotlin picks this overload for Int arguments, such as currentPosition, and the Long
        // overload for title ids.
        viewPager!!.currentItem = position
    }

    fun nextPage() {
        val position = viewPager?.currentItem
        // ViewPager clamps the index. With 10 titles on item 9, the check passes, and
        // setCurrentItem(10) stays on item 9.
        if (position != null && position <= mViewModel.mTitles.size - 1) {
            viewPager?.setCurrentItem(position + 1)
        }
    }

    private fun showTika() {
        mViewModel.isShowTika = true
        var type = 0
        // With paper state 100 the card hides its submit button and uses card type 1; otherwise it
        // uses type 0.
        if (mViewModel.mPaperState == 100) {
            tikaSubmitTv!!.visibility = View.GONE
            type = 1
        }
        answerCardView!!.setAnswerCardTitleType(type)
        answerCardView!!.setCardDataTitle(mViewModel.mPaper?.titleTypes)
        answerCardView!!.setPaperStatus(mViewModel.mPaperState)
        answerCardView!!.setOnItemClickListener(object :
            QbankAnswerCardView.OnCardItemClickListener {
            // A click with no entity is ignored. Otherwise the pager jumps by title id and the
            // card closes.
            override fun onItemClick(view: View, position: Int, entity: TitleEntity?) {
                if (entity != null) {
                    //答题卡点击
                    jumpPage(entity.titleId)
                    mViewModel.isShowTika = false
                    tikaView?.visibility = View.GONE
                }
            }

        })
        // The keyboard is hidden before the card is shown so it does not cover the card.
        KeyboardUtils.hideSoftInput(this)
        tikaView?.visibility = View.VISIBLE
    }

    /**
     * 收到 视频播放时长
     *
     * @param vo 视频播放时长实体 秒数
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun receiptTime(vo: QbankVideoTimerEvent) {
        // Adds the reported video seconds to the paper's used time, for example 120 plus 30 gives
        // 150. The sticky event is then removed so the next registration in onResume does not add
        // it again. If there is no paper yet, the seconds are dropped.
        val paper = mViewModel.mPaper
        if (paper != null) {
            paper.useTime = paper.useTime + vo.senconds.toInt()
        }
        EventBus.getDefault().removeStickyEvent(vo)
    }

}
