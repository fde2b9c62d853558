/*
 * Keeps the chat SDK's setup values in one private preferences file. Initialisation and the
 * setters write app, user, group and avatar values there, and the getters read them back with an
 * empty string meaning "not set". gotoMeiQiaChat gathers those stored values into the chat
 * screen's launch intent, so the setters must run before it for the chat to carry them. The
 * success callback of MQConfig.init also writes the client id into the same file, and logout
 * blanks the user fields through setUserId.
 */
package com.evdanix.xiaoneng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meiqia.core.MQManager;
import com.meiqia.core.MQScheduleRule;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.meiqia.meiqiasdk.util.j;

import java.util.HashMap;

import unnamed.InitCallback;
import unnamed.ClientCallback;

public class MeiqiaHelper {

    /**
     * 初始化美洽SDK
     *
     * @param context
     * @param appType    客户端类型
     * @param appName    app名称
     * @param meiqiaKey 注册美洽时的appKey
     */
    public static void initMeiqiaSDK(final Context context, String appType, String appName, String meiqiaKey) {

        // commit writes synchronously, so appType and appName are stored before the SDK init below
        // starts and before any chat launch reads them.
        context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).edit().putString("appType", appType).putString("appName", appName).commit();
        MQManager.setDebugMode(true);

        // Initialisation completes asynchronously; until onSuccess runs, getMeiQiaId still returns
        // the empty default.
        MQConfig.init(context, meiqiaKey, new InitCallback() {
            @Override
            public void onSuccess(String clientId) {
                Log.e("initmeiqia", "success:"+clientId);

                // Stored under meiqiaId, the key getMeiQiaId reads.
                context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).edit().putString("meiqiaId", clientId).commit();
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed init only logs; the code and message are dropped and nothing is
                // retried.
                Log.e("initmeiqia", "failure");
            }
        });
    }

    /**
     * 打开美洽对话
     *
     * @param context
     */
    public static void gotoMeiQiaChat(Context context) {
        // Every value comes from the preferences file, so unset fields go in as empty strings
        // rather than being left out. For example, after logout tel and weixin are sent as "".
        HashMap<String, String> clientInfo = new HashMap<>();

        clientInfo.put("appType", MeiqiaHelper.getAppType(context));
        clientInfo.put("appName", MeiqiaHelper.getAppName(context));
        clientInfo.put("tel", MeiqiaHelper.getTel(context));
        clientInfo.put("weixin", MeiqiaHelper.getWeixin(context));
        
        // The avatar is the one optional entry, added only when a picture URL has been stored.
        // MQConfig.e is assigned on both branches, so each launch overwrites what the previous
        // launch left.
        if (!TextUtils.isEmpty(getPic(context))) {
            MQConfig.e = true;
            clientInfo.put("avatar", getPic(context));
        }else {
            MQConfig.e = false;
        }

        j builder = new j(context, MeiQiaActivity.class);
        String userid = MeiqiaHelper.getUserId(context);
        String groupId = MeiqiaHelper.getMeiQiaGroupId(context);
        // An empty user id, as after logout, skips setCustomizedId instead of passing "".
        if (!TextUtils.isEmpty(userid)) {
            builder.setCustomizedId(userid);
        }
        builder.setClientInfo(clientInfo);
        // The group is applied only once setMeiQiaGroupId has stored a non-empty value.
        if (!TextUtils.isEmpty(groupId)) {
            builder.setScheduledGroup(groupId);
        }
        builder.setScheduleRule(MQScheduleRule.REDIRECT_NONE);
        context.startActivity(builder.build());
    }

    /**
     * 设置userid，tel，weixin
     *
     * @param context
     * @param userid  用户ID
     * @param tel     手机号
     * @param weixin  微信号
     */
    public static void setUserId(Context context, String userid, final String tel, String weixin) {

        // The three fields are written together in one commit, so a later chat launch sees them as
        // a set even if the SDK call below fails.
        context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).edit().putString("userId",
                userid).putString("tel", tel).putString("weixin", weixin).commit();

        // The SDK call runs after the local write. Both outcomes only log, so a failure leaves the
        // stored user id in place.
        MQManager.getInstance(context).setCurrentClient(userid, new ClientCallback() {
            @Override
            public void onFailure(int code, String message) {
                Log.e("initmeiqia", "userIdFailure");
            }

            @Override
            public void onSuccess() {
                Log.e("initmeiqia", "userIdsuccess");

            }
        });
    }

    public static String getUserId(Context context) {
        // An empty result means the value was never set or was cleared by logout; gotoMeiQiaChat
        // tests for this with TextUtils.isEmpty.
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("userId", "");
    }

    public static String getAppType(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("appType", "");
    }

    public static String getAppName(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("appName", "");
    }

    public static String getTel(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("tel", "");
    }

    public static String getWeixin(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("weixin", "");
    }

    /**
     * 置空值的方法用于退出登录使用
     *
     * @param context
     */
    public static void logout(Context context) {
        // Clearing goes through setUserId, so the SDK is also given "" as the current client and
        // the stored tel and weixin are blanked. The group id, picture and app fields keep their
        // values.
        setUserId(context,"","","");
    }

    /**
     * 设置群组ID
     *
     * @param context
     * @param groupid 群组ID
     */
    public static void setMeiQiaGroupId(Context context, String groupid) {

        context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).edit().putString("groupId",
                groupid).commit();
    }

    public static String getMeiQiaGroupId(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("groupId", "");
    }

    public static String getMeiQiaId(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("meiqiaId", "");
    }

    public static void setpicUrl(Context context, String picUrl) {

        // Read back by getPic; an empty value turns the avatar entry off at the next chat launch.
        context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).edit().putString("pic",
                picUrl).commit();
    }

    public static String getPic(Context context) {
        return context.getSharedPreferences("duiameiqia", Context.MODE_PRIVATE).getString("pic", "");
    }
}
