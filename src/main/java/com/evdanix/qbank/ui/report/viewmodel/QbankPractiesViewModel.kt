/*
 * Loads a practice report through ReportModel, publishing the report on reportLiveData and
 * placeholder state on rpViewLiveData, and reports failure code 552 separately. The other methods
 * turn report fields into display values: a difficulty icon, a progress-bar percentage, whether to
 * show the consult entry, a chart's top Y value, trimmed score strings and a consult position key.
 * These helpers read only their arguments and the QbankUserInfo and QbankConfig values, so their
 * call order does not matter.
 */
package com.evdanix.qbank.ui.report.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback

import unnamed.ReportModel

class QbankPractiesViewModel : QbankBaseViewModel() {
    var isRecreate = false
    var mModel = ReportModel()
    var reportLiveData: MutableLiveData<ReportEntity> = MutableLiveData()
    var rpViewLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var qbankServerBusyMaintainLivaData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The id is non-null and is sent without an emptiness check.
     */
    fun getPractiesData(userPaperId: String) {
        val map = HashMap<String, Any>()
        map["userPaperId"] = userPaperId
        mModel.getReports(map, object : ResponseCallback<ReportEntity>() {
            override fun onResponse(response: ApiResponse<ReportEntity>?) {
                // status: 2 loading, 1 success, 0 failure
                when (response?.status) {
                    2 -> {
                        showLoadingProgress()
                    }
                    1 -> {
                        hideLoadingProgress()
                        if (response.data != null) {
                            rpViewLiveData.value = false
                            reportLiveData.value = response.data
                        } else {
                            showEmptyView()
                            rpViewLiveData.value = true
                        }
                    }
                    0 -> {
                        hideLoadingProgress()
                        rpViewLiveData.value = true
                        if (response.failureCode == 552) {
                            qbankServerBusyMaintainLivaData.postValue(true)
                        } else {
                            if (NetworkUtils.isConnected()) {
                                showEmptyView()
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
     * Below 4 selects the yi icon, 4 up to but not including 5 selects zhong, and 5 or more
     * selects nan; for example, 4.5 gives zhong.
     */
    fun getDifficultyIcon(difficulty: Float): Int {
        return when {
            difficulty.toDouble() < 4 -> {
                R.drawable.nqbank_report_yi_daynight
            }
            difficulty.toDouble() < 5 -> {
                R.drawable.nqbank_report_zhong_daynight
            }
            else -> R.drawable.nqbank_report_nan_daynight
        }
    }

    /**
     * 获取准确率
     */
    fun getBarProgress(source: Int, it: ReportEntity): Double {
        var accuracyRate: Double
        // For these sources the rate is derived from counts: 3 right out of 12 gives 3 × (100 /
        // 12) = 25.0.
        if (source == 10
            || source == 21
            || source == 12
            || source == 24
        ) { //为了显示从0~1%的进度条
            accuracyRate = if (it.rightCount > 0) {
                it.rightCount.times((100.toDouble() / it.count))
            } else {
                // A zero result becomes 0.02 so that the bar still draws a sliver; the other
                // branch applies the same floor.
                0.02
            }
        } else {
            //为了显示从0~1%的进度条

            if (it.correct > 0) {
                // Other sources treat correct as an already computed percentage and return it
                // unchanged.
                accuracyRate = it.correct.toDouble()
                return accuracyRate
            } else {
                accuracyRate = 0.02
            }
        }
        return accuracyRate
    }

    //是否显示咨询王牌
    fun consultIsShow(correct: Double): Boolean {
        // Shown when accuracy reaches 70, when the user is a VIP, or when skuZxStatus is false.
        return correct >= 70 || QbankUserInfo.userVip || !QbankConfig.skuZxStatus
    }


    fun computerMaxY(rateList: List<ReportEntity.Correc>): Float {
        var _max: Float
        // Sorts a copy of the caller's list, descending by correct, so the first element becomes
        // the largest. The list must not be empty.
        val sortList = rateList.toMutableList()
        for (i in sortList.indices) {
            for (j in sortList.indices) {
                if (sortList[i].correct > sortList[j].correct) {
                    val c = sortList[i]
                    sortList[i] = sortList[j]
                    sortList[j] = c

                }
            }
        }
        // The largest value is rounded up to the next multiple of 100, with a floor of 100: 250
        // gives 300, 300 stays 300, and 80 gives 100.
        _max = 100F
        if (sortList[0].correct > 100) {
            _max = (sortList[0].correct / 100).toInt().toFloat()
            if (sortList[0].correct % 100 > 0) {
                _max = (_max + 1).times(100)
            } else {
                _max = (_max * 100)
            }
        }
        return _max
    }

    //消除小数点
    fun wipeOutScoreZore(str: String): String {
        val index = str.lastIndexOf(".")
        Log.e("QbankReportViewModel", "str:${str.substring(index + 1)}")
        return when {
            // A fractional part of exactly "0" drops the dot, so "85.0" becomes "85".
            str.substring(index + 1) == "0" -> {
                str.substring(0, index)
            }
            // Two or more decimals are cut, not rounded, to one, so "85.67" becomes "85.6"; a
            // single non-zero decimal such as "85.5" is returned unchanged.
            str.substring(index + 1).length >= 2 -> {
                str.substring(0, index + 2)
            }
            else -> {
                str
            }
        }
    }


    //消除小数点
    fun wipeScoreZore(str: String): String {
        val index = str.lastIndexOf(".")
        // Cuts everything from the last dot on, without rounding, so "85.9" becomes "85".
        return str.substring(0, index)
    }


    fun getConsultPosition(paperSource: Int): String {
        // Sources 10 and 21 share one key, and any source not listed falls back to "c_report".
        return when (paperSource) {
            2 -> {
                "c_tkbgzxzj_tikuconsult"
            }
            8 -> {
                "c_tkbgzxzx_tikuconsult"
            }
            10, 21 -> {
                "c_tkbgzxkd_tikuconsult"
            }
            else -> {
                "c_report"
            }
        }
    }


}
