package com.evdanix.living_export;

import java.io.Serializable;

/**
 * What the app hands to the live-class player to enter a live room or a replay: who watches, which class and
 * lesson, which room/recording, and a set of action flags (1 live, 4 replay, 16 open class, 32 Gensee/Cast,
 * 64 CC, 128 offline Cast file, 256 offline CC file, 512 VIP, 1024/2048 display options).
 */
public class APPLivingVodBean implements Serializable {
    public boolean isLogin;
    public int userID;
    public int studentId;
    public String username;
    public String userPassWord;
    public String picUrl;
    public int id;
    public int classID;
    public long courseId;
    public String courseName;
    public String className;
    public String classNo;
    public int classScheduleId;
    public int classTypeId;
    public String title;
    public String startTime;
    public String endTime;
    public String liveId;
    public String vodPlayUrl;
    public String vodPostChatID;
    public String vodccLiveId;
    public String vodccRecordId;
    public String filePath;
    public String teacherId;
    public String teacherName;
    public String paperId;
    public int skuID;
    public String skuName;
    public int showRedpacket;
    public int lastProgress;
    public int lastMaxProgress;
    public int lastVideoLength;

    private int action;

    /** Adds each flag to the actions; flags already set stay. */
    public void setAction(int... flags) {
        for (int flag : flags) {
            action |= flag;
        }
    }

    public boolean containAction(int flag) {
        return (action & flag) == flag;
    }

    public int getAction() {
        return action;
    }
}
