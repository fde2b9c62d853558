/*
 * Stores HTTP response strings in a disk-backed ACache and builds the cache keys for them. newKey
 * turns a full URL plus optional parameters into a key. It collapses the last double slash in the
 * path and appends the parameters in sorted order, so the same request maps to one key whatever
 * the parameter order. Callers pass that key to put and read back with get, which turns a missing
 * entry into an empty string.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.net.ACache;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpCacheUtils {
    private HttpCacheUtils(){
    }
    /**
     * One cache shared by the whole class and created when the class is first loaded, so
     * AppHelper.context() must already return a context by then.
     */
    static final ACache cache=ACache.get(FileUtils.getDiskCacheDir(AppHelper.context().getApplicationContext(), "HttpCache-duia"), 50*1024*1024, 99999);

    /*************************http 缓存**************************/

    /**
     * 保存http请求结果  缓存用户数据   不用定时刷新的数据
     * 要保存用户数据，需要调用newKey方法生成key，无用户数据键，使用url即可
     * @param url
     * @param httpStr
     */
    public static void put(String url,String httpStr){
        // Entries stored without an explicit time get 604800 as their ACache lifetime.
        put(url,httpStr,604800);
    }


    /**
     * 保存http请求结果
     * @param url
     * @param httpStr
     * @param time
     */
    public static void put(String url,String httpStr,int time){
        cache.put(url,httpStr,time);
    }


    /**
     * 获取到保存的http数据
     * @param url
     * @return
     */
    public  static String get(String url){
        String data = cache.getAsString(url);
        // Missing entries come back as an empty string, never null, so callers should test isEmpty
        // rather than null.
        if(data==null){
            data="";
        }
        return data;
    }



    /**
     * 生成缓存key
     * @param url
     * @param childUrl 拼配参数 例如：v=1.0.0&type=1
     * @return
     */
    public static String newKey(String url,String childUrl){
        Map<String, String> map = null;
        // Without at least one = there are no pairs, so map stays null and the key is the
        // normalized URL alone.
        if (childUrl != null && !childUrl.isEmpty() && childUrl.contains("=")) {
            map = new HashMap<>();
            String[] strs = childUrl.split("&");
            for (String str : strs) {
                // Skips pieces that lack a key or a value. The split is at the first =, so a=b=c
                // gives key a and value b=c, and a repeated key keeps its last value.
                if(str.contains("=") && !str.startsWith("=") && !str.endsWith("=")){
                    int i = str.indexOf("=");
                    map.put(str.substring(0, i), str.substring(i + 1));
                }

            }
        }
        return  newKey(url,map);
    }




    /**
     * 生成缓存key
     * 带有用户数据的，请用这个
     * @param url
     * @param map
     * @return
     */
    public static String newKey(String url,Map<String, ?> map){
        if (url==null||url.isEmpty()){
            LogUtils.e("url is null");
            return "";
        }
        if(url.contains("http://")||url.contains("https://")){
            int end=url.lastIndexOf("//");
            int start=url.indexOf("http")+8-1;
            if(end > start){
                url=url.substring(0,end)+url.substring(end+1);
            }
        }else{
            LogUtils.e("DUIA_CACHE","请在进行网络缓存操作时提供完整URL ：\n"+
                    " newKey(String url, Map<String, String> map)\n"+
                    " your url is :"+url);
        }
        if (map!=null&&!map.isEmpty()){
            List<String> list=new ArrayList<>();
            for(Map.Entry<String, ?> m:map.entrySet()){
                String temp=m.getKey()+"="+m.getValue()+"&";
                list.add(temp);
            }
            // Sorting the whole k=v& strings makes the key independent of map iteration order:
            // {v=1.0.0, type=1} yields type=1&v=1.0.0 once the trailing & is cut.
            Collections.sort(list);
            StringBuilder sb=new StringBuilder();
            for(String l:list){
                sb.append(l);
            }
            if(sb.length()>0){
                sb.deleteCharAt(sb.length()-1);
            }
            url+="?"+sb.toString();
        }
        return url;
    }
}
