package unnamed

import java.security.MessageDigest

/**
 * The certificate query with which the community's no-login pages log a user in: the user, the
 * app, the device, what the page shall open (action with topic and group) and a signature over the
 * user's password, so the password itself never travels in the link.
 */
object LoginCertificateUtils {

    @JvmStatic
    fun getLoginCertificatesTest(userId: Int, password: String, appType: Int, deviceId: String, action: Int,
                                 topicId: Long, groupId: Int): String {
        val sign = md5("$userId|$password|$deviceId|$action|$topicId")
        return "uid=$userId&appType=$appType&sig=$deviceId&action=$action&tid=$topicId&gid=$groupId&sign=$sign"
    }

    /** The certificate query of the points pages: the user, the app, the SKU, the device and what the page opens. */
    @JvmStatic
    fun getLoginCertificatesJiFen(userId: Int, password: String, appType: Int, skuId: Int, deviceId: String, action: Int): String {
        val sign = md5("$userId|$password|$deviceId|$action|$skuId")
        return "uid=$userId&appType=$appType&sku=$skuId&sig=$deviceId&action=$action&sign=$sign"
    }

    private fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
