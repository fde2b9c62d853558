package com.evdanix.duiba.base_core.global.config

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity
import org.jetbrains.anko.bundleOf

/**
 * The logged-in user as the forum sees it: id (0 when logged out), password for the no-login web
 * pages, whether the user is a VIP of the current SKU, and the uid whose posts a list shows.
 */
object UserHelper {

    /**
     * The signed-in user's id, 0 when signed out: the login module's user, so that a user signed in at an earlier
     * launch is signed in here too. The sign-in and sign-out write it as the login module has already left it.
     */
    var USERID: Int
        @JvmName("signedInUserId") get() = LoginUserInfoHelper.getInstance().userId
        @JvmName("signedInUserId") set(@Suppress("UNUSED_PARAMETER") userId) {}

    @JvmField
    var PASSWORD: String = ""

    @JvmField
    var USER_IS_SKUVIP: Boolean = false

    @JvmField
    var POST_PERSON_UID: Long = 0

    /** Whether the note module may use text recognition on photos. */
    @JvmField
    var OCR_ALLOW: Boolean = true

    /** The user's WeChat id for the statistics and customer service, "-1" when unknown. */
    @JvmField
    var userWeiXin: String = "-1"

    /** The user id as the request parameters take it. */
    @JvmStatic
    fun getUSERID(): Long = USERID.toLong()

    @JvmStatic
    fun setUSERID(userId: Int) {
        USERID = userId
    }

    @JvmStatic
    fun getPASSWORD(): String = PASSWORD

    @JvmStatic
    fun setPASSWORD(password: String) {
        PASSWORD = password
    }

    @JvmStatic
    fun getUSER_IS_SKUVIP(): Boolean = USER_IS_SKUVIP

    @JvmStatic
    fun setUSER_IS_SKUVIP(isVip: Boolean) {
        USER_IS_SKUVIP = isVip
    }

    @JvmStatic
    fun setPOST_PERSON_UID(uid: Long) {
        POST_PERSON_UID = uid
    }

    @JvmStatic
    fun getUserWeiXin(): String = userWeiXin

    /** The user id the CRM statistics use: the user id, or "-1" when logged out. */
    val CRMUserId: String
        @JvmName("crmUserId") get() = if (USERID > 0) USERID.toString() else "-1"

    @JvmStatic
    fun getCRMUserId(): String = CRMUserId

    /** The customer-service (Meiqia) client id: the user id per SKU, or the SKU alone when logged out. */
    @JvmStatic
    fun getMeChatUserId(context: Context, userId: Int, skuId: Int): String =
            if (userId > 0) "${userId}_$skuId" else "0_$skuId"

    /** Opens the login screen, with the CRM scene and position the login is counted under. */
    @JvmStatic
    @JvmOverloads
    fun startDuiaLoginActivity(
            context: Context,
            crmScene: String = "other",
            crmPosition: String = "r_other",
            loginExtraBundle: Bundle? = null
    ) {
        val loginIntent = Intent(context, LoginActivity::class.java).apply {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // A bundle passed in by the caller is written to directly, not copied.
            val bundle = loginExtraBundle ?: bundleOf()
            // If either value is left at its default, both fall back to the defaults, so a custom
            // scene is ignored unless a custom position is also given.
            if (crmScene == "other" || crmPosition == "r_other"){
                bundle.putString("scene", "other")
                bundle.putString("position", "r_other")
            }else{
                bundle.putString("scene", crmScene)
                bundle.putString("position", crmPosition)
            }
            bundle.putInt("sku", SkuHelper.SKU_ID_CURRENT)
            putExtra("scheme", bundle)
        }
        context.startActivity(loginIntent)

    }
}
