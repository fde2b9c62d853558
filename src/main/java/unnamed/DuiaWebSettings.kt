/*
 * Configures the settings of an AgentWeb WebView. After the base class applies its setup, this
 * class restricts universal access from file URLs, sets the text encoding, font sizes and
 * geolocation, and appends an app, SKU and version tag to the user agent. The version name comes
 * from the package manager and stays an empty string when the package lookup fails.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings

class DuiaWebSettings : AbsAgentWebSettings() {

    override fun bindAgentWebSupport(agentWeb: AgentWeb) {
    }

    override fun toSetting(webView: WebView): IAgentWebSettings<*> {
        // Runs the base setup first so that the settings below override its defaults.
        super.toSetting(webView)
        // The leading space separates the tag from the existing agent. For example, APP_TYPE 3,
        // SKU 1 and version 2.0 give " duia-app3-skuid1-version2.0".
        val key = " duia-app${AppTypeHelper.APP_TYPE}-skuid${SkuHelper.SKU_ID_CURRENT}-version${getVersionName(webView.context)}"
        webSettings.blockNetworkImage = false
        WebSettingsProxy.disableFileAccess(webSettings, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            WebSettingsProxy.disableFileAccessFromFileURLs(webSettings, false)
            webSettings.setAllowUniversalAccessFromFileURLs(false)
        }
        webSettings.setNeedInitialFocus(true)
        webSettings.defaultTextEncodingName = "gb2312"
        webSettings.defaultFontSize = 16
        webSettings.minimumFontSize = 12
        webSettings.setGeolocationEnabled(true)
        // Appends to the agent string rather than replacing it, so the default agent text is kept.
        webSettings.userAgentString = webSettings.userAgentString + key
        return this
    }

    //获取应用版本名
    fun getVersionName(context: Context): String {
        val packageManager = context.packageManager
        val packageInfo: PackageInfo?
        var versionName = ""
        try {
            packageInfo = packageManager.getPackageInfo(
                    context.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }
}
