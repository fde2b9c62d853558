/*
 * Fluent setup for the chat module. Most Builder setters write straight to XnPreferences or
 * forward to XiaoNengManager and the Ntalker SDK as soon as they are called, while site ID, SDK
 * key, Meiqia key and channel wait in fields until build(). build() then initialises analytics,
 * then Meiqia when a key was given, then the Xiaoneng SDK, in that order. UserInfoSaver stores a
 * user's identity in its constructor, and setUserInfoCallback runs its callback immediately.
 */
package com.evdanix.xiaoneng;

import android.content.Context;
import android.text.TextUtils;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.evdanix.xntongji.XnTongjiConstants;
import com.evdanix.xntongji.XnTongjiUtils;

/**
 * 这是小能SDK初始化的方法
 */
public class XnSdk {
    public static class Builder {
        private Context context;
        /**
         * Only these values wait for build(); channel goes to the analytics init and is not saved
         * to preferences here.
         */
        private String meiqiaAppKey, siteId, xnSdkKey, channel;

        public Builder(Context context) {
            this.context = context;

        }

        /**
         * 应用分类
         *
         * @param appType
         * @return
         */
        public Builder setAppType(int appType) {
            XnPreferences.saveIntegerData(context, "appType", appType);
            return this;
        }

        /**
         * 应用名字
         *
         * @param appName
         * @return
         */
        public Builder setAppName(String appName) {
            XnPreferences.saveStrData(context, "appName", appName);
            return this;
        }


        /**
         * 小能站点ID
         *
         * @param sitid
         * @return
         */
        public Builder setSitId(String sitid) {
            siteId = sitid;
            return this;
        }

        /**
         * 小能SDKKey
         *
         * @param xn
         * @return
         */
        public Builder setXnSDKKey(String xn) {
            xnSdkKey = xn;
            return this;
        }

        /**
         * 美洽key
         *
         * @param meiqiaKey
         * @return
         */
        public Builder setMeiqiaAppKey(String meiqiaKey) {
            meiqiaAppKey = meiqiaKey;
            XnPreferences.saveStrData(context, "meiqiakey", meiqiaAppKey);
            return this;
        }

        /**
         * 当前的环境，默认是正式环境
         *
         * @param versionCode 2:研发测试环境;3:公司内部测试环境;其他:正式环境
         * @return
         */
        public Builder setAppEnv(int versionCode) {
            // Sets the static environment that XiaoNengManager's URL builders read, effective
            // immediately, and also saves it for build(); call it before any setWXurl.
            XnTongjiConstants.versionCode = versionCode;
            XnPreferences.saveIntegerData(context, "appEnv", versionCode);
            return this;
        }

        /**
         * 应用版本号
         *
         * @param version
         * @return
         */
        @Deprecated
        public Builder setAppVersionCode(int version) {
            XnPreferences.saveIntegerData(context, "version", version);
            return this;
        }

        /**
         * 渠道
         *
         * @param channel
         * @return
         */
        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 是否开启DEBUG模式
         *
         * @param isDebug
         * @return
         */
        public Builder setIsDebug(boolean isDebug) {
            XnPreferences.saveBoolData(context, "isDebug", isDebug);
            return this;
        }

        /*-------------------------------以下是小能相关参数-----------------------------------*/

        /**
         * 客服组ID
         *
         * @param settingId
         * @return
         */
        public Builder setSettingId(String settingId) {
            XnPreferences.saveStrData(context, "settingId", settingId);
            return this;
        }

        /**
         * 接待组名称
         *
         * @param groupName
         * @return
         */
        public Builder setGroupName(String groupName) {
            XnPreferences.saveStrData(context, "groupName", groupName);
            return this;
        }

        /**
         * 是否强制全屏显示聊天页面
         *
         * @param screenFlag 0:全屏显示;其他:聊天窗口中部显示
         */

        public Builder setScreenFlag(int screenFlag) {
            // screenFlag is a static field read by initXiaoNengSDK, so it must be set before
            // build() to route notification clicks to the right activity.
            XiaoNengManager.getInstance().setFlag(screenFlag);
            return this;
        }

