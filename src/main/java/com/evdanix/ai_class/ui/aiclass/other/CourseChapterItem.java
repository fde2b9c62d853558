/*
 * Holds one list entry that pairs an optional course with a chapter and two int codes, clickType
 * and type, all set through the constructors and read or replaced through plain getters and
 * setters.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;

/**
 * 课程、章节条目
 * <p>
 * 包括课程和章节的item类型
 */
public class CourseChapterItem {
    CourseBean courseBean;//课程实体类
    ChapterBean chapterBean;//章节实体类
    /**
     * clickType and type are stored exactly as passed; nothing here checks their range or meaning.
     */
    int clickType;
    int type;

    public CourseChapterItem(CourseBean courseBean, ChapterBean chapterBean, int clickType, int type) {
        this.courseBean = courseBean;
        this.chapterBean = chapterBean;
        this.clickType = clickType;
        this.type = type;
    }

    /**
     * This constructor leaves courseBean null, so getCourseBean returns null until setCourseBean
     * is called.
     */
    public CourseChapterItem(ChapterBean chapterBean, int clickType, int type) {
        this.chapterBean = chapterBean;
        this.clickType = clickType;
        this.type = type;
    }

    public CourseBean getCourseBean() {
        return courseBean;
    }

    public void setCourseBean(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public ChapterBean getChapterBean() {
        return chapterBean;
    }

    public void setChapterBean(ChapterBean chapterBean) {
        this.chapterBean = chapterBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
