/*
 * Each request kind has one callback slot. A new request replaces the pending callback, and slots
 * are never cleared, so late results reach the latest caller. The two report methods call the API
 * directly and do not use the router. Those results arrive on the main thread and are turned into
 * the caller's types with Gson.
 */
package com.evdanix.qbank_transfer

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.evdanix.qbank.api.QbankUserInfo
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.net.ApiClientHolder
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback
import com.evdanix.qbank_transfer.bean.AiInfoEntity
import com.evdanix.qbank_transfer.bean.ReportPopEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The other modules' door into the question bank: commands go to com.evdanix.qbank.api.QbankRouterHelper by
 * reflection (as QbankInitHelper does), and the router hands results back by reflection to the static
 * on...Success/on...Error methods below, which pass them to the callback of the pending request.
 */
object QbankTransferHelper {
    private const val ROUTER = "com.evdanix.qbank.api.QbankRouterHelper"

    /**
     * Filled by the request methods below and read by the matching on...Success/on...Error
     * methods.
     */
    private var homeWorkCallback: QbankCallback<String>? = null
    private var subjectCallback: QbankCallback<String>? = null
    private var brushCallback: QbankCallback<String>? = null
    private var userInfoCallback: QbankCallback<String>? = null

    @JvmStatic
    fun getInstance(): QbankTransferHelper = this

    /**
     * Picks the first declared method with this name and argument count; argument types are not
     * checked.
     */
    private fun route(method: String, vararg args: Any?) {
        try {
            val clazz = Class.forName(ROUTER)
            val m = clazz.declaredMethods.first { it.name == method && it.parameterTypes.size == args.size }
            // The receiver is ignored because the router's methods are invoked as static ones.
            m.invoke(clazz, *args)
        } catch (e: Exception) {
            // A missing class or method, or a failing call, is only logged, so the stored callback
            // gets no answer.
            Log.e("QbankTransferHelper", "($method) --->><><><><><><题库->反射失败><><><><><", e)
        }
    }

    /** Opens the answer page; the keys of map are those of QbankRouterHelper.qbankToAnswerPage. */
    @JvmStatic
    fun toAnswerPage(map: Map<String, Any?>) = route("qbankToAnswerPage", HashMap(map))

    @JvmStatic
    fun toHomePage() = route("qbankToHomePage")

    /** 历年真题 */
    fun gotoLNZT() = route("goHistory")

    @JvmStatic
    fun goReciteActivity(context: Any?, aiPointIds: String?) =
        route("goReciteActivity", hashMapOf<String, Any?>("aiPointIds" to aiPointIds))

    @JvmStatic
    fun openQbankPdf(owner: Any?, fileName: String?, filePath: String?, callback: QbankCallback<String>?) {
        route("goOpenPDF", hashMapOf<String, Any?>("filePath" to filePath, "fileName" to fileName))
        // Called right after routing, whatever the router did; a null path gives "".
        callback?.onSuccess(filePath ?: "")
    }

    /** Exports the homework of the given courses to a PDF; an empty result on the bus means it failed. */
    @JvmStatic
    fun pdfHomework(activity: AppCompatActivity, courseIds: String?, leNumIds: String?, attendClassId: Any?,
                    extraData: HashMap<String, *>?, callback: QbankCallback<String>?) {
        // The observer is attached before routing, so a result posted during the route call is
        // still seen.
        val result = LiveEventBus.get("LiveEventBus-pdfhomework-result", String::class.java)
        result.observe(activity, object : Observer<String> {
            override fun onChanged(value: String) {
                // Removed on the first value, so each export handles exactly one result.
                result.removeObserver(this)
                if (value.isEmpty()) callback?.onError() else callback?.onSuccess(value)
            }
        })
        route("pdfHomework", hashMapOf("activity" to activity, "courseIds" to courseIds, "leNumIds" to leNumIds,
            "attendClassId" to attendClassId, "extraData" to extraData))
    }

    /** The homework papers of a class chapter, as JSON. */
    @JvmStatic
    fun getHomeWorkList(scheduleId: Int, classId: Int, callback: QbankCallback<String>) {
        homeWorkCallback = callback
        // classId goes on as a Long while scheduleId stays an Int.
        route("getHomeWorkList", scheduleId, classId.toLong())
    }

