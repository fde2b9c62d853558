package com.evdanix.ai_class.event;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.textdown.TextDownBean;

import java.util.List;
import java.util.Map;

/**
 * Tells the chapter pages of a class (by audit class id) to show the class's chapters again: the downloaded
 * courseware by lesson id, the chapter to refresh (0 for all) and a copy of the chapter list.
 */
public class ChapterRefreshEvent {
    private final Map<Long, TextDownBean> textDownMap;
    private final int chapterId;
    private final int auditClassId;
    private final List<ChapterBean> listData;

    public ChapterRefreshEvent(Map<Long, TextDownBean> textDownMap, int chapterId, int auditClassId, List<ChapterBean> listData) {
        this.textDownMap = textDownMap;
        this.chapterId = chapterId;
        this.auditClassId = auditClassId;
        this.listData = listData;
    }

    public Map<Long, TextDownBean> getTextDownMap() {
        return textDownMap;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public List<ChapterBean> getListData() {
        return listData;
    }
}
