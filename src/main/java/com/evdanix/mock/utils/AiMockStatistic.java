/*
 * Builds the OkHttp request body for a mock-exam click statistic. A fixed set of app, device and
 * user fields is collected, sorted by key and joined as key=value pairs with a fixed suffix
 * appended. That string is hashed with MD5 into a signature. All fields are then serialized to
 * JSON together with a compact extendParam object, Base64-encoded and sent as {"track": ...}. The
 * class holds no state, and each call builds everything afresh.
 */
package com.evdanix.mock.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AiMockStatistic {
    public static RequestBody setData(AIMockStatisticRequestEntity entity) {
        ArrayList<SignatureUtils.Param> params = new ArrayList<>();
        // A skuCode of zero or below is sent as "-1"; for example 0 gives "-1" and 12 gives "12".
        params.add(new SignatureUtils.Param("skuCode", entity.skuCode > 0 ? entity.skuCode + "" : -1 + ""));
        params.add(new SignatureUtils.Param("appType", AppInfoHelper.getAppType() + ""));
        params.add(new SignatureUtils.Param("platform", 1 + ""));
        params.add(new SignatureUtils.Param("channel", AppInfoHelper.getChannel()));
        params.add(new SignatureUtils.Param("position", "flexible"));
        params.add(new SignatureUtils.Param("scene", "modeltcont_index"));
        params.add(new SignatureUtils.Param("action", "oclick"));
        //用户设备id
        params.add(new SignatureUtils.Param("deviceId", AppInfoHelper.getDeviceId()));
        //唯一流水号
        String flow = System.currentTimeMillis() + AppInfoHelper.getDeviceId() + Math.random() * 1000;
        // The random part is a double, so the flow reads like millis + deviceId + "523.41";
        // cutting at the last '.' drops its fraction digits.
        if (flow.indexOf(".") > -1) {
            flow = flow.substring(0, flow.lastIndexOf("."));
        }
        params.add(new SignatureUtils.Param("serialNumber", flow));
        //用户ID
        params.add(new SignatureUtils.Param("userId", entity.userId));
        //设备id
        params.add(new SignatureUtils.Param("idfaOrImei", AppInfoHelper.getDeviceId()));
        params.add(new SignatureUtils.Param("version", AppInfoHelper.getVersionName()));
        //是否是debug
        params.add(new SignatureUtils.Param("debug", AppInfoHelper.isDebug() + ""));
        //扩展字段组合成json字符串
        final ExtendParam extendParam = new ExtendParam();
        extendParam.position = "flexible";
        extendParam.type = "6";
        extendParam.buryPosition = entity.buryPosition;
        // "1" when the user holds VIP for this sku, otherwise "2".
        extendParam.vipState = UserInfoHelper.isSkuVip(entity.skuCode) ? "1" : "2";
        extendParam.activityUid = entity.activityUid;
        // The signed string follows ascending key order from case-sensitive String.compareTo, so
        // "action" comes before "appType", whatever order the fields were added in.
        Collections.sort(params, new Comparator<SignatureUtils.Param>() {
            @Override
            public int compare(SignatureUtils.Param param1, SignatureUtils.Param param2) {
                return param1.getKey().compareTo(param2.getKey());
            }
        });
        StringBuilder str = new StringBuilder();
        for (SignatureUtils.Param param : params) {
            str.append(param.getKey() + "=" + param.getValue() + "&");
        }
        // Drops the trailing '&' and then appends the fixed suffix before hashing. Only the flat
        // params are covered; extendParam is never part of the hashed string.
        String signString = str.deleteCharAt(str.length() - 1).append("SIGNATURE_SALT_PLACEHOLDER").toString();
        String sign = MD5.GetMD5Code(signString);
        //封装最终的请求数据
        params.add(new SignatureUtils.Param("signature", sign));
        JSONObject jsonObject = new JSONObject();
        for (SignatureUtils.Param param : params) {
            jsonObject.put(param.getKey(), param.getValue());
        }
        // extendParam is serialized under its @JSONField names "a" to "e", not under its field
        // names.
        jsonObject.put("extendParam", extendParam);
        String result = JSON.toJSONString(jsonObject);
        // NO_WRAP keeps the Base64 text on one line with no newline, so it can sit directly inside
        // the JSON string literal built below.
        String track = Base64.encodeToString(result.getBytes(), Base64.NO_WRAP);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"track\":\"" + track + "\"}");
    }

    static class ExtendParam {
        @JSONField(name = "a")
        public String position;
        @JSONField(name = "b")
        public String type;
        @JSONField(name = "c")
        public String buryPosition;
        @JSONField(name = "d")
        public String vipState;
        @JSONField(name = "e")
        public String activityUid;
    }
}