    @JvmStatic
    fun getSubjectData(skuId: Long, callback: QbankCallback<String>) {
        // Stored before routing, so a result delivered during the call finds it.
        subjectCallback = callback
        route("qbankSubjectDataRequest", skuId)
    }

    @JvmStatic
    fun getBrushData(subId: Long, callback: QbankCallback<String>) {
        brushCallback = callback
        route("qbankPapersBrushRequest", subId)
    }

    @JvmStatic
    fun getUserInfo(skuId: Long, subId: Long, callback: QbankCallback<String>) {
        userInfoCallback = callback
        route("qbankUserInfoRequest", skuId, subId)
    }

    /**
     * With no request made yet, these do nothing.
     */
    @JvmStatic
    fun onHomeWorkSuccess(data: String) { homeWorkCallback?.onSuccess(data) }

    @JvmStatic
    fun onHomeWorkError() { homeWorkCallback?.onError() }

    @JvmStatic
    fun onSubjectDataSuccess(data: String) { subjectCallback?.onSuccess(data) }

    @JvmStatic
    fun onSubjectDataError() { subjectCallback?.onError() }

    @JvmStatic
    fun onBrushSuccess(data: String) { brushCallback?.onSuccess(data) }

    @JvmStatic
    fun onBrushError() { brushCallback?.onError() }

    @JvmStatic
    fun onUserInfoSuccess(data: String) { userInfoCallback?.onSuccess(data) }

    @JvmStatic
    fun onUserInfoError() { userInfoCallback?.onError() }

    /** The report of a homework paper (user paper doTestPaperId), per exam point. */
    fun getHomeworkReport(context: Context?, courseId: Any?, doTestPaperId: String?, classInfo: Map<String, Any?>?,
                          callback: QbankCallback<ArrayList<AiInfoEntity>>) {
        // A null pointInfos becomes an empty list. onFail is set after subscribing, but it is in
        // place in time when the call is made on the main thread.
        report(doTestPaperId, courseId, classInfo) { json ->
            callback.onSuccess(Gson().fromJson(Gson().toJsonTree(json.pointInfos ?: emptyList<Any>()),
                object : TypeToken<ArrayList<AiInfoEntity>>() {}.type))
        }.also { it.onFail = { callback.onError() } }
    }

    /** The short report of a chapter's homework for the pop-up. */
    fun getPopData(context: Context?, chapterType: Any?, source: Int, courseId: Any?, accuracy: Any?,
                   callback: QbankCallback<ReportPopEntity>) {
        // The whole report is converted to the pop-up type; no user paper id is sent.
        report(null, courseId, mapOf("chapterType" to chapterType, "source" to source, "accuracy" to accuracy)) { r ->
            callback.onSuccess(Gson().fromJson(Gson().toJsonTree(r), ReportPopEntity::class.java))
        }.also { it.onFail = { callback.onError() } }
    }

    private class ReportRequest(val onReport: (ReportEntity) -> Unit) : ResponseCallback<ReportEntity>() {
        var onFail: () -> Unit = {}
        /**
         * Status 1 with data reports it, while status 1 without data, or status 0, fails. Any
         * other status or a null response calls neither.
         */
        override fun onResponse(response: ApiResponse<ReportEntity>?) {
            when (response?.status) {
                1 -> response.data?.let(onReport) ?: onFail()
                0 -> onFail()
            }
        }
    }

    private fun report(userPaperId: String?, courseId: Any?, info: Map<String, Any?>?, onReport: (ReportEntity) -> Unit): ReportRequest {
        val request = ReportRequest(onReport)
        // userId is always sent; null arguments leave their key out.
        val params = hashMapOf<String, Any>("userId" to QbankUserInfo.userId)
        userPaperId?.let { params["userPaperId"] = it }
        courseId?.let { params["courseId"] = it }
        info?.let { params["info"] = it }
        // The request runs on the io scheduler, and the result is delivered on the main thread.
        ApiClientHolder.getService().getReports(params)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(request)
        // Returned so the caller can attach onFail.
        return request
    }
}
