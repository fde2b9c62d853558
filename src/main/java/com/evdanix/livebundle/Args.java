package com.evdanix.livebundle;

/**
 * The bundle keys under which a replay is handed to {@link Entrance#toRecord}, the live environment key, and
 * the login scene of requests that come from a live room.
 */
public class Args {
    public static final String ENV = "env";
    public static final String USER_ID = "userId";
    public static final String CLASS_ID = "classId";
    public static final String COURDER_ID = "courseId";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String BACK_ID = "backId";
    public static final String TEACHER_ID = "teacherId";
    public static final String TEACHER_NAME = "teacherName";
    public static final String PAPER_ID = "paperId";
    public static final String LIVE_TYPE = "livetype";
    public static final String VOD_PLAY_URL = "vodPlayUrl";
    public static final String VOD_POST_CHAT_ID = "vodPostChatId";
    public static final String TITLE = "title";
    public static final String SKU_ID = "skuId";
    public static final String SKU_NAME = "skuName";
    public static final String IS_VIP = "isVip";

    /** The login scene of the live rooms. */
    public static String scene = "liveg_index";
}
