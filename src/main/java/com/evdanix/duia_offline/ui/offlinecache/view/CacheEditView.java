/*
 * Contract for a screen listing saved downloads, with edit mode, select-all and deletion of
 * checked items.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import com.evdanix.textdown.TextDownBean;

import java.util.List;

public interface CacheEditView {

    void setDataToList(List<TextDownBean> data);

    void delCache();

    void selectAll();

    void toModifyState();

    void toNormalState();

}
