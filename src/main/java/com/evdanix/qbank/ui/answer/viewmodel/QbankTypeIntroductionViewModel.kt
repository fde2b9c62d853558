/*
 * Requests a paper's details and turns the callback status into loading, placeholder or data
 * states. typeShowViewLiveData true means a placeholder (empty or network error) is shown. false
 * means a paper was delivered through typeLiveData. Status 2 shows the loading indicator. Statuses
 * 0 and 1 hide it.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback

import unnamed.TitlesApi

/**
 * @Description: 根据试卷类型获取相应的试卷
 */

class QbankTypeIntroductionViewModel : QbankBaseViewModel() {
    var typeLiveData: MutableLiveData<PaperEntity> = MutableLiveData()
    var typeShowViewLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var mModel: TitlesApi = TitlesApi()
    /*
     * modelType :模块类型
     */
    var modelType: Int = 4
    /**
     *根据试卷类型获取详情
     *
     * @param paperSource 试卷的资源
     * @param id 试卷ID
     * @param foreignId 外接id（为 -1 时不传）
     */
    fun getTitles(paperSource: Int, id: String, foreignId: Long) {
        val params = HashMap<String, Any>()
        params["modelType"] = modelType
        params["type"] = paperSource
        params["id"] = id
        // -1 means "omit". For example, foreignId -1 sends three parameters, while 25 sends four,
        // including foreignId=25.
        if (foreignId != -1L) {
            params["foreignId"] = foreignId
        }
        mModel.getTitles(params, object : ResponseCallback<PaperEntity>() {
            override fun onResponse(response: ApiResponse<PaperEntity?>?) {
                when (response?.status) {
                    0 -> {
                        hideLoadingProgress()
                        typeShowViewLiveData.value = true
                        // On failure, a live connection suggests the server had nothing, so the
                        // empty view is shown. Without a connection, the network-error view is
                        // shown instead.
                        if (NetworkUtils.isConnected()) {
                            showEmptyView()
                        } else {
                            showNetErrorView()
                        }
                    }
                    1 -> {
                        hideLoadingProgress()
                        // A success status with no data is handled like an empty result.
                        if (response.data != null) {
                            typeShowViewLiveData.value = false
                            typeLiveData.value = response.data
                        } else {
                            typeShowViewLiveData.value = true
                            showEmptyView()
                        }
                    }
                    2 -> {
                        // Status 2 only shows the loading indicator and leaves both LiveData
                        // values untouched.
                        showLoadingProgress()
                    }
                }
            }
        })
    }

}
