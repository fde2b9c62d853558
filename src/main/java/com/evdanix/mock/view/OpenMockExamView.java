/*
 * Declares the callbacks a single open mock-exam screen gets: the exam with a Long-keyed map of
 * downloaded material, loading state, share progress and share state, a share dialog by apply
 * type, an appointment update, a teacher-name dialog and a request to finish.
 */
package com.evdanix.mock.view;

import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.textdown.TextDownBean;

import java.util.ArrayList;
import java.util.Map;

public interface OpenMockExamView {
    void setOpenMockExam(OpenMockExamBean openMockExamBean, Map<Long, TextDownBean> map);

    void setLoadingLayoutState(int state);

    void showShareLoading();

    void hideShareLoading();

    void setAppointmentMockExam();

    void setShareState(int isShare);

    void showShareDialog(int applyType);

    void showLivingRedDialog(ArrayList<String> teacherNames);

    void finishActivity();
}
