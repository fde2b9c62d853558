package com.evdanix.bang.entity.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.bang.entity.resentity.ResLessonDetailBean;

/**
 * Chapter row of the expandable lesson list: the course title, the chapter name and the chapter id,
 * holding that chapter's lessons.
 */
public class LessonGroupbean extends AbstractExpandableItem<ResLessonDetailBean> implements MultiItemEntity {

    public String title;
    public String chaterName;
    public int id;

    public LessonGroupbean(String title, String chaterName, int id) {
        this.title = title;
        this.chaterName = chaterName;
        this.id = id;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
