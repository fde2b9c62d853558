/*
 * Passes a web page's setShareImgState call on to the QueryResultView given at construction, and
 * does nothing when that view is null.
 */
package com.evdanix.ai_class.ui.queryresult;

import android.webkit.JavascriptInterface;

public class ShareJsInterface {
    QueryResultView queryResultView;

    public ShareJsInterface(QueryResultView queryResultView) {
        super();
        this.queryResultView = queryResultView;
    }

    /**
     * WebView delivers these calls on a background thread, so the receiving view must switch
     * threads before touching UI.
     */
    @JavascriptInterface
    public void setShareImgState(int status) {
        if (queryResultView!=null){
            queryResultView.setShareImgState(status);
        }
    }


}
