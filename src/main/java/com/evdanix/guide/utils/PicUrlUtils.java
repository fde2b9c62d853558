/*
 * Turns image paths into full URLs. Relative paths get a host chosen from GuideGlobals.getEnv()
 * plus a joining slash, then the result is percent-encoded with URL separators kept readable.
 * getPicUrl encodes absolute URLs too, while getSSJPicUrl returns them unchanged.
 */
package com.evdanix.guide.utils;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * 图片链接
 */

public class PicUrlUtils {
	
	 public static String getPicUrl(String url) {
	        if (TextUtils.isEmpty(url)) {
	            return "";
	        }

	        //已经是有http了
	        if (url.contains("http") || url.contains("Http")) {
	            String urlencode = getStringReplaceCN(url);
	            return urlencode;

	        } else {
	            StringBuffer stringBuffer = new StringBuffer();
	            stringBuffer.append(picHostURL());
	            if (!url.startsWith("/")) {
	                stringBuffer.append("/");
	            }
	            stringBuffer.append(url);
	            String urlencode = getStringReplaceCN(stringBuffer.toString());

	            return urlencode;
	        }
	    }
	 
	 public static String getSSJPicUrl(String url) {
	        if (TextUtils.isEmpty(url)) {
	            return "";
	        }

	        //已经是有http了
	        if (url.contains("http") || url.contains("Http")) {
	            return url;

	        } else {
	            StringBuffer stringBuffer = new StringBuffer();
	            stringBuffer.append(picHostURL());
	            if (!url.startsWith("/")) {
	                stringBuffer.append("/");
	            }
	            stringBuffer.append(url);
	            String urlencode = getStringReplaceCN(stringBuffer.toString());

	            return urlencode;
	        }
	    }
	    
	    
	    private static String getStringReplaceCN(String url) {
	        String outurl = "";
	        try {

	            String encode = URLEncoder.encode(url, "utf-8");

	            // URLEncoder writes spaces as "+", so they become "%20"; then ":", "/", "?", "=",
	            // "&" and "%" are restored, e.g. "a b.jpg" gives "a%20b.jpg".
	            String encode1 = encode.replaceAll("\\+", "%20");
	            outurl = encode1.replaceAll("%3A", ":").replaceAll("%2F", "/")
	                    .replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&")
	                    .replaceAll("%25", "%");

	        } catch (Exception e) {
	            // On failure the caller gets the empty string.
	            e.printStackTrace();
	        }
	        return outurl;
	    }
	    
	    
	    private static String picHostURL() {
	        // Comparison ignores case, so "TEST" and "Test" also select the test host.
	        if ("test".equalsIgnoreCase(GuideGlobals.getEnv())) {
	            return  "http://img.test.example";
	        }
	        if ("rdtest".equalsIgnoreCase(GuideGlobals.getEnv())||"rd".equalsIgnoreCase(GuideGlobals.getEnv())) {
	            return  "http://img.rd.example";
	        }
	        return "http://img.example";

	    }
}
