/*
 * Declares the callbacks a mock-exam list screen gets: list items with a Long-keyed map of
 * downloaded material, loading-layout state, share progress show/hide, and a dialog of teacher
 * names.
 */
package com.evdanix.mock.view;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.textdown.TextDownBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface MockExamListView {
    void setListData(List<ClassMockExamsBean> listData, Map<Long, TextDownBean> map);

    void setLoadingLayoutState(int state);

    void showShareLoading();

    void hideShareLoading();

    void showLivingRedDialog(ArrayList<String> teacherNames);
}
