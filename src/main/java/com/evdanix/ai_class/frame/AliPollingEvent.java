/*
 * Immutable record of one playback sample: four int ids, a long position and duration, and a back
 * flag, all fixed by the constructor and only read afterwards.
 */
package com.evdanix.ai_class.frame;

/**
 * A progress report of the course player: the chapter page forwards it to the video polling report.
 */
public class AliPollingEvent {
    /**
     * No field has a setter, so a listener can only read the sample; reporting a newer position
     * means building a new event.
     */
    private int classId;
    private int chapterId;
    private int courseId;
    private int lectureId;
    private long position;
    private long duration;
    private boolean back;

    /**
     * Values are stored without checks, so a position past the duration or a zero id is kept
     * exactly as given.
     */
    public AliPollingEvent(int classId, int chapterId, int courseId, int lectureId, long position, long duration, boolean back) {
        this.classId = classId;
        this.chapterId = chapterId;
        this.courseId = courseId;
        this.lectureId = lectureId;
        this.position = position;
        this.duration = duration;
        this.back = back;
    }

    public int getClassId() {
        return classId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getLectureId() {
        return lectureId;
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isBack() {
        return back;
    }
}
