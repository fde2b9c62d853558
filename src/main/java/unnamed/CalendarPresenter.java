package unnamed;

import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.frame.SchoolInfoBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.ui.studycalendar.other.CalendarListBuilder;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The study calendar's data: the month shown (today's month first), its grid from CalendarListBuilder with the
 * days that hold lessons marked, the lessons of each month as the server sent them (kept, so a month seen once
 * shows at once), the check-in figures, and the way into a lesson (room details, or the step still due first).
 * Months are 1 to 12.
 */
public class CalendarPresenter {

    private CalendarContract.CalendarView view;
    private final AiClassContract.AiClassModel model = new AiClassModelImpl();
    private final CalendarListBuilder builder = new CalendarListBuilder();
    /** "year-month" to the days of that month that hold lessons */
    private final Map<String, List<CalendarDayBean>> monthCache = new HashMap<>();
    private int year;
    private int month;

    public CalendarPresenter(CalendarContract.CalendarView view) {
        this.view = view;
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
    }

    private static AiClassApiService api() {
        return ServiceGenerator.getService(AiClassApiService.class);
    }

    public void start() {
        showMonth();
        int crmId = (int) UserInfoHelper.getStudentId();
        model.getDakaInfo(crmId, new Callback<DakaInfoEntity>() {
            @Override
            public void onSuccess(DakaInfoEntity daka) {
                if (view != null && daka != null) {
                    view.setSignInStatus(daka);
                    view.setContinuitySignNum(daka.getSignInDay());
                }
            }
        });
        model.getDakaShareMsg(new Callback<DakaShareMsgEntity>() {
            @Override
            public void onSuccess(DakaShareMsgEntity share) {
                if (view != null) view.setShareMsg(share);
            }
        });
    }

    public void previousMonth() {
        if (--month < 1) {
            month = 12;
            year--;
        }
        showMonth();
    }

    public void nextMonth() {
        if (++month > 12) {
            month = 1;
            year++;
        }
        showMonth();
    }

    /**
     * The grid goes to the screen at once (the screen reads it right after a month change), with what is
     * known of the month's lessons; the lessons are then asked for and the grid shown again with them.
     */
    private void showMonth() {
        view.setMonthText(year, month);
        view.changeCalendarData(grid(year, month));
        loadMonth(year, month, null);
    }

    private List<CalendarDayBean> grid(int y, int m) {
        List<CalendarDayBean> days = builder.getEmptyCalendarList(y, m);
        List<CalendarDayBean> lessons = monthCache.get(y + "-" + m);
        if (lessons != null) {
            for (CalendarDayBean day : days) {
                for (CalendarDayBean withLessons : lessons) {
                    if (day.getDay() > 0 && day.getDay() == withLessons.getDay()) {
                        day.setHasCourse(ToolUtils.checkList(withLessons.getCourses()));
                        day.setCourses(withLessons.getCourses());
                    }
                }
            }
        }
        return days;
    }

    private void loadMonth(final int y, final int m, final int[] day) {
        api().getCalendarCourse(UserInfoHelper.getUserId(), y, m)
                .compose(RxSchedulers.<List<CalendarDayBean>>compose())
                .subscribe(new BaseObserver<List<CalendarDayBean>>() {
                    @Override
                    protected void onSuccess(List<CalendarDayBean> days) {
                        monthCache.put(y + "-" + m, days == null ? new ArrayList<CalendarDayBean>() : days);
                        if (view == null) return;
                        if (day != null) {
                            view.setCourseData(getCoursesFromCache(y, m, day[0]));
                        } else if (y == year && m == month) {
                            view.changeCalendarData(grid(y, m));
                            view.refreshCourseDataFromCache();
                        }
                    }
                });
    }

    /** The lessons of one day as far as they are known (none when the month has not come in). */
    public List<CalendarCourseBean> getCoursesFromCache(int y, int m, int d) {
        List<CalendarDayBean> lessons = monthCache.get(y + "-" + m);
        if (lessons != null) {
            for (CalendarDayBean day : lessons) {
                if (day.getDay() == d && day.getCourses() != null) return day.getCourses();
            }
        }
        return new ArrayList<>();
    }

    /** A day marked with lessons whose lessons are not at hand: the month is asked for again. */
    public void refreshCourse(int y, int m, int d) {
        loadMonth(y, m, new int[]{d});
    }

    /**
     * A lesson going on or ended: its room details first. The screen's toLiving gets them with the lesson's
     * state (2 live, 3 replay).
     */
    public void toLiving(final CalendarCourseBean course) {
        ClassListBean classBean = ClassListDataHelper.findDataById(course.getClassId());
        int classStudentId = classBean == null ? 0 : classBean.getClassStudentId();
        int classTypeId = classBean == null ? 0 : classBean.getClassTypeId();
        AiClassFrameHelper.getCourseExtraInfo(course.getCourseId(), classStudentId, classTypeId, new Callback<CourseExtraInfoBean>() {
            @Override
            public void onSuccess(CourseExtraInfoBean info) {
                if (view != null) view.toLiving(info, course, course.getState());
            }
        });
    }

    /** The step the class still needs before its lessons, as the server tells it. */
    public void getFiltStatusByNet(final ClassListBean classBean, final CalendarCourseBean course) {
        api().getClassFiltStatus(classBean.getClassStudentId(), UserInfoHelper.getUserId())
                .compose(RxSchedulers.<Integer>compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer index) {
                        if (view != null) view.handleFirstDialog(index == null ? 0 : index, classBean, course);
                    }
                });
    }

    /** Whether the student has filled the roll card: if not, its tip (2); if so, on to the lesson (0). */
    public void getRollFillByNet(final ClassListBean classBean, final CalendarCourseBean course) {
        AiClassApi.getStudentName(new Callback<Object>() {
            @Override
            public void onSuccess(Object info) {
                boolean filled = info instanceof SchoolInfoBean
                        && ToolUtils.checkString(((SchoolInfoBean) info).getName());
                ClassListFiltHelper.getInstance().setIsRollFill(filled ? 1 : 0);
                if (view != null) view.handleFirstDialog(filled ? 0 : 2, classBean, course);
            }
        });
    }

    public void removeView() {
        view = null;
    }

    /** Failures leave the calendar as it is (the request's own observer tells the user). */
    private abstract static class Callback<T> implements MVPModelCallbacks<T> {
        @Override
        public void onException(BaseModel model) {
        }

        @Override
        public void onError(Throwable throwable) {
        }
    }
}
