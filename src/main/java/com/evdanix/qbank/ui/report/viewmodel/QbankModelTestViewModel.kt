/*
 * Loads a mock-exam report by user paper id through ReportModel. It turns the callback's status
 * codes into loading, empty, network-error or maintenance signals, and publishes the report itself
 * on liveData. The remaining methods are stateless: formatters for names, durations and ranking
 * text, and a launcher that opens the ranking screen with a built web URL.
 */
package com.evdanix.qbank.ui.report.viewmodel

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback
import com.evdanix.qbank.ui.report.QbankMockRankActivity

import pay.freelogin.WapJumpUtils
import pay.freelogin.WapLoginFree

import unnamed.ReportModel

class QbankModelTestViewModel : QbankBaseViewModel() {

    var mModel = ReportModel()
    var liveData: MutableLiveData<ReportEntity> = MutableLiveData()
    /**
     * True when the report area should show a placeholder: set on a success without data and on
     * every failure, and false when a report arrives.
     */
    var reportViewLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var qbankServerBusyMaintainLivaData: MutableLiveData<Boolean> = MutableLiveData()

    fun getExamData(userPaperId: String?) {
        // A null or empty id sends no request and leaves every LiveData unchanged.
        if (!userPaperId.isNullOrEmpty()) {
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
                                reportViewLiveData.value = false
                                liveData.value = response.data
                            } else {
                                reportViewLiveData.value = true
                                showEmptyView()
                            }
                        }
                        0 -> {
                            hideLoadingProgress()
                            reportViewLiveData.value = true
                            // Failure code 552 goes to the maintenance LiveData instead of the
                            // empty or network-error view, and uses postValue rather than a direct
                            // value assignment.
                            if (response.failureCode == 552) {
                                qbankServerBusyMaintainLivaData.postValue(true)
                            } else {
                                // Other failures show the empty view when the device is connected
                                // and the network-error view when it is not.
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
    }


    /**
     * Splits a name after four characters: "abcdefghij" becomes "abcd", a newline, then "efg...".
     * A length of exactly 8 takes the next branch and keeps all eight characters, and "abc"
     * becomes "abc" plus a newline, so the result always contains a line break.
     */
    fun subString(str: String) = when {
        str.length > 8 -> {
            str.substring(0, 4) + "\n" + str.substring(4, 7) + "..."
        }
        str.length > 4 -> {
            str.substring(0, 4) + "\n" + str.substring(4)
        }
        else -> {
            "$str\n"
        }
    }

    /**
     * Formats seconds as mm:ss with zero padding, so 125 gives "02:05"; minutes are not capped, so
     * 6000 gives "100:00".
     */
    fun useTime(time: Long): String {
        val min = time / 60
        val second = time % 60
        var _min = ""
        _min += if (min < 10) "0$min:" else "$min:"
        _min += if (second < 10) "0$second" else "$second"
        return _min
    }

    fun getRankingSpann(ranking: Int, totleNum: Int): SpannableString {
        val _spa = SpannableString("排名$ranking 共$totleNum")
        val s = ForegroundColorSpan(Color.parseColor("#ADA5BC"))
        // The first color spans the two prefix characters plus the ranking digits. For ranking 3
        // of 50 the text is "排名3 共50": indices 0 to 3 take the first color, and the rest, from the
        // space on, take the second.
        _spa.setSpan(s, 0, "$ranking".length + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val f = ForegroundColorSpan(Color.parseColor("#786A93"))
        _spa.setSpan(f, "$ranking".length + 2, _spa.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return _spa
    }

    //跳转到排行榜
    fun jumpToMockRank(
        context: Context,
        userPaperId: String?,
        paperId: String,
        contestId: Long,
        classifyId: String,
        papaerName: String,
        mMockType: Int
    ) {
        val wapLoginFree = WapLoginFree()
        wapLoginFree.appType = QbankConfig.appType
        wapLoginFree.sku = QbankConfig.skuCode.toString()
        wapLoginFree.uid = QbankUserInfo.userId.toString()
        wapLoginFree.contestId = contestId.toString()
        wapLoginFree.paperId = paperId
        wapLoginFree.userPaperId = userPaperId
        wapLoginFree.mockName = papaerName
        // Page code "55" and the wapLoginFree fields are passed to WapJumpUtils, and "&isMember=1"
        // is appended to the URL it returns.
        val url = WapJumpUtils.getWapUrl("55", wapLoginFree) + "&isMember=1"
        val intent = Intent(context, QbankMockRankActivity::class.java)
        intent.putExtra("key_web_url", url)
        intent.putExtra("qbank_mock_type", mMockType)
        intent.putExtra("key_classify_id", classifyId)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

}
