/*
 * Contract for a screen fed two download lists, with a count-taking action, edit mode, select-all
 * and deletion.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import com.evdanix.textdown.TextDownBean;

import java.util.List;

public interface TbookCacheView {

    void setTbookDataToList(List<TextDownBean> data);

    void setDataToList(List<TextDownBean> data);

    void toAddOfflineActivity(int num);

    void delCache();

    void selectAll();

    void toModifyState();

    void toNormalState();

}
