package com.evdanix.ai_class.event;

import com.evdanix.ai_class.entity.ChapterBean;
import java.util.List;

/**
 * Asks the chapter page of the given lesson type to show a new chapter list.
 */
public class EventRefreshChapter {
    private int type;
    private List<ChapterBean> chapterBeanList;

    public EventRefreshChapter(int type, List<ChapterBean> chapterBeanList) {
        this.type = type;
        this.chapterBeanList = chapterBeanList;
    }

    public int getType() {
        return type;
    }

    public List<ChapterBean> getChapterBeanList() {
        return chapterBeanList;
    }
}
