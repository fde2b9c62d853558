/*
 * Builds and starts the Android screen for answering, analysing or reporting on a question-bank
 * paper. A caller creates the launcher with a context, a source code and a paper state, chains
 * setters that only store values, then calls goToAnswer. goToAnswer may first reset paperState to
 * -1 and then picks the activity from paperState and source. It adds the paper id and passes the
 * intent through optionalParameter, which adds the extras each source needs and checks the
 * required ones. If a required value is missing, a Toast is shown and nothing is started.
 */
package com.evdanix.qbank.api

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.evdanix.qbank.ui.answer.QbankAnswerActivity
import com.evdanix.qbank.ui.answer.QbankSimpleAnswerActivity
import com.evdanix.qbank.ui.answer.QbankTypeIntroductionActivity
import com.evdanix.qbank.ui.answer.QbankYaTiSeleteActivity
import com.evdanix.qbank.ui.report.QbankAIReportActivity
import com.evdanix.qbank.ui.report.QbankExamReportActivity
import com.evdanix.qbank.ui.report.QbankModelTestActivity
import com.evdanix.qbank.ui.report.QbankNoAIReportActivity
import com.evdanix.qbank.ui.report.QbankPractiseReportActivity

/**
 * 功能描述: 核心启动框架
 */
 class QbankAnswerLauncher internal constructor(private val context: Context, private val source: Int, private var paperState: Int) {
    /**
     * 本地id 试卷id
     */
    private var qbankId: String? = null

    /**
     * 服务器id
     */
    private var userPaperId: String? = null

    //跳转到当前题目解析
    private var currentTitleId: Long = -1L
    /**
     * 模考大赛考试id
     */
    private var examId: Long = -1L

    /*
     * 模考大赛类型
     */
    private var mockType: Int = -1

    /**
     * 模考大赛考试分类id
     */
    private var classifyId: String? = null

    /**
     * 家庭作业的classId
     */
    private var classId: Int = -1

    /**
     * Sent as QBANK_CLASS_INFO; required when source is 18, or when source is -100/-101 and type
     * is 18.
     */
    private var classInfo: HashMap<*, *>? = null

    /**
     * Sent as QBANK_TXJX_INFO; required only when source is 20.
     */
    private var txjxMap: HashMap<*, *>? = null

    /**
     * 模考大赛结束时间, 模考大赛时为必传项
     */
    private var examGameEndTime: Long = -1L
    /**
     * 解析类型 传 2 为做题记录错题解析
     */
    private var analysisType: Int = -1

    /**
     * 收藏错题 点位id
     */
    private var pointId: Long = -1L
    /**
     * 作为QBANK_LIST_POINT传递, 收藏错题时为必传项
     */
    private var type:Int = -1
    /**
     * 试卷名字
     */
    private var paperName: String? = null
    /**
     * 作业类型
     */
    private var workClass: Int = -1
    /**
     * 拉取错题列表的数据
     */
    private var syncData = false

    /**
     * Sent as QBANK_TOPIC_ID; required (not -1) only when source is 4.
     */
    private var topicId:Int = -1

    /**
     * 填充可选参数
     */
    @Suppress("DEPRECATION")
    private fun optionalParameter(intent: Intent): Intent? {
        // Returns the same intent with extras added, or null after a Toast when a field this
        // source needs is still unset (-1, null or empty). paperState here is the value after
        // goToAnswer's reset, so local-paper launches always carry -1.
        intent.putExtra("QBANK_PAPER_SOURCE", source)
        intent.putExtra("QBANK_PAPER_STATE", paperState)
        // Only added when set, so receivers see no extra rather than -1.
        if (currentTitleId != -1L) {
            intent.putExtra("QBANK_JUMP_TITLE_ID", currentTitleId)
        }
        // Sources 9, 4, 19 and 22 all need examId, and 9 and 4 also check their own fields first.
        // Example: source 19 with examId 500 adds only QBANK_EXAM_ID=500 in this block.
        if (source == 9 || source == 4 || source == 19 || source == 22) {
            //source=4 每日一练的topicId参数必传
            if (source == 9) {
                //模考大赛
                if (examGameEndTime == -1L) {
                    Toast.makeText(context, "模考大赛,examGameEndTime不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }
                intent.putExtra("QBANK_EXAM_GAME_ENDTIME", examGameEndTime)
                if(mockType == -1){
                    Toast.makeText(context, "模考大赛,mockType不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }
                // This key is lower-case, unlike the others, and receivers must read it exactly as
                // written.
                intent.putExtra("qbank_mock_type",mockType)
                // isEmpty treats both null and "" as missing.
                if(TextUtils.isEmpty(classifyId)){
                    Toast.makeText(context, "模考大赛,classifyId不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }
                intent.putExtra("QBANK_CLASSIFY_ID",classifyId)
            } else if(source == 4) {
                if(topicId == -1){
                    Toast.makeText(context, "每日一练,topicId不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }
                intent.putExtra("QBANK_TOPIC_ID",topicId)
            }
            // Checked after the source-specific fields, so for source 9 a missing end time is
            // reported before a missing examId.
            if (examId == -1L) {
                Toast.makeText(context, "模考大赛/每日一练/定制化练习,examId不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
            intent.putExtra("QBANK_EXAM_ID", examId)
        }
        if (source == 1) {
            // The test is > -1, so 0 is accepted and any negative value is rejected.
            if (classId > -1) {
                intent.putExtra("QBANK_CLASS_ID", classId)
            } else {
                Toast.makeText(context, "家庭作业,classId不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
        }
        if (source == 18){
            if (classInfo == null){
                Toast.makeText(context, "AI家庭作业,classInfo不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
            intent.putExtra("QBANK_CLASS_INFO", classInfo)
        }

        if (source == 20){
            if (txjxMap == null){
                Toast.makeText(context, "题型集训,txjxMap不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
            intent.putExtra("QBANK_TXJX_INFO", txjxMap)
        }
        //收藏错题
        if (source == -101
            || source == -100) {
            // Optional for these sources, unlike type.
            if (pointId != -1L) {
                intent.putExtra("QBANK_POINT_ID", pointId)
            }
            // Only put when true, so a false value reaches the receiver as an absent extra.
            if (syncData) {
                intent.putExtra("QBANK_SYNC_DATA", syncData)
            }

            // Checked before the type check; type 18 additionally needs classInfo.
            if(type == 18){
                if (classInfo == null){
                    Toast.makeText(context, "AI收藏错题,classInfo不能为空", Toast.LENGTH_SHORT).show()
                    return null
                }else{
                    intent.putExtra("QBANK_CLASS_INFO", classInfo)
                }
            }

            // type is mandatory for sources -100 and -101 and travels as QBANK_LIST_POINT.
            if (type == -1){
                Toast.makeText(context, "收藏错题,type不能为空", Toast.LENGTH_SHORT).show()
                return null
            }
            intent.putExtra("QBANK_LIST_POINT", type)
        }
        // Always added, even when still -1.
        intent.putExtra("QBANK_WORK_CLASS",workClass)
        return intent
    }

    /**
     * 设置qbankId
     *
     * @param qbankId qbankId
     * @return QbankAnswerLauncher
     */
    fun setId(qbankId: String?): QbankAnswerLauncher {
        // Only read on the paperState -1 path, where it becomes QBANK_ID.
        this.qbankId = qbankId
        return this
    }

    /**
     * 与服务器交互的id
     *
     * @param qbankId qbankId
     * @return QbankAnswerLauncher
     */
    fun setUserPaperId(qbankId: String?): QbankAnswerLauncher {
        // The argument is stored as userPaperId. If it is empty, goToAnswer forces the local path;
        // otherwise it is the QBANK_ID for the other paths.
        this.userPaperId = qbankId
        return this

    }

    /**
     * 设置跳转到当前题目解析
     * @param currentTitleId
     * @return
     */
    fun setCurrentTitleId(currentTitleId: Long): QbankAnswerLauncher {
        this.currentTitleId = currentTitleId
        return this
    }

    /**
     * 设置模考id
     * @param examId 模考id
     * @return
     */
    fun setExamId(examId: Long): QbankAnswerLauncher {
        // Required for sources 9, 4, 19 and 22.
        this.examId = examId
        return this
    }

    /**
     * 设置模考大赛类型
     * @param mockType 模考大赛类型
     * @return
     */
    fun setMockType(mockType: Int): QbankAnswerLauncher {
        this.mockType = mockType
        return this
    }

    /**
     * 设置模考分类id
     * @param classifyId
     * @return
     */
    fun setClassifyId(classifyId: String?): QbankAnswerLauncher {
        // Required (non-empty) for source 9.
        this.classifyId = classifyId
        return this
    }

    /**
     * 设置 作业id
     * @param classId
     * @return
     */
    fun setClassId(classId: Int): QbankAnswerLauncher {
        // Required for source 1 and must be 0 or more.
        this.classId = classId
        return this
    }

    fun setClassInfo(classInfo: HashMap<*, *>?):QbankAnswerLauncher{
        this.classInfo = classInfo
        return this
    }

    fun setTxjxMap(txjxMap: HashMap<*, *>?):QbankAnswerLauncher{
        this.txjxMap = txjxMap
        return this
    }

    /**
     * Required for source 9.
     */
    fun setExamGameEndTime(examGameEndTime: Long): QbankAnswerLauncher {
        this.examGameEndTime = examGameEndTime
        return this
    }

    /**
     * Any value other than -1 sends a paperState-100 launch to QbankAnswerActivity instead of a
     * report screen. A value of 2 also adds QBANK_WRONG_ANALYSIS.
     */
    fun setAnalysisType(analysisType: Int): QbankAnswerLauncher {
        this.analysisType = analysisType
        return this
    }

    fun setPointId(pointId: Long): QbankAnswerLauncher {
        this.pointId = pointId
        return this
    }

    /**
     * Required for sources -100 and -101. The value 18 additionally requires classInfo.
     */
    fun setType(type: Int): QbankAnswerLauncher {
        this.type = type
        return this
    }

    /**
     * 本地试卷(paperState为-1)时, paperName用于展示试卷名
     *
     * @param name
     * @return
     */
    fun setPaperName(name: String?): QbankAnswerLauncher {
        // Only sent on the paperState -1 path.
        paperName = name
        return this
    }

    fun setWorkClass(workClass : Int): QbankAnswerLauncher {
        this.workClass = workClass
        return this
    }

    fun setSyncData(syncData: Boolean): QbankAnswerLauncher {
        this.syncData = syncData
        return this
    }

    fun setTopicId(topicId: Int): QbankAnswerLauncher {
        this.topicId = topicId
        return this

    }

    /**
     * 做题了
     */
    fun goToAnswer(){
        // Overwrites the constructor's paperState, and the new value persists on this instance.
        // Example: source 2, paperState 100 and a null userPaperId are handled as -1, which opens
        // QbankAnswerActivity with QBANK_ID set to qbankId.
        if (source ==  -100
            || source == -101 ||
            TextUtils.isEmpty(userPaperId)){
            paperState = -1
        }

        // 100 opens analysis or a report for a finished paper, -1 opens a paper by local id, and
        // any other state reopens QbankAnswerActivity or QbankSimpleAnswerActivity with the server
        // id.
        when(paperState){
            100 -> {
                //已完成没有做题 走解析
                val intent:Intent = when {
                    // A set analysisType takes priority over the per-source report choice.
                    analysisType != -1 -> {
                        Intent(context, QbankAnswerActivity::class.java)
                    }
                    else -> {
                        when (source) {
                            1 -> {
                                //家庭作业
                                Intent(context, QbankNoAIReportActivity::class.java)
                            }
                            // These sources, and any source not listed, get the practise report.
                            2,
                            4,
                            8,
                            10,
                            12,
                            19,
                            20,
                            21,
                            22,
                            24 -> {
                                Intent(context, QbankPractiseReportActivity::class.java)
                            }
                            3,
                            5,
                            16 -> {
                                Intent(context, QbankExamReportActivity::class.java)
                            }
                            9 -> {
                                Intent(context, QbankModelTestActivity::class.java)
                            }
                            18 -> {
                                Intent(context, QbankAIReportActivity::class.java)
                            }
                            else -> {
                                Intent(context, QbankPractiseReportActivity::class.java)
                            }
                        }
                    }
                }

                // The same server id is sent under two keys.
                intent.putExtra("QBANK_USERPAPERNUMBER", userPaperId)
                intent.putExtra("QBANK_ID", userPaperId)
                if (analysisType == 2) {
                    intent.putExtra("QBANK_WRONG_ANALYSIS", true)
                }
                // A null result means a Toast has already been shown, so nothing is started.
                val intent1 = this.optionalParameter(intent)
                if (intent1 != null) {
                    // Starting an activity from a non-Activity context needs NEW_TASK. It is added
                    // on every path so any Context works.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent1)
                }
            }
            -1 -> {
                val intent = when (source) {
                    // Sources 9, 3 and 5 open an introduction screen, and 16 opens a selection
                    // screen, before answering.
                    9, 3, 5 -> {
                        Intent(context, QbankTypeIntroductionActivity::class.java)
                    }
                    16 -> {
                        Intent(context,QbankYaTiSeleteActivity::class.java)
                    }
                    else -> {
                        Intent(context, QbankAnswerActivity::class.java)
                    }
                }

                // On this path QBANK_ID carries the local qbankId, not userPaperId.
                intent.putExtra("QBANK_ID", qbankId)
                intent.putExtra("QBANK_PAPER_NAME", paperName)
                val intent1 = this.optionalParameter(intent)
                if (intent1 != null) {
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent1)
                }
            }
            else -> {
                val intent :Intent
                // Only source 24 uses the simple answer screen.
                if (source == 24){
                    intent = Intent(context, QbankSimpleAnswerActivity::class.java)
                } else{
                     intent = Intent(context, QbankAnswerActivity::class.java)
                }
                // Here QBANK_ID is the server id, which is known to be non-empty because otherwise
                // the -1 path would have been taken.
                intent.putExtra("QBANK_ID", userPaperId)
                val intent1 = this.optionalParameter(intent)
                if (intent1 != null) {
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent1)
                }
            }
        }
    }

}
