/*
 * Holds the contracts for the class course screen. The view receives chapter lists, interview data
 * and two lookup maps. The jump callback has one method per kind of course destination. The model
 * has twelve methods, and all but convertData deliver their results asynchronously through an
 * MVPModelCallbacks.
 */
package unnamed;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.EntryTimeBean;
import com.evdanix.ai_class.entity.HomeWorkEntity;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.ScheduleUserInfoBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;
import java.util.Map;

//课程
public interface ClassCourseContract {
    interface ClassCourseView {

        void setChapterList(List<ChapterBean> courseDatas);

        void setDBChapterList(List<ChapterBean> courseDatas);

        void setClassInterViewBt(ClassInterViewBean classInterViewBean);

        /**
         * Delivers two lookup tables in one call, schedule info keyed by String and homework keyed
         * by Integer, plus a flag for whether homework may be downloaded.
         */
        void setQBankInfo(Map<String, ScheduleUserInfoBean> scheduleMap,Map<Integer, HomeWorkEntity> homeWorkMap, boolean isCanDownHomework);

    }

    /**
     * Each method receives the CourseBean and its CourseExtraInfoBean, but the argument order
     * differs between methods; toMengke takes the extra info first and also gets a MengKeLiveInfo.
     */
    interface CourseJumpCallback{

        void toLivingOrRecord( CourseBean courseBean, CourseExtraInfoBean courseExtraInfoBean);

        void toMengke(CourseExtraInfoBean courseExtraInfoBean, MengKeLiveInfo mengKeLiveInfo,CourseBean courseBean);

        void toQBank(CourseBean courseBean, CourseExtraInfoBean cb);
    }

    /**
     * convertData returns nothing and takes no callback, so its effect can show only through the
     * list it is given or the implementer's own state. saveAuditRecord and getClassInterViewInfo
     * take raw callbacks, so the contract does not fix their result types.
     */
    interface ClassCourseModel {

        void getClassCourse(int classId, int chapterFromWhere, int skuId, int userId, int terminal,
                            MVPModelCallbacks<List<ChapterBean>> callback);

        void saveAuditRecord(int classId, int classTeacherId, long userId, MVPModelCallbacks callback);

        void getUserReceiveToken(long skuId, int userId, MVPModelCallbacks<UserReceiveTokenEntity> callback);

        void getEntryTime(int id, MVPModelCallbacks<EntryTimeBean> callback);

        void getLearnReportData(int reportId, int reportType, String reportDate, Long id, MVPModelCallbacks<ClassLearnReportBean> callback);

        void getClassShortInfo(int classId, long classAttendType, long skuId, MVPModelCallbacks<ClassShortInfo> callback);

        void getClassInterViewInfo(int skuId, int userId, MVPModelCallbacks callback);

        void convertData(int fromWhere, List<ChapterBean> chapterBeans);

        void getProUpParam(MVPModelCallbacks<ProUpParamBean> callback);

        void getScheduleUserInfo(long skuId, String userId, long subjectId, MVPModelCallbacks<List<ScheduleUserInfoBean>> callback);

        void getMockList(long skuId, long chapterId, long subjectId, MVPModelCallbacks<MockExamPackBean> callback);

        void getMengKeLiveInfo(long courseId, String videoId, MVPModelCallbacks<MengKeLiveInfo> callback);
    }
}
