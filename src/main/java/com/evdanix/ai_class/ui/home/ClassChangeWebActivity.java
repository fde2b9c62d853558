/*
 * Hosts a web page and turns its script messages into native actions. dealWithJs opens a native
 * screen for message type 10 or 27, and type 10 also sets pendingExchange. On every resume,
 * onResume sets cookies again. Once that flag is set and the user is logged in, it calls
 * window.Hybrid.exchangeCourse in the page. back and webViewClient both return true for every
 * input.
 */
package com.evdanix.ai_class.ui.home;

import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.R;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.waplogin.BaseWebViewActivity;

import unnamed.CookieUtils;

/**
 * 换班-web
 */
public class ClassChangeWebActivity extends BaseWebViewActivity {
    /**
     * Set by message type 10 just before the native screen opens, so the page is called back when
     * the user returns. Nothing in this class sets it back to false.
     */
    private boolean pendingExchange = false;
    /**
     * 与js交互
     *
     * @param type
     */
    @Override
    public void dealWithJs(int type, JSONObject jsonObject) {
        // Type values come from the page script; any value other than 10 and 27 is ignored.
        switch (type) {
            case 10:
                pendingExchange = true;
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "my_index");
                bundle.putString("position","r_xsydzc_homeregister");
                ActivityJumpHelper.startActivity(61591, bundle);
                break;
            case 27:
                bundle = new Bundle();
                bundle.putString("index", "class");
                ActivityJumpHelper.startActivity(61593, bundle);

        }
    }

    /**
     * web页面的返回事件
     * @param type
     * @return
     */
    @Override
    public boolean back(String type) {
        return true;
    }

    /**
     * 自定义的WebViewClient
     * @param url
     * @return
     */
    @Override
    public boolean webViewClient(String url) {
        return true;
    }

    @Override
    public void initDataBeforeView() {
        // Sets a white status bar with dark text and no navigation bar handling. Uses pan mode so
        // the keyboard shifts the page instead of resizing it.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.cl_ffffff)
                .navigationBarEnable(false)
                .fullScreen(false)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, before the script call below.
        CookieUtils.setCookies();
        // agentWeb may still be null if resume comes before the web view is built.
        if (pendingExchange && agentWeb != null) {
            if (UserInfoHelper.isLogin()) {
                String str = "window.Hybrid.exchangeCourse";
                agentWeb.getJsAccessEntrace().quickCallJs(str);
            }
        }
    }
}
