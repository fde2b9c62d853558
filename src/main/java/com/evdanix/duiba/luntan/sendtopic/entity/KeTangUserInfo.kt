package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * The course server's user record as the forum reads it: mobileConfirm 1 means the phone number was
 * confirmed for commenting.
 */
class KeTangUserInfo {
    var mobileConfirm: Int = 0
}
