/*
 * Builds request maps for exam-point, wrong-topic and collected-question operations, sends them
 * through one repository, and turns each callback into LiveData updates for the screen. Every
 * callback reads the same status codes: 2 shows a loading indicator, 1 hides it and publishes the
 * returned data, and 0 hides it and publishes null, false or an empty string. The wrong-topic and
 * collect methods are paired and match line for line, apart from the "CT" or "SC" marker and the
 * LiveData they write. Closing tab 0 also resets the shared isNoData flag and isDataLivaData.
 * Every update assigns value directly, which LiveData only allows on the main thread, so the
 * repository must deliver callbacks there.
 */
package com.evdanix.qbank.ui.wrongset.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.ExportPdfVo
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback
import unnamed.QbankApiRepository

class QbankWrongTopicSetViewModel : QbankBaseViewModel() {

    /**
     * Shared by every request method; each call builds a fresh map and an anonymous callback, so
     * no request state is kept here between calls.
     */
    var qbankWrongTopicSetModel = QbankApiRepository()
    /**
     * Written only when getWrongSetData runs with tabIndex 0, or with any tabIndex on failure,
     * which posts null.
     */
    var qbankWrongTopicSetOneLiveData = MutableLiveData<ArrayList<TestingPointsEntity>>()
    /**
     * Same rule as the wrong-topic list: filled only for tabIndex 0 and cleared to null on
     * failure.
     */
    var qbankCollectSetOneLiveData = MutableLiveData<ArrayList<TestingPointsEntity>>()

    /**
     * Each close LiveData below matches one tabIndex from 0 to 3. Success posts the response data
     * and failure posts an empty string rather than null.
     */
    var qbankWrongTopicSetAllCloseLiveData = MutableLiveData<String>()
    var qbankCollectAllCloseLiveData = MutableLiveData<String>()

    var qbankWrongTopicSetOneCloseLiveData = MutableLiveData<String>()
    var qbankCollectOneCloseLiveData = MutableLiveData<String>()

    var qbankWrongTopicSetTwoCloseLiveData = MutableLiveData<String>()
    var qbankCollectTwoCloseLiveData = MutableLiveData<String>()

    var qbankWrongTopicSetThreeCloseLiveData = MutableLiveData<String>()
    var qbankCollectThreeCloseLiveData = MutableLiveData<String>()

    /**
     * One page from getNewsetData; null means the request failed.
     */
    var qbankWrongNewsetLivaData = MutableLiveData<WrongTopicNewsetEntity>()
    var qbankCollectNewsetLivaData = MutableLiveData<WrongTopicNewsetEntity>()

    /**
     * Carries the Boolean from getModelPointData; failure posts false, so observers cannot tell a
     * failure from a false answer.
     */
    var requestModelPointLivaData = MutableLiveData<Boolean>()
    /**
     * Within this class it is only ever set to false, when a tab-0 close succeeds.
     */
    var isDataLivaData = MutableLiveData<Boolean>()
    /**
     * Written only by changeErrorExportedState; no request here touches it.
     */
    var qbankExportedPdflivaData = MutableLiveData<Boolean>()
    /**
     * Holds the export result, or null when the export request fails.
     */
    var exportPdfLiveData = MutableLiveData<ExportPdfVo>()
    /**
     * Only ever set to the constant 1 by noExportPdfDdata.
     */
    var noExportDataLiveData = MutableLiveData<Int>()

    /**
     * Starts true and is only set back to true after a tab-0 close succeeds; nothing here sets it
     * false.
     */
    var isNoData: Boolean = true


    /**
     * 获取考点模式数据
     * @param subId Long
     */
    fun getModelPointData(subId: Long) {
        val map = HashMap<String, Any>()
        map["subId"] = subId
        qbankWrongTopicSetModel.getModelPointData(map, object : ResponseCallback<Boolean>() {
            override fun onResponse(it: ApiResponse<Boolean>?) {
                // A null response or any status other than 2, 1 or 0 matches no branch, so the
                // loading indicator is left as it is.
                when (it?.status) {
                    2 -> {
                        showLoadingProgressAllowCancel()
                    }
                    1 -> {
                        hideLoadingProgress()
                        requestModelPointLivaData.value = it.data
                    }
                    0 -> {
                        hideLoadingProgress()
                        requestModelPointLivaData.value = false
                    }
                }
            }
        })
    }

