/*
 * The whole tree is Serializable, nested beans included, so it can be put into a Bundle or Intent
 * as a single extra. There are only getters, so a reflective parser fills the fields. Any field
 * the answer omits stays null or zero.
 */
package com.evdanix.opencourse.info.model;

import java.io.Serializable;
import java.util.List;

/**
 * An open class as its detail screen shows it: the teacher (nickName, headPic, introduct), the live state, the coming lesson (courseLiveNew: startDate is the day in millis, startTime "HH:mm") and the teacher's past lessons with their replays (videoType 1 is CC).
 */
public class OpenCourseInfoEntity implements Serializable {
    private long id;
    private String nickName;
    private String headPic;
    private String introduct;
    private int liveStatus;
    /**
     * Null when the answer has no coming lesson.
     */
    private CourseLiveNewBean courseLiveNew;
    /**
     * List is not itself Serializable, so serializing works only if the list instance held here
     * is, for example an ArrayList; the field may also be null.
     */
    private List<PastCoursesBean> pastCourses;

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getIntroduct() {
        return introduct;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public CourseLiveNewBean getCourseLiveNew() {
        return courseLiveNew;
    }

    public List<PastCoursesBean> getPastCourses() {
        return pastCourses;
    }

    /**
     * The nested classes implement Serializable themselves, because serializing the outer object
     * also writes these fields.
     */
    public static class CourseLiveNewBean implements Serializable {
        private long id;
        private String title;
        /**
         * The full start time needs both values: the day from startDate and the clock time from
         * startTime, for example day millis plus "19:30".
         */
        private long startDate;
        private String startTime;
        private String endTime;
        private int redpackNotice;
        private int subscribeCount;
        private int subscribeStatus;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getRedpackNotice() {
            return redpackNotice;
        }

        public int getSubscribeCount() {
            return subscribeCount;
        }

        public int getSubscribeStatus() {
            return subscribeStatus;
        }
    }

    /**
     * One earlier lesson of the teacher, with the room, video and download ids its replay needs.
     */
    public static class PastCoursesBean implements Serializable {
        private long id;
        private String title;
        private String startTime;
        private String endTime;
        private String teacherName;
        private String liveRoomId;
        private String videoId;
        private String videoDownId;
        private int videoType;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getLiveRoomId() {
            return liveRoomId;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getVideoDownId() {
            return videoDownId;
        }

        public int getVideoType() {
            return videoType;
        }
    }
}
