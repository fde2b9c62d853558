/*
 * Callback contract for reporting a chosen province, city and area as separate strings.
 */
package com.evdanix.guide.popwindow

interface AddressSelectListener {
    fun selectCallBackProvince(province: String)

    fun selectCallBackCity(city: String)

    fun selectCallBackArea(area: String)
}
