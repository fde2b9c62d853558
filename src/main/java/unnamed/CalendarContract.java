package unnamed;

import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;

import java.util.List;

/**
 * The study calendar: CalendarPresenter keeps the month shown and its lessons, the screen (StudyCalendarActivity)
 * shows them.
 */
public interface CalendarContract {

    interface CalendarView {
        /** The month's grid: leading blanks (day 0), then every day, those with lessons marked. */
        void changeCalendarData(List<CalendarDayBean> data);

        void setMonthText(int year, int month);

        void setTotalSignNum(int totalSignNum);

        void setContinuitySignNum(int continuitySignNum);

        /** The lessons of the selected day. */
        void setCourseData(List<CalendarCourseBean> data);

        /** The month's lessons came in: show the selected day's again. */
        void refreshCourseDataFromCache();

        void showClickSignIn();

        void showSignIn();

        void showSignInShareDialog(boolean hasSignInToday);

        void setSignInStatus(DakaInfoEntity daka);

        void setShareMsg(DakaShareMsgEntity share);

        /** The lesson's room details came in: go to its live room or replay. */
        void toLiving(CourseExtraInfoBean courseExtraInfoBean, CalendarCourseBean course, int liveRecordType);

        void showShareLoading();

        void hideShareLoading();

        /** The first step still due before the class's lessons (0 none: go on to the lesson). */
        void handleFirstDialog(int dialogState, ClassListBean classListBean, CalendarCourseBean calendarCourseBean);
    }
}
