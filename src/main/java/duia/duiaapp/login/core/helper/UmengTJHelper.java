/*
 * Reports login and registration outcomes as analytics events, each carrying a fixed label and the
 * caller's type string. UmengEvent looks up com.umeng.analytics.MobclickAgent by name and calls
 * its static onEvent through reflection. The code therefore builds and runs whether or not that
 * library is on the classpath, and when the library is absent the failure is logged instead of
 * thrown.
 */
package duia.duiaapp.login.core.helper;

import android.app.Application;
import android.content.Context;

import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class UmengTJHelper {
    /**
     * 登录成功时统计
     */
    public static void tjLoginSuccessUmg(String type) {
        Map<String, String> map=new HashMap<>();
        map.put("v4_0_login_success","登录成功全部类型");
        map.put("v4_0_login_success_type",type);
        UmengEvent("v4_0_login_success",map);
    }
    /**
     * 登录失败时统计
     */
    public static void tjLoginErrorUmg(String type) {
        Map<String, String> map=new HashMap<>();
        map.put("v4_0_login_fail_all","登录失败全部类型");
        map.put("v4_0_login_fail_type",type);
        UmengEvent("v4_0_login_fail",map);
    }
    /**
     * 注册成功时统计
     */
    public static void tjRegisterSuccessUmg(String type) {
        Map<String, String> map=new HashMap<>();
        map.put("v4_0_register_success_all","注册成功全部类型");
        map.put("v4_0_register_success_type",type);
        UmengEvent("v4_0_register_success",map);
    }
    /**
     * 注册失败时统计
     */
    public static void tjRegisterErrorUmg(String type) {
        Map<String, String> map=new HashMap<>();
        map.put("v4_0_register_fail","注册失败全部类型");
        map.put("v4_0_register_fail_type",type);
        UmengEvent("v4_0_register_fail",map);
    }
    /**
     * 通过反射调用MobclickAgent.onEvent，未集成友盟时只记录日志
     */
    public static void UmengEvent(String event, Map<String, String> params) {
        // Returns early only when both event and params are null; either one alone is still passed
        // on.
        if(event==null&&params==null)return;
        Context context= AppHelper.context();
        Class clz;
        try {
            clz = Class.forName("com.umeng.analytics.MobclickAgent");
            Method method = clz.getMethod("onEvent", Context.class,String.class,Map.class);
            if (method!=null){
                // onEvent is static, so Method.invoke ignores the receiver argument and clz only
                // fills that slot.
                method.invoke(clz,context,event,params);
            }
        } catch (ClassNotFoundException e) {
            // Each reflection failure is caught on its own and logged with a "Umeng:" prefix. An
            // exception thrown inside onEvent arrives wrapped as InvocationTargetException.
            e.printStackTrace();
            LogUtils.Companion.e("Umeng:"+e.getLocalizedMessage());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtils.Companion.e("Umeng:"+e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.Companion.e("Umeng:"+e.getLocalizedMessage());
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogUtils.Companion.e("Umeng:"+e.getLocalizedMessage());
        }
    }
}
