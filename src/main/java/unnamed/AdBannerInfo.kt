/*
 * Wraps an ADBanner and derives from it a page URL (base URL plus "appBanner/view?id=" and the
 * banner id), a prefix-checked typeContent and a numeric goods id.
 */
package unnamed

import android.text.TextUtils
import com.example.ad_banner.ADBanner
import com.example.welcome_banner.BannerBaseUrls
import com.tencent.mars.xlog.Log

class AdBannerInfo(val adBanner: ADBanner) {
    val TAG = this::class.java.simpleName
    var type = adBanner.type
    var crmScene = ""

    var crmPosition = ""

    /*h5页面的URL*/
    val ADH5Url: String
        get() = StringBuffer().append(BannerBaseUrls.getKeTangBaseUrl()).append("appBanner/").append("view?id=").append(adBanner.id).toString()

    /*小能id*/
    val XNID: String
        get() {
            // An empty typeContent, or one without this prefix, yields an empty string.
            if (!TextUtils.isEmpty(adBanner.typeContent) && adBanner.typeContent.startsWith("kf_9751")) {
                return adBanner.typeContent
            }
            return ""
        }

    /*商品Id*/
    val goodsID: Int
        get() {
            return try {
               adBanner.typeContent.toInt()
            } catch (e: NumberFormatException) {
                Log.e(TAG, """商品详情类型广告TypeContent参数转换异常
adBanner:$adBanner""")
                // A non-numeric typeContent is logged and becomes 0 instead of throwing.
                0
            }
        }

    companion object

}
