/*
 * Callbacks from CourseHomePresenter to the class home screen. Each reset method asks the view to
 * redraw one section from the presenter's getters, and the show methods open a dialog.
 */
package com.evdanix.ai_class.ui_new.course_home.contract;

import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;

import java.util.ArrayList;

/**
 * The class home screen: what its presenter tells the view once a request has come back.
 */
public interface CourseHomeContract {

    interface IView {
        /**
         * Receives null when the insurance request fails.
         */
        void jumpInsurance(InsuranceBean bean);

        /**
         * Receives an empty list on failure or a null response.
         */
        void showLivingRedDialog(ArrayList<String> luckysInfo);

        void finishActivity();

        void resetTcp();

        void resetService();

        void resetMock();

        void resetTeacherDialogue();

        /**
         * The type is 2 for the mock handout and 6 for the dialogue handout.
         */
        void resetPdf(int type);

        void resetSub();

        void resetBanner();

        void resetTitleTip();

        void showSwitchClassIcon();

        void showSwitchClassDialog();

        void showSwitchClassFailDialog();

        void showDropoutDialog();

        void showDropoutFailDialog();

        void showRestudyDialog();

        void showRestudyFailDialog();

        void showRestudyToPayDialog();

        void showWxUnbindDialog();

        void showWxBindDialog();

        void showWxBindEntrance();

        void showServiceFeedbackDialog(FeedbackBean bean);

        /**
         * Called when there is no unseen notice, when the notice request fails, or after the
         * notice dialog closes.
         */
        void getOtherDialogData();

        /**
         * The index is the step still due; 0 means none, and 2 comes from the roll-card check.
         */
        void handleFirstDialog(int index);

        void showNewNoticeDialog(NoticeBean nBean);
    }
}
