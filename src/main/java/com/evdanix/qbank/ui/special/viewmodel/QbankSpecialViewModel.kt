/*
 * Fetches the special-entity list for a subject and sends it to one of two LiveData streams,
 * chosen by the caller's type. The response callback first shows a cancellable loading indicator.
 * It then hides the indicator and publishes either the list or null to the chosen stream.
 */
package com.evdanix.qbank.ui.special.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback
import unnamed.SpecialListModel

class QbankSpecialViewModel : QbankBaseViewModel() {
    var qbankTestChapterModel: SpecialListModel = SpecialListModel()
    var qbankRequestLivaData: MutableLiveData<ArrayList<SpecialListEntity>> = MutableLiveData()
    var qbankRequestTwoLivaData: MutableLiveData<ArrayList<SpecialListEntity>> = MutableLiveData()

    fun requestData(subId: Long, specialId: Long, type: Int) {
        val map = HashMap<String, Any>()
        map["subId"] = subId
        // specialId is added only when positive, so zero or a negative value sends a request
        // filtered by subId alone.
        if (specialId > 0)
            map["specialId"] = specialId
        qbankTestChapterModel.requestData(map, object : ResponseCallback<ArrayList<SpecialListEntity>>() {
            override fun onResponse(d: ApiResponse<ArrayList<SpecialListEntity>>?) {
                // status: 2 loading, 1 success, 0 error
                when (d?.status) {
                    2 -> {
                        showLoadingProgressAllowCancel()
                    }
                    1 -> {
                        hideLoadingProgress()
                        // A type other than 1 or 2 still hides the loader but publishes nothing,
                        // so no observer is notified.
                        when (type) {
                            1 -> qbankRequestLivaData.value = d?.data
                            2 -> qbankRequestTwoLivaData.value = d?.data
                        }
                    }
                    0 -> {
                        hideLoadingProgress()
                        // On error every type except 2 clears the first stream, including types
                        // that would publish nothing on success; for example, type 3 sets
                        // qbankRequestLivaData to null.
                        if (type == 2) qbankRequestTwoLivaData.value = null
                        else qbankRequestLivaData.value = null
                    }
                }
            }
        })
    }
}
