package com.evdanix.xntongji;

import android.content.Context;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The CRM statistics of the app's funnel (start-up, SKU choice, customer-service consultation,
 * registration): each record (the action, the SKU, the time, the user and the app's type, channel,
 * device and version, with the action's own fields) is posted in the background to the CRM
 * tracking service; an answer or a failure is not waited for.
 */
public class XnTongjiCall {

    private static final String TRACK_URL = "https://crm.api.edu.example/crm/track/";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The app was started. */
    public static void startup(Context context, int skuId, String time, String userId) {
        startup(context, skuId, time, userId, null);
    }

    /** The app was started; extendParam carries what the user answered on the way (the guide's answers). */
    public static void startup(Context context, int skuId, String time, String userId, Object extendParam) {
        JsonObject track = track("startup", skuId, time, userId);
        if (extendParam != null) {
            track.add("extendParam", new Gson().toJsonTree(extendParam));
        }
        post("startup", track);
    }

    /** A new account was registered; the record carries where it was registered from (kept by XnTongjiUtils). */
    public static void register(Context context) {
        JsonObject track = track("register", (int) SkuInfoHelper.getSkuId(context), String.valueOf(System.currentTimeMillis()),
                String.valueOf(UserInfoHelper.getUserId()));
        track.addProperty("position", context.getSharedPreferences("xn_tongji", Context.MODE_PRIVATE)
                .getString("register_position", ""));
        post("register", track);
    }

    /** A SKU was chosen in the SKU list page. */
    public static void chooseSkuPop(Context context, int skuId, String time, String userId) {
        JsonObject track = track("chooseSku", skuId, time, userId);
        track.addProperty("scene", "pop");
        post("chooseSku", track);
    }

    /** A SKU was chosen in the main page's side list. */
    public static void chooseSkuSL(Context context, int skuId, String time, String userId) {
        JsonObject track = track("chooseSku", skuId, time, userId);
        track.addProperty("scene", "sl");
        post("chooseSku", track);
    }

    /** The user asked the customer service: the entry's scene and position, its action and consultation type. */
    public static void consultation(Context context, int skuId, String scene, String position, String action, String time,
                                    String userId, String mobile, String wx, int consultType) {
        JsonObject track = track("consultation", skuId, time, userId);
        track.addProperty("scene", scene);
        track.addProperty("position", position);
        track.addProperty("consultAction", action);
        track.addProperty("mobile", mobile);
        track.addProperty("wx", wx);
        track.addProperty("consultType", consultType);
        track.addProperty("serialNumber", XnTongjiUtils.getSerialNumber(context, time));
        post("consultation", track);
    }

    /** A consultation asked from a class: the class and the answer given to the consult offer (1 yes, 2 no). */
    public static void consultation(Context context, int skuId, String scene, String position, String action, String time,
                                    String userId, String mobile, String wx, int consultType, int classId, String className,
                                    int consultChoice) {
        JsonObject track = track("consultation", skuId, time, userId);
        track.addProperty("scene", scene);
        track.addProperty("position", position);
        track.addProperty("consultAction", action);
        track.addProperty("mobile", mobile);
        track.addProperty("wx", wx);
        track.addProperty("consultType", consultType);
        track.addProperty("classId", classId);
        track.addProperty("className", className);
        track.addProperty("consultChoice", consultChoice);
        track.addProperty("serialNumber", XnTongjiUtils.getSerialNumber(context, time));
        post("consultation", track);
    }

    private static JsonObject track(String action, int skuId, String time, String userId) {
        JsonObject track = new JsonObject();
        track.addProperty("action", action);
        track.addProperty("skuCode", skuId);
        track.addProperty("time", time);
        track.addProperty("userId", userId);
        track.addProperty("appType", AppInfoHelper.getAppType());
        track.addProperty("channel", AppInfoHelper.getChannel());
        track.addProperty("deviceId", AppInfoHelper.getDeviceId());
        track.addProperty("version", AppInfoHelper.getVersionName());
        track.addProperty("platform", 1);
        return track;
    }

    private static void post(String action, JsonObject track) {
        Request request = new Request.Builder()
                .url(TRACK_URL + action)
                .post(RequestBody.create(JSON, track.toString()))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
