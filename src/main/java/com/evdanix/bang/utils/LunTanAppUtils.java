/*
 * Forwards calls to a forum module, and in one case to an every-day-praise starter, through
 * reflection, so this code holds no compile-time reference to those classes. Each static wrapper
 * loads the target class by name with Class.forName. It then finds a public method with getMethod,
 * using exactly the parameter classes listed, and invokes it with the Class object as receiver.
 * Java ignores that receiver for static methods, but a target that is an instance method fails
 * with IllegalArgumentException. Wrappers that produce a Fragment or Observable cast the invoke
 * result and hand it straight back. Nothing is cached, so the class and method lookup repeats on
 * every call.
 */
package com.evdanix.bang.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

/**
 * 通过反射调用论坛模块的入口
 */
public class LunTanAppUtils {
    /**
     * Every method loads unnamed.ForumNavigation by name at call time and looks the target method up by exact
     * parameter types. Any failure is caught and only logged. This includes a missing class or
     * method, mismatched arguments, or an exception thrown inside the target. Void methods then do
     * nothing and factory methods return null.
     */
    private static String Tag = "LunTanAppUtils";


    /**
     * 点评中心列表页
     */
    public static void startForumHomeActivity(Context context) {
        try {
            // Class.forName initializes the class on its first successful load, running its static
            // initializers. An Error thrown there, such as ExceptionInInitializerError, is not an
            // Exception and escapes this catch.
            Class cla = Class.forName("unnamed.ForumNavigation");
            // The parameter list must match the target's declared types exactly, because getMethod
            // does not widen or unbox; a target declared with Activity instead of Context would
            // not be found.
            cla.getMethod("startForumHomeActivity", Context.class).invoke(cla, context);
        } catch (Exception e) {
            Log.e(Tag, "startForumHomeActivity失败");
        }
    }


