/*
 * Turns speech-dictation JSON results into text. Each result holds a "ws" array whose entries
 * carry "cw" candidate lists, and the first candidate's "w" from each entry is joined. parseResult
 * also keeps a caller-owned map of partial results keyed by "sn", so later results can replace
 * earlier ones and the whole sentence is rebuilt on each call.
 */
package com.evdanix.qbank.utils;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Json结果解析类
 */
public class IatResultParser {

    /**
     * On any parse error the stack trace is printed and the text built so far is returned, which
     * is "" if the top level fails.
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 听写结果在ws字段 转写结果在cw字段
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    public static String parseResult(String json, LinkedHashMap<String, String> iatResultsMap) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 听写结果在ws字段 转写结果在cw字段
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //处理动态修正
        String result = ret.toString();
        String sn = null;
        String pgs = null;
        String rg = null;
        JSONObject resultJson;
        try {
            resultJson = new JSONObject(json);
            sn = resultJson.optString("sn");
            pgs = resultJson.optString("pgs");
            rg = resultJson.optString("rg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 如果为替换结果  则删除rg范围内之前的结果
        if (pgs.equals("rpl")) {
            String rrgg = rg.replace("[", "");
            String rrgggg = rrgg.replace("]", "");
            String[] rg_array = rrgggg.split(",");
            int start = Integer.parseInt(rg_array[0]);
            int end = Integer.parseInt(rg_array[1]);
            for (int m = start; m <= end; m++) {
                iatResultsMap.remove("" + m);
            }
        }
        // 根据sn把结果放置到map中
        iatResultsMap.put(sn, result);

        StringBuffer totalResultInFa = new StringBuffer();
        for (String key : iatResultsMap.keySet()) {
            totalResultInFa.append(iatResultsMap.get(key));
        }

        return totalResultInFa.toString();
    }
}