    /**
     * 获取错题设置数据
     * @param subId Long 科目id
     * @param pointId Long 章节id
     * @param tabIndex Int 获取哪个考点的考题
     * @param isFilter Int 是否过滤
     */
    fun getWrongSetData(subId: Long, pointId: Long, tabIndex: Int, isFilter: Int = 0) {
        // Shares the repository endpoint with getCollectSetData; the "type" value of "CT" here
        // versus "SC" there is the only thing that separates the two lists.
        val map = HashMap<String, Any>()
        map["subId"] = subId
        map["type"] = "CT"
        map["isFilter"] = isFilter
        // A pointId of 0 or less leaves the key out of the request entirely instead of sending it.
        if (pointId > 0) {
            map["pointId"] = pointId
        }
        qbankWrongTopicSetModel.getWrongSetData(map, object : ResponseCallback<ArrayList<TestingPointsEntity>>() {
            override fun onResponse(it: ApiResponse<ArrayList<TestingPointsEntity>>?) {
                when (it?.status) {
                    2 -> {
                        showLoadingProgressAllowCancel()
                    }
                    1 -> {
                        hideLoadingProgress()
                        showContentView()
                        // Only tabIndex 0 publishes. For example, tabIndex 1 still hides loading
                        // and shows the content view, but no LiveData changes.
                        when (tabIndex) {
                            0 -> {
                                qbankWrongTopicSetOneLiveData.value = it.data
                            }
                        }
                    }
                    0 -> {
                        hideLoadingProgress()
                        // Failure clears the tab-0 list whatever tabIndex was passed.
                        qbankWrongTopicSetOneLiveData.value = null
                    }
                }
            }
        })
    }

    /**
     * 获取收藏设置数据
     * @param subId Long 科目id
     * @param pointId Long 章节id
     * @param tabIndex Int 获取哪个考点的考题
     */
    fun getCollectSetData(subId: Long, pointId: Long, tabIndex: Int) {
        val map = HashMap<String, Any>()
        map["subId"] = subId
        // Unlike the wrong-topic request, no isFilter key is sent.
        map["type"] = "SC"
        if (pointId > 0) {
            map["pointId"] = pointId
        }
        qbankWrongTopicSetModel.getWrongSetData(map, object : ResponseCallback<ArrayList<TestingPointsEntity>>() {
            override fun onResponse(it: ApiResponse<ArrayList<TestingPointsEntity>>?) {
                when (it?.status) {
                    2 -> {
                        showLoadingProgressAllowCancel()
                    }
                    1 -> {
                        hideLoadingProgress()
                        showContentView()
                        when (tabIndex) {
                            0 -> {
                                qbankCollectSetOneLiveData.value = it.data
                            }
                        }
                    }
                    0 -> {
                        hideLoadingProgress()
                        qbankCollectSetOneLiveData.value = null
                    }
                }
            }
        })
    }

