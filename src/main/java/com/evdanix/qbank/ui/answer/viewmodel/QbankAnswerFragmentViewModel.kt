/*
 * Sends a mark or unmark request for one question and publishes the resulting marking state. The
 * API object is built on first use. A loading indicator is shown before the request. Only statuses
 * 1 and 0 hide it again: status 1 emits the requested markingId, and status 0 shows a failure
 * toast.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import androidx.lifecycle.MediatorLiveData

import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback

import unnamed.TitleMarkApi

/**
 * @Description:答题页碎片LiveData
 */
class QbankAnswerFragmentViewModel : QbankBaseViewModel() {
    /**
     * lazy builds the TitleMarkApi once, on the first titlesMarked call, and reuses it afterwards.
     */
    private val answerFragmentModelLazy = lazy { TitleMarkApi() }
    private val answerFragmentModel: TitleMarkApi by answerFragmentModelLazy

    var mTitleMarkeLiveData: MediatorLiveData<Int> = MediatorLiveData()
    /**
     * 标记或取消标记试题
     *
     * @param titleId 试题ID
     * @param markingId 试题标记状态
     * @param userPaperId 用户试卷ID
     */
    fun titlesMarked(titleId: Long, markingId: Int, userPaperId: String) {
        showLoadingProgress()
        answerFragmentModel.titlesMarked(titleId, markingId, userPaperId, object : ResponseCallback<String>() {
            override fun onResponse(response: ApiResponse<String?>?) {
                when (response?.status) {
                    1 -> {
                        // The value emitted is the markingId that was sent, not one read from the
                        // response. setValue must run on the main thread, so this relies on the
                        // callback arriving there.
                        mTitleMarkeLiveData.setValue(markingId)
                        hideLoadingProgress()
                    }
                    0 -> {
                        showToast("标记失败")
                        hideLoadingProgress()
                    }
                }
            }
        })
    }
}
