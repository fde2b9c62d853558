/*
 * Bridge that exposes interactiveFun to page JavaScript. It takes a JSON message with an integer
 * "type" and a "data" string. Non-empty data is parsed as a JSON object and passed to
 * onJsCallWithData; otherwise onJsCall gets only the type. Any failure, such as malformed JSON or
 * a missing type that cannot unbox to int, is logged and returns an empty string.
 */
package com.evdanix.tool_core.waplogin;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.tool_core.utils.ToolUtils;

/**
 * Js->App
 */

public abstract class SupportJsBridge {
    @JavascriptInterface
    public String interactiveFun(String message) {
        String result = "";
        try {
            JSONObject o = JSON.parseObject(message);
            int type = o.getInteger("type");
            String dataStr = o.getString("data");
            Log.e("SupportJs", type+"-"+dataStr);
            if (ToolUtils.checkString(dataStr)) {//如果data不是空，带有参数的，解析下
                JSONObject data = JSON.parseObject(dataStr);
                result = onJsCallWithData(type, data);
            } else {
                result = onJsCall(type);
            }
        } catch (Exception e) {
            Log.e("SupportJs", e.getMessage());
        }
        return result;
    }

    /**
     * @param callType 调用的时候传过来的type
     * @param data     调用的时候传过来的data
     */
    abstract String onJsCallWithData(int callType, JSONObject data);

    abstract String onJsCall(int callType);
}