    /**
     * 点评中心主页
     */
    public static Fragment createForumHomePageFragment() {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // invoke yields null when the target returns null, and a non-Fragment result throws
            // ClassCastException, which the catch turns into the null below.
            return (Fragment) cla.getMethod("createForumHomePageFragment").invoke(cla);
        } catch (Exception e) {
            Log.e(Tag, "createForumHomePageFragment失败");
        }
        return null;
    }




    /**
     * 标签列表/推荐
     *
     * @param labelId 类型
     * @param childId 标签Id
     * @param childName 标签名称
     */
    public static Fragment createLabelDetailFragment(Integer labelId, Long childId, String childName) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // The arguments are already boxed, so a null labelId, childId or childName reaches the
            // target unchanged.
            return (Fragment) cla.getMethod("createLabelDetailFragment",Integer.class,Long.class,String.class).invoke(cla,labelId ,childId,childName);
        } catch (Exception e) {
            // Unlike the other wrappers, this log line appends the exception message and uses its
            // own tag instead of Tag.
            Log.e("sven", "createLabelDetailFragment失败 : " + e.getMessage());
        }
        return null;
    }


    /**
     * 打开帖子的评论  最新评论
     */
    public static void openTopicDetail(Context context, long topicId, String titleName) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // The primitive topicId is autoboxed for invoke, and the lookup names Long.class, so
            // the target must declare a boxed Long parameter, not long.
            cla.getMethod("openTopicDetail", Context.class, Long.class, String.class).invoke(cla, context, topicId, titleName);
        } catch (Exception e) {
            Log.e(Tag, "startMyReplyActivity失败");
        }
    }

    /**
     * 打开帖子的评论
     */
    public static void openTopicDetail(Context context,
                                       Long topicId,
                                       String filtrateId,
                                       String titleName,
                                       Integer isEssence) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // Resolves a five-parameter target, a separate method from the three-parameter one
            // above, so either can be absent without affecting the other.
            cla.getMethod("openTopicDetail", Context.class, Long.class, String.class, String.class, Integer.class).invoke(cla, context, topicId, filtrateId, titleName, isEssence);
        } catch (Exception e) {
            Log.e(Tag, "openTopicDetail失败");
        }
    }


    /**
     * 跳转到搜索tab页
     */
    public static void jumpToSearchTopicActivity(Activity activity,
                                                 int tabType) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // tabType is boxed to Integer here, so the target must take Integer; a target declared
            // with int would raise NoSuchMethodException, which is only logged.
            cla.getMethod("jumpToSearchTopicActivity", Activity.class, Integer.class).invoke(cla, activity, tabType);
        } catch (Exception e) {
            Log.e(Tag, "jumpToSearchTopicActivity失败");
        }
    }

    /**
     * 跳转到搜索tab页
     *
     * @param isKecheng 是否是课程
     */
    public static void jumpToSearchTopicActivity(Activity activity,
                                                 int tabType,
                                                 Boolean isKecheng) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // Adds a Boolean third argument; a null isKecheng is forwarded as null.
            cla.getMethod("jumpToSearchTopicActivity", Activity.class, Integer.class,Boolean.class).invoke(cla, activity, tabType,isKecheng);
        } catch (Exception e) {
            Log.e(Tag, "jumpToSearchTopicActivity失败");
        }
    }

    public static void jumpToWebActivity(Context context, String url) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // The url is passed through as given, with no null or empty check before the call.
            cla.getMethod("jumpToWebActivity", Context.class, String.class).invoke(cla, context, url);
        } catch (Exception e) {
            Log.e(Tag, "jumpToWebActivity失败");
        }
    }

    /**
     * 跳转到我的发的帖子
     */
    public static void jumpMyPostTopicActivity(Context context) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            cla.getMethod("jumpMyPostTopicActivity", Context.class).invoke(cla, context);
        } catch (Exception e) {
            Log.e(Tag, "jumpMyPostTopicActivity fail");
        }
    }

    /**
     * 跳转到我的收藏
     */
    public static void jumpCollectActivity(Context context) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            cla.getMethod("jumpCollectActivity", Context.class).invoke(cla, context);
        } catch (Exception e) {
            Log.e(Tag, "jumpCollectActivity fail");
        }
    }

    public static void jumpMyReplyActivity(Context context) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // jumpMyReplyActivity and startMyReplyActivity resolve two differently named target
            // methods, though both take a single Context.
            cla.getMethod("jumpMyReplyActivity", Context.class).invoke(cla, context);
        } catch (Exception e) {
            Log.e(Tag, "jumpMyReplyActivity fail");
        }
    }
    public static void jumpToPromotionWebviewActivity(Context context, String url) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            cla.getMethod("jumpToPromotionWebviewActivity", Context.class, String.class).invoke(cla, context, url);
        } catch (Exception e) {
            Log.e(Tag, "jumpToPromotionWebviewActivity失败");
        }
    }




    /**
     * 我的回复
     */
    public static void startMyReplyActivity(Context context) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            cla.getMethod("startMyReplyActivity", Context.class).invoke(cla, context);
        } catch (Exception e) {
            Log.e(Tag, "startMyReplyActivity失败");
        }
    }

    /**
     * 每日一赞
     */
    public static void jumpEveryDayPriseListActivity(Context context) {
        try {
            // Loads a different class from every other wrapper, and the target method name starts
            // with "start" while this wrapper's name starts with "jump", so renaming either side
            // means updating this string.
            Class cla = Class.forName("com.evdanix.everydayprise.EverydayPriseStarter");
            cla.getMethod("startEveryDayPriseListActivity", Context.class).invoke(cla,context);
        } catch (Exception e) {
            Log.e(Tag, "startEveryDayPriseListActivity失败");
        }
    }
    public static Fragment createMyReplyFragment() {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            return (Fragment) cla.getMethod("createMyReplyFragment").invoke(cla);
        } catch (Exception e) {
            Log.e(Tag, "createMyReplyFragment失败");
        }
        return null;
    }

    /**
     * 我的发帖
     */
    public static void startMyPostTopicActivity(Context context) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            cla.getMethod("startMyPostTopicActivity", Context.class).invoke(cla, context);
        } catch (Exception e) {
            Log.e(Tag, "startMyPostTopicActivity失败");
        }
    }
    public static Fragment createPostFragment() {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            return (Fragment) cla.getMethod("createPostFragment").invoke(cla);
        } catch (Exception e) {
            Log.e(Tag, "createPostFragment");
        }
        return null;
    }
    public static Fragment createCollectPostFragment() {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // createCollectPostFragment, createCollectExerciseFragment, createCollectNewsFragment
            // and createCollectRadioFragment differ only in the method name string, and each
            // yields null on any lookup, invoke or cast failure.
            return (Fragment) cla.getMethod("createCollectPostFragment").invoke(cla);
        } catch (Exception e) {
            Log.e(Tag, "createCollectPostFragment失败");
        }
        return null;
    }
    public static Fragment createCollectExerciseFragment() {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            return (Fragment) cla.getMethod("createCollectExerciseFragment").invoke(cla);
        } catch (Exception e) {
            Log.e(Tag, "createCollectExerciseFragment失败");
        }
        return null;
    }
    public static Fragment createCollectNewsFragment() {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            return (Fragment) cla.getMethod("createCollectNewsFragment").invoke(cla);
        } catch (Exception e) {
            Log.e(Tag, "createCollectNewsFragment失败");
        }
        return null;
    }
    public static Fragment createCollectRadioFragment() {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            return (Fragment) cla.getMethod("createCollectRadioFragment").invoke(cla);
        } catch (Exception e) {
            Log.e(Tag, "createCollectRadioFragment失败");
        }
        return null;
    }
    public static void startTopicSend(Activity activity, String phone, String childId) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // phone and childId are forwarded in that order to two String parameters that are
            // matched only by position, so swapping them would still resolve and run.
            cla.getMethod("startTopicSend", Activity.class, String.class, String.class).invoke(cla, activity, phone, childId);
        } catch (Exception e) {
            Log.e(Tag, "startTopicSend失败");
        }
    }
    public static void startSendTopicActivity(Context context) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // Takes only a Context, unlike startTopicSend, which needs an Activity plus two
            // Strings.
            cla.getMethod("startSendTopicActivity", Context.class).invoke(cla, context);
        } catch (Exception e) {
            Log.e(Tag, "startSendTopicActivity失败");
        }
    }

    public static void startLableFilterActivity(Activity activity, long skuId, String subTitle, String title) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // Unlike the other wrappers, this lookup names the primitive long.class, so the target
            // must declare long; invoke unboxes the boxed skuId back to long.
            cla.getMethod("startLableFilterActivity", Activity.class, long.class, String.class, String.class).invoke(cla, activity, skuId, subTitle, title);
        } catch (Exception e) {
            Log.e(Tag, "startLableFilterActivity失败");
        }
    }
    /**
     * 帖子筛选
     */
    public static Observable<String> getFiltrateLabel(Long skuId) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // The cast is unchecked: generics are erased, so only the Observable type is checked
            // here, and a wrong element type would surface later when items are consumed.
            return (Observable<String>) cla.getMethod("getFiltrateLabel", Long.class).invoke(cla, skuId);
        } catch (Exception e) {
            Log.e(Tag, "getFiltrateLabel失败");
        }
        return null;
    }
    /**
     * 点评Top3标签
     */
    public static Observable<String> getTop3(Long skuId,Long belongEnterpriseId) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // Both ids are boxed Long, and a failure reaches the caller as null rather than as an
            // empty Observable.
            return (Observable<String>)cla.getMethod("getTop3",Long.class,Long.class).invoke(cla, skuId,belongEnterpriseId);
        } catch (Exception e) {
            Log.e(Tag, "getTop3失败");
        }
        return null;
    }

    public static void initApplication(Application application) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // The target is looked up with Context.class, so the Application is passed as a
            // Context. The method name "ininApplication" must match the target exactly. A failure
            // here is only logged, and later calls into ForumNavigation still run.
            cla.getMethod("ininApplication", Context.class).invoke(cla, application);
        } catch (Exception e) {
            Log.e(Tag, "initApplication失败");
        }
    }

    /**
     * 语音播放界面
     */
    public static void startVoicePlayActivity(Context context, String title, String url, String image,
                                              Integer contentId) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // contentId is an Integer and may be null. The five parameter classes must match the
            // target's in order, including the three Strings for title, url and image.
            cla.getMethod("startVoicePlayActivity", Context.class, String.class, String.class, String.class, Integer.class).invoke(cla, context, title, url, image,contentId);
        } catch (Exception e) {
            Log.e(Tag, "startVoicePlayActivity失败");
        }
    }

    public static void startVoicePlayActivityWithTopicId(Context context, String title, String url, String image,
                                              Integer contentId,Integer topicId) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // Resolves a distinct target name, startVoicePlayActivityWithTopicId, with an extra
            // Integer topicId, rather than an overload of startVoicePlayActivity.
            cla.getMethod("startVoicePlayActivityWithTopicId", Context.class, String.class, String.class, String.class, Integer.class, Integer.class).invoke(cla, context, title, url, image,contentId,topicId);
        } catch (Exception e) {
            Log.e(Tag, "startVoicePlayActivity失败");
        }
    }

    /**
     * 设置当前播放的url
     */
    public static void setVoicePlayUrl(String url) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // The wrapper and target names differ, since setVoicePlayUrl forwards to
            // setCurrentUrl, so searching for the wrapper name will not find the target.
            cla.getMethod("setCurrentUrl", String.class).invoke(cla, url);
        } catch (Exception e) {
            Log.e(Tag, "startVoicePlayActivity失败");
        }
    }

    /**
     * 设置PLAYING_ID
     */
    public static void setPlayingId(String playing_id) {
        try {
            Class cla = Class.forName("unnamed.ForumNavigation");
            // Forwards to setPLAYING_ID, whose exact capitalization must match; the value goes
            // through as a String with no conversion.
            cla.getMethod("setPLAYING_ID", String.class).invoke(cla, playing_id);
        } catch (Exception e) {
            Log.e(Tag, "startVoicePlayActivity失败");
        }
    }




}
