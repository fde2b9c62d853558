package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;

/**
 * Enters the live room of an interview (small) class lesson, from the class list, the schedule, the learning
 * record or the calendar; the class's chat, red-packet and sku settings come from the user's class list.
 */
public class LivingVodHelperProxy {

    public static void toMNChapterLiving(long classId, int courseId, CourseExtraInfoBean info) {
        ClassListBean bean = ClassListDataHelper.findDataById((int) classId);
        if (bean == null) bean = new ClassListBean();
        AiClassFrameHelper.playCourseLiving(false, 0, (int) classId, courseId, bean.getClassTypeTitle(),
                info.getScheduleChapterName(), info.getScheduleLectureName(), info.getStartTime(), info.getEndTime(),
                String.valueOf(bean.getClassTypeId()), bean.getClassChat() == 1, bean.getRedpackNotice(), info.getType(),
                info, bean.getSkuId());
    }

    public static void toMNChapterLiving(CourseBean course, CourseExtraInfoBean info, LearnParamBean learnParam) {
        toMNChapterLiving(learnParam != null ? learnParam.getClassId() : course.getClassId(), course.getCourseId(), info);
    }

    public static void toMNCalendarLiving(CourseExtraInfoBean info, CalendarCourseBean course, int liveRecordType) {
        toMNChapterLiving(course.getClassId(), course.getCourseId(), info);
    }
}
