/*
 * Loads the exam report for one user paper, exposes it through LiveData, and offers helpers that
 * format scores, scale bars and chart axes, and open the answer screen. getExamData passes a
 * callback to ReportModel, and the callback's status decides the loading, empty and network-error
 * views. reportLiveData carries the report, reportViewLiveData is true whenever no report can be
 * shown, and a separate flag marks the server-busy case. Each jump method builds a
 * QbankAnswerLauncher from the paper id, an optional class id and class info, then sets an
 * analysis type and the user paper id before calling goToAnswer.
 */
package com.evdanix.qbank.ui.report.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback
import unnamed.ReportModel

class QbankReportViewModel : QbankBaseViewModel() {
    var mModel: ReportModel = ReportModel()
    var reportLiveData: MutableLiveData<ReportEntity> = MutableLiveData()
    var reportViewLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var isRecreate = false
    var qbankServerBusyMaintainLivaData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Sends userPaperId as the only request parameter. Status 2 shows the progress view; statuses
     * 1 and 0 hide it. A null response matches no branch, so nothing changes.
     */
    fun getExamData(userPaperId: String) {
        val map = HashMap<String, Any>()
        map["userPaperId"] = userPaperId
        mModel.getReports(map, object : ResponseCallback<ReportEntity>() {
            override fun onResponse(response: ApiResponse<ReportEntity>?) {
                // status: 1 success, 0 failure, 2 loading
                when (response?.status) {
                    1 -> {
                        hideLoadingProgress()
                        if (response!!.data != null) {
                            reportViewLiveData.value = false
                            reportLiveData.value = response.data
                        } else {
                            // A success without data is handled like an empty report: the view
                            // flag becomes true and the empty view is shown.
                            reportViewLiveData.value = true
                            showEmptyView()
                        }
                    }
                    0 -> {
                        hideLoadingProgress()
                        // Every failure sets the view flag before a view is chosen. Code 552 only
                        // posts the server-busy flag; other failures pick the empty view when a
                        // network is connected, and the network-error view otherwise.
                        reportViewLiveData.value = true
                        // 552: server busy / under maintenance
                        if (response!!.failureCode == 552) {
                            qbankServerBusyMaintainLivaData.postValue(true)
                        } else {
                            if (NetworkUtils.isConnected()) {
                                showEmptyView()
                            } else {
                                showNetErrorView()
                            }
                        }
                    }
                    2 -> showLoadingProgress()
                }
            }
        })
    }

    fun getDifficultyIcon(difficulty: Float): Int {
        // Difficulty below 4 gives the yi icon, 4 up to below 5 the zhong icon, and 5 or more the
        // nan icon; for example, 4.5 gives zhong.
        return if (difficulty < 4) R.drawable.nqbank_report_yi_daynight else if (difficulty < 5) R.drawable.nqbank_report_zhong_daynight else R.drawable.nqbank_report_nan_daynight
    }

    fun getBarProgress(it: ReportEntity): Float {
        // A correct value of zero or less gives 0.02, so the bar value is never zero.
        return if (it.correct > 0) it.correct.toFloat() else 0.02f
    }

    fun getBarProgressByscore(it: ReportEntity): Float {
        return if (it.correct > 0) {
            // Scales correct to a percentage of score; correct 30 with score 60 gives 30 * (100 /
            // 60) = 50.
            it.correct.toFloat() * (100f / it.score.toFloat())

        } else {
            0.02f
        }
    }

    fun wipeOutScoreZore(str: String): String {

        // num is the index of the last dot. A fraction of exactly "0" is dropped along with the
        // dot ("85.0" becomes "85"). A fraction of two or more characters keeps one digit ("85.25"
        // becomes "85.2"). Anything else is returned unchanged ("85.5").
        val num = str.lastIndexOf(".")
        Log.e("QbankReportViewModel", "str:" + str.subSequence(num + 1, str.length) + "length:" + str.subSequence(num + 1, str.length).length)
        return when {
            str.subSequence(num + 1, str.length) == "0" -> str.subSequence(0, num) as String
            str.subSequence(num + 1, str.length).length >= 2 -> str.subSequence(0, num + 2) as String
            else -> str
        }
    }

    fun computerMaxY(rateList: List<ReportEntity.Correc>): Float {
        //列表排序
        val sortList = rateList.toMutableList()
        for (i in sortList.indices) {
            for (j in sortList.indices) {
                if (sortList[i].correct > sortList[j].correct) {
                    val coorect = sortList[i]
                    sortList[i] = sortList[j]
                    sortList[j] = coorect
                }
            }
        }
        val maxValue = if (sortList[0].correct > 100f) {
            // Rounds the maximum up to the next multiple of 100: 250 gives 2 + 1 = 3, so 300; 300
            // stays 300; anything up to 100 gives 100.
            val maxTemp = (sortList[0].correct / 100f).toInt() + if (sortList[0].correct % 100f > 0) 1 else 0
            maxTemp * 100f

        } else {
            100f
        }

        return maxValue
    }

