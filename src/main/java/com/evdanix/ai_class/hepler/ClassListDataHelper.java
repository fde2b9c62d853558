package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.entity.CourseBean;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.ai_class.dialog.PayBuKuanDialog;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's class list as the screens read it: the list held in memory, else the one stored on the device
 * by the last load (DESLGUtils), and lookups in it.
 */
public class ClassListDataHelper {

    public static List<ClassListBean> getClassList() {
        List<ClassListBean> list = AiClassFrameHelper.getInstance().getClassLists();
        if (ToolUtils.checkList(list)) return list;
        String json = DESLGUtils.getDESData(AppHelper.context());
        if (!ToolUtils.checkString(json)) return null;
        list = new Gson().fromJson(json, new TypeToken<List<ClassListBean>>() {
        }.getType());
        AiClassFrameHelper.getInstance().setClassLists(list);
        return list;
    }

    /** The normal classes: all but the special classes (course type 1). */
    public static List<ClassListBean> getClassListNormal() {
        List<ClassListBean> normal = new ArrayList<>();
        List<ClassListBean> list = getClassList();
        if (list != null) {
            for (ClassListBean bean : list) {
                if (bean.getCourseType() != 1) normal.add(bean);
            }
        }
        return normal;
    }

    public static ClassListBean findDataById(int classId) {
        List<ClassListBean> list = getClassList();
        if (list != null) {
            for (ClassListBean bean : list) {
                if (bean.getClassId() == classId) return bean;
            }
        }
        return null;
    }

    public static ClassListBean findDataNormalById(int classId) {
        for (ClassListBean bean : getClassListNormal()) {
            if (bean.getClassId() == classId) return bean;
        }
        return null;
    }

    public static ClassListBean findDataByClassStudentId(int classStudentId) {
        List<ClassListBean> list = getClassList();
        if (list != null) {
            for (ClassListBean bean : list) {
                if (bean.getClassStudentId() == classStudentId) return bean;
            }
        }
        return null;
    }

    /** A lesson of the user's classes, as the course lists stored it on the device; null when none is stored. */
    public static CourseBean getCourseById(int courseId) {
        List<CourseBean> list = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder()
                .where(CourseBeanDao.Properties.CourseId.eq(courseId)).list();
        return ToolUtils.checkList(list) ? list.get(0) : null;
    }

    /** The ids of the user's classes of the same class type as this class (the class itself first). */
    public static List<Integer> getClassIdsByClassId(int classId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(classId);
        ClassListBean bean = findDataById(classId);
        List<ClassListBean> list = getClassList();
        if (bean != null && list != null) {
            for (ClassListBean other : list) {
                if (other.getClassTypeId() == bean.getClassTypeId() && other.getClassId() != classId) ids.add(other.getClassId());
            }
        }
        return ids;
    }

    /** The class's course type as the question bank takes it ("workClass"); 0 for a class not in the list. */
    public static int findCourseType(int classId) {
        ClassListBean bean = findDataById(classId);
        return bean == null ? 0 : bean.getClassCourseType();
    }

    /** A lesson's exam points ("[11,12]" as the server sends them) as a list of ids; empty for none. */
    public static List<Long> getExamPointId_Old(String examPoints) {
        List<Long> ids = null;
        if (ToolUtils.checkString(examPoints)) {
            try {
                ids = new Gson().fromJson(examPoints, new TypeToken<List<Long>>() {
                }.getType());
            } catch (RuntimeException e) {
                ids = null;
            }
        }
        return ids == null ? new ArrayList<Long>() : ids;
    }

    /** A lesson's exam point ids joined with commas ("11,12"), as the question bank takes them. */
    public static String getExamPointIds(String examPoints) {
        StringBuilder sb = new StringBuilder();
        for (Long id : getExamPointId_Old(examPoints)) {
            if (sb.length() > 0) sb.append(",");
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * The class info that the question bank keeps with an AI homework (and its wrong or collected
     * questions): the class, the lesson and its schedule, and the exam points under "pointOfAI".
     */
    public static Map<String, Object> getQBankParamsMap(CourseExtraInfoBean info, LearnParamBean param, Object courseId) {
        HashMap<String, Object> map = lessonParams(info, courseId);
        if (param != null) {
            map.put("classId", param.getAuditClassId() != 0 ? param.getAuditClassId() : param.getClassId());
            map.put("classStudentId", param.getClassStudentId());
            map.put("classTypeId", param.getClassTypeId());
            map.put("skuId", param.getSkuId());
        }
        return map;
    }

    public static Map<String, Object> getQBankParamsMap(CourseExtraInfoBean info, ClassListBean classBean, Object courseId) {
        HashMap<String, Object> map = lessonParams(info, courseId);
        if (classBean != null) {
            map.put("classId", classBean.getClassId());
            map.put("classStudentId", classBean.getClassStudentId());
            map.put("classTypeId", classBean.getClassTypeId());
            map.put("skuId", classBean.getSkuId());
        }
        return map;
    }

    private static HashMap<String, Object> lessonParams(CourseExtraInfoBean info, Object courseId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("courseId", courseId);
        if (info != null) {
            map.put("scheduleId", info.scheduleId);
            map.put("scheduleChapterId", info.scheduleChapterId);
            map.put("scheduleLectureUuid", info.scheduleLectureUuid);
            map.put("courseOfAI", info.ai);
            map.put("pointOfAI", new ArrayList<>(getExamPointId_Old(info.examPoints)));
        }
        return map;
    }

    /**
     * A class paid in instalments whose next payment is overdue (by the server's clock) is closed until
     * the balance is paid: shows the pay-the-balance dialog and answers true, so the caller stops.
     */
    public static boolean showPayTermsStatusDialog(FragmentActivity activity, ClassListBean bean) {
        if (bean == null || bean.getPayTermsStatus() != 1 || !bean.isNeedPayNextTerms()
                || bean.getPayTermsDate() >= ServerTimeHelper.currentTimeMillis()) {
            return false;
        }
        if (activity != null && !activity.isFinishing()) {
            PayBuKuanDialog.getInstance().show(activity.getSupportFragmentManager(), "payTerms");
        }
        return true;
    }
}