        /**
         * 访客来源：标识访客进入客服的入口
         *
         * @param source 访客来源
         * @return
         */
        public Builder setSource(String source) {
            XiaoNengManager.getInstance().setSource(source);
            return this;
        }

        /**
         * 设置返回按键图片可见性
         *
         * @param bbtvisible true:显示;false:隐藏
         */

        public Builder setBackButtonVisible(boolean bbtvisible) {
            XiaoNengManager.getInstance().setBackButtonVisible(context, bbtvisible);
            return this;
        }

        /**
         * 设置standard消息指示图片可见性
         *
         * @param visible true:显示;false:隐藏
         */

        public Builder setBaroverImgvisible(boolean visible) {
            XiaoNengManager.getInstance().setBaroverImgvisible(context, visible);
            return this;
        }

        /**
         * 设置半屏背景图片url
         *
         * @param imgurl 设置“半屏效果展示”背景图片url
         */

        public Builder setHalfScreenBgurl(String imgurl) {
            XiaoNengManager.getInstance().setHalfScreenBgurl(context, imgurl);
            return this;
        }

        /**
         * 设置标题与顶部的距离
         *
         * @param margintop 标题与屏幕顶部的距离
         */

        public Builder setHalfScreenMarginTop(int margintop) {
            XiaoNengManager.getInstance().setHalfScreenMarginTop(context, margintop);
            return this;
        }

        /**
         * 设置SDK回调
         *
         * @param sdkListener
         * @return
         */
        public Builder setSDKListener(XNSDKListener sdkListener) {
            Ntalker.getInstance().setSDKListener(sdkListener);
            return this;
        }

        /**
         * 设置用户信息回调（立即调用）
         *
         * @param userInfoCallback
         * @return
         */
        public Builder setUserInfoCallback(UserInfoCallback userInfoCallback) {
            // Runs the callback at once rather than storing it; call this before build() so that
            // initXiaoNengSDK sees any userId the callback saves.
            userInfoCallback.setuserInfo();
            return this;
        }

        /**
         * 设置skuid
         *
         * @param skuId
         * @return
         */
        public Builder setSkuId(int skuId) {
            XnPreferences.saveIntegerData(context, "skuId", skuId);
            return this;
        }

        public void build() {

            // Reads appEnv, appType and isDebug back from preferences, so their setters must run
            // before build(); unset values give -1, -1 and true.
            XnTongjiUtils.init(context,
                    XnPreferences.getIntegerData(context, "appEnv", -1),
                    XnPreferences.getIntegerData(context, "appType", -1),
                    channel,
                    XnPreferences.getBoolData(context, "isDebug", true)
            );

            // Meiqia is initialised only when a key was set on this builder, with appType passed
            // as a string; a key saved by an earlier run but not set now is ignored here.
            if (!TextUtils.isEmpty(meiqiaAppKey)) {
                MeiqiaHelper.initMeiqiaSDK(context, String.valueOf(XnPreferences.getIntegerData(context, "appType", -1)), XnPreferences.getStrData(context, "appName", ""), meiqiaAppKey);
            }
            //初始化小能sdk
            XiaoNengManager.getInstance().initXiaoNengSDK(context, siteId, xnSdkKey);
        }
    }

    /**
     * 用户保存信息
     */
    public static class UserInfoSaver {
        /**
         * Saves identity under the same keys login() uses, plus devid, which initXiaoNengSDK
         * reuses instead of querying the device when no user ID is stored.
         */
        public UserInfoSaver(Context context, String userId, String deviceId, String mobile, String wechat) {
            XnPreferences.saveStrData(context, "userId", userId);
            XnPreferences.saveStrData(context, "mobile", mobile);
            XnPreferences.saveStrData(context, "wx", wechat);
            XnPreferences.saveStringData(context, "devid", deviceId);
        }
    }

    /**
     * 设置用户的信息，比如：手机号，微信号，id
     */
    public interface UserInfoCallback {
        void setuserInfo();
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }
}
