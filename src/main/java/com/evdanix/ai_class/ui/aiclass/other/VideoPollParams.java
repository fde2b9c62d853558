/*
 * Callers set its public fields directly, with no accessors or checks; fields a caller leaves
 * alone keep the defaults below.
 */
package com.evdanix.ai_class.ui.aiclass.other;

/** One watch report of a class video, field for field as VideoPollingReporter signs and sends it. */
public class VideoPollParams {
    public String serialNumber;
    public String scheduleSerialNum;
    public int standardScheduleId;
    public int standardChapterId;
    public int standardLectureId;
    public int currentScheduleId;
    public int currentChapterId;
    public long currentLectureId;
    public String lectureSerialNum;
    public int isStandardClass;
    public long userId;
    public long studentId;
    /**
     * Unset, these four report -1 (orderId as the string "-1") instead of Java's 0 or null, and
     * pointOfAI starts as the empty JSON array "[]"; other ints and longs stay 0 and other strings
     * null.
     */
    public int courseKind = -1;
    public int studentClassId = -1;
    public String orderId = "-1";
    public int workClass = -1;
    public int isAttend;
    public int attendClassId;
    public int defaultClassId;
    public String classSource;
    public int liveType;
    public String version;
    public int appType;
    public int platform;
    public String channel;
    public String pointOfAI = "[]";
    public int courseOfAI;
    public int step;
    public int playType;
    public String roomId;
    public String videoId;
    public int videoType;
    public long videoProgress;
    public long videoTime;
    public int beginSign;
}
