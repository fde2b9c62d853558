/*
 * Loads one page of question records for the configured subject and publishes each page through
 * recordLiveData. The loading, empty and network-error screens come from the base view model. It
 * also opens the answer screen for a tapped record.
 */
package com.evdanix.qbank.ui.wrongset.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.QuestionRecordEntity
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback
import unnamed.QuestionRecordModel

/**
 *@描述    做题记录viewmodel
 */
class QbankQuestionRecordViewModel : QbankBaseViewModel() {

    /**
     * Each value holds one page, not an accumulated list.
     */
    var recordLiveData = MutableLiveData<List<QuestionRecordEntity>>()
    var mModel = QuestionRecordModel()

    /**
     * isRefresh limits the loading progress and the empty view on null data to refresh loads, so
     * load-more requests leave the screen unchanged.
     */
    fun getQuestionRecords(pageNum: Int, pageSize: Int, isRefresh: Boolean) {
        val map = hashMapOf<String, Any>()
        map["subId"] = QbankConfig.subjectId
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize
        mModel.getQuestionRecord(map, object :
            ResponseCallback<List<QuestionRecordEntity>>() {
            override fun onResponse(response: ApiResponse<List<QuestionRecordEntity>>?) {
                // 2: not yet requested, 1: success, 0: error
                when(response?.status){
                    2->{
                        if (isRefresh){
                            showLoadingProgress()
                        }
                    }
                    1->{
                        hideLoadingProgress()
                        response.data?.let {
                            recordLiveData.value=it
                        }?: let {
                            if (isRefresh){
                                showEmptyView()
                            }
                        }
                    }
                    0->{
                        hideLoadingProgress()
                        // A failure while connected shows the empty view; only a lost connection
                        // shows the network-error view.
                        if (NetworkUtils.isConnected()){
                            showEmptyView()
                        }else{
                            showNetErrorView()
                        }
                    }
                }
            }
        })
    }

    fun jumpItemClick(
        basecontext: Context,
        entity: QuestionRecordEntity
    ) {
        // Passes the record id as a string along with its user paper id, and for type 20 also adds
        // a map with userPaperId and modelType.
        QbankAnswerLauncher(basecontext,entity.type,entity.doStatus)
            .setId(entity.id.toString())
            .setUserPaperId(entity.doUserPaperId)
            .setAnalysisType(-1)
            .apply {
                if (entity.type==20){
                    setTxjxMap(hashMapOf<String,Any>().apply {
                        put("userPaperId",entity.doUserPaperId)
                        put("modelType",entity.modelType)
                    })
                }
            }
            .goToAnswer()
    }
}
