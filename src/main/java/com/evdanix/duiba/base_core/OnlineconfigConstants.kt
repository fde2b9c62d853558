package com.evdanix.duiba.base_core

/**
 * Keys of the online configuration, and the package of the app they refer to.
 */
object OnlineconfigConstants {

    /** Online config key of the QQ group the drawer invites users to. */
    const val QQ_USER_GROUP = "QQ_USER_GROUP"

    const val qqPackgeName = "com.tencent.mobileqq"
}
