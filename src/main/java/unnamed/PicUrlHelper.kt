/*
 * Builds a full, percent-encoded image URL from a path or URL. Null or empty input gives "". Text
 * that contains "http" or "Http" is only encoded. Any other input is joined to an
 * environment-dependent host with exactly one slash between them and then encoded.
 */
package unnamed

import com.evdanix.frame.AppInfoHelper
import java.net.URLEncoder

class PicUrlHelper {
    companion object {
        @JvmStatic
        fun getPicUrl(url: String?): String {
            return when {
                url.isNullOrEmpty() -> ""
                // A plain substring test: "https" matches too, but "HTTP" does not.
                url.contains("http") || url.contains("Http") -> {
                    getStringReplaceCN(url)
                }
                else -> {
                    val buffer = StringBuffer()
                    buffer.append(picHostURL())
                    // The slash is added only when the path lacks one, so "a.png" and "/a.png"
                    // both give host + "/a.png".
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
                // Form encoding turns spaces into "+", so they are changed to "%20". Then ":" and
                // "/" are put back so the scheme and path separators survive, as are "?", "&", "="
                // and existing "%" escapes. On failure an empty
                // string is returned.
                result = URLEncoder.encode(url, "utf-8")
                    .replace("\\+".toRegex(), "%20")
                    .replace("%3A".toRegex(), ":")
                    .replace("%2F".toRegex(), "/")
                    .replace("%3F".toRegex(), "?")
                    .replace("%26".toRegex(), "&")
                    .replace("%3D".toRegex(), "=")
                    .replace("%25".toRegex(), "%")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        private fun picHostURL(): String {
            // Starts from the default host and replaces it only for the two environment values
            // listed.
            var picHostURL = "http://pic.example"
            when (AppInfoHelper.getEnvironment()) {
                127474 -> picHostURL = "http://pic.test.example"
                193010 -> picHostURL = "http://pic.rd.example"
            }
            return picHostURL
        }
    }
}
