/*
 * Lancet call-site hooks for WebSettings. Calls to setAllowFileAccess are rewritten so they always
 * pass false. Calls to setAllowFileAccessFromFileURLs are dropped, so that setting is never
 * changed by app code.
 */
package unnamed;

import android.webkit.WebSettings;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

@SuppressWarnings("unused")
class WebSettingsProxy {
    private WebSettingsProxy() {
    }

    //停用 file:/// 协议访问敏感文件的选项功能
    @Proxy("setAllowFileAccess")
    @TargetClass(value = "android.webkit.WebSettings", scope = Scope.SELF)
    static void disableFileAccess(WebSettings webSettings, boolean allowFileAccess) {
        webSettings.setAllowFileAccess(false);
    }

    //忽略 setAllowFileAccessFromFileURLs 调用
    @Proxy("setAllowFileAccessFromFileURLs")
    @TargetClass(value = "android.webkit.WebSettings", scope = Scope.SELF)
    static void disableFileAccessFromFileURLs(WebSettings webSettings, boolean allowFileAccessFromFileURLs) {
    }
}
