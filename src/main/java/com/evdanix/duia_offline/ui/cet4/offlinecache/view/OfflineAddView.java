/*
 * Callbacks for a screen of finished downloads: receive the list, open the add screen for a row
 * position, switch edit state, select all and delete.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import com.evdanix.offline.frame.ClassDownedBean;

import java.util.List;

public interface OfflineAddView {
    public void setDataToList(List<ClassDownedBean> list);

    public void toAddOfflineActivity(int position);

    public void toModifyState();

    public void toNormalState();

    public void selectAll();

    public void delCache();
}
