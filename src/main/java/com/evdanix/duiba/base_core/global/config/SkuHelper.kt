package com.evdanix.duiba.base_core.global.config

/**
 * The exam subject (SKU) the user is on: its sku id, its group id (the id the forum and the SKU detail
 * request use) and its name. SKU_ID_CURRENT stays -1 until a SKU is chosen.
 */
object SkuHelper {

    @JvmField
    var SKU_ID_CURRENT: Int = -1

    @JvmField
    var GROUP_ID: Int = 0

    @JvmField
    var SKU_NAME: String = ""

    @JvmStatic
    fun getSKU_ID_CURRENT(): Int = SKU_ID_CURRENT

    /** The group id as the request parameters take it. */
    @JvmStatic
    fun getGROUP_ID(): Long = GROUP_ID.toLong()

    @JvmStatic
    fun getSKU_NAME(): String = SKU_NAME
}
