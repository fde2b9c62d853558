/*
 * Exposes fixed key strings through read-only properties backed by private constants, so every
 * read returns the same text.
 */
package unnamed

object ShareKeys {

    private val WEV_VIEW_URL_KEY = "wevViewUrl"

    private val SHARE_URL_KEY = "shareUrl"

    private val SHARE_PIC_URL_KEY = "sharePicUrl"

    private val SHARE_EVOLUTION_CONTENT_KEY = "sharecontentevolution"

    private val IS_SHARE_KEY = "isShare"

    private val TITLE_KEY = "title"

    private val IS_HAS_QIUZHU_KEY = "IsHasQiuzhu"

    private val DATA_TYPE_KEY = "datatype"

    private val TOPIC_PIC_SIZE_KEY = "TopicSize"

    public val wevView_url: String
        get() = WEV_VIEW_URL_KEY

    public val share_Url: String
        get() = SHARE_URL_KEY

    public val share_PIC_Url: String
        get() = SHARE_PIC_URL_KEY

    public val share_Evolution_Content: String
        get() = SHARE_EVOLUTION_CONTENT_KEY

    public val IS_SHARE: String
        get() = IS_SHARE_KEY

    public val title: String
        get() = TITLE_KEY

    /**
     * Kotlin keeps the name of a property that starts with "is" for its getter, so Java would see
     * isHasQiuzhu; this annotation renames the getter to getIsHasQiuzhu.
     */
    @get:JvmName("getIsHasQiuzhu")
    public val isHasQiuzhu: String
        get() = IS_HAS_QIUZHU_KEY

    public val dataType: String
        get() = DATA_TYPE_KEY

    public val topicPicSize: String
        get() = TOPIC_PIC_SIZE_KEY
}
