package com.evdanix.duiabang.mainpage;

import android.webkit.WebSettings;
import android.webkit.WebView;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class MainSettingsHook {

    private MainSettingsHook() {
    }

    @Proxy("getSettings")
    @TargetClass(scope = Scope.SELF, value = "android.webkit.WebView")
    static WebSettings getSafeSettings(WebView call) {
        WebSettings settings = call.getSettings();
        settings.setAllowFileAccess(false);
        return settings;
    }

}
