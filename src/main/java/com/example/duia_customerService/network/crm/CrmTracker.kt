/*
 * Reports customer-service chat choices to a CRM tracking endpoint. The two public upload methods
 * join the option ids and pass them, with a fixed action name, to consultation or register. Each
 * of those collects device, app and user fields and signs them with a salted MD5 over the
 * key-sorted pairs. It then packs them with the unsigned extend param into JSON, Base64-encodes it
 * and enqueues an asynchronous POST. App and device values are read once; serial number, user id
 * and mobile are read fresh for each request.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.example.duia_customerService.network.crm

import android.text.TextUtils
import android.util.Base64

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.signature.MD5
import com.evdanix.signature.SignatureUtils
import com.evdanix.xntongji.ResponseBean

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object CrmTracker {
    /**
     * These values are read from AppInfoHelper once, when the object is first used, so later
     * changes there never reach tracking requests.
     */
    private val appType: Int = AppInfoHelper.getAppType()
    /**
     * Nothing in this object reassigns wxId or cplannerId, so requests send "-1" for wx and
     * cplanner.
     */
    private var wxId = "-1" //微信号
    private var cplannerId = "-1" //学习顾问id
    private val channel = AppInfoHelper.getChannel()
    private val deviceId = AppInfoHelper.getDeviceId()
    private val debug = AppInfoHelper.isDebug()
    /**
     * Comes from the same getDeviceId call as deviceId, so both request fields carry the same
     * value.
     */
    private val idfaOrImei = AppInfoHelper.getDeviceId()
    private val versionName = AppInfoHelper.getVersionName()



    /**
     * Hashes the device id joined with the current millisecond time, so requests made in different
     * milliseconds get different serial numbers.
     */
    private fun getSerialNumber(): String {
        return MD5.GetMD5Code(AppInfoHelper.getDeviceId() + System.currentTimeMillis())

    }

    private fun getUserId(): String {
        return "" + UserInfoHelper.getUserId()
    }

    private fun getMobile(): String? {
        return UserInfoHelper.getMobile()
    }

    /**
     * 学习顾问客户
     * 客户咨询信息 点完选项的提交
     * @param sku
     * @param scene
     * @param position
     * @param chatId
     * @param optionIds
     */
    fun uploadChatInfoConsultation(sku: Int, scene:String, position:String, chatId:String, optionIds:List<Int>) {
        // Action is always "econsult"; option ids are joined with commas, so [3, 7] becomes "3,7"
        // and an empty list becomes an empty string.
        consultation(sku,scene, position, "econsult", ConsultationExtendParam(6, chatId, optionIds.joinToString(",")))
    }


    /**
     * 新进客户
     * @param sku
     * @param scene
     * @param position
     * @param chatId
     * @param optionIds
     */
    fun uploadChatInfoRegister(sku: Int, scene:String, position:String, chatId:String, optionIds:List<Int>) {
        // Sends action "rfinish" with comma-joined option ids, for example [2, 5] gives "2,5";
        // register picks the body format from this action.
        register(sku,scene, position, "rfinish",RegisterExtendParam(chatId, optionIds.joinToString(",")))
    }


    /**
     * Orders params by key with String.compareTo, which compares by character code and is
     * case-sensitive, giving the signed string a fixed order.
     */
    private object ParamKeyComparator : Comparator<SignatureUtils.Param> {
        override fun compare(lhs: SignatureUtils.Param, rhs: SignatureUtils.Param): Int {
            return lhs.key.compareTo(rhs.key)
        }
    }

    /**
     * Builds, signs and sends one consultation track; unlike register it has no cplanner pair and
     * always wraps the encoded data in a track object.
     */
    private fun consultation(skuCode: Int, scene:String, position:String, action: String, extendParam: ConsultationExtendParam?) {
        val params = mutableListOf<SignatureUtils.Param>()
        params.add(SignatureUtils.Param("skuCode", skuCode.toString()))
        params.add(SignatureUtils.Param("scene", scene))
        params.add(SignatureUtils.Param("position", position))
        params.add(SignatureUtils.Param("action", action))
        params.add(SignatureUtils.Param("serialNumber", getSerialNumber()))
        params.add(SignatureUtils.Param("userId", getUserId()))
        params.add(SignatureUtils.Param("mobile", getMobile()))
        params.add(SignatureUtils.Param("wx", wxId))
        params.add(SignatureUtils.Param("appType", appType.toString()))
        params.add(SignatureUtils.Param("platform", "1"))
        params.add(SignatureUtils.Param("channel", channel))
        params.add(SignatureUtils.Param("deviceId", deviceId))
        params.add(SignatureUtils.Param("debug", debug.toString()))
        params.add(SignatureUtils.Param("idfaOrImei", idfaOrImei))
        // The version pair is sent, and signed, only when versionName is non-empty.
        if (!TextUtils.isEmpty(versionName)) {
            params.add(SignatureUtils.Param("version", versionName))
        }
        // 签名：按 key 排序后拼接 key=value&...，加盐后取 MD5
        params.sortWith(ParamKeyComparator)
        // For keys scene=a and skuCode=5 the loop yields "scene=a&skuCode=5&"; the trailing
        // ampersand is dropped before the salt is appended.
        val builder = StringBuilder()
        for (param in params) {
            builder.append(param.key)
            builder.append("=")
            builder.append(param.value)
            builder.append("&")
        }
        builder.deleteCharAt(builder.length - 1)
        builder.append("SIGNATURE_SALT_PLACEHOLDER")
        val signature = MD5.GetMD5Code(
                builder.toString())
        // Added only after the string is hashed, so the signature travels with the params but is
        // not part of what it signs.
        params.add(SignatureUtils.Param("signature", signature))
        val track = JSONObject()
        for (param in params) {
            track[param.key] = param.value
        }
        // Put in after signing, so extendParam reaches the server without being covered by the
        // signature.
        if (extendParam != null) {
            track["extendParam"] = extendParam
        }
        val trackData: String = JSON.toJSONString(track)
        // NO_WRAP keeps the Base64 text on one line so it fits inside the JSON string literal
        // built next.
        var str = Base64.encodeToString(trackData.toByteArray(), Base64.NO_WRAP)
        str = "{\"track\":\"$str\"}"
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str)
        // Sent asynchronously through the client from CourseFragmentAdapter.getHttp(), and the
        // reply goes to ConsultationCallback.
        CourseFragmentAdapter.getHttp()
                .consultation(requestBody)
                .enqueue(ConsultationCallback())
    }

    private object RegisterParamKeyComparator : Comparator<SignatureUtils.Param> {
        override fun compare(lhs: SignatureUtils.Param, rhs: SignatureUtils.Param): Int {
            return lhs.key.compareTo(rhs.key)
        }
    }

    /**
     * Same signing steps as consultation, but with an extra cplanner pair and the register
     * endpoint.
     */
    private fun register(skuCode: Int, scene:String, position:String, action: String, extendParam: RegisterExtendParam?) {
        val params = mutableListOf<SignatureUtils.Param>()
        params.add(SignatureUtils.Param("skuCode", skuCode.toString()))
        params.add(SignatureUtils.Param("scene", scene))
        params.add(SignatureUtils.Param("position", position))
        params.add(SignatureUtils.Param("action", action))
        params.add(SignatureUtils.Param("serialNumber", getSerialNumber()))
        params.add(SignatureUtils.Param("userId", getUserId()))
        params.add(SignatureUtils.Param("mobile", getMobile()))
        params.add(SignatureUtils.Param("wx", wxId))
        params.add(SignatureUtils.Param("cplanner", cplannerId))
        params.add(SignatureUtils.Param("appType", appType.toString()))
        params.add(SignatureUtils.Param("platform", "1"))
        params.add(SignatureUtils.Param("channel", channel))
        params.add(SignatureUtils.Param("deviceId", deviceId))
        params.add(SignatureUtils.Param("debug", debug.toString()))
        params.add(SignatureUtils.Param("idfaOrImei", idfaOrImei))
        if (!TextUtils.isEmpty(versionName)) {
            params.add(SignatureUtils.Param("version", versionName))
        }
        // 签名：按 key 排序后拼接 key=value&...，加盐后取 MD5
        params.sortWith(RegisterParamKeyComparator)
        val builder = StringBuilder()
        for (param in params) {
            if (param.key == "extendParam") break else {
                builder.append(param.key)
                builder.append("=")
                builder.append(param.value)
                builder.append("&")
            }
        }
        // params is never empty here, so there is always a final ampersand to remove.
        builder.deleteCharAt(builder.length - 1)
        builder.append("SIGNATURE_SALT_PLACEHOLDER")
        val signature = MD5.GetMD5Code(
                builder.toString())
        params.add(SignatureUtils.Param("signature", signature))
        val track = JSONObject()
        for (param in params) {
            track[param.key] = param.value
        }
        if (extendParam != null) {
            track["extendParam"] = extendParam
        }
        val trackData: String = JSON.toJSONString(track)
        var str = Base64.encodeToString(trackData.toByteArray(), Base64.NO_WRAP)
        // Only for actions "register" and "rfinishAfter" is the Base64 text wrapped as
        // {"track":"..."}; for any other action, including "rfinish", the body is the bare Base64
        // string.
        if (action == "register" || action == "rfinishAfter") {
            str = "{\"track\":\"$str\"}"
        }
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str)
        // Enqueued asynchronously; the outcome is handed to RegisterCallback.
        CourseFragmentAdapter.getHttp()
                .register(requestBody)
                .enqueue(RegisterCallback())
    }


    /**
     * Both methods have empty bodies, so a consultation reply or failure has no effect in the app.
     */
    class ConsultationCallback : Callback<ResponseBean> {
        override fun onFailure(call: Call<ResponseBean>, t: Throwable) {

        }

        override fun onResponse(call: Call<ResponseBean>, response: Response<ResponseBean>) {

        }

    }

    /**
     * Like ConsultationCallback, it gives register replies and failures no effect.
     */
    class RegisterCallback : Callback<ResponseBean> {
        override fun onFailure(call: Call<ResponseBean>, t: Throwable) {
        }

        override fun onResponse(call: Call<ResponseBean>, response: Response<ResponseBean>) {
        }
    }
}
