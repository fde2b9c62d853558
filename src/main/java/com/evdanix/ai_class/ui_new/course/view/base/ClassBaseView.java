/*
 * Display contract for a class page: chapter list with load state, a dialog built from a string
 * list, and progress, reload and empty views.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

import com.evdanix.ai_class.entity.ChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：课程页面基础View
 */
public interface ClassBaseView {
    void showLivingRedDialog(ArrayList<String> result);

    void setCourseListData(List<ChapterBean> courseList, int loadState);

    void showProgress();

    void hideProgress();

    void showReload();

    void showEmpty();
}
