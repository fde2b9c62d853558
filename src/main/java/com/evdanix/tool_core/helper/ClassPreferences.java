/*
 * Keeps small per-user and per-class settings as key/value entries through SharePreUtil, and adds
 * no logic beyond building keys and choosing defaults. Almost every accessor is a static
 * getter/setter pair sharing one key in the store named by APP_DIR_NAME; per-class or per-phone
 * entries append the id or phone text straight onto a fixed prefix. Getters return a fixed or
 * caller-supplied default when nothing has been saved, so callers can't tell "never set" from "set
 * to the default". The recommended-course id list is joined into one string and split back on
 * read. The daily check-in pair lives in a separate store named by APP_ and only reports its flag
 * while a saved day stamp matches DateUtils.getTimesmorning().
 */
package com.evdanix.tool_core.helper;

import android.content.Context;

import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级、招聘、登录等模块的偏好设置存取
 */
public class ClassPreferences {
    //是否初始化过
    public static boolean initialized = false;

    /**
     * Store name passed to SharePreUtil by every accessor except the three daily check-in methods,
     * which use APP_; renaming it leaves all earlier saved values unreachable through this class.
     */
    private static final String APP_DIR_NAME = "duia_share_common";
    //多个id拼接时的分隔符
    private static final String DividedTag = "#@LG@#";

    /*===================== 用户信息======================*/
    //  用户密码账号登录标识
    private static final String LOGIN_PWACCOUNT = "login_PWAccount";
    private static final String LOGIN_PHONEACCOUNT = "login_PhoneAccount";
    private static final String LOGIN_LOGINPHONE = "login_LoginPhone";
    /**
     * Key of the privacy-guide flag; getPriacyGuideShow returns false until setPriacyGuideShow has
     * stored a value under this exact text.
     */
    private static final String APP_PRIVATE_GUIDE_CE = "app_private_guide_489";

    /**
     * Single key holding the whole id list as one joined string rather than one entry per id.
     */
    private static final String classes_top_ids = "ai_class_classes_top_ids";

