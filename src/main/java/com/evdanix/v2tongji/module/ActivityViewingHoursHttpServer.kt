/*
 * Builds signed, Base64-wrapped tracking payloads and posts them through a Retrofit API that
 * records open/click counts and viewing time. getAiServerParmastrackJson turns an
 * AiServerPublicParmas into a JSON string, getAiServerParmasRequestBody wraps that string as a
 * JSON request body, and activityViewingHoursHttpApi sends it. The API instance is created once,
 * lazily, against the base address for the current ApiEnvHelper environment.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.evdanix.v2tongji.module

import android.util.Base64
import android.util.Log

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.signature.MD5
import com.evdanix.signature.RequestLogInspector
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.GsonBuilder

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class ActivityViewingHoursHttpServer {

  /**
   * Both endpoints take the body made by getAiServerParmasRequestBody and resolve against the base
   * URL set in createActivityViewingHoursHttpApi; Gson parses responses into an untyped Any.
   */
  interface ActivityViewingHoursHttpApi {
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("track/v2/oclick")
    fun statisticsNumberOfOpenOrClick(@Body track: RequestBody): Call<Any>

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("track/v2/activityTime")
    fun statisticsViewingHours(@Body track: RequestBody): Call<Any>
  }


  companion object {
    /**
     * Read on each access; any environment other than the RD-test and test ones, including an
     * unrecognised value, gets the release address.
     */
    val aiServerClintAddress: String
      get() {
        var address = "https://ai.api.example/"
        val env = ApiEnvHelper.API_ENV
        if (env == ApiEnvHelper.API_ENVRIONMENT_RELEASE) {
          address = "https://ai.api.example/"
        } else if (env == ApiEnvHelper.API_ENVRIONMENT_RDTEST) {
          address = "http://ai.api.rd.example/"
        } else if (env == ApiEnvHelper.API_ENVRIONMENT_TEST) {
          address = "http://ai.test.example/"
        }
        return address
      }


    @Throws(JSONException::class)
    fun getAiServerParmastrackJson(aiServerPublicParmas: AiServerPublicParmas?): String? {
      // A null input logs and returns null, which getAiServerParmasRequestBody passes on as a null
      // body.
      if (aiServerPublicParmas == null) {
        Log.d("ActivityViewingHours", " getAiServerParmastrackJson() aiServerPublicParmas = $aiServerPublicParmas")
        return null
      }
      //按字典排序
      val map = AiServerPublicParmasFactory.formatToMap(aiServerPublicParmas)

      val splicingString = StringBuilder()
      // formatToMap returns a TreeMap, so entries come out key-sorted, e.g.
      // action=open&appType=1&...&userId=42, before the trailing ampersand is removed.
      for (entry in map.entries) {
        splicingString.append(entry.key)
            .append("=")
            .append(entry.value)
            .append("&")
      }
      if (splicingString.endsWith("&")) {
        splicingString.deleteCharAt(splicingString.length - 1)
      }

      Log.d("ActivityViewingHours", "getAiServerParmastrackJson() aiServerPublicParmas = $splicingString")
      // The salt is appended with no separator after the last value, and the MD5 of the whole
      // string becomes the signature entry, which the sorted map places between serialNumber and
      // skuCode.
      splicingString.append("YOUR_SIGN_SALT")//  混淆
      //  md5 签名
      val signature = MD5.GetMD5Code(splicingString.toString())
      map["signature"] = signature
      //  拼装请求 json数据
      val trackJsonObject = JSONObject(map)
      // extendParam is added only after signing, so the signature does not cover it.
      aiServerPublicParmas.extendParam?.let {
        trackJsonObject.put("extendParam", it)
      }

      val trackJsonData = trackJsonObject.toString()

      Log.d("ActivityViewingHours", "getAiServerParmastrackJson() trackJsonData = $trackJsonData")

      //  进行base64编码
      val raw = trackJsonData.toByteArray()
      // NO_WRAP keeps the encoded text on one line so it fits in a single JSON string value.
      val base64String = Base64.encodeToString(raw, Base64.NO_WRAP)

      // {"track":"base64String"}
      val retJsonObj = JSONObject()
      // 放入请求参数
      retJsonObj.put("track", base64String)

      Log.d("ActivityViewingHours", "getAiServerParmastrackJson() trackJson = ${retJsonObj.toString()}")

      return retJsonObj.toString()
    }

    fun getAiServerParmasRequestBody(trackJson: String?): RequestBody? {
      trackJson?.let {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), trackJson.toString())
      }
      return null
    }


    fun createActivityViewingHoursHttpApi(): ActivityViewingHoursHttpApi {

      val gson = GsonBuilder()
          .create()

      // Each call builds a fresh client and Retrofit instance, reading the base URL at that
      // moment.
      val client = okhttp3.OkHttpClient.Builder().addInterceptor(RequestLogInspector()).addNetworkInterceptor(StethoInterceptor()).build()
      val retrofit = retrofit2.Retrofit.Builder()
          .baseUrl(aiServerClintAddress)
          .client(client)
          .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
          .build()

      //  创建 api
      val api = retrofit.create(ActivityViewingHoursHttpApi::class.java)
      return api
    }


    /**
     * Because the instance is cached, the environment is fixed at first access, and later
     * ApiEnvHelper changes do not reach the API.
     */
    private val apiLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      ActivityViewingHoursHttpServer.createActivityViewingHoursHttpApi()
    }

    val activityViewingHoursHttpApi: ActivityViewingHoursHttpApi
      get() = apiLazy.value

  }


}
