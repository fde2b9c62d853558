/*
 * Fetches home-screen data through one shared HomeApi and publishes each result on a
 * MutableLiveData field for the screen to observe. Each request method builds a HashMap of skuId
 * and/or subId and passes an anonymous ResponseCallback. The callback switches on the response
 * status: 1 posts the payload, 0 posts null, false or a maintenance signal, and 2 shows a loading
 * indicator where handled. requestSubjectList also caches the subject list as JSON in
 * SharedPreferences. getMockState makes no request and answers from an online config string.
 * Because values are set with setValue, callbacks must arrive on the main thread.
 */
package com.evdanix.qbank.ui.home.viewmodel

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.SPUtils
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.net.ResponseCallback
import com.evdanix.qbank.net.ApiResponse
import com.google.gson.Gson

import unnamed.HomeApi

class QbankHomeViewModel : QbankBaseViewModel() {

    /**
     * Every request method goes through this one instance; it is a var, so replacing it changes
     * where all later requests go.
     */
    var qbankHomeModel: HomeApi = HomeApi()

    //科目
    var qbankRequestSubjectLiveData: MutableLiveData<ArrayList<HomeSubjectEntity>> =
        MutableLiveData()

    //考试选择
    var qbankRequestExamInfosData: MutableLiveData<ArrayList<HomeExamInfosEntity>> =
        MutableLiveData()
    var qbankRequestUserInfoData: MutableLiveData<HomeUserInfoEntity> = MutableLiveData()
    var qbankRequestModelInfosData: MutableLiveData<ArrayList<HomeModelInfoEntity>> =
        MutableLiveData()

    //题目数据更新
    var qbankRequestPointsUpdateLivaData: MutableLiveData<HomePointsUpdateEntity> =
        MutableLiveData()
    /**
     * Gets a "start~end" string only from requestUserInfo's failure branch.
     */
    var qbankRequestMaintainLivaData: MutableLiveData<String> = MutableLiveData()
    /**
     * Only requestUserInfo writes this, and only ever true; nothing here resets it to false.
     */
    var qbankServerBusyMaintainLivaData: MutableLiveData<Boolean> = MutableLiveData()
    var requestModelPointLivaData: MutableLiveData<Boolean> = MutableLiveData()

    //模拟考试
    var qbankMockStateLivaData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Filled by getIsVipBySku with the server's boolean, or false on failure.
     */
    var qbankGroupBuyingLivaData: MutableLiveData<Boolean> =
        MutableLiveData()

    /**
     * 点击头部动画事件
     */
    fun clickPull(view: View, pull: Boolean) {
        // Each call animates from a fixed start angle, not the view's current rotation. pull=true
        // goes 0→180, and pull=false goes 180→360, which ends visually the same as 0.
        val animator = if (pull) {
            ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
        } else {
            ObjectAnimator.ofFloat(view, "rotation", 180f, 360f)
        }
        // Milliseconds.
        animator.duration = 300
        animator.start()
    }

    /**
     *  获取科目列表
     */
    fun requestSubjectList(skuId: Int, isLoadNetError: Boolean) {
        val hashMap = HashMap<String, Any>()
        hashMap["skuId"] = skuId
        qbankHomeModel.getSubjectList(
            hashMap,
            object : ResponseCallback<ArrayList<HomeSubjectEntity>>() {
                override fun onResponse(data: ApiResponse<ArrayList<HomeSubjectEntity>>?) {
                    // 状态：2 加载中，1 成功，0 失败
                    when (data?.status) {
                        2 -> {
                            showLoadingProgress()
                        }
                        1 -> {
                            qbankRequestSubjectLiveData.value = data.data
                            // The key is per skuId: skuId 5 gives "qbank_transfer_subject_data_5"
                            // in the "qbank-setting" store. A null list is serialized by Gson as
                            // the text "null".
                            SPUtils.getInstance("qbank-setting").put(
                                "qbank_transfer_subject_data_" + skuId,
                                Gson().toJson(data.data)
                            )
                            hideLoadingProgress()
                        }
                        0 -> {
                            // Loading is hidden on every failure. The error view appears only when
                            // the caller asked for it, so quiet background refreshes can fail
                            // silently.
                            hideLoadingProgress()
                            if (isLoadNetError) {
                                showNetErrorView()
                            }
                        }
                    }
                }
            })
    }

    /**
     * 获取考试列表
     */
    fun requestExamInfos(skuId: Int, subId: Long) {
        val map = hashMapOf<String, Any>(
            "skuId" to skuId,
            "subId" to subId
        )
        qbankHomeModel.getExamInfos(map, object :
            ResponseCallback<ArrayList<HomeExamInfosEntity>>() {
            override fun onResponse(data: ApiResponse<ArrayList<HomeExamInfosEntity>>?) {
                when (data?.status) {
                    1 -> {
                        qbankRequestExamInfosData.value = data.data
                    }
                    0 -> {
                        // Failure posts null, so observers must treat null as "no exams".
                        qbankRequestExamInfosData.value = null
                    }
                }
            }
        })
    }