    /**
     * 上次取推荐课程列表的id
     *
     * @return
     */
    public static List<Integer> getClassesTopIds() {
        // An absent entry comes back as the "" default.
        String topIds = SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, classes_top_ids, "");
        List<Integer> listIds = new ArrayList<>();
        // Parsing happens only when ToolUtils.checkString accepts the stored text; otherwise an
        // empty list is returned.
        if (ToolUtils.checkString(topIds)) {
            // Worked example: "3#@LG@#5#@LG@#" splits to ["3", "5"], because String.split drops
            // the trailing empty piece left by the final separator.
            String[] ids = topIds.split(DividedTag);
            for (String s : ids) {
                // A segment that isn't a decimal integer makes Integer.parseInt throw
                // NumberFormatException out of this getter; text written by setClassesTopIds
                // always parses.
                listIds.add(Integer.parseInt(s));
            }
        }
        // A fresh list is built on each call, so editing it does not change what is stored until
        // setClassesTopIds is called.
        return listIds;
    }

    /**
     * 存用户看了的推荐课程列表的id
     *
     * @param list
     */
    public static void setClassesTopIds(List<Integer> list) {
        if (ToolUtils.checkList(list)) {
            // Builds the joined form, e.g. [3, 5] becomes "3#@LG@#5#@LG@#".
            StringBuffer sb = new StringBuffer();
            for (Integer integer : list) {
                // A null element in the list makes intValue() throw NullPointerException before
                // anything is saved.
                sb.append(integer.intValue());
                // The separator follows every id, including the last, which getClassesTopIds
                // tolerates because split discards trailing empty strings.
                sb.append(DividedTag);
            }
            // Replaces the whole stored list; ids are not merged with the previous value.
            SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, classes_top_ids, sb.toString());
        } else {
            // When ToolUtils.checkList rejects the list, previous ids are overwritten with the
            // empty string, not kept.
            SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, classes_top_ids, "");
        }
    }

    private static final String search_tag = "ai_class_search_tag";

    /**
     * 上次取班级列表的搜索条件
     *
     * @return
     */
    public static String getSearchClassesTag() {
        // Returns "" when no search condition has been cached yet.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, search_tag, "");
    }

    /**
     * 缓存取班级列表的搜索条件tag
     *
     * @param list
     */
    public static void setSearchClassesTag(String list) {
        // Overwrites the previous condition; the string is stored exactly as given.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, search_tag, list);
    }

    private static final String setOfflineClassInfo = "banji_offline_class_info_";
    /**
     * Prefix for the per-class offline info entries; the class id is appended with no separator.
     */
    private static final String recruit_setOfflineClassInfo = "recruit_offline_class_info_";

    /**
     * 获取离线班级信息
     *
     * @param classId
     * @return
     */
    public static String getOffLineClassInfo(int classId) {
        // Reads "recruit_offline_class_info_" plus classId, e.g. "recruit_offline_class_info_12".
        // Returns the empty string when absent.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, recruit_setOfflineClassInfo + classId, "");
    }

    public static void setOfflineClassInfo(String jsonString, int classId) {
        // Writes the same key that getOffLineClassInfo reads, so a value saved for classId 12 is
        // returned for classId 12 only.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, recruit_setOfflineClassInfo + classId, jsonString);
    }

    /**
     * Recruitment search condition is kept apart from search_tag, so the class list and the
     * recruitment list remember separate conditions.
     */
    private static final String recruit_search_tag = "recruit_search_tag";

    /**
     * 获取招聘的 取班级列表的搜索条件
     *
     * @return
     */
    public static String getSearchRecruitTag() {
        // Returns "" until setSearchRecruitTag has stored a value.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, recruit_search_tag, "");
    }

    /**
     * 缓存招聘的 取班级列表的搜索条件tag
     *
     * @param list
     */
    public static void setSearchRecruitTag(String list) {
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, recruit_search_tag, list);
    }

    /**
     * Prefix for the two per-class click-time keys; id and suffix follow with no separator, giving
     * e.g. "banji_12click_activity_time".
     */
    private static final String Class = "banji_";
    /**
     * Prefix for the clicked-activity flags; the key adds classType, an underscore, then classId.
     */
    private static final String Activity = "banji_activity_";

    //点击时间
    private static String click_activity_time = "click_activity_time";
    /**
     * Neither click-time suffix field is final, so reassigning either one changes the key used by
     * both its getter and its setter.
     */
    private static String click_send_address_time = "click_send_address_time";

    /**
     * 根据classId 获取活动最后点击的时间
     *
     * @param classId
     * @return
     */
    public static long getClickActivityTime(int classId) {
        // Returns 0 when no click time has been stored for this class.
        return SharePreUtil.getLongData(AppHelper.context(), APP_DIR_NAME, Class + classId + click_activity_time, 0);
    }

    /**
     * 根据classId 设置活动最后点击的时间
     *
     * @param classId
     */
    public static void setClickActivityTime(long time, int classId) {
        // The time is stored as given; the caller chooses its unit and origin.
        SharePreUtil.saveLongData(AppHelper.context(), APP_DIR_NAME, Class + classId + click_activity_time, time);
    }

    /**
     * 根据classId 获取赠送配送地址最后点击的时间
     *
     * @param classId
     * @return
     */
    public static long getClickSendAddressTime(int classId) {
        // Key example: classId 7 gives "banji_7click_send_address_time"; returns 0 when absent.
        return SharePreUtil.getLongData(AppHelper.context(), APP_DIR_NAME, Class + classId + click_send_address_time, 0);
    }

    /**
     * 根据classId 设置赠送配送地址最后点击的时间
     *
     * @param classId
     */
    public static void setClickSendAddressTime(long time, int classId) {
        // Overwrites the earlier send-address click time for this class only.
        SharePreUtil.saveLongData(AppHelper.context(), APP_DIR_NAME, Class + classId + click_send_address_time, time);
    }

    /**
     * 根据classId 获取活动是否点击过
     *
     * @param classId
     * @return
     */
    public static boolean getActivityState(Context context, int classId, int classType) {
        // Key example: classId 12 and classType 2 give "banji_activity_2_12"; returns false until
        // setActivityState runs for that pair.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, Activity + classType + "_" + classId, false);
    }

    /**
     * 根据classId 设置活动已点击
     *
     * @param classId
     */
    public static void setActivityState(Context context, int classId, int classType) {
        // Only ever writes true; no method here sets this flag back to false.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, Activity + classType + "_" + classId, true);
    }

    private static final String VERSION_CODE = "app_app_version_code";

    /**
     * 取上次缓存的安装apk code
     *
     * @return
     */
    public static int getVersionCode(Context context) {
        // Returns 0 until setVersionCode has stored a code.
        return SharePreUtil.getIntData(context, APP_DIR_NAME, VERSION_CODE, 0);
    }

    /**
     * 缓存当前安装apk code
     *
     * @param code
     */
    public static void setVersionCode(Context context, int code) {
        // Overwrites the cached code unconditionally, with no check against the current value.
        SharePreUtil.saveIntData(context, APP_DIR_NAME, VERSION_CODE, code);
    }

    private static final String RECRUIT_AD_CLOSE_TIME = "app_recruit_close_time";

    /**
     * 取招聘广告关闭时间
     *
     * @return
     */
    public static long getRecruitADCloseTime(Context context) {
        // Returns 0 when no close time has been saved.
        return SharePreUtil.getLongData(context, APP_DIR_NAME, RECRUIT_AD_CLOSE_TIME, 0);
    }

    /**
     * 缓存招聘广告关闭时间
     *
     * @param closeTime
     */
    public static void setRecruitADCloseTime(Context context, long closeTime) {
        // The close time is stored as given, in whatever unit the caller uses.
        SharePreUtil.saveLongData(context, APP_DIR_NAME, RECRUIT_AD_CLOSE_TIME, closeTime);
    }

    /**
     * Both first-time resume keys take the class id appended directly, e.g.
     * "banji_is_first_to_create_resume12".
     */
    private static final String isFirstToCreateResume = "banji_is_first_to_create_resume";
    private static final String resumeIsFirst = "banji_resume_first_";
    private static final String Resume_Name = "banji_resume_name";
    private static final String synchronousResume = "banji_class_synch_resume";
    private static final String recruit_progress = "banji_resume_progress";

    /**
     * 获取是否为第一次创建简历
     *
     * @param context
     * @param classId 班级id
     * @return
     */
    public static boolean getCreateResumeIsFirst(Context context, int classId) {
        // Defaults to true, so a class reads as first-time until setCreateResumeIsFirst stores
        // false for it.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, isFirstToCreateResume + classId, true);
    }

    /**
     * 设置已经不是第一次创建简历
     *
     * @param classId 班级id
     */
    public static void setCreateResumeIsFirst(Context context, int classId) {
        // Only writes false, so once set the flag stays false for that class id.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, isFirstToCreateResume + classId, false);
    }

    /**
     * 获取是否为第一次使用简历功能
     *
     * @param context
     * @param classId 班级id
     * @return
     */
    public static boolean getResumeIsFirst(Context context, int classId) {
        // Same one-way pattern as the create-resume flag, under a separate key, so the two flags
        // change independently.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, resumeIsFirst + classId, true);
    }

    /**
     * 设置已经第一次使用简历功能
     *
     * @param classId 班级id
     */
    public static void setResumeIsFirst(Context context, int classId) {
        // Stores false for this class only; other class ids still read the default true.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, resumeIsFirst + classId, false);
    }

    /**
     * 获取简历名称
     *
     * @param context
     * @return
     */
    public static String getResumeName(Context context, String defaultValue) {
        // One key for all classes; the caller's defaultValue comes back when no name has been
        // stored.
        return SharePreUtil.getStringData(context, APP_DIR_NAME, Resume_Name, defaultValue);
    }

    /**
     * 设置简历名称
     *
     * @param resumeName
     */
    public static void setResumeName(Context context, String resumeName) {
        // Overwrites the single shared resume name.
        SharePreUtil.saveStringData(context, APP_DIR_NAME, Resume_Name, resumeName);
    }

    /**
     * 获取是否同步简历信息标识
     *
     * @param context
     * @param classId 班级id
     * @return
     */
    public static boolean getClassSynchTag(Context context, int classId) {
        // Defaults to false; setClassSynchTag can only turn it to true.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, synchronousResume + classId, false);
    }

    /**
     * 设置已经同步简历信息标识
     *
     * @param classId 班级id
     */
    public static void setClassSynchTag(Context context, int classId) {
        // Writes true for this class id; no method here clears it.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, synchronousResume + classId, true);
    }

    /**
     * 获取简历进度百分比
     *
     * @param context
     * @return
     */
    public static String getResumeProgress(Context context, String defaultValue) {
        // Progress is kept as text, so any formatting such as a percent sign is up to the caller.
        return SharePreUtil.getStringData(context, APP_DIR_NAME, recruit_progress, defaultValue);
    }

    /**
     * 设置简历进度百分比
     *
     * @param progress
     */
    public static void setResumeProgress(Context context, String progress) {
        // The progress text is stored exactly as given, replacing the earlier value.
        SharePreUtil.saveStringData(context, APP_DIR_NAME, recruit_progress, progress);
    }

    private static final String app_map_json = "app_app_map_json";
    private static final String app_json = "app_app_json";

    /**
     * 获取地图城市json数据版本号
     *
     * @param context
     * @return
     */
    public static String getMapJsonVersion(Context context, String defaultValue) {
        // Map-city and plain-city versions use different keys, so updating one leaves the other
        // unchanged.
        return SharePreUtil.getStringData(context, APP_DIR_NAME, app_map_json, defaultValue);
    }

    /**
     * 保存地图城市json数据版本号
     *
     * @param version
     */
    public static void setMApJsonVersion(Context context, String version) {
        // Stores the map-city data version under app_map_json.
        SharePreUtil.saveStringData(context, APP_DIR_NAME, app_map_json, version);
    }

    /**
     * 获取普通城市json数据版本号
     *
     * @param context
     * @return
     */
    public static String getCityJsonVersion(Context context, String defaultValue) {
        // Returns the caller's default when no plain-city version has been stored.
        return SharePreUtil.getStringData(context, APP_DIR_NAME, app_json, defaultValue);
    }

    /**
     * 保存普通城市json数据版本号
     *
     * @param version
     */
    public static void setCityJsonVersion(Context context, String version) {
        // Stores the plain-city version under app_json.
        SharePreUtil.saveStringData(context, APP_DIR_NAME, app_json, version);
    }

    private static final String ClassTIP = "app_class_tip";
    private static final String JobID = "app_job_id";

    /**
     * 获取套餐信息提示状态
     *
     * @param context
     * @param defaultValue
     * @return
     */
    public static boolean getClassTipState(Context context, boolean defaultValue) {
        // The caller's defaultValue is returned when no tip state has been saved.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, ClassTIP, defaultValue);
    }

    /**
     * 保存套餐信息提示状态
     *
     * @param tipState
     */
    public static void setClassTipState(Context context, boolean tipState) {
        // Stores the tip state under a single key shared by all classes.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, ClassTIP, tipState);
    }

    /**
     * 获取岗位ID
     *
     * @return
     */
    public static int getJobId(Context context, int defaultId) {
        // Falls back to the caller's defaultId when no job id has been saved.
        return SharePreUtil.getIntData(context, APP_DIR_NAME, JobID, defaultId);
    }

    /**
     * 设置岗位ID
     *
     * @param jobId
     */
    public static void setJobId(Context context, int jobId) {
        // Overwrites the single stored job id.
        SharePreUtil.saveIntData(context, APP_DIR_NAME, JobID, jobId);
    }

    /**
     * Each sync key is "app_" plus a name, so getTextSyncState and setTextSyncState reach the same
     * entries when given that name.
     */
    private static final String KEBIAO_SYNCHRO = "app_Kebiao_sync";
    private static final String OFFIEN_SYNCHRO = "app_offline_sync";
    private static final String USER_SYNCHRO = "app_user_sync";
    private static final String UI_435SID = "app_435user_sync";
    private static final String VIDEO_SYNCHRO = "app_video_sync";
    private static final String Vod_SYNCHRO = "app_vod_sync";
    private static final String VIDEOHISTORY_SYNCHRO = "app_videohistory_sync";

    /**
     * 获取课表同步状态
     *
     * @param context
     * @param state   默认同步状态
     * @return
     */
    public static boolean getKebiaoSyncState(Context context, boolean state) {
        // The caller's state argument is the default used when nothing has been stored.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, KEBIAO_SYNCHRO, state);
    }

    /**
     * 设置课表同步状态
     *
     * @param state
     */
    public static void setKebiaoSyncState(Context context, boolean state) {
        // Stores the timetable sync state under app_Kebiao_sync.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, KEBIAO_SYNCHRO, state);
    }

    /**
     * 获取离线同步状态
     *
     * @param context
     * @param state
     * @return
     */
    public static boolean getOfflineSyncState(Context context, boolean state) {
        // Returns the caller's state argument when no offline sync state is stored.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, OFFIEN_SYNCHRO, state);
    }

    /**
     * 设置离线同步状态
     *
     * @param state
     */
    public static void setOfflineSyncState(Context context, boolean state) {
        // Stores the offline sync state under app_offline_sync.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, OFFIEN_SYNCHRO, state);
    }

    /**
     * 获取用户信息同步状态
     *
     * @param context
     * @param state
     * @return
     */
    public static boolean getUserSyncState(Context context, boolean state) {
        // Returns the caller's state argument when no user sync state is stored.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, USER_SYNCHRO, state);
    }

    /**
     * 设置用户同步状态
     *
     * @param state
     */
    public static void setUserSyncState(Context context, boolean state) {
        // Stores the user sync state under app_user_sync.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, USER_SYNCHRO, state);
    }

    /**
     * 获取用户信息435同步状态
     *
     * @param context
     * @param state
     * @return
     */
    public static boolean getSync435UserState(Context context, boolean state) {
        // Reads the key app_435user_sync, falling back to the caller's state argument.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, UI_435SID, state);
    }

    /**
     * 设置用户435同步状态
     *
     * @param state
     */
    public static void setSync435UserState(Context context, boolean state) {
        // Stores the 435 user sync state under app_435user_sync.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, UI_435SID, state);
    }

    /**
     * 获取视频信息同步状态
     *
     * @param context
     * @param state
     * @return
     */
    public static boolean getVideoSyncState(Context context, boolean state) {
        // Returns the caller's state argument when no video sync state is stored.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, VIDEO_SYNCHRO, state);
    }

    /**
     * 设置视频同步状态
     *
     * @param state
     */
    public static void setVideoSyncState(Context context, boolean state) {
        // Stores the video sync state under app_video_sync.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, VIDEO_SYNCHRO, state);
    }

    public static boolean getVodSyncState(Context context, boolean state) {
        // Reads app_vod_sync, falling back to the caller's state argument.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, Vod_SYNCHRO, state);
    }

    /**
     * 设置点播视频同步状态
     *
     * @param state
     */
    public static void setVodSyncState(Context context, boolean state) {
        // Stores the on-demand video sync state under app_vod_sync.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, Vod_SYNCHRO, state);
    }

    public static boolean getTextSyncState(Context context, String key, boolean state) {
        // Worked example: key "video_sync" builds "app_video_sync", the same entry
        // getVideoSyncState reads; a null key builds "app_null".
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, "app_" + key, state);
    }

    /**
     * 设置指定key的同步状态
     *
     * @param state
     */
    public static void setTextSyncState(Context context, String key, boolean state) {
        // Writes under "app_" + key, so it can overwrite any of the fixed sync entries above when
        // given the matching name.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, "app_" + key, state);
    }

    /**
     * 获取视频历史同步状态
     *
     * @param context
     * @param state
     * @return
     */
    public static boolean getVideoHistorySyncState(Context context, boolean state) {
        // Returns the caller's state argument when no video history sync state is stored.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, VIDEOHISTORY_SYNCHRO, state);
    }

    /**
     * 设置视频历史同步状态
     *
     * @param state
     */
    public static void setVideoHistorySyncState(Context context, boolean state) {
        // Stores the video history sync state under app_videohistory_sync.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, VIDEOHISTORY_SYNCHRO, state);
    }

    private static final String Prompt = "banji_prompt_";

    /*
     * 是否显示弹框
     *
     * @param classId
     * @return
     */
    public static boolean isShowPrompt(Context context, int classId) {
        // Defaults to true, so the prompt counts as showable until setPromptTag stores false for
        // the class.
        return SharePreUtil.getBooleanData(context, APP_DIR_NAME, Prompt + classId, true);
    }

    /**
     * 保存不再显示弹框
     *
     * @param classId
     */
    public static void setPromptTag(Context context, int classId) {
        // Only writes false; nothing here turns the prompt back on.
        SharePreUtil.saveBooleanData(context, APP_DIR_NAME, Prompt + classId, false);
    }

    /**
     * Status keys are prefix + classId + suffix, e.g. classId 12 with ChangeStatus gives
     * "banji_class_12_ChangeStatus".
     */
    private static final String ClassStatus = "banji_class_";
    private static final String ChangeStatus = "_ChangeStatus";
    private static final String DropOutStatus = "_DropOutStatus";
    private static final String RebuildStatus = "_RebuildStatus";
    private static final String ByClassId = "_ByClassId";

    /**
     * 当前班级
     *
     * @param classId
     * @param status
     */
    public static void setClassChangeStatus(int classId, int status) {
        // Change, drop-out and rebuild statuses use separate keys, so each can be set without
        // touching the others.
        SharePreUtil.saveIntData(AppHelper.context(), APP_DIR_NAME, ClassStatus + classId + ChangeStatus, status);
    }

    /**
     * 当前班级
     *
     * @param classId
     * @return
     */
    public static int getClassChangeStatus(int classId) {
        // Returns 0 when no change status has been saved for the class.
        return SharePreUtil.getIntData(AppHelper.context(), APP_DIR_NAME, ClassStatus + classId + ChangeStatus, 0);
    }

    /**
     * 当前班级
     *
     * @param classId
     * @param status
     */
    public static void setClassDropOutStatus(int classId, int status) {
        // Stores the drop-out status under this class id's own key.
        SharePreUtil.saveIntData(AppHelper.context(), APP_DIR_NAME, ClassStatus + classId + DropOutStatus, status);
    }

    /**
     * 当前班级
     *
     * @param classId
     * @return
     */
    public static int getClassDropOutStatus(int classId) {
        // Returns 0 when no drop-out status has been saved for the class.
        return SharePreUtil.getIntData(AppHelper.context(), APP_DIR_NAME, ClassStatus + classId + DropOutStatus, 0);
    }

    /**
     * 当前班级
     *
     * @param classId
     * @param status
     */
    public static void setClassRebuildStatus(int classId, int status) {
        // Stores the rebuild status under "banji_class_" + classId + "_RebuildStatus".
        SharePreUtil.saveIntData(AppHelper.context(), APP_DIR_NAME, ClassStatus + classId + RebuildStatus, status);
    }

    /**
     * 当前班级
     *
     * @param classId
     * @return
     */
    public static int getClassRebuildStatus(int classId) {
        // Returns 0 when no rebuild status has been saved for the class.
        return SharePreUtil.getIntData(AppHelper.context(), APP_DIR_NAME, ClassStatus + classId + RebuildStatus, 0);
    }

    /**
     * 通过转存的classId 设置转班标志 以转存的classId为条件
     *
     * @param classId
     * @param status
     */
    public static void setClassRebuildStatusByClassId(int classId, int status) {
        // Key example: classId 12 gives "banji_class_12_RebuildStatus_ByClassId", separate from
        // the plain rebuild status of the same class.
        SharePreUtil.saveIntData(AppHelper.context(), APP_DIR_NAME, ClassStatus + classId + RebuildStatus + ByClassId, status);
    }

    /**
     * 以转存的classId为条件 获取classId 对应的班级是否正在转班
     *
     * @param classId
     * @return
     */
    public static int getClassRebuildStatusByClassId(int classId) {
        // Returns 0 when no entry exists for that key.
        return SharePreUtil.getIntData(AppHelper.context(), APP_DIR_NAME, ClassStatus + classId + RebuildStatus + ByClassId, 0);
    }

    private static final String LOGIN_EXEMPTTOKEN = "login_ExemptToken";
    private static final String LOGIN_ID = "login_id";
    private static final String LOGIN_USERINFOSID = "login_UserInfoSid";

    /**
     * 设置本地储存的用户id
     *
     * @param id 需要设置的用户id
     */
    public static void setId(int id) {
        // Overwrites the single locally stored user id.
        SharePreUtil.saveIntData(AppHelper.context(), APP_DIR_NAME, LOGIN_ID, id);
    }

    /**
     * 获取本地储存的用户id
     *
     * @return 本地储存的用户id
     */
    public static int getId() {
        // Returns -1 when no user id has been stored.
        return SharePreUtil.getIntData(AppHelper.context(), APP_DIR_NAME, LOGIN_ID, -1);

    }

    private static final String setSynchronization = "banji_synchronization_";

    /**
     * 设置某班级已同步
     *
     * @param classId 设置的班级id
     */
    public static void setSynchronizationClass(int classId) {
        // Only writes true; there is no reset method here.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, setSynchronization + classId, true);
    }

    /**
     * 获取某班级是否已同步
     *
     * @param classId 设置的班级id
     */
    public static boolean getSynchronizationClass(int classId) {
        // Returns false until setSynchronizationClass has run for that class id.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, setSynchronization + classId, false);
    }

    /**
     * 获取存储位置，默认为手机存储
     *
     * @return 存储位置
     */
    public static String getStorageLocation() {
        // Returns "PHONE_STORAGE" when no location has been chosen.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, LOGIN_StorageLocation, "PHONE_STORAGE");
    }

    /**
     * 设置存储位置
     */
    public static void setStorageLocation(String storageLocation) {
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, LOGIN_StorageLocation, storageLocation);
    }

    /**
     * Declared below its users, which is fine because a static final String set from a literal is
     * a compile-time constant.
     */
    private static final String LOGIN_StorageLocation = "login_StorageLocation";

    /**
     * 打开2/3/4G网缓存
     *
     * @param is2345
     */
    public static void setIsOpen234GCache(boolean is2345) {
        // Stores the mobile-network cache flag under login_IsOpen234GCache.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, LOGIN_IsOpen234GCache, is2345);
    }

    /**
     * 获取打开2/3/4G网缓存
     */
    public static boolean getIsOpen234GCache() {
        // Returns false until a value is stored.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, LOGIN_IsOpen234GCache, false);
    }

    private static final String LOGIN_IsOpen234GCache = "login_IsOpen234GCache";

    /**
     * 打开App自动缓存
     */
    public static void setIsOpenAppAutoCache(boolean briefVideo) {
        // The argument is stored as given under login_IsOpenAppAutoCache.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, LOGIN_IsOpenAppAutoCache, briefVideo);
    }

    /**
     * 获取App自动缓存
     */
    public static boolean getIsOpenAppAutoCache() {
        // Defaults to true, unlike the mobile-network cache flag.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, LOGIN_IsOpenAppAutoCache, true);
    }

    private static final String LOGIN_IsOpenAppAutoCache = "login_IsOpenAppAutoCache";

    /**
     * 设置最后观看的id
     *
     * @param id
     * @param classId
     */
    public static void setLastWatchId(int classId, int id, int courseId) {
        // Makes two separate saves: the watched id first, then the course id through
        // setLastWatchCourseId.
        SharePreUtil.saveIntData(AppHelper.context(), APP_DIR_NAME, LastWatchId + classId, id);
        //存课程id
        setLastWatchCourseId(classId, courseId);
    }

    public static int getLastWatchId(int classId) {
        // Returns -1 when nothing has been watched in that class.
        return SharePreUtil.getIntData(AppHelper.context(), APP_DIR_NAME, LastWatchId + classId, -1);
    }

    private static final String LastWatchId = "banji_LastWatchId_";

    public static void setLastWatchCourseId(int classId, int courseId) {
        // Can be called alone, updating the course id without changing the last watched id.
        SharePreUtil.saveIntData(AppHelper.context(), APP_DIR_NAME, LastWatchIdCourseId + classId, courseId);
    }

    //根据班级id取最后观看的课程id
    public static int getLastWatchCourseId(int classId) {
        // Returns -1 when no course id has been stored for the class.
        return SharePreUtil.getIntData(AppHelper.context(), APP_DIR_NAME, LastWatchIdCourseId + classId, -1);
    }

    private static final String LastWatchIdCourseId = "banji_LastWatchId_course_";

    /**
     * 以当前时间设置某个录播课最后一次进行阶段化测试的时间
     *
     * @param classId 录播课id
     */
    public static void setPeriodizationTime(int classId) {
        // Stores the current wall-clock time in milliseconds rather than a caller-supplied value.
        SharePreUtil.saveLongData(AppHelper.context(), APP_DIR_NAME, Periodization + classId, System.currentTimeMillis());
    }

    /**
     * 获取某个录播课最后一次进行阶段化测试的时间。
     *
     * @param classId 录播课的id
     * @return 返回毫秒
     */
    public static long getPeriodizationTime(int classId) {
        // Returns 0 when no test time has been stored for that class.
        return SharePreUtil.getLongData(AppHelper.context(), APP_DIR_NAME, Periodization + classId, 0);
    }

    private static final String Periodization = "banji_Periodization_";

    public static void setLastWorkId(int classId, int id) {
        // Overwrites the last work id for this class only.
        SharePreUtil.saveIntData(AppHelper.context(), APP_DIR_NAME, LastWorkId + classId, id);
    }

    public static int getLastWorkId(int classId) {
        // Defaults to 0, unlike getLastWatchId, which defaults to -1.
        return SharePreUtil.getIntData(AppHelper.context(), APP_DIR_NAME, LastWorkId + classId, 0);
    }

    /**
     * 保存支付订单id
     *
     * @param orderId
     */
    public static void setPayOrderId(String orderId) {
        // Holds one order id at a time; each call replaces the previous one.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, setPayOrderId, orderId);
    }

    /**
     * 获取支付订单id
     *
     * @return
     */
    public static String getPayOrderId() {
        // Returns "" when no order id has been saved.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, setPayOrderId, "");
    }

    private static final String LastWorkId = "banji_LastWorkId_";
    private static final String setPayOrderId = "banji_pay_orderId";

    public static void setMarkDialog(int classId) {
        // Only writes true for the class; nothing here clears it.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, MarkDialog + classId, true);
    }

    public static boolean getMarkDialog(int classId) {
        // Returns false until setMarkDialog runs for that class id.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, MarkDialog + classId, false);
    }

    private static final String MarkDialog = "banji_Living_mark_dialog_";

    /**
     * 是否已经下载过电子书了
     */
    public static void setDownTbookState() {
        // Takes no argument and only writes true, so the downloaded state can't be cleared through
        // this class.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, setDownTbook, true);
    }

    /**
     * 获取电子书下载状态
     */
    public static boolean getDownTbookState() {
        // Returns false until setDownTbookState has run.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, setDownTbook, false);
    }

    private static final String setDownTbook = "banji_down_book";


    public static void setIsOpenCourseBegin(boolean IsOpenCourseBegin) {
        // Stores the argument as given under login_isOpenCourseBegin.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, isOpenCourseBegin, IsOpenCourseBegin);
    }

    public static boolean getIsOpenCourseBegin() {
        // Defaults to true when nothing is stored.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, isOpenCourseBegin, true);
    }

    private static final String isOpenCourseBegin = "login_isOpenCourseBegin";

    /**
     * 首页统计场景
     *
     * @param sence
     */
    public static void setCurrentXNSence(String sence) {
        // Scene, position and start time are stored as three independent strings, each updated
        // without the others.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, XNTongji_Sence, sence);
    }


    /**
     * 首页点击位置
     *
     * @param pos
     */
    public static void setCurrentXNPos(String pos) {
        // Overwrites only the stored click position.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, XNTongji_Pos, pos);
    }


    /**
     * 设置进入首页时间
     */
    public static void setCurrentXNTime(String startTime) {
        // The start time is kept as text, in whatever format the caller supplies.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, XNTongji_Time, startTime);
    }


    /**
     * 获取首页场景
     *
     * @return
     */
    public static String getXNTongjiSence() {
        // Returns "" when no scene has been stored.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, XNTongji_Sence, "");
    }

    /**
     * 获取首页点击位置
     *
     * @return
     */
    public static String getXNTongjiPos() {
        // Returns "" when no click position has been stored.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, XNTongji_Pos, "");
    }

    /**
     * 获取首页进入时间
     *
     * @return
     */
    public static String getCurrentXNTime() {
        // Returns "" when no start time has been stored.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, XNTongji_Time, "");
    }

    private static final String XNTongji_Sence = "app_xntongji_sence";
    private static final String XNTongji_Pos = "app_xntongji_pos";
    private static final String XNTongji_Time = "app_xntongji_time";

    /**
     * 设置公共打卡信息
     *
     * @param punchCardInfo
     */
    public static void setPunchCardInfo(String punchCardInfo) {
        // The check-in info is stored as one string, replaced on each call.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, APP_PunchCard, punchCardInfo);
    }

    /**
     * 获取公共打卡信息
     *
     * @return
     */
    public static String getPunchCardInfo() {
        // Returns "" when nothing has been stored.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, APP_PunchCard, "");
    }

    private static final String APP_PunchCard = "app_punch_card";


    public static void setLipeiDialog(boolean isShow) {
        // Stores the argument as given under banji_lipeiDialog.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, setLipeiDialog, isShow);
    }

    public static boolean getLipeiDialog() {
        // Defaults to true when nothing has been stored.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, setLipeiDialog, true);
    }

    private static final String setLipeiDialog = "banji_lipeiDialog";

    private static final String isShowResumeDialog = "banji_resume";
    private static final String showResumeDialogTime = "banji_resume_time";

    public static boolean getResumeDialogIsShow(String phone) {
        // Key is the prefix plus the phone text, e.g. "banji_resume" + "123" gives
        // "banji_resume123"; a null phone yields "banji_resumenull".
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, isShowResumeDialog + phone, false);
    }

    public static void setResumeDialogIsShow(String phone, boolean show) {
        // Stores the show flag for this phone only.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, isShowResumeDialog + phone, show);
    }

    public static long getResumeDialogTime(String phone) {
        // Returns -1 when no time has been stored for this phone.
        return SharePreUtil.getLongData(AppHelper.context(), APP_DIR_NAME, showResumeDialogTime + phone, -1);
    }

    public static void setResumeDialogTime(String phone, long time) {
        // The time is stored as given under the prefix-plus-phone key.
        SharePreUtil.saveLongData(AppHelper.context(), APP_DIR_NAME, showResumeDialogTime + phone, time);
    }


    /**
     * 获取下载时间
     *
     * @return
     */
    public static int getDownTime() {
        // Returns -1 when no download time has been stored.
        return SharePreUtil.getIntData(AppHelper.context(), APP_DIR_NAME, LOGIN_DOWNIME, -1);
    }

    /**
     * 设置本地储存的下载时间
     */
    public static void setDownTime(int downtiem) {
        // Overwrites the stored download time.
        SharePreUtil.saveIntData(AppHelper.context(), APP_DIR_NAME, LOGIN_DOWNIME, downtiem);

    }

    /**
     * 设置用户密码账号
     *
     * @param account
     */
    public static void SetPWAccount(String account) {
        // Stores the password-login account under login_PWAccount.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, LOGIN_PWACCOUNT, account);
    }

    /**
     * 设置手机登录账号
     *
     * @param account
     */
    public static void SetPhoneAccount(String account) {
        // Stores the phone-login account under login_PhoneAccount.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, LOGIN_PHONEACCOUNT, account);
    }

    /***
     * 设置用户登录的手机号
     * @param phone
     */
    public static void SetLoginPhone(String phone) {
        // Stores the login phone number under login_LoginPhone.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, LOGIN_LOGINPHONE, phone);
    }

    /**
     * 获取用户密码账号
     *
     * @return
     */
    public static String getPWAccount() {
        // Defaults to null rather than "", so callers must handle null when nothing is stored.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, LOGIN_PWACCOUNT, null);
    }

    /**
     * 获取手机登录账号
     *
     * @return
     */
    public static String getPhoneAccount() {
        // Returns null when no phone-login account has been stored.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, LOGIN_PHONEACCOUNT, null);
    }

    /***
     * 获取用户登录的手机号
     */
    public static String getLoginPhone() {
        // Returns null when no login phone has been stored.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, LOGIN_LOGINPHONE, null);
    }

    /***
     * 设置忘记密码是否已发送过验证码
     * @param phone
     */
    public static void setTwoSendCode(boolean phone) {
        // Stores the "code already sent" flag under login_firstSendCode.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, login_firstSendCode, phone);
    }

    /***
     * 获取忘记密码是否已发送过验证码
     */
    public static boolean getTwotSendCode() {
        // Returns false until setTwoSendCode stores a value.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, login_firstSendCode, false);
    }

    private static final String login_firstSendCode = "login_firstSendCode";


    private static final String LOGIN_DOWNIME = "login_downTime";

    /**
     * 设置微信号
     *
     * @param weXin
     */
    public static void setWeiXin(String weXin) {
        // Overwrites the single stored account name.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, WEIXIN, weXin);
    }

    /**
     * 获取微信号
     */
    public static String getWeiXin() {
        // Returns "" when nothing has been stored.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, WEIXIN, "");
    }

    private static final String WEIXIN = "login_weixin";

    /**
     * 设置免登录token
     *
     * @param token
     */
    public static void setExemptToken(String token) {
        // Token text is stored as given, replacing any earlier token.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, LOGIN_EXEMPTTOKEN, token);
    }

    /**
     * 获取免登录token
     */
    public static String getExemptToken() {
        // Returns "" when no token has been stored.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, LOGIN_EXEMPTTOKEN, "");
    }

    /**
     * 设置UserInfo的sId
     *
     * @param sid
     */
    public static void setUserInfoSid(String sid) {
        // Overwrites the single stored sid.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, LOGIN_USERINFOSID, sid);
    }

    /**
     * 获取UserInfo的sId
     */
    public static String getUserInfoSid() {
        // Returns "" when no sid has been stored.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, LOGIN_USERINFOSID, "");
    }

    /**
     * 设置登录统计参数
     *
     * @param token
     */
    public static void setTongjiParams(String token) {
        // The parameters are kept as one string under login_TongjiParams.
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, TongjiParams, token);
    }

    /**
     * 获取登录统计参数
     */
    public static String getTongjiParams() {
        // Returns "" when no parameters have been stored.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, TongjiParams, "");
    }

    private static final String TongjiParams = "login_TongjiParams";


    public static void setLearnGuideTag(boolean tag) {
        // Stores the guide flag under ai_class_learn_guide_tag.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, KEY_Learn_GUIDE_TAG, tag);
    }

    public static boolean getLearnGuideTag() {
        // Returns false until setLearnGuideTag stores a value.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, KEY_Learn_GUIDE_TAG, false);
    }

    private static final String KEY_Learn_GUIDE_TAG = "ai_class_learn_guide_tag";

    //缓存隐私协议引导是否显示
    public static void setPriacyGuideShow(boolean show) {
        // Stores the flag under app_private_guide_489.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, APP_PRIVATE_GUIDE_CE, show);
    }

    public static boolean getPriacyGuideShow() {
        // Returns false until setPriacyGuideShow stores a value.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, APP_PRIVATE_GUIDE_CE, false);
    }

    /**
     * 设置积分礼包是否已经领取
     *
     * @param isShow
     */
    public static void setShowIntegralGift(boolean isShow) {
        // Stores the gift flag under integral_ShowIntegralGift.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, ShowIntegralGift, isShow);
    }

    /**
     * 获取积分礼包是否已经领取
     */
    public static boolean getShowIntegralGift() {
        // Returns false until setShowIntegralGift stores a value.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, ShowIntegralGift, false);
    }

    private static final String ShowIntegralGift = "integral_ShowIntegralGift";

    //积分极光推送开关
    public static boolean getIntegralJpush() {
        // Defaults to true, so the points push switch counts as on until explicitly stored.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, IntegralJpush, true);
    }

    //积分极光推送开关
    public static void setIntegralJpush(boolean intTag) {
        // Stores the points push switch under app_integral_jpush.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, IntegralJpush, intTag);
    }

    private static final String IntegralJpush = "app_integral_jpush";

    //班级学情报告极光推送开关
    public static boolean getClassReportRankJpush() {
        // Defaults to false, the opposite of getIntegralJpush.
        return SharePreUtil.getBooleanData(AppHelper.context(), APP_DIR_NAME, classReportRankJpush, false);
    }

    //班级学情报告极光推送开关
    public static void setClassReportRankJpush(boolean intTag) {
        // Stores the report push switch under app_classReportRank_jpush.
        SharePreUtil.saveBooleanData(AppHelper.context(), APP_DIR_NAME, classReportRankJpush, intTag);
    }

    private static final String classReportRankJpush = "app_classReportRank_jpush";

    //缓存vip课程通告信息
    public static void setIntegralVipCommd(int classId, String vipcommd) {
        // Key example: classId 12 gives "integral_12vipcomm".
        SharePreUtil.saveStringData(AppHelper.context(), APP_DIR_NAME, "integral_" + classId + integral_vip_commd, vipcommd);
    }

    public static String getIntegralVipCommd(int classId) {
        // Returns "" when no notice text has been cached for the class.
        return SharePreUtil.getStringData(AppHelper.context(), APP_DIR_NAME, "integral_" + classId + integral_vip_commd, "");
    }

    private static final String integral_vip_commd = "vipcomm";

    /**
     * Used as a store name passed to SharePreUtil, not as a key prefix, so the check-in entries
     * sit apart from APP_DIR_NAME.
     */
    private static final String APP_ = "app_";
    private static final String integral_daka_state_time = "integral_daka_state_time";
    private static final String integral_daka_state = "integral_daka_state";

    //当日签到数据缓存
    public static boolean getTodayIntegralDakaState(Context context) {
        // Reads the saved day stamp from the APP_ store, 0 when absent.
        long toDayTime = SharePreUtil.getLongData(context, APP_, integral_daka_state_time, 0);
        boolean isToday = false;
        // The stored flag counts only when the stamp equals today's value from
        // DateUtils.getTimesmorning(); a flag saved on an earlier day yields false.
        if ((toDayTime == DateUtils.getTimesmorning())) {
            isToday = SharePreUtil.getBooleanData(context, APP_, integral_daka_state, false);
        }
        // Returns false both when the day differs and when today's flag is false.
        return isToday;
    }

    public static void setTodayIntegralDakaState(Context context, boolean isToday) {
        // Stamps the entry with today's DateUtils.getTimesmorning() value so
        // getTodayIntegralDakaState accepts the flag for the rest of the day.
        SharePreUtil.saveLongData(context, APP_, integral_daka_state_time, DateUtils.getTimesmorning());
        // Saved as a second, separate write after the stamp.
        SharePreUtil.saveBooleanData(context, APP_, integral_daka_state, isToday);
    }

    public static void resetTodayIntegralDakaState(Context context, boolean isFirst) {
        long timesmorning = DateUtils.getTimesmorning();
        // Stores 0 as the stamp, so getTodayIntegralDakaState ignores the saved flag whenever
        // getTimesmorning returns anything other than 0.
        SharePreUtil.saveLongData(context, APP_, integral_daka_state_time, 0);//重置当天打卡
        // The isFirst value is saved, but the getter won't report it until
        // setTodayIntegralDakaState stamps the day again.
        SharePreUtil.saveBooleanData(context, APP_, integral_daka_state, isFirst);
    }
}
