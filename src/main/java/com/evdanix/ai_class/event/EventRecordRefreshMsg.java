package com.evdanix.ai_class.event;

/**
 * Posted after a watch record was saved, so the chapter list of that class shows the new progress.
 */
public class EventRecordRefreshMsg {
    private int classId;
    private String chapterName;

    public EventRecordRefreshMsg(int classId, String chapterName) {
        this.classId = classId;
        this.chapterName = chapterName;
    }

    public int getClassId() {
        return classId;
    }

    public String getChapterName() {
        return chapterName;
    }
}
