package unnamed

import com.evdanix.signature.MD5

/**
 * Signs CRM parameters: the MD5 of "key=value" pairs sorted by key and joined by "&", followed by the salt.
 */
object SignatureUtil {
    @JvmStatic
    fun signature(params: Map<String, Any>): String {
        val text = params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }
        return MD5.GetMD5Code(text + "SIGNATURE_SALT_PLACEHOLDER")
    }
}