    /**
     * Builds the close request. For example, id=5, pointId=0, titleId=7 and rtype=18 give {id=5,
     * type=18, titleId=7, mold=CT, info=info}; foreignId is dropped because pointId is not
     * positive.
     */
    fun closeWrongTopicData(id: Long, pointId: Long, tabIndex: Int, titleId: Long, rtype: Int, info: HashMap<String, Any>) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["type"] = rtype
        if (titleId > 0) {
            map["titleId"] = titleId
        }
        map["mold"] = "CT"
        // The info map goes into the request only when rtype is 18; otherwise the argument is
        // ignored.
        if (rtype == 18) {
            map["info"] = info
        }
        if (pointId > 0) {
            map["foreignId"] = pointId
        }
        qbankWrongTopicSetModel.closeWrongTopicData(map, object : ResponseCallback<String>() {
            override fun onResponse(it: ApiResponse<String>?) {
                when (it?.status) {
                    2 -> {
                        // Uses showLoadingProgress, while the fetch methods use
                        // showLoadingProgressAllowCancel.
                        showLoadingProgress()
                    }
                    1 -> {
                        hideLoadingProgress()
                        // tabIndex selects which close LiveData to update; a value outside 0 to 3
                        // hides loading and posts nothing.
                        when (tabIndex) {
                            0 -> {
                                qbankWrongTopicSetAllCloseLiveData.value = it.data
                                // A tab-0 success also resets isNoData to true and pushes false to
                                // isDataLivaData; the other tabs leave both alone.
                                isNoData = true
                                isDataLivaData.value = false
                            }
                            1 -> {
                                qbankWrongTopicSetOneCloseLiveData.value = it.data
                            }
                            2 -> {
                                qbankWrongTopicSetTwoCloseLiveData.value = it.data
                            }
                            3 -> {
                                qbankWrongTopicSetThreeCloseLiveData.value = it.data
                            }
                        }

                    }
                    0 -> {
                        hideLoadingProgress()
                        // Failure posts an empty string to the same tab's LiveData and leaves
                        // isNoData unchanged.
                        when (tabIndex) {
                            0 -> {
                                qbankWrongTopicSetAllCloseLiveData.value = ""
                            }
                            1 -> {
                                qbankWrongTopicSetOneCloseLiveData.value = ""
                            }
                            2 -> {
                                qbankWrongTopicSetTwoCloseLiveData.value = ""
                            }
                            3 -> {
                                qbankWrongTopicSetThreeCloseLiveData.value = ""
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Same map layout and status handling as closeWrongTopicData, but with mold "SC" and the
     * collect LiveData.
     */
    fun closeCollectData(id: Long, pointId: Long, tabIndex: Int, titleId: Long, rtype: Int, info: HashMap<String, Any>) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["type"] = rtype
        if (titleId > 0) {
            map["titleId"] = titleId
        }
        map["mold"] = "SC"
        if (rtype == 18) {
            map["info"] = info
        }
        if (pointId > 0) {
            map["foreignId"] = pointId
        }
        // Calls the same repository method as the wrong-topic close; only the "mold" value
        // differs.
        qbankWrongTopicSetModel.closeWrongTopicData(map, object : ResponseCallback<String>() {
            override fun onResponse(it: ApiResponse<String>?) {
                when (it?.status) {
                    2 -> {
                        showLoadingProgress()
                    }
                    1 -> {
                        hideLoadingProgress()
                        when (tabIndex) {
                            0 -> {
                                qbankCollectAllCloseLiveData.value = it.data
                                isNoData = true
                                isDataLivaData.value = false
                            }
                            1 -> {
                                qbankCollectOneCloseLiveData.value = it.data
                            }
                            2 -> {
                                qbankCollectTwoCloseLiveData.value = it.data
                            }
                            3 -> {
                                qbankCollectThreeCloseLiveData.value = it.data
                            }
                        }

                    }
                    0 -> {
                        hideLoadingProgress()
                        when (tabIndex) {
                            0 -> {
                                qbankCollectAllCloseLiveData.value = ""
                            }
                            1 -> {
                                qbankCollectOneCloseLiveData.value = ""
                            }
                            2 -> {
                                qbankCollectTwoCloseLiveData.value = ""
                            }
                            3 -> {
                                qbankCollectThreeCloseLiveData.value = ""
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * pageNum and pageSize are forwarded unchecked. As with the close methods, info is attached
     * only when type is 18.
     */
    fun getNewsetData(id: Long, pageNum: Int, pageSize: Int, type: Int, info: HashMap<String, Any>) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["mold"] = "CT"
        map["pageNum"] = pageNum
        map["type"] = type
        map["pageSize"] = pageSize
        if (type == 18) {
            map["info"] = info
        }
        qbankWrongTopicSetModel.getNewsetData(map, object : ResponseCallback<WrongTopicNewsetEntity>() {
            override fun onResponse(it: ApiResponse<WrongTopicNewsetEntity>?) {
                when (it?.status) {
                    2 -> {
                        showLoadingProgressAllowCancel()
                    }
                    1 -> {
                        hideLoadingProgress()
                        // showContentView is called only on success; on failure the screen state
                        // stays as it was and only the LiveData becomes null.
                        showContentView()
                        qbankWrongNewsetLivaData.value = it.data
                    }
                    0 -> {
                        hideLoadingProgress()
                        qbankWrongNewsetLivaData.value = null
                    }
                }
            }
        })
    }

    /**
     * Calls the same endpoint as getNewsetData, with mold "SC", and publishes to the collect
     * LiveData.
     */
    fun getCollectData(id: Long, pageNum: Int, pageSize: Int, type: Int, info: HashMap<String, Any>) {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["mold"] = "SC"
        map["pageNum"] = pageNum
        map["type"] = type
        map["pageSize"] = pageSize
        if (type == 18) {
            map["info"] = info
        }
        qbankWrongTopicSetModel.getNewsetData(map, object : ResponseCallback<WrongTopicNewsetEntity>() {
            override fun onResponse(it: ApiResponse<WrongTopicNewsetEntity>?) {
                when (it?.status) {
                    2 -> {
                        showLoadingProgressAllowCancel()
                    }
                    1 -> {
                        hideLoadingProgress()
                        showContentView()
                        qbankCollectNewsetLivaData.value = it.data
                    }
                    0 -> {
                        hideLoadingProgress()
                        qbankCollectNewsetLivaData.value = null
                    }
                }
            }
        })
    }

    /**
     * The only writer of qbankExportedPdflivaData.
     */
    fun changeErrorExportedState(state:Boolean) {
        qbankExportedPdflivaData.value = state
    }

    /**
     * 导出错题本接口
     * @param subId Long 科目id
     * @param points String 考点集合
     */
    fun exportPdf(subId: Long, points: String) {
        val map = HashMap<String, Any>()
        map["subId"] = subId
        // The point list is sent as one string under "pointIds" and is not split or checked here.
        map["pointIds"] = points
        qbankWrongTopicSetModel.exportPdf(map, object : ResponseCallback<ExportPdfVo>() {
            override fun onResponse(it: ApiResponse<ExportPdfVo>?) {
                when (it?.status) {
                    2 -> {
                        showLoadingProgressAllowCancel()
                    }
                    1 -> {
                        hideLoadingProgress()
                        // Observers must treat null as a failed export, because the failure branch
                        // posts null to this same LiveData.
                        exportPdfLiveData.value = it.data
                    }
                    0 -> {
                        hideLoadingProgress()
                        exportPdfLiveData.value = null
                    }
                }
            }
        })
    }

    /**
     * 标记没有可导出的数据
     */
    fun noExportPdfDdata(){
        // LiveData notifies on every assignment, even an equal one, so repeated calls each reach
        // active observers.
        noExportDataLiveData.value = 1
    }
}
