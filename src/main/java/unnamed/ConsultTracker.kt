/*
 * Records a customer-service consultation tracking event. `tongJi` first normalizes the scene and
 * position pair, then stores the result in the companion fields. It then gathers the user's phone,
 * the online-config `cType` and the CRM user details, and passes everything to
 * `XnTongjiCall.consultation`. The three-argument overload forwards to the full one with action
 * "consult".
 */
package unnamed

import android.text.TextUtils

import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.evdanix.xntongji.XnTongjiCall

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

class ConsultTracker {

    companion object {
        /**
         * Process-wide copies of the last scene and position passed through `tongJi`, written
         * after normalization on every call.
         */
        var NEWEST_SCENE:String="";
        var NEWEST_POSITION:String="";
        var NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER="";
    }

    fun tongJi(
        scene: String,
        position: String,
        time: String = System.currentTimeMillis().toString()
    ) {
        tongJi(scene,position,time,"consult");
    }

    fun tongJi(
        crmScene: String,
        crmPosition: String,
        time: String = System.currentTimeMillis().toString(),
        action: String = "consult"
    ) {
        var scene=crmScene;
        var position=crmPosition;
        // If either value marks "other", both are forced to the pair, e.g. ("exam", "r_other")
        // becomes ("other", "r_other").
        if (crmScene=="other"||crmPosition=="r_other") {
            scene="other";
            position="r_other";
        }

        NEWEST_SCENE=scene;
        NEWEST_POSITION=position;
        var userInfo=LoginUserInfoHelper.getInstance().getUserInfo();
        // With no logged-in user, "-1" is sent as the phone.
        var iphone=userInfo?.mobile ?:"-1";
        var cType = OnlineConfigAgent.getInstance().getConfigParams(
            ApplicationHelper.mAppContext,
            "cType"
        );
        // A missing or empty online `cType` falls back to "1" before the integer conversion.
        if (TextUtils.isEmpty(cType)) cType = "1";

        XnTongjiCall.consultation(ApplicationHelper.mAppContext,
            SkuHelper.SKU_ID_CURRENT,
            scene,
            position,
            action,
            time,
            UserHelper.getCRMUserId(),
            iphone,
            UserHelper.getUserWeiXin(),
            cType.toIntNoException());
    }
}
