/*
 * Contract for a screen listing download tasks, with edit mode, select-all, deletion, and starting
 * or pausing every download at once.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import java.util.List;

public interface DownloadTaskView {
    void setDataToList(List<TextDownTaskInfo> taskInfos);

    void delCache();

    void selectAll();

    void toModifyState();

    void toNormalState();

    void startDownloadAll();

    void pauseDownloadAll();

}
