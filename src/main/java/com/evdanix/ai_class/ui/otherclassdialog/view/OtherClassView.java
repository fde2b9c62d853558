/*
 * Callbacks a presenter uses to hand a class list to its screen or to toggle the empty state.
 */
package com.evdanix.ai_class.ui.otherclassdialog.view;

import com.evdanix.ai_class.entity.OtherClassListBean;

public interface OtherClassView {

    void setListData(OtherClassListBean notClassData);

    void showEmptyView();
    
    void showContent();
}
