/*
 * A static facade over FrameInfoProxy for the user's chosen SKU, its group and parent, per-SKU
 * subject ids and names, transfer permission and member-level data. setCustomImpl supplies the
 * implementation and destory releases it. Every accessor takes a Context, looks up
 * FrameInfoProxy.getInstance(ctx), and either forwards the call or, when that is null, falls back.
 * Getters then return 0, an empty string, null or true depending on the member. Setters silently
 * do nothing, so writes made while no proxy exists are lost.
 */
package com.evdanix.frame;

import android.content.Context;

import java.util.List;
import java.util.Map;

import unnamed.SkuMemberInfo;
import unnamed.FrameInfoProxy;

/**
 * Sku相关信息封装帮助类
 */
public class SkuInfoHelper {
    /* ****************************** 单例，自定义实现 start ****************************** */
    /**
     * 设置自定义SkuMemberInfo实现
     * @param frameSkuMemberInfo    SkuMemberInfo实现类
     * @param enableGroup           传给{@link FrameInfoProxy}的开关
     */
    public static void setCustomImpl(SkuMemberInfo frameSkuMemberInfo, boolean enableGroup) {
        // The enableGroup flag is forwarded unchanged; its meaning lives in FrameInfoProxy.
        FrameInfoProxy.setCustomImpl(frameSkuMemberInfo, enableGroup);
    }

    /**
     * 销毁持有的实现类
     */
    public static void destory() {
        // Forwards straight to FrameInfoProxy; this class keeps no state of its own to clear.
        FrameInfoProxy.destory();
    }
    /* ****************************** 单例，自定义实现 end ****************************** */

    /* ****************************** 用户当前默认skuId 封装 start ****************************** */

    /**
     * 当前用户选择Sku的Id
     * @param ctx   {@link Context}
     * @return  用户skuId
     */
    public static long getSkuId(Context ctx) {
        // A missing proxy yields 0, the same value a stored id of 0 would give.
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getSkuId() : 0;
    }

