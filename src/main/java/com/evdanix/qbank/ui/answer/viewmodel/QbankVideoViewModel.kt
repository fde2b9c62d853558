/*
 * Fetches the video entries for a video ID and exposes them through videoLiveData. Only status 1
 * has an effect. Statuses 2 and 0, and a null response, are ignored, with no loading or error view
 * shown.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import androidx.lifecycle.MutableLiveData

import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.VideoEntity
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback

import unnamed.VideoApi

class QbankVideoViewModel : QbankBaseViewModel() {
    var videoLiveData: MutableLiveData<List<VideoEntity>> = MutableLiveData()
    var videoModel: VideoApi = VideoApi()

    /**
     * 根据视频ID获取视频URL地址
     *
     * @param videoId 视频ID
     */
    fun getVideoUrl(videoId: String) {
        videoModel.getVideoUrl(videoId, object : ResponseCallback<List<VideoEntity>>() {
            override fun onResponse(response: ApiResponse<List<VideoEntity>?>?) {
                when (response?.status) {
                    2 -> {
                    }
                    0 -> {
                    }
                    1 -> {
                        // If a success response carries null data, observers receive null rather
                        // than an empty list.
                        videoLiveData.value = response.data
                    }
                }
            }
        })
    }
}
