/*
 * Declares the save model, which reports through a DataCallback, and the view calls
 * SchoolInfoPresenter drives: wait messages, stored info, student number and resume purpose.
 */
package unnamed;

import com.evdanix.ai_class.frame.ResumeJobIntensionBean;
import com.evdanix.ai_class.frame.SchoolInfoBean;

public interface SchoolInfoContract {
    interface SchoolInfoModel {
        void saveDate(SchoolInfoBean data, DataCallback callback);
    }

    interface SchoolInfoView {
        void showWait(String result);

        void hideWait(String result);

        void showOldData(SchoolInfoBean data);

        void resetStudentNum(String order);

        void resetResumePurpose(ResumeJobIntensionBean resumeJobIntensionBean);
    }
}
