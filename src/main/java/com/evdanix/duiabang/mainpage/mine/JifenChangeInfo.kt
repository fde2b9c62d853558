package com.evdanix.duiabang.mainpage.mine

/**
 * 功能描述:积分变化info类
 *
 */
data class JifenChangeInfo(val type: Int)
