package com.evdanix.duiabang.mainpage.mine

/**
 * 功能描述:加分Info类
 *
 */
data class JifenAddinfo(val type: Int)
