/*
 * Assembles AiServerPublicParmas from app-wide helpers and flattens it into a key-sorted string
 * map. createPublicParmas gathers SKU, app type, channel, device, user and build-level values;
 * formatToMap turns the result into the sorted entries that ActivityViewingHoursHttpServer joins
 * and signs.
 */
package com.evdanix.v2tongji.module

import android.text.TextUtils
import android.util.Log

import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.ChannelHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.library.duia_utils.DeviceIdentifyingUtil
import com.evdanix.library.duia_utils.SystemUtils

import java.util.Comparator
import java.util.TreeMap

class AiServerPublicParmasFactory {

  companion object {

    /**
     * Shorthand that sets scene to "other" and position to "flexible".
     */
    fun createPublicParmas(action: String, serialNumber: String?): AiServerPublicParmas? {
      return createPublicParmas(action, "other", "flexible", serialNumber)
    }

    fun createPublicParmas(action: String, aiServerPublicParmasScene: String, aiServerPublicParmasPosition: String, serialNumber: String?): AiServerPublicParmas? {
      var aiServerPublicParmas: AiServerPublicParmas? = null
      // Any exception while gathering values makes the method return null rather than a partly
      // filled object.
      try {
        val publicParmas = AiServerPublicParmas()

        //  设置: skuCode
        publicParmas.skuCode = SkuHelper.SKU_ID_CURRENT

        //  设置: appType
        publicParmas.appType = AppTypeHelper.APP_TYPE

        //  设置: channel
        publicParmas.channel = ChannelHelper().getChannel(ApplicationHelper.getMAppContext())

        publicParmas.scene = aiServerPublicParmasScene
        publicParmas.position = aiServerPublicParmasPosition
        publicParmas.action = action

        //  设置: deviceId
        publicParmas.deviceId = DeviceIdentifyingUtil().getDeviceIdentifying(ApplicationHelper.getMAppContext())

        //  设置: serialNumber
        publicParmas.serialNumber = serialNumber

        publicParmas.userId = UserHelper.getCRMUserId()

        //  设置: idfaOrImei
        var deviceId: String? = null
        // A SecurityException here is caught on its own so the rest of the object is still built;
        // a null or empty result is sent as "-1".
        try {
          deviceId = SystemUtils.getDeviceId(ApplicationHelper.getMAppContext())
        } catch (e: SecurityException) {
          Log.e("ActivityViewingHours", Log.getStackTraceString(e))
          e.printStackTrace()
        }
        publicParmas.idfaOrImei = if (TextUtils.isEmpty(deviceId)) "-1" else deviceId

        //  设置: debug
        publicParmas.debug = ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE

        // extendParam starts null, so no nested object is sent unless it is set afterwards.
        publicParmas.extendParam = null
        aiServerPublicParmas = publicParmas
      } catch (e: Exception) {
        e.printStackTrace()
      }

      return aiServerPublicParmas
    }


    // 按字典排序
    fun formatToMap(aiServerPublicParmas: AiServerPublicParmas?): MutableMap<String, String> {
      // Keys are ordered by String.compareTo, giving action, appType, channel, debug, deviceId,
      // idfaOrImei, platform, position, scene, serialNumber, skuCode, userId; a null input yields
      // an empty map.
      val map: MutableMap<String, String> = TreeMap<String, String>(Comparator { o1, o2 -> o1.compareTo(o2) })
      aiServerPublicParmas?.let {
        map["skuCode"] = aiServerPublicParmas.skuCode.toString()
        map["appType"] = aiServerPublicParmas.appType.toString()
        map["platform"] = aiServerPublicParmas.platform.toString()
        // Null text fields become empty values, so each key is present in the signed string for
        // any non-null input.
        map["channel"] = aiServerPublicParmas.channel ?: ""
        map["scene"] = aiServerPublicParmas.scene ?: ""
        map["position"] = aiServerPublicParmas.position ?: ""
        map["action"] = aiServerPublicParmas.action ?: ""
        map["deviceId"] = aiServerPublicParmas.deviceId ?: ""
        map["serialNumber"] = aiServerPublicParmas.serialNumber ?: ""
        map["userId"] = aiServerPublicParmas.userId ?: ""
        map["idfaOrImei"] = aiServerPublicParmas.idfaOrImei ?: ""
        map["debug"] = aiServerPublicParmas.debug.toString()
      }
      return map
    }

  }

}
