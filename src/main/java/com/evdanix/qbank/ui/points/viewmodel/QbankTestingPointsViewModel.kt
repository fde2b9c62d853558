/*
 * Fetches testing-point lists for a subject and point id through TestingPointsModel, then
 * publishes each result into one of two LiveData fields. The caller picks the field with
 * liveDataType, so one view model can feed two separate lists. The response status drives the
 * loading indicator: it is shown while loading and hidden on success or failure.
 */
package com.evdanix.qbank.ui.points.viewmodel

import androidx.lifecycle.MutableLiveData

import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback

import unnamed.TestingPointsModel

class QbankTestingPointsViewModel : QbankBaseViewModel() {
    var qbankTestingPointsModel = TestingPointsModel()
    var qbankRequestOneLiveData = MutableLiveData<ArrayList<TestingPointsEntity>>()
    var qbankRequestTwoLiveData = MutableLiveData<ArrayList<TestingPointsEntity>>()

    /**
     * liveDataType 1 writes qbankRequestOneLiveData and 2 writes qbankRequestTwoLiveData. Any
     * other value still hides the progress but updates neither field.
     */
    fun getRequestData(subId: Long, pointId: Long, liveDataType: Int) {
        val queryMap = HashMap<String, Any>().apply {
            this["subId"] = subId
            this["pointId"] = pointId
        }
        qbankTestingPointsModel.getTestingPointsData(queryMap, object : ResponseCallback<ArrayList<TestingPointsEntity>>() {
            // A null response, or a status outside 0 to 2, matches no branch, so neither the
            // progress indicator nor any LiveData changes.
            override fun onResponse(response: ApiResponse<ArrayList<TestingPointsEntity>>?) {
                // status：2 加载中，1 成功，0 失败
                when (response?.status) {
                    1 -> {
                        hideLoadingProgress()
                        when (liveDataType) {
                            1 -> qbankRequestOneLiveData.value = response?.data
                            2 -> qbankRequestTwoLiveData.value = response?.data
                        }
                    }
                    0 -> {
                        hideLoadingProgress()
                        when (liveDataType) {
                            // On failure the chosen field is set to null rather than left alone,
                            // so observers get an emission they can tell apart from data.
                            1 -> qbankRequestOneLiveData.value = null
                            2 -> qbankRequestTwoLiveData.value = null
                        }
                    }
                    2 -> showLoadingProgressAllowCancel()
                }
            }
        })
    }
}
