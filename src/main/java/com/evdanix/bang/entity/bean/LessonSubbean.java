/*
 * Wraps one ResLessonDetailBean as an expandable list entry for BaseRecyclerViewAdapterHelper,
 * reporting a fixed item type and level.
 */
package com.evdanix.bang.entity.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.bang.entity.resentity.ResLessonDetailBean;

public class LessonSubbean extends AbstractExpandableItem<ResLessonDetailBean> implements MultiItemEntity {


    public ResLessonDetailBean mResLessonDetailBean;

    public ResLessonDetailBean getResLessonDetailBean() {
        return mResLessonDetailBean;
    }

    public void setResLessonDetailBean(ResLessonDetailBean mResLessonDetailBean) {
        this.mResLessonDetailBean = mResLessonDetailBean;
    }

    public LessonSubbean(ResLessonDetailBean mResLessonDetailBean) {
        this.mResLessonDetailBean = mResLessonDetailBean;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
