/*
 * Builds a chapter-list request from a subject id and an optional chapter id, sends it through
 * TestChapterApi, and routes the outcome into one of two LiveData fields picked by the caller's
 * requestType. Status 2 shows a cancellable loading indicator. Status 1 hides the indicator and
 * publishes the data. Status 0 hides it and publishes null.
 */
package com.evdanix.qbank.ui.chapter.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback
import unnamed.TestChapterApi

class QbankTestChapterViewModel : QbankBaseViewModel() {
    var qbankTestChapterModel = TestChapterApi()
    //请求的不同标示
    var qbankRequestLivaData = MutableLiveData<ArrayList<TestChapterEntity>?>()
    var qbankRequestTwoLivaData = MutableLiveData<ArrayList<TestChapterEntity>?>()

    /**
     * requestType 为 1 时结果写入 qbankRequestLivaData，为 2 时写入 qbankRequestTwoLivaData
     */
    fun requestData(subId: Long, chapterId: Long, requestType: Int) {
        val map = hashMapOf<String, Any>().apply {
            this["subId"] = subId
            // chapterId is only sent when positive; for example, chapterId 0 leaves the map
            // holding just subId.
            if (chapterId > 0)
                this["chapterId"] = chapterId
        }

        qbankTestChapterModel.requestData(map, object : ResponseCallback<ArrayList<TestChapterEntity>>() {
            override fun onResponse(response: ApiResponse<ArrayList<TestChapterEntity>>?) {
                when (response?.status) {
                    2 -> {
                        showLoadingProgressAllowCancel()
                    }
                    1 -> {
                        hideLoadingProgress()
                        // On success, a requestType other than 1 or 2 publishes nothing, but on
                        // status 0 any value other than 2 clears qbankRequestLivaData.
                        when (requestType) {
                            1 -> {
                                qbankRequestLivaData.value = response?.data
                            }
                            2 -> {
                                qbankRequestTwoLivaData.value = response?.data
                            }
                        }

                    }
                    0 -> {
                        hideLoadingProgress()
                        if (requestType == 2) qbankRequestTwoLivaData.value = null
                        else qbankRequestLivaData.value = null
                    }
                }
            }
        })
    }

}
