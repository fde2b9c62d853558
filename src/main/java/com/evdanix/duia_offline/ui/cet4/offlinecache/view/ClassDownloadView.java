/*
 * Callbacks for a screen of downloads in progress: start or pause every download, receive the
 * list, switch between normal and edit states, select all and delete.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;

import java.util.List;

public interface ClassDownloadView {
    public void startDownloadAll();
    public void pauseDownloadAll();
    public void setDataToList(List<ClassDowningBean> list);
    public void toModifyState();

    public void toNormalState();

    public void selectAll();

    public void delCache();
}
