/*
 * Static accessors for player UI flags and one counter, stored with SharePreUtil in the
 * preferences file named by DUIA_SHARE_COMMON. Each key is LIVING_SP_KEY_BASE followed by a
 * suffix, so setCourseMenuAnimIsStart writes "duia_share_livingCourseMenuAnim". The getter and
 * setter of a pair must use the same suffix, or reads return the default. Several methods use
 * AppHelper.context(), while others use the context argument they are given.
 */
package duia.living.sdk.core.helper.common;

import android.app.Application;
import android.content.Context;

import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.tool_core.helper.AppHelper;

public class livingSharePreHelper {

    /**
     * An unset key reads as false for this flag and for the double-click flag below.
     */
    public static void setCourseMenuAnimIsStart(boolean state) {
        SharePreUtil.saveBooleanData(AppHelper.context(),DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"CourseMenuAnim",state);
    }

    public static boolean getCourseMenuAnimIsStart() {
        return SharePreUtil.getBooleanData(AppHelper.context(),DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"CourseMenuAnim", false);
    }

    public static void setIsShowDoubleClickGuide(boolean state) {
        SharePreUtil.saveBooleanData(AppHelper.context(),DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"ShowDoubleClickGuide",state);
    }

    public static boolean getIsShowDoubleClickGuide() {
        return SharePreUtil.getBooleanData(AppHelper.context(),DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"ShowDoubleClickGuide", false);
    }

    /**
     * 咨询引导出现次数
     */
    public static void setShowConsultGuideCount(int ShowConsultGuideCount) {
        SharePreUtil.saveIntData(AppHelper.context(),DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"ShowConsultGuideCount",ShowConsultGuideCount);
    }

    /**
     * 咨询引导出现次数
     */
    public static int getShowConsultGuideCount() {
        // Returns 0 until the first consult guide is shown. PromptViewHelper compares this value
        // with the configured consultCount.
        return SharePreUtil.getIntData(AppHelper.context(),DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"ShowConsultGuideCount", 0);
    }


    /**
     * 获取自动切换皮肤状态
     */
    public static boolean getLivingSkinState(Context context){
        // Defaults to true, unlike the other booleans here, so skin auto-switching counts as on
        // until it is set otherwise.
        return SharePreUtil.getBooleanData(context,DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"living_skin_State", true);
    }

    /**
     * 设置自动切换皮肤状态
     */
    public static void setLivingSkinState(Context context,boolean state){
        SharePreUtil.saveBooleanData(context,DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"living_skin_State",state);
    }

    public static boolean getLivingPPTLocationGuide(Context context){
        return SharePreUtil.getBooleanData(context,DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"living_ppt_location_guide_state", false);
    }

    public static void setLivingPPTLocationGuide(Context context,boolean state){
        SharePreUtil.saveBooleanData(context,DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"living_ppt_location_guide_state",state);
    }

    /**
     * 设置悬浮窗显示
     */
    public static void setIsShowFloatView(boolean state) {
        SharePreUtil.saveBooleanData(AppHelper.context(),DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"IsShowFloatView",state);
    }

    /**
     * 获取悬浮窗显示
     */
    public static boolean getIsShowFloatView() {
        return SharePreUtil.getBooleanData(AppHelper.context(),DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"IsShowFloatView", false);
    }


    /**
     * 是否显示过跳转日间/夜间模式引导      夜间
     */
    public static boolean getLivingIfShowGuideNight(Application context){
        // False until the matching setter runs. PromptViewHelper offers the night guide only while
        // this is false, and the light getter below works the same way.
        return SharePreUtil.getBooleanData(AppHelper.context(),DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"living_guide_night", false);
    }


    /**
     * 是否显示过跳转日间/夜间模式引导         日间
     */
    public static boolean getLivingIfShowGuideLight(Application context){
        return SharePreUtil.getBooleanData(AppHelper.context(),DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"living_guide_light", false);
    }


    /**
     * 设置当前显示过跳转日间/夜间模式引导    夜间
     */
    public static void setLivingIfShowGuideNight(Application context){
        // Only ever writes true, and no method in this class resets either guide flag to false.
        SharePreUtil.saveBooleanData(context,DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"living_guide_night",true);
    }

    /**
     * 设置当前显示过跳转日间/夜间模式引导 日间
     */
    public static void setLivingIfShowGuideLight(Application context){
        SharePreUtil.saveBooleanData(context,DUIA_SHARE_COMMON, LIVING_SP_KEY_BASE+"living_guide_light",true);
    }

     /**
      * Both values are part of every stored key or file name, so changing either one leaves
      * previously saved values unreachable.
      */
     private static final String LIVING_SP_KEY_BASE ="duia_share_living";
     private static final String DUIA_SHARE_COMMON ="duia_share_common";

}
