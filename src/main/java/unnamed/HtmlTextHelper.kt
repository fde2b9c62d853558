package unnamed

/**
 * Plain text out of a topic's HTML, for the share text: tags and entities go, runs of blank space become one space.
 */
class HtmlTextHelper {
    fun deleteHTMLTag(html: String?): String {
        if (html == null) return ""
        return html.replace(Regex("<script[^>]*?>[\\s\\S]*?</script>", RegexOption.IGNORE_CASE), "")
                .replace(Regex("<style[^>]*?>[\\s\\S]*?</style>", RegexOption.IGNORE_CASE), "")
                .replace(Regex("<[^>]+>"), "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&")
                .replace(Regex("\\s+"), " ")
                .trim()
    }
}
