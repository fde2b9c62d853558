/*
 * Holds static state for a WeChat-completion flow and sends a registration statistics event
 * through XnTongjiUtils and XnTongjiCall. registerTongji stamps a new serial number and takes its
 * parameters from the first source that has data: the login intent bundle, then JSON saved in
 * ClassPreferences, then fixed defaults.
 */
package duia.duiaapp.login.core.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.gson.Gson;

import duia.duiaapp.login.core.model.TongjiParamsEntity;

/**
 * 完善微信号辅助类
 */
public class PerfectWeixinHelper {

    public static String weixin = "-1";
    public static String serialNumber;

    public static String getWeixin() {
        String weiXin = ClassPreferences.getWeiXin();
        // An empty value or "0" from preferences is reported as "-1". The static weixin field is
        // not read here.
        if (TextUtils.isEmpty(weiXin) || weiXin.equals("0")) {
            weiXin = "-1";
        }
        return weiXin;
    }

    public static void setWeixin(String weixin) {
        PerfectWeixinHelper.weixin = weixin;
    }

    public static String getSerialNumber() {
        return serialNumber;
    }

    public static void setSerialNumber(String serialNumber) {
        PerfectWeixinHelper.serialNumber = serialNumber;
    }

    public static void registerTongji() {
        // The current time in milliseconds as a decimal string, e.g. 12345 ms gives "12345". Every
        // call replaces the previous number.
        setSerialNumber(String.valueOf(System.currentTimeMillis()));
        Bundle bundle = LoginIntentHelper.getInstance().getBundle();
        // The bundle is used only when both scene and position are non-empty. A missing sku key
        // there reads as 0 through Bundle.getInt.
        if (LoginIntentHelper.getInstance().getBundle() != null && !TextUtils.isEmpty(bundle.getString("scene")) && !TextUtils.isEmpty(bundle.getString("position"))) {
            XnTongjiUtils.setRegisterParams(AppHelper.context(), bundle.getInt("sku"), bundle.getString("scene"), bundle.getString("position"), getSerialNumber(), "-1", "-1", "-1", -1, bundle.getString("chatId"), bundle.getString("optionIds"));
            XnTongjiCall.register(AppHelper.context());
        }else if(!TextUtils.isEmpty(ClassPreferences.getTongjiParams())){
            TongjiParamsEntity tongjiParamsEntity = new Gson().fromJson(ClassPreferences.getTongjiParams(),TongjiParamsEntity.class);
            XnTongjiUtils.setRegisterParams(AppHelper.context(), tongjiParamsEntity.getSku(), tongjiParamsEntity.getScene(),tongjiParamsEntity.getPosition(), getSerialNumber(), "-1", "-1", "-1", -1, tongjiParamsEntity.getChatId(), tongjiParamsEntity.getOptionIds());
            XnTongjiCall.register(AppHelper.context());
        }else {
            // Used when neither source has data: sku -1 with fixed scene and position labels.
            XnTongjiUtils.setRegisterParams(AppHelper.context(), -1, "other", "r_other", getSerialNumber(), "-1", "-1", "-1", -1, "", "");
            XnTongjiCall.register(AppHelper.context());
        }
    }

    public static void reset() {
        PerfectWeixinHelper.weixin = "-1";
    }
}
