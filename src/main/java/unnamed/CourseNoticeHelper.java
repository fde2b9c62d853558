/*
 * Turns a class's chapter list into reminder entries for TimerManagerHelper. It flattens all
 * courses and keeps at most five upcoming bought courses in list order. For each it adds two
 * entries: a tip entry with no dialog, and a dialog entry that carries the course name, time range
 * and the action text.
 */
package unnamed;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.TimerManagerHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课提醒设置
 */

public class CourseNoticeHelper {

    /**
     * The class is looked up from the first course's classId alone, so the chapters are taken as
     * one class. With no courses, or a class unknown to ClassListDataHelper, nothing is scheduled.
     */
    public static void setCourseNotice(List<ChapterBean> chapterBeanList, final String timeStr) {
        List<CourseBean> courseListBeans = new ArrayList<>();
        for (ChapterBean bean : chapterBeanList) {
            courseListBeans.addAll(bean.getCourseList());
        }

        if (!ToolUtils.checkList(courseListBeans)){
            return;
        }
        ClassListBean aiClassBean = ClassListDataHelper.findDataById(courseListBeans.get(0).getClassId());
        if (aiClassBean==null) {
            return;
        }
        final List<TimeMangerEntity> list = new ArrayList<>();

        long currentTime = ServerTimeHelper.currentTimeMillis();
        int addToResultNumber = 0;
        // The limit counts courses, not entries, so at most ten entries are added. Courses whose
        // start is already past are skipped without using up the limit, and type 99 courses are
        // excluded.
        for (CourseBean bean1 : courseListBeans) {
            //最多5节课
            if (addToResultNumber >= 5) {
                break;
            }
            if (bean1.getType() != 99
                    && bean1.getCourseIsBuy()
                    && ToolUtils.checkString(bean1.getCourseDate())
                    && ToolUtils.checkString(bean1.getCourseStartTime())
                    ) {
                long courseTime = DateUtils.getDate(DateUtils.date2Long(bean1.getCourseDate(), "yyyy-MM-dd"), bean1.getCourseStartTime());
                if (courseTime < currentTime) {
                    continue;
                }
                addToResultNumber++;
                TimeMangerEntity entityTip = new TimeMangerEntity();
                entityTip.setId(bean1.getCourseId() + "_tip");
                entityTip.setRealTime(courseTime);
                //延时后才显示
                if (ToolUtils.checkString(timeStr)) {
                    // timeStr is a count of minutes: "15" gives 15 * 60 * 1000 = 900000 ms.
                    // Without it the tip waits (60 * 1000 * 10) - 1000 = 599000 ms and the dialog
                    // entry gets no delay. A non-numeric timeStr makes Long.parseLong throw
                    // NumberFormatException out of this method.
                    entityTip.setDelayedTime(Long.parseLong(timeStr) * 60 * 1000);
                } else {
                    entityTip.setDelayedTime((60 * 1000 * 10) - 1000);
                }


                entityTip.setNoShowDialog(true);
                list.add(entityTip);

                TimeMangerEntity entity = new TimeMangerEntity();
                entity.setId(bean1.getCourseId() + "");
                entity.setNoShowDialog(false);
                // Type 1 maps to 2 when InterviewTagHelper returns 0 for the class and to 3
                // otherwise, and type 2 maps to 2. Any other type leaves the entity's type unset.
                if (bean1.getType() == 1) {
                    if (InterviewTagHelper.getInterviewTag(aiClassBean)==0) {
                        entity.setType(2);
                    } else {
                        entity.setType(3);
                    }
                } else if (bean1.getType() == 2) {
                    entity.setType(2);
                }

                entity.setChapterName(bean1.getChapterName());
                entity.setTitle("上课提醒");
                if (ToolUtils.checkString(timeStr)) {
                    entity.setDelayedTime(Long.parseLong(timeStr) * 60 * 1000);
                }
                entity.setContent(bean1.getCourseName());
                entity.setShowTime(bean1.getCourseStartTime() + "-" + bean1.getCourseEndTime());
                entity.setAction("进入教室");
                entity.setRealTime(courseTime);
                list.add(entity);
            }
        }


        // The whole batch goes over in one addData call, with each course's tip and dialog entries
        // next to each other.
        TimerManagerHelper.getInstance().addData(list);
    }

}
