/*
 * Holds the state of the answering screen: the launch parameters read from the Intent, the loaded
 * paper, a flat title list and LiveData for visibility, dialogs and guides. initParameters must
 * run before getPaper, because the paper source chosen there decides the display mode and the
 * request arguments. getPaper's callback feeds analysisData. analysisData adjusts the paper,
 * merges later pages for sources -100 and -101, and flattens the paper through TitleTypeFlattener
 * and OptionChildExpander into mTitles. The counting, submit, remove and collect methods all read
 * mTitles and mChildIndex, so they depend on analysisData having run.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import android.content.Intent
import android.view.View
import androidx.lifecycle.MediatorLiveData
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.QbankToolsEntity
import com.evdanix.qbank.bean.answer.CollectEntity
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.SubmitEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback
import com.evdanix.qbank.view.QbankAnswerGuideView
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import unnamed.PaperApi

class QbankAnswerViewModel : QbankBaseViewModel() {

    /**
     * Created on first use; every request in this class goes through this one instance.
     */
    private val answerModel by lazy { PaperApi() }

    //------------------参数声明--------------------
    /** 数据是否可用 */
    var isUsefulData = false

    /** 是否在拖动 */
    var isDragging = false

    /** 页面是否正在加载 */
    var isDataLoading = false

    /** 是否显示题卡 */
    var isShowTika = false

    /** 是否显示引导 */
    var isShowGuide = false

    /** 是否需要存储试卷 */
    var isNeedSave = true

    /** 是否可重新创建 */
    var isReCreate = false

    /** 是否显示计算器 */
    var isShowCalculator = false

    /** 试卷显示模式 */
    var mPaperMode = 0

    /** 试卷来源 */
    var mPaperSource = 0

    /** 试卷状态 */
    var mPaperState = 0

    /** 试卷id */
    var mId: String? = null

    /** 考试id */
    var mExamId = -1L

    /** 班级id */
    var mClassId = -1

    /**
     * Topic id from the launch Intent, or -1 when the extra is absent.
     */
    var mTopicId = -1

    /** 试题id */
    var mCurrentTitleId = -1L

    /** 班级数据 */
    var mClassInfo: HashMap<String, Any>? = null

    /** 图文精讲信息 */
    var mTxjxMap: HashMap<String, Any?>? = null

    /** 模考类型 */
    var mMockType = 1

    /** 分类id */
    var mClassifyId: String? = null

    /** 考试结束时间 */
    var mExamGameEndTime = -1L

    /** 是否错题分析 */
    var isWrongAnalysis = false

    /** 是否浏览试题 */
    var isBrowse = false

    /** 知识点id */
    var mPointId = -1L

    /** 列表来源 */
    var mType = -1

    /** 小题index */
    var mChildIndex = 0

    /** 作业班级 */
    var mWorkClass = -1

    /** 是否需要同步列表数据 */
    var isSyncData = false

    /** 其他参数 */
    var mExtParams: HashMap<String, Any> = hashMapOf()

    //------------------数据声明--------------------
    /** 试卷数据 */
    var mPaper: PaperEntity? = null

    /** 试题数据 */
    val mTitles = ArrayList<TitleEntity>()

    /** 试题分页号 */
    var mPageNum = 1

    /** 当前位置 */
    var currentPosition = -1

    //------------------UI数据声明--------------------
    /** 提交按钮可见性 */
    var mSubmitVisibilityLiveData = MediatorLiveData<Int>()

    /** 题卡按钮可见性 */
    var mTikaVisibilityLiveData = MediatorLiveData<Int>()

    /** 计时器可见性 */
    var mTimeVisibilityLiveData = MediatorLiveData<Int>()

    /** 移除按钮可见性 */
    var mRemoveVisibilityLiveData = MediatorLiveData<Int>()

    /** 测评页可见性 */
    var mCardVisibilityLiveData = MediatorLiveData<Int>()

    /** 题型view可见性 */
    var mTitleVisibilityLiveData = MediatorLiveData<Int>()

    /** 聊一聊view可见性 */
    var mLiaoVisibilityLiveData = MediatorLiveData<Int>()

    /** 收藏状态 */
    var mCollectStateLiveData = MediatorLiveData<Int>()

    /** 移除状态 */
    var mRemoveStateLiveData = MediatorLiveData<Boolean>()

    /** 数据 */
    var mDataLiveData = MediatorLiveData<ArrayList<TitleEntity>>()

    /** 试卷 */
    var mStartLiveData = MediatorLiveData<PaperEntity>()

    /** 提交 */
    var mSubmitLiveData = MediatorLiveData<PaperEntity>()

    /** 弹窗状态 */
    var mDialogLiveData = MediatorLiveData<Int>()

    /** 引导状态 */
    var mGuideLiveData = MediatorLiveData<Int>()

    /** 试卷状态异常 */
    var mStateErrorLiveData = MediatorLiveData<String>()


    //------------------初始化方法--------------------
    /**
     * 初始化参数
     */
    fun initParameters(intent: Intent) {
        //来源类型
        mPaperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 2)
        //试卷状态
        mPaperState = intent.getIntExtra("QBANK_PAPER_STATE", -1)
        //试卷id
        mId = intent.getStringExtra("QBANK_ID")
        // Each extra falls back to a default (-1, 0, false or null) when the Intent lacks it, and
        // later checks compare against those defaults.
        mExamId = intent.getLongExtra("QBANK_EXAM_ID", -1L)
        //班级id
        mClassId = intent.getIntExtra("QBANK_CLASS_ID", -1)
        //跳转题
        mCurrentTitleId = intent.getLongExtra("QBANK_JUMP_TITLE_ID", -1L)
        // The jump position defaults to 0 here, unlike the field's initial value of -1.
        currentPosition = intent.getIntExtra("QBANK_JUMP_POSITION", 0)
        // The safe casts leave the maps null when the extra is missing or has another type. Later
        // code handles a null mClassInfo or mTxjxMap with ?. or a null check.
        mClassInfo = intent.getSerializableExtra("QBANK_CLASS_INFO") as? HashMap<String, Any>
        mTxjxMap = intent.getSerializableExtra("QBANK_TXJX_INFO") as? HashMap<String, Any?>
        mMockType = intent.getIntExtra("qbank_mock_type", 1)
        mClassifyId = intent.getStringExtra("QBANK_CLASSIFY_ID")
        //考试游戏结束时间
        mExamGameEndTime = intent.getLongExtra("QBANK_EXAM_GAME_ENDTIME", -1L)
        isWrongAnalysis = intent.getBooleanExtra("QBANK_WRONG_ANALYSIS", false)
        isBrowse = intent.getBooleanExtra("QBANK_IS_BROWSE", false)
        //知识点id
        mPointId = intent.getLongExtra("QBANK_POINT_ID", -1L)
        mType = intent.getIntExtra("QBANK_LIST_POINT", -1)
        mWorkClass = intent.getIntExtra("QBANK_WORK_CLASS", -1)
        // The work class also goes into mExtParams, which submit attaches to every full
        // submission.
        mExtParams["workClass"] = mWorkClass
        isSyncData = intent.getBooleanExtra("QBANK_SYNC_DATA", false)
        mTopicId = intent.getIntExtra("QBANK_TOPIC_ID", -1)
        //清除跳转值
        intent.removeExtra("QBANK_JUMP_TITLE_ID")
        //根据来源确定显示模式
        mPaperMode = when (mPaperSource) {
            -101 -> 5
            -100 -> 4
            // Example of the mode mapping: source 4 gives mode 2, source 9 gives 3, source 20
            // gives 2 when the map's modelType is 1 and 1 otherwise, and an unlisted source such
            // as 12 gives 1.
            1, 2, 4, 18 -> 2
            3, 5, 9, 16 -> 3
            //图文精讲
            20 -> if (mTxjxMap?.get("modelType") == 1) 2 else 1
            else -> 1
        }
        // Browse mode overrides whatever the source mapping chose.
        if (isBrowse) {
            mPaperMode = 6
        }
    }

    /**
     * 获取试卷
     */
    fun getPaper() {
        // Stays true through status 2 and is cleared only when the request succeeds or fails.
        isDataLoading = true
        // The modelType written into the map matches the mode argument passed below: 3 for wrong
        // analysis and 4 for browse. Otherwise the map keeps its own value while 2 is passed.
        if (isWrongAnalysis) {
            mTxjxMap?.put("modelType", 3)
        } else if (isBrowse) {
            mTxjxMap?.put("modelType", 4)
        }
        answerModel.getPaper(mPaperSource, mId, mExamId, if (isWrongAnalysis) {
            3
        } else if (isBrowse) {
            4
        } else {
            2
        }, mClassId, mClassInfo, mTxjxMap, mPageNum, mPointId, mType, object : ResponseCallback<PaperEntity>() {
            // Status 2 shows progress, 1 delivers the paper and 0 carries a failureCode.
            override fun onResponse(resource: ApiResponse<PaperEntity>?) {
                when (resource?.status) {
                    2 -> {
                        // Sources -100 and -101 load page by page. With no paper yet, this is a
                        // first load and gets blocking progress; otherwise only a toast is shown
                        // while the next page loads.
                        if (mPaperSource == -100 || mPaperSource == -101) {
                            //加载更多
                            if (mPaper == null) {
                                showLoadingProgress()
                            } else {
                                showToast("更多试题加载中...")
                            }
                        } else {
                            showLoadingProgress()
                        }
                    }
                    1 -> {
                        isDataLoading = false
                        // A missing or empty titleTypes counts as no data. For a paged source
                        // after its first page, this only produces the last-title toast, and the
                        // titles already shown stay.
                        if (resource!!.data?.titleTypes.isNullOrEmpty()) {
                            if (mPaperSource == -100 || mPaperSource == -101) {
                                //加载更多
                                if (mPaper == null) {
                                    hideLoadingProgress()
                                    showEmptyView()
                                } else {
                                    showToast("已经是最后一题了")
                                }
                            } else {
                                hideLoadingProgress()
                                showEmptyView()
                            }
                        } else {
                            analysisData(resource.data!!)
                        }
                    }
                    0 -> {
                        isDataLoading = false
                        if (mPaperSource == -100 || mPaperSource == -101) {
                            //加载更多
                            if (mPaper == null) {
                                hideLoadingProgress()
                                // Failure code 552 posts dialog 9 instead of showing the network
                                // error view.
                                if (resource!!.failureCode == 552) {
                                    mDialogLiveData.postValue(9)
                                } else {
                                    showNetErrorView()
                                }
                            } else {
                                showToast("加载失败")
                                // When a later page fails, mPageNum drops by one, so the counter
                                // does not stay on the page that failed to load.
                                mPageNum -= 1
                            }
                        } else {
                            hideLoadingProgress()
                            if (resource!!.failureCode == 552) {
                                mDialogLiveData.postValue(9)
                            } else {
                                showNetErrorView()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 解析数据
     */
    fun analysisData(paper: PaperEntity) {
        //判断试卷状态是否是当前状态
        if (mPaperSource != -100 && mPaperSource != -101 && mPaperSource != 9 && mPaperState != 100 && paper.status == 100) {
            // When the server reports status 100 but the screen was not opened with state 100, the
            // paper's userPaperId is posted and nothing else is processed. Sources -100, -101 and
            // 9 skip this check, and a null or empty userPaperId lets processing continue.
            if (!paper.userPaperId.isNullOrEmpty()) {
                mStateErrorLiveData.postValue(paper.userPaperId)
                return
            }
        }
        isUsefulData = true
        //浏览试题或收藏时，状态强制赋值100
        if (isBrowse || mPaperSource == -101) {
            // The status is forced before stateChange runs, so mPaperState becomes 100 for browse
            // and source -101, and -1 for source -100.
            paper.status = 100
        }
        //错题练习状态赋值-1
        if (mPaperSource == -100) {
            paper.status = -1
        }
        //试卷状态变化
        stateChange(paper)
        // Paged sources hide the submit, timer and card buttons. Every other source gets a final
        // entry with titleId -8 appended to its last title type; loadTitle shows the card view
        // instead of the title view for that entry.
        if (mPaperSource == -100 || mPaperSource == -101) {
            //隐藏提交、计时、题卡
            mSubmitVisibilityLiveData.postValue(View.GONE)
            mTimeVisibilityLiveData.postValue(View.GONE)
            mTikaVisibilityLiveData.postValue(View.GONE)
            if (mPaperSource == -100) {
                //错题显示移除按钮
                mRemoveVisibilityLiveData.postValue(View.VISIBLE)
            }
        } else {
            // Source 24 gets the -8 entry only when the paper state is already 100.
            if ((mPaperSource != 24 || mPaperState == 100) && paper.titleTypes.size > 0) {
                //添加【测评页】
                val titleTypeEntity = paper.titleTypes[paper.titleTypes.size - 1]
                if (titleTypeEntity.titles == null) {
                    titleTypeEntity.titles = arrayListOf()
                }
                // The -8 entry has a titleId <= 0, so getDidTitleSum, submit and collect all skip
                // it.
                titleTypeEntity.titles.add(TitleEntity().apply { titleId = -8L })
            }
        }
        if (mPaperSource == 24) {
            mTimeVisibilityLiveData.postValue(View.GONE)
        }
        //根据第一题获取工具配置
        if (paper.titleTypes.size > 0) {
            if (paper.titleTypes[0].titles.size > 0) {
                // Only the first title of the first type decides the tool configuration for the
                // whole paper.
                getToolsConfig(paper.titleTypes[0].titles[0].titleId)
            }
        }
        //每个题型前插入题型说明页
        if (mPaperMode == 3) {
            // In mode 3, each non-empty title type gets a -9 entry at its head carrying its
            // typeName and tiJudge. The -9 check stops a repeated call from inserting a second
            // one.
            for (element in paper.titleTypes) {
                if (element.titles.isEmpty() || element.titles[0].titleId == -9L) continue
                val tf = TitleEntity()
                tf.titleId = -9L
                tf.typeName = element.typeName
                tf.tiJudge = element.tiJudge
                element.titles.add(0, tf)
            }
        }
        if (mPaperState == 100) {
            mSubmitVisibilityLiveData.postValue(View.GONE)
        }
        //用户答案聊一聊
        if (mPaperSource == 4 && mPaperState == 100) {
            mLiaoVisibilityLiveData.postValue(View.VISIBLE)
        }
        //家庭作业
        if (mPaperSource == 1) {
            // Fixed names replace the server's paper name for sources 1, 18, -100, -101 and 12.
            paper.name = "家庭作业"
        }
        if (mPaperSource == 18) {
            paper.name = "家庭作业"
        }
        //错题练习
        if (mPaperSource == -100) {
            paper.name = "错题练习"
        }
        //收藏试题
        if (mPaperSource == -101) {
            paper.name = "我的收藏"
        }
        //刷刷题
        if (mPaperSource == 12) {
            paper.name = "刷刷题"
        }
        //整合默认试题
        if (mPaper == null) {
            // The first load stores the paper as is. For paged sources, later calls only append
            // the new first type's titles into the stored paper. For other sources, a later call
            // keeps the stored paper and the new paper's titles are not merged.
            mPaper = paper
        } else {
            //错题或收藏
            if (mPaperSource == -100 || mPaperSource == -101) {
                //加载更多
                mPaper!!.titleTypes[0].titles.addAll(paper.titleTypes[0].titles)
                //同步数据
                if (isSyncData && !ListLiveDataManager.getInstance().isChange) {
                    // List sync runs only while the shared manager's isChange flag is false. It
                    // receives the current page number, receiver 1 and every title loaded so far,
                    // with the stored paper's totalCount.
                    ListLiveDataManager.getInstance().mPageNum = mPageNum
                    ListLiveDataManager.getInstance().mReceiver = 1
                    val wtne = WrongTopicNewsetEntity()
                    wtne.titleCount = mPaper!!.totalCount
                    wtne.titles = arrayListOf()
                    wtne.titles.addAll(mPaper!!.titleTypes[0].titles)
                    ListLiveDataManager.getInstance().mListLiveData.postValue(wtne)
                }
            }
        }
        //数据整合
        mTitles.clear()
        // mTitles is rebuilt from the whole stored paper on every call, in type order, with each
        // title passed through OptionChildExpander. No scheduler is involved, so the subscription
        // fills mTitles synchronously before the posts below.
        Flowable.fromIterable(mPaper?.titleTypes)
                .concatMap(TitleTypeFlattener)
                .concatMap(OptionChildExpander)
                .subscribe(Consumer<TitleEntity> { mTitles.add(it) })
        //数据回调
        mDataLiveData.postValue(mTitles)
        // mDataLiveData receives the same mTitles list object every time, so observers get the
        // refilled list rather than a new one.
        mStartLiveData.postValue(mPaper)
        //数据显示了,隐藏加载框
        hideLoadingProgress()
    }

    /**
     * 试卷状态变化
     */
    fun stateChange(paper: PaperEntity) {
        // For source 20, the server's modelType replaces the mode set in initParameters: modelType
        // 2 gives mode 1, and any other value gives mode 2.
        if (mPaperSource == 20) {
            mPaperMode = if (paper.modelType == 2) {
                1
            } else {
                2
            }
        }
        // mPaperState follows the paper's status, which analysisData may already have forced to
        // 100 or -1.
        mPaperState = paper.status
    }

    //------------------提交方法--------------------
    /**
     * 试卷提交前判断
     */
    fun submitBefore() {
        // Posts dialog 1 when nothing is done, dialog 2 when fewer titles are done than
        // totalCount, and dialog 3 otherwise. For example, a totalCount of 20 with 20 done posts
        // 3. mPaper must be loaded.
        val didSum = getDidTitleSum()
        if (didSum == 0) {
            mDialogLiveData.postValue(1)
        } else {
            if (mPaper!!.totalCount > didSum) {
                mDialogLiveData.postValue(2)
            } else {
                mDialogLiveData.postValue(3)
            }
        }
    }

    /**
     * 已做题数
     */
    fun getDidTitleSum(): Int {
        // Entries with titleId <= 0, such as the -8 and -9 entries, are skipped. Any status other
        // than -1 counts as done.
        var count = 0
        val it = mTitles.iterator()
        while (it.hasNext()) {
            val element = it.next()
            if (element.titleId <= 0) {
                continue
            }
            when {
                // A type 4 title counts each done child separately, while a type 9 title counts
                // once if any child is done. For example, three done children of a type 4 title
                // add 3, but one done child out of four in a type 9 title adds 1.
                element.typeModel == 4 -> {
                    val itt = element.childTitles.iterator()
                    while (itt.hasNext()) {
                        val e = itt.next()
                        if (e.status != -1) {
                            count++
                        }
                    }
                }
                element.typeModel == 9 -> {
                    if (element.childTitles.any { it.status != -1 }) {
                        count++
                    }
                }
                else -> {
                    if (element.status == -1) {
                        continue
                    } else {
                        count++
                    }
                }
            }
        }
        return count
    }

    /**
     * 提交
     */
    fun submit(examType: Int, showProgress: Boolean = true) {
        // Builds one SubmitEntity from all of mTitles. mPaper must be loaded, because useTime and
        // userPaperId are read from it.
        val submitEntity = SubmitEntity()
        submitEntity.channel = QbankConfig.channel
        submitEntity.deviceId = QbankConfig.deviceId
        submitEntity.examType = examType
        submitEntity.type = mPaperSource
        submitEntity.useTime = mPaper!!.useTime
        submitEntity.userPaperId = mPaper!!.userPaperId
        submitEntity.extParams = mExtParams
        val tes = ArrayList<SubmitEntity.TitleEntity>()
        val it = mTitles.iterator()
        while (it.hasNext()) {
            val element = it.next()
            if (element.titleId <= 0) {
                continue
            }
            when {
            //材料拆分题
                element.typeModel == 4 -> {
                    // For type 4, only the children are sent, never the parent.
                    val itt = element.childTitles.iterator()
                    while (itt.hasNext()) {
                        val e = itt.next()
                        tes.add(getSubmitAnswer(e))
                    }
                }
            //选择拆分题
                element.typeModel == 9 -> {
                    // For a type 9 title whose status is not -1, the parent's userAnswers is
                    // replaced by each child's first user answer in option order, with "" when a
                    // child's list is null. Only the parent is sent. For example, children
                    // answering A, null and C give [A, "", C].
                    if (element.status != -1) {
                        val its = element.childTitles
                        element.userAnswers = arrayListOf()
                        for (index in 0 until its.size) {
                            element.userAnswers.add(index, its[index].userAnswers?.get(0) ?: "")
                        }
                    }
                    tes.add(getSubmitAnswer(element))
                }
                else -> {
                    tes.add(getSubmitAnswer(element))
                }
            }
        }
        submitEntity.titles = tes
        answerModel.submit(submitEntity, object : ResponseCallback<PaperEntity>() {
            override fun onResponse(resource: ApiResponse<PaperEntity>?) {
                when (resource?.status) {
                    // When showProgress is false, every status is ignored, so neither the result
                    // nor any error reaches the UI.
                    2 -> {
                        if (showProgress) {
                            showLoadingProgress()
                        }
                    }
                    1 -> {
                        if (showProgress) {
                            hideLoadingProgress()
                            mSubmitLiveData.postValue(resource!!.data)
                        }
                    }
                    0 -> {
                        if (showProgress) {
                            hideLoadingProgress()
                            // On failure with examType 2, code 552 posts dialog 10 and anything
                            // else posts 4. For other exam types, 552 posts 11, 1005 posts 8 and
                            // anything else posts 5.
                            if (examType == 2) {
                                if (resource!!.failureCode == 552) {
                                    mDialogLiveData.postValue(10)
                                } else {
                                    mDialogLiveData.postValue(4)
                                }
                            } else {
                                if (resource!!.failureCode == 552) {
                                    mDialogLiveData.postValue(11)
                                } else if (resource?.failureCode == 1005) {
                                    mDialogLiveData.postValue(8)
                                } else {
                                    mDialogLiveData.postValue(5)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 单个试题提交
     */
    fun singleSubmit(titleEntity: TitleEntity) {
        // Titles already marked removed are not submitted.
        if (titleEntity.isRemove) {
            return
        }
        //选择拆分题答案处理
        if (titleEntity.typeModel == 9) {
            val its = titleEntity.childTitles
            titleEntity.userAnswers = arrayListOf()
            for (index in 0 until its.size) {
                titleEntity.userAnswers.add(index, its[index].userAnswers?.get(0) ?: "")
            }
        }
        val submitTitleEntity = getSubmitAnswer(titleEntity)
        val submitEntity = SubmitEntity()
        submitEntity.titles = mutableListOf(submitTitleEntity)
        // Sends only this title, with examType 3 and type 11 and no channel, device or paper
        // fields. isChange is set before the request, so later list syncs in analysisData are
        // skipped.
        submitEntity.examType = 3
        submitEntity.type = 11
        ListLiveDataManager.getInstance().isChange = true
        answerModel.submit(submitEntity, object : ResponseCallback<PaperEntity>() {
            override fun onResponse(resource: ApiResponse<PaperEntity>?) {
                when (resource?.status) {
                    2 -> {

                    }
                    1 -> {

                    }
                    0 -> {

                    }
                }
            }
        })
    }

    /**
     * Only type models 6, 7 and 10 carry grading. In mode 3, a userScore of 0 or more is sent as
     * score. In other modes, status 0 or 1 becomes isRight, and any other status leaves it null.
     */
    private fun getSubmitAnswer(title: TitleEntity): SubmitEntity.TitleEntity {
        val submitTitleEntity = SubmitEntity.TitleEntity()
        submitTitleEntity.titleId = title.titleId
        submitTitleEntity.answers = title.userAnswers
        submitTitleEntity.useTime = title.useTime
        //需评分的题型
        if (title.typeModel == 7 || title.typeModel == 6 || title.typeModel == 10) {
            if (mPaperMode == 3) {
                if (title.userScore >= 0) {
                    submitTitleEntity.score = title.userScore
                }
            } else {
                submitTitleEntity.isRight = when (title.status) {
                    0 -> 0
                    1 -> 1
                    else -> null
                }
            }
        }
        return submitTitleEntity
    }

    //------------------移除方法--------------------
    /**
     * 移除之前
     */
    fun removeBefore(index: Int) {
        // For type 4, the child at mChildIndex is the target, so setChildIndex must match the
        // visible child first. An already removed title gets a toast; otherwise dialog 7 is
        // posted.
        var titleEntity = mTitles[index]
        if (titleEntity.typeModel == 4) {
            titleEntity = titleEntity.childTitles[mChildIndex]
        }
        if (titleEntity.isRemove) {
            showToast("试题已删除")
        } else {
            mDialogLiveData.postValue(7)
        }
    }

    /**
     * 移除试题
     */
    fun remove(index: Int) {
        var titleEntity = mTitles[index]
        if (titleEntity.typeModel == 4) {
            titleEntity = titleEntity.childTitles[mChildIndex]
        }
        // The request carries the paper id, class info and list type along with the title id.
        answerModel.removeTitle(mId, mClassInfo, mType, titleEntity.titleId, object : ResponseCallback<String>() {
            override fun onResponse(resource: ApiResponse<String>?) {
                when (resource?.status) {
                    2 -> {
                        showLoadingProgress()
                    }
                    1 -> {
                        // On success, the title is only marked isRemove and stays in mTitles.
                        // loadTitle then republishes its remove and collect state, and isChange
                        // marks the list as changed.
                        ListLiveDataManager.getInstance().isChange = true
                        titleEntity.isRemove = true
                        loadTitle(titleEntity)
                        hideLoadingProgress()
                    }
                    0 -> {
                        showToast("移除失败")
                        hideLoadingProgress()
                    }
                }
            }
        })
    }

    //------------------收藏方法--------------------
    /**
     * 收藏试题
     */
    fun collect(index: Int) {
        var titleEntity = mTitles[index]
        // The -8 and -9 entries and any other entry with titleId <= 0 cannot be collected. For
        // type 4, this check looks at the parent, before the switch to the child.
        if (titleEntity.titleId <= 0) {
            showToast("请选择试题")
            return
        }
        showLoadingProgress()
        if (titleEntity.typeModel == 4) {
            titleEntity = titleEntity.childTitles[mChildIndex]
        }
        val collectEntity = CollectEntity()
        if (mClassInfo != null) {
            collectEntity.info = mClassInfo!!
        }
        // Paged sources report the list type as the source; other screens report the paper source.
        if (mPaperSource == -100 || mPaperSource == -101) {
            collectEntity.source = mType
        } else {
            collectEntity.source = mPaperSource
        }
        // The current hadCollected value is sent as type, and on success it flips between 0 and 1.
        // For example, 0 is sent, the flag becomes 1 and the success toast is shown.
        collectEntity.type = titleEntity.hadCollected
        val titleCollectEntity = CollectEntity.TitleEntity()
        titleCollectEntity.titleId = titleEntity.titleId
        titleCollectEntity.answers = titleEntity.userAnswers
        titleCollectEntity.useTime = titleEntity.useTime
        if (titleEntity.userScore >= 0) {
            titleCollectEntity.score = titleEntity.userScore
        }
        // Unlike getSubmitAnswer, every type model gets isRight here, and a userScore of 0 or more
        // is sent whatever the mode is.
        titleCollectEntity.isRight = when (titleEntity.status) {
            0 -> 0
            1 -> 1
            else -> null
        }
        collectEntity.title = titleCollectEntity
        answerModel.collect(collectEntity, object : ResponseCallback<Any>() {
            override fun onResponse(resource: ApiResponse<Any>?) {
                when (resource?.status) {
                    1 -> {
                        ListLiveDataManager.getInstance().isChange = true
                        titleEntity.hadCollected = if (titleEntity.hadCollected == 0) 1 else 0
                        if (titleEntity.hadCollected == 1) {
                            showToast("收藏成功")
                        } else {
                            showToast("取消收藏")
                        }
                        loadTitle(titleEntity)
                        hideLoadingProgress()
                    }
                    0 -> {
                        if (titleEntity.hadCollected == 0) {
                            showToast("收藏失败")
                        } else {
                            showToast("取消失败")
                        }
                        hideLoadingProgress()
                    }
                }
            }
        })
    }

    //------------------获取计算器--------------------
    /**
     * 获取工具
     */
    fun getToolsConfig(titleId: Long) {
        // isShowCalculator becomes true as soon as any tool has toolsCoder 1, and nothing here
        // sets it back to false. The return only leaves the callback.
        answerModel.getToolsConfig(titleId, object : ResponseCallback<List<QbankToolsEntity>>() {
            override fun onResponse(resource: ApiResponse<List<QbankToolsEntity>>?) {
                when (resource?.status) {
                    1 -> {
                        val titleTools = resource!!.data
                        for (tt in titleTools as List<QbankToolsEntity>) {
                            if (tt.toolsCoder == 1) {
                                isShowCalculator = true
                                return
                            }
                        }
                    }
                }
            }
        })
    }

    //------------------设置工具类--------------------
    /**
     * 获取试题总数
     */
    fun getTitleSum(): Int {
        // Wrong-analysis screens count errorCount and all others count totalCount. mPaper must be
        // loaded.
        return if (isWrongAnalysis) {
            mPaper?.errorCount!!
        } else {
            mPaper?.totalCount!!
        }
    }

    /**
     * 根据题目id，获取paper-titles中对应的index
     */
    fun getTitlePageIndex(titleId: Long): Int {
        // Returns the position in mTitles of the entry whose own id matches, or, for type 4, one
        // of whose children's ids matches. An unknown id gives 0, the same as the first entry. For
        // example, a type 4 entry at position 2 with a child id of 55 gives 2 for 55.
        var index = 0
        val it = mTitles.iterator()
        while (it.hasNext()) {
            val element = it.next()
            if (element.titleId == titleId) {
                return index
            }
            when {
                element.typeModel == 4 -> {
                    if (element.childTitles != null) {
                        val itt = element.childTitles.iterator()
                        while (itt.hasNext()) {
                            val e = itt.next()
                            if (e.titleId == titleId) {
                                return index
                            }
                        }
                    }
                }
            }
            index++
        }
        return 0
    }

    /**
     * 根据题目id，获取paper-titles中对应的编号
     */
    fun getTitleIndex(titleId: Long): Int {
        // Returns a 1-based number in which type 4 children are counted one by one and entries
        // with titleId <= 0 are never counted. An unknown id gives 0. For example, entries A, B
        // (type 4 with children c1 and c2) and C give A 1, B and c1 2, c2 3 and C 4.
        var index = 1
        val it = mTitles.iterator()
        while (it.hasNext()) {
            val element = it.next()
            if (element.titleId == titleId) {
                return index
            }
            when {
                element.typeModel == 4 -> {
                    if (element.childTitles != null) {
                        val itt = element.childTitles.iterator()
                        while (itt.hasNext()) {
                            val e = itt.next()
                            if (e.titleId == titleId) {
                                return index
                            }
                            if (element.titleId > 0) {
                                index++
                            }
                        }
                    }
                }
                element.titleId > 0 -> index++
            }
        }
        return 0
    }

    /**
     * 获取试题
     */
    fun getTitle(index: Int): TitleEntity {
        return mTitles[index]
    }

    /**
     * 获取试题当前的小题
     */
    fun getChildTitleByTitle(title: TitleEntity): TitleEntity {
        // For type 4, this resolves to the child at mChildIndex, the same child that remove and
        // collect act on.
        return if (title.typeModel == 4) {
            title.childTitles[mChildIndex]
        } else {
            title
        }
    }

    /**
     * 获取当前试卷
     */
    fun getCurrentPaper(): PaperEntity? {
        return mPaper
    }

    /**
     * 设置小题index
     */
    fun setChildIndex(index: Int) {
        mChildIndex = index
    }

    /**
     * 加载试题
     */
    fun loadTitle(titleEntity: TitleEntity) {
        // A type 4 parent posts nothing; remove and collect pass the child instead.
        if (titleEntity.typeModel == 4) {
            return
        }
        // The -8 entry swaps the title view for the card view.
        if (titleEntity.titleId == -8L) {
            mCardVisibilityLiveData.postValue(View.VISIBLE)
            mTitleVisibilityLiveData.postValue(View.GONE)
        } else {
            mCardVisibilityLiveData.postValue(View.GONE)
            mTitleVisibilityLiveData.postValue(View.VISIBLE)
        }
        mCollectStateLiveData.postValue(titleEntity.hadCollected)
        mRemoveStateLiveData.postValue(titleEntity.isRemove)
    }

    /**
     * 加载引导
     */
    fun loadGuide(titleEntity: TitleEntity) {
        // No guide is shown when the paper state is 100, for source -101, or for entries with
        // titleId <= 0.
        if (mPaperState == 100 || mPaperSource == -101 || titleEntity.titleId <= 0) {
            return
        }
        if (mPaperSource == -100) {
            // Each guide is shown once: its QBANK_GUIDE flag in the qbank-setting preferences
            // defaults to true and is set to false after posting.
            if (SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_5", true)) {
                isShowGuide = true
                mGuideLiveData.postValue(QbankAnswerGuideView.MODEL_ERROR_PAGE)
                SPUtils.getInstance("qbank-setting").put("QBANK_GUIDE_5", false)
            }
        } else {
            // The last entry in mTitles takes priority, then the type-model groups. Only the first
            // matching branch runs, so a call posts at most one guide.
            if (getTitlePageIndex(titleEntity.titleId) == mTitles.size - 1 && SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_1", true)) {
                isShowGuide = true
                mGuideLiveData.postValue(QbankAnswerGuideView.MODEL_FINAL_PAGE)
                SPUtils.getInstance("qbank-setting").put("QBANK_GUIDE_1", false)
            } else if ((titleEntity.typeModel == 1 || titleEntity.typeModel == 2 || titleEntity.typeModel == 3 || titleEntity.typeModel == 8) && SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_2", true)) {
                isShowGuide = true
                // Guides 2 and 3 check each other's flag to choose a variant. Whichever of the two
                // is shown first gets MODEL_DANXUAN or MODEL_CAILIAO, and the later one gets the
                // _2 form.
                if (SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_3", true)) {
                    mGuideLiveData.postValue(QbankAnswerGuideView.MODEL_DANXUAN)
                } else {
                    mGuideLiveData.postValue(QbankAnswerGuideView.MODEL_DANXUAN_2)
                }
                SPUtils.getInstance("qbank-setting").put("QBANK_GUIDE_2", false)
            } else if ((titleEntity.typeModel == 4 || titleEntity.typeModel == 9) && SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_3", true)) {
                isShowGuide = true
                if (SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_2", true)) {
                    mGuideLiveData.postValue(QbankAnswerGuideView.MODEL_CAILIAO)
                } else {
                    mGuideLiveData.postValue(QbankAnswerGuideView.MODEL_CAILIAO_2)
                }
                SPUtils.getInstance("qbank-setting").put("QBANK_GUIDE_3", false)
            } else if ((titleEntity.typeModel == 6 || titleEntity.typeModel == 7 || titleEntity.typeModel == 10) && SPUtils.getInstance("qbank-setting").getBoolean("QBANK_GUIDE_4", true)) {
                isShowGuide = true
                // Graded type models get MODEL_PANFEN in mode 3 and MODEL_ZIPING in any other
                // mode.
                if (mPaperMode == 3) {
                    mGuideLiveData.postValue(QbankAnswerGuideView.MODEL_PANFEN)
                } else {
                    mGuideLiveData.postValue(QbankAnswerGuideView.MODEL_ZIPING)
                }
                SPUtils.getInstance("qbank-setting").put("QBANK_GUIDE_4", false)
            }
        }
    }

}
