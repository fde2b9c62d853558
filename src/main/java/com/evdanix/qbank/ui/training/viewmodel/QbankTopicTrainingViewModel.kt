/*
 * Loads a subject's topic-training data and a paper of titles through the same TrainingModel,
 * publishing each to its own LiveData. The training request also switches the screen between
 * content, empty and network-error views. The title request only toggles a cancellable loading
 * indicator and publishes the paper or null. Both requests share the loading indicator.
 */
package com.evdanix.qbank.ui.training.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback
import unnamed.TrainingModel

class QbankTopicTrainingViewModel : QbankBaseViewModel() {

    var qbankTopicTrainingModel: TrainingModel = TrainingModel()
    var requestDataLivaData: MutableLiveData<QbankTopicTrainingEntity> = MutableLiveData()
    var requestTitleLivaData: MutableLiveData<PaperEntity> = MutableLiveData()

    fun getTrainingData(subId: Long) {
        val map = HashMap<String, Any>()
        map["subId"] = subId
        qbankTopicTrainingModel.getTrainingData(map, object : ResponseCallback<QbankTopicTrainingEntity>() {
            override fun onResponse(d: ApiResponse<QbankTopicTrainingEntity>?) {
                // status: 2 loading, 1 success, 0 error
                when (d?.status) {
                    // Unlike getTitleTypeData, this uses the non-cancellable loading indicator.
                    2 -> {
                        showLoadingProgress()
                    }
                    1 -> {
                        hideLoadingProgress()
                        // A success status without data is treated as empty, so observers get null
                        // both here and on error and must tell the two cases apart from the view
                        // state.
                        if (d?.data != null) {
                            showContentView()
                            // The smart cast to d.data is possible because the null check above
                            // already established that d is non-null.
                            requestDataLivaData.value = d.data
                        } else {
                            requestDataLivaData.value = null
                            showEmptyView()
                        }
                    }
                    0 -> {
                        hideLoadingProgress()
                        showNetErrorView()
                        // Observers receive null only after the error view is shown.
                        requestDataLivaData.value = null
                    }
                }
            }
        })
    }

    /**
     * The caller supplies the whole request map, which is passed on unchanged; getTrainingData
     * instead builds its map from subId.
     */
    fun getTitleTypeData(params: HashMap<String, Any>) {
        qbankTopicTrainingModel.gettxjxTitles(params, object : ResponseCallback<PaperEntity>() {
            override fun onResponse(d: ApiResponse<PaperEntity>?) {
                // status: 2 loading, 1 success, 0 error
                when (d?.status) {
                    2 -> {
                        showLoadingProgressAllowCancel()
                    }
                    1 -> {
                        hideLoadingProgress()
                        // Success data is published as received, even when null, and no empty view
                        // is shown.
                        requestTitleLivaData.value = d?.data
                    }
                    0 -> {
                        hideLoadingProgress()
                        requestTitleLivaData.value = null
                    }
                }
            }
        })
    }
}
