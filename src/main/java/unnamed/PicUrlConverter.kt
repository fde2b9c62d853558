/*
 * Turns an image path or URL into a full, percent-encoded URL. Null or empty input gives "". Input
 * containing "http" or "Http" is only encoded. Anything else first gets a host chosen by
 * AppInfoHelper.getEnvironment() and, if needed, a slash, and is then encoded.
 */
package unnamed

import com.evdanix.frame.AppInfoHelper
import java.net.URLEncoder

class PicUrlConverter {
    companion object {
        fun getPicUrl(url: String?): String {
            return when {
                url.isNullOrEmpty() -> ""
                // A substring match, so "https" also counts and the text may appear anywhere;
                // "HTTP" does not match.
                url.contains("http") || url.contains("Http") -> {
                    getStringReplaceCN(url)
                }

                else -> {
                    val buffer = StringBuffer()
                    buffer.append(picHostURL())
                    // For example "img/a b.png" becomes host + "/img/a b.png", and encoding turns
                    // that into host + "/img/a%20b.png".
                    if (!url.startsWith("/")) {
                        buffer.append("/")
                    }
                    buffer.append(url)
                    getStringReplaceCN(buffer.toString())
                }
            }
        }

        /**
         * 处理中文路径
         */
        private fun getStringReplaceCN(url: String): String {
            var result = ""
            try {
                // Spaces come out as "+" from form encoding and are rewritten to "%20". Then ":"
                // "/", the query separators "?", "=", "&" and existing "%" escapes are restored.
                // If encoding throws, the result is "".
                result = URLEncoder.encode(url, "utf-8")
                    .replace("\\+".toRegex(), "%20")
                    .replace("%3A".toRegex(), ":")
                    .replace("%2F".toRegex(), "/")
                    .replace("%3F".toRegex(), "?")
                    .replace("%3D".toRegex(), "=")
                    .replace("%26".toRegex(), "&")
                    .replace("%25".toRegex(), "%")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        private fun picHostURL(): String {
            // Any environment value other than the two listed falls back to the default host.
            val picHostURL = when (AppInfoHelper.getEnvironment()) {
                127474 -> "http://pic.test.example"
                193010 -> "http://pic.rd.example"
                else -> "http://pic.example"
            }
            return picHostURL
        }
    }
}
