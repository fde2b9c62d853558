/*
 * Holds the public tracking fields that AiServerPublicParmasFactory fills and formats into a
 * sorted map for signing; platform defaults to 1 and debug to false.
 */
package com.evdanix.v2tongji.module

import org.json.JSONObject

class AiServerPublicParmas {
  var skuCode: Int? = null
  var appType: Int? = null
  var platform: Int = 1
  var channel: String? = null //  渠道
  var scene: String? = null
  var position: String? = null
  var action: String? = null
  var deviceId: String? = null
  var serialNumber: String? = null
  var userId: String? = null
  var idfaOrImei: String? = null
  var debug: Boolean = false
  /**
   * Left out of the signed map and sent beside it as a nested object.
   */
  var extendParam: JSONObject? = null

  override fun toString(): String {
    return "AiServerPublicParmas(skuCode=$skuCode, appType=$appType, platform=$platform, channel=$channel, scene=$scene, position=$position, action=$action, deviceId=$deviceId, serialNumber=$serialNumber, userId=$userId, idfaOrImei=$idfaOrImei, debug=$debug, extendParam=$extendParam)"
  }


}
