/*
 * Callbacks that let a cached-courses screen receive its list, switch between normal and edit
 * states, select every item and delete the selection.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;

import java.util.List;

public interface CacheDownloadView {
    public void setDataToList(List<CacheDownBean> list);
    public void toModifyState();

    public void toNormalState();

    public void selectAll();

    public void delCache();
}