    /**
     * 设置当前用户选择的Sku的Id
     * @param ctx   {@link Context}
     * @param skuId 将要设置的skuId
     */
    public static void setSkuId(Context ctx, long skuId) {
        // The null check guards the write. Without a proxy, the new skuId is dropped with no error
        // or return value to signal it.
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setSkuId(skuId);
        }
    }

    /**
     * 当前用户选择的Sku的名称
     * @param ctx   {@link Context}
     * @return  用户skuName
     */
    public static String getSkuName(Context ctx) {
        // Falls back to an empty string, whereas the subject-name and member getters below fall
        // back to null.
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getSkuName() : "";
    }

    /**
     * 设置当前用户选择的Sku的名称
     * @param ctx   {@link Context}
     * @param skuName   将要设置的skuName
     */
    public static void setSkuName(Context ctx, String skuName) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setSkuName(skuName);
        }
    }
    /* ****************************** 用户当前默认skuId 封装 end ****************************** */


    /* ****************************** SkuGroupId 获取或设置 start ****************************** */

    /**
     * 获取skuGroupId
     * @param ctx       {@link Context}
     * @return  groupId 或 0
     */
    public static long getSkuGroupId(Context ctx) {
        // The group id falls back to 0, like the SKU id.
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getSkuGroupId() : 0;
    }
    /**
     * 设置skuGroupId
     * @param ctx       {@link Context}
     * @param groupId   groupId
     */
    public static void setSkuGroupId(Context ctx, long groupId) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setSkuGroupId(groupId);
        }
    }
    /* ****************************** SkuGroupId 获取或设置 end ****************************** */

    /* ****************************** 用户当前类型父类id 封装 start ****************************** */
    /**
     * 类型父类id
     * @param ctx   {@link Context}
     * @return skuParentId 或 0
     */
    public static long getSkuParentId(Context ctx) {
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getSkuParentId() : 0;
    }

    /**
     * Setter for the parent id read by getSkuParentId. Despite its name, the skuId parameter is
     * stored as the parent id.
     */
    public static void setSkuParentId(Context ctx, long skuId) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setSkuParentId(skuId);
        }
    }

    /**
     * The parent name falls back to an empty string when no proxy exists.
     */
    public static String getSkuParentName(Context ctx) {
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getSkuParentName() : "";
    }

    /**
     * Stores the parent name; the parameter named skuName carries that parent name.
     */
    public static void setSkuParentName(Context ctx, String skuName) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setSkuParentName(skuName);
        }
    }
    /* ****************************** 用户当前类型父类id 封装 end ****************************** */

    /* ****************************** 班级的clId 封装、subjectName 封装 start ****************************** */
    public static long getSubjectId(Context ctx, long skuId) {
        // Looks up the subject id keyed by skuId, so each SKU can have its own value. Returns 0
        // without a proxy.
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getSubjectId(skuId) : 0;
    }

    /**
     * Pairs with getSubjectId: both pass the same skuId to the proxy, and clId is the value
     * written.
     */
    public static void setSubjectId(Context ctx, long skuId, long clId) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setSubjectId(skuId, clId);
        }
    }

    /**
     * The Tk subject id is also keyed by skuId and also defaults to 0. It is read through a
     * different proxy method from getSubjectId.
     */
    public static long getTkSubjectId(Context ctx, long skuId) {
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getTkSubjectId(skuId) : 0;
    }

    public static void setTkSubjectId(Context ctx, long skuId, long clId) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setTkSubjectId(skuId, clId);
        }
    }

    /**
     * Subject names are keyed by both skuId and clId. A missing proxy yields null rather than an
     * empty string, so callers must null-check the result.
     */
    public static String getSubjectName(Context ctx, long skuId, long clId) {
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getSubjectName(skuId, clId) : null;
    }

    /**
     * Passes skuId, clId and the name through in that order.
     */
    public static void setSubjectName(Context ctx, long skuId, long clId, String subjectName) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setSubjectName(skuId, clId, subjectName);
        }
    }

    /**
     * The Tk subject-name getter is also keyed by skuId and clId, and also returns null without a
     * proxy.
     */
    public static String getTkSubjectName(Context ctx, long skuId, long clId) {
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getTkSubjectName(skuId, clId) : null;
    }

    public static void setTkSubjectName(Context ctx, long skuId, long clId, String subjectName) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setTkSubjectName(skuId, clId, subjectName);
        }
    }
    /* ****************************** 班级的clId 封装、subjectName 封装 end ****************************** */

    /* ****************************** 当前Sku是否允许展示转学功能 封装 start ****************************** */

    /**
     * Sku的转学状态，是否允许转学
     * @param ctx           {@link Context}
     * @return true 是  false 否
     */
    public static boolean getSkuZxStatus(Context ctx) {
        // This is the only getter here whose fallback is true, so without a proxy the transfer
        // feature is reported as allowed.
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getSkuZxStatus() : true;
    }

    /**
     * 设置true-允许 false-不允许转学
     * @param ctx       {@link Context}
     * @param status    true 是  false 否
     */
    public static void setSkuZxStatus(Context ctx, boolean status) {
        // Dropped when no proxy exists, and in that state getSkuZxStatus keeps returning true.
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setSkuZxStatus(status);
        }
    }
    /* ****************************** 当前Sku是否允许展示转学功能 封装 end ****************************** */


    /* ****************************** 会员等级信息 封装 start ****************************** */
    /**
     * @param ctx           {@link Context}
     * @return 当前SKu的会员等级
     */
    public static int getMemberLevel(Context ctx) {
        // The level falls back to 0 when no proxy exists.
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getMemberLevel() : 0;
    }

    public static void setMemberLevel(Context ctx, int level) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setMemberLevel(level);
        }
    }

    /**
     * From here on, the String and Map getters fall back to null, not an empty string.
     */
    public static String getMemberTitle(Context ctx) {
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getMemberTitle() : null;
    }

    public static void setMemberTitle(Context ctx, String title) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setMemberTitle(title);
        }
    }

    /**
     * The title number is a String rather than an int and, like the title, may be null.
     */
    public static String getMemberTitleNum(Context ctx) {
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getMemberTitleNum() : null;
    }

    public static void setMemberTitleNum(Context ctx, String num) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setMemberTitleNum(num);
        }
    }

    public static int getMemberExperience(Context ctx) {
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getMemberExperience() : 0;
    }

    public static void setMemberExperience(Context ctx, int experience) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setMemberExperience(experience);
        }
    }

    /**
     * Icon getters return whatever string the proxy holds, or null without a proxy.
     */
    public static String getMemberTitleIcon(Context ctx) {
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getMemberTitleIcon() : null;
    }

    public static void setMemberTitleIcon(Context ctx, String icon) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setMemberTitleIcon(icon);
        }
    }

    public static String getMemberLevelIcon(Context ctx) {
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getMemberLevelIcon() : null;
    }

    public static void setMemberLevelIcon(Context ctx, String levelIcon) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setMemberLevelIcon(levelIcon);
        }
    }

    /**
     * Returns a single map, while setLevelIconList accepts a list of maps, so the proxy decides
     * how that list is stored and combined. Returns null without a proxy.
     */
    public static Map<String, String> getLevelIconList(Context ctx) {
        return FrameInfoProxy.getInstance(ctx) != null ? FrameInfoProxy.getInstance(ctx).getLevelIconList() : null;
    }

    /**
     * Hands the whole list to the proxy; nothing here copies, checks or merges the maps.
     */
    public static void setLevelIconList(Context ctx, List<Map<String, String>> list) {
        if (FrameInfoProxy.getInstance(ctx) != null) {
            FrameInfoProxy.getInstance(ctx).setLevelIconList(list);
        }
    }
    /* ****************************** 会员等级信息 封装 end ****************************** */
}
