/*
 * Declares the callbacks an open mock-exam list screen gets: the list items and its loading-layout
 * state.
 */
package com.evdanix.mock.view;

import com.evdanix.mock.entity.OpenMockExamListBean;

import java.util.List;

public interface OpenMockExamListView {
    void setListData(List<OpenMockExamListBean> openMockExamList);

    void setLoadingLayoutState(int state);
}