    fun getScoreNum(str: String): String {
        // Returns the text before the last dot, so "85.5" gives "85".
        return str.subSequence(0, str.lastIndexOf(".")) as String
    }

    fun getScoreDecimal(str: String): String {
        var temp: String
        // Returns the first digit after the last dot: "85.25" gives "2" and "85.5" gives "5". With
        // no dot, or a dot at index 0, the result is "0".
        if (str.lastIndexOf(".") > 0) {
            temp = str.subSequence(str.lastIndexOf(".") + 1, str.length) as String
            Log.e("QbankReportViewModel", "temp:" + temp)
            temp = if (temp.length >= 2) {
                temp.subSequence(0, 1) as String
            } else {
                temp
            }
        } else {
            temp = "0"
        }
        return temp
    }

    /**
     * The consult entry shows when the score is at least 70, the user is VIP, or skuZxStatus is
     * false.
     */
    fun consultIsShow(correct: Double) = correct >= 70 || QbankUserInfo.userVip || !QbankConfig.skuZxStatus

    fun wipeScoreZore(str:String):String{
        return str.subSequence(0,str.lastIndexOf(".")) as String
    }

    fun jumpGoonWork(baseContext: Context, paperId: String, userPaperId: String?, paperSource: Int, classId: Int, classInfo: HashMap<*, *>?,paperName:String?,workClass:Int) {
        // Uses -1 as both the launcher's third argument and the analysis type, where the
        // resolution methods use 100 with type 1 or 2. userPaperId must not be null.
        val launch=QbankAnswerLauncher(baseContext,paperSource, -1)
        launch.setId(paperId)
        if(classId>0){
            launch.setClassId(classId)
        }
        if(!classInfo.isNullOrEmpty()){
            // When class info is present, the paper id is replaced by the pointOfAI ids joined
            // with commas; [3, 7, 9] gives "3,7,9".
            val pointIdList = (classInfo["pointOfAI"] as ArrayList<Long>)
            var str=""
            for( i in 0 until pointIdList.size){
                str = if (i == pointIdList.size - 1) {
                    str + pointIdList[i]
                } else str + pointIdList[i] + ","

            }
            Log.e("jumpGoonWork", " pointOfAI str:" + str)
            launch.setId(str)
            launch.setClassInfo(classInfo)
        }
        launch.setAnalysisType(-1)
                .setUserPaperId(userPaperId!!)
                .setPaperName(paperName)
                .setWorkClass(workClass)
                .goToAnswer()
    }

    fun jumCardResolution(baseContext: Context, titleId: Long, paperId: String, userPaperId: String?, paperSource: Int, classId: Int, classInfo: HashMap<*, *>?) {
        val launch=QbankAnswerLauncher(baseContext,paperSource,100)
        launch.setId(paperId)
        if (classId>0){
            launch.setClassId(classId)
        }
        if(!classInfo.isNullOrEmpty()){
            launch.setClassInfo(classInfo)
        }
        // Analysis type 1 opens at the question given by titleId.
        launch.setAnalysisType(1)
                .setCurrentTitleId(titleId)
                .setUserPaperId(userPaperId!!)
                .goToAnswer()
    }

    fun jumpAllresolution(baseContext: Context, paperId: String, userPaperId: String?, paperSource: Int, classId: Int, classInfo: HashMap<*, *>?) {
        val launch=QbankAnswerLauncher(baseContext,paperSource,100)
        launch.setId(paperId)
        if (classId>0){
            launch.setClassId(classId)
        }
        if(!classInfo.isNullOrEmpty()){
            launch.setClassInfo(classInfo)
        }
        // Same as jumCardResolution, but without a starting question.
        launch.setAnalysisType(1)
                .setUserPaperId(userPaperId!!)
                .goToAnswer()
    }

    fun jumpWrongresolution(baseContext: Context, paperId: String, userPaperId: String?, paperSource: Int, classId: Int, classInfo: HashMap<*, *>?) {
        val launch=QbankAnswerLauncher(baseContext,paperSource,100)
        launch.setId(paperId)
        if (classId>0){
            launch.setClassId(classId)
        }
        if(!classInfo.isNullOrEmpty()){
            launch.setClassInfo(classInfo)
        }
        // Analysis type 2; otherwise the same as jumpAllresolution.
        launch.setAnalysisType(2)
                .setUserPaperId(userPaperId!!)
                .goToAnswer()
    }
    fun getConsultPosition(paperSource: Int):String{
        // Maps paperSource 5 and 3 to their own position strings; every other source gives
        // "c_report".
        when(paperSource){
            5->{
                return "c_tkbgzxmn_tikuconsult"
            }
            3->{
                return "c_tkbgzxzt_tikuconsult"
            }
            else ->{
                return "c_report"
            }
        }
    }
}