    /**
     *  网络请求获取用户详细信息
     */
    fun requestUserInfo(skuId: Int, subId: Long) {
        val map = hashMapOf<String, Any>(
            "skuId" to skuId,
            "subId" to subId
        )
        qbankHomeModel.getUserInfo(map, object : ResponseCallback<HomeUserInfoEntity>() {
            override fun onResponse(data: ApiResponse<HomeUserInfoEntity>?) {
                when (data?.status) {
                    1 -> {
                        qbankRequestUserInfoData.value = data.data
                    }
                    0 -> {
                        // Failure codes are checked in order: 552 sets the busy flag, and 550 with
                        // a non-null startTime posts the time range. Anything else posts null user
                        // info. Example: startTime "08:00" and endTime "10:00" give "08:00~10:00".
                        // A null endTime renders as "08:00~null" through the string template.
                        if (data?.failureCode == 552) {
                            qbankServerBusyMaintainLivaData.value = true
                        } else {
                            if (data?.failureCode == 550 && data.data != null && data.data?.startTime != null) {
                                qbankRequestMaintainLivaData.value =
                                    "${data.data?.startTime}~${data.data?.endTime}"
                            } else {
                                qbankRequestUserInfoData.value = null
                            }
                        }
                    }
                }
            }
        })
    }


    /**
     * 获取考试类型
     */
    fun requestModelInfos(skuId: Int, subId: Long) {
        val map = hashMapOf<String, Any>(
            "skuId" to skuId,
            "subId" to subId
        )
        qbankHomeModel.getModelInfos(map, object :
            ResponseCallback<ArrayList<HomeModelInfoEntity>>() {
            override fun onResponse(data: ApiResponse<ArrayList<HomeModelInfoEntity>>?) {
                when (data?.status) {
                    1 -> {
                        qbankRequestModelInfosData.value = data.data
                    }
                    0 -> {
                        // As with exams, a null list signals failure to observers.
                        qbankRequestModelInfosData.value = null
                    }
                }
            }
        })
    }

    /**
     * 获取is vip
     */
    fun getIsVipBySku(skuId: Int) {
        val map = hashMapOf<String, Any>(
            "skuId" to skuId
        )
        qbankHomeModel.getIsVipBySku(map, object :
            ResponseCallback<Boolean>() {
            override fun onResponse(data: ApiResponse<Boolean>?) {
                when (data?.status) {
                    1 -> {
                        qbankGroupBuyingLivaData.value = data.data
                    }
                    0 -> {
                        // Failure is reported as false, so observers cannot tell it apart from a
                        // real false answer.
                        qbankGroupBuyingLivaData.value = false
                    }
                }
            }
        })
    }

    /**
     * 获取题库更新
     */
    fun requestPointsUpdate(subId: Long) {
        val map = HashMap<String, Any>()
        map["subId"] = subId

        qbankHomeModel.getPointsUpdate(map, object :
            ResponseCallback<HomePointsUpdateEntity>() {
            override fun onResponse(data: ApiResponse<HomePointsUpdateEntity>?) {
                when (data?.status) {
                    1 -> {
                        qbankRequestPointsUpdateLivaData.value = data.data
                    }
                    0 -> {
                        // Null means either failure or no update data, and observers cannot
                        // distinguish the two.
                        qbankRequestPointsUpdateLivaData.value = null
                    }
                }
            }
        })
    }

    /**
     * 获取全题库
     */
    fun getModelPointData(subId: Long) {
        val map = hashMapOf<String, Any>(
            "subId" to subId
        )
        qbankHomeModel.getModelPointData(map, object :
            ResponseCallback<Boolean>() {
            override fun onResponse(data: ApiResponse<Boolean>?) {
                when (data?.status) {
                    2 -> {
                        // Unlike requestSubjectList, this uses the cancellable loading indicator.
                        showLoadingProgressAllowCancel()
                    }
                    1 -> {
                        // The loading indicator is hidden before the value is posted, so an
                        // observer that navigates away sees no lingering indicator.
                        hideLoadingProgress()
                        requestModelPointLivaData.value = data.data
                    }
                    0 -> {
                        hideLoadingProgress()
                        requestModelPointLivaData.value = false
                    }
                }
            }
        })
    }


    //获取模拟考试开关
    fun getMockState(context: Context, skuId: Int) {
        // Reads a remote config string under the key "MockSkus"; the request is made
        // synchronously, with no callback.
        val configParams = OnlineConfigAgent.getInstance()
            .getConfigParams(
                context,
                "MockSkus"
            )
        // TextUtils.isEmpty is true for both null and "", so a missing config disables the mock
        // exam.
        if (TextUtils.isEmpty(configParams)) {
            qbankMockStateLivaData.value = false
        } else {
            // Matching is exact on comma-split pieces, with no trimming. "3,5" with skuId 5 gives
            // true, but "3, 5" yields the piece " 5" and gives false.
            val splitList = configParams.split(",")
            qbankMockStateLivaData.value = splitList.contains(skuId.toString())
        }
    }
}
