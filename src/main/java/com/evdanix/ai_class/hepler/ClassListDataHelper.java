package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.ToolUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's class list as the screens read it: the list held in memory, else the one stored on the device
 * by the last load (DESLGUtils), and lookups in it.
 */
public class ClassListDataHelper {

    public static List<ClassListBean> getClassList() {
        List<ClassListBean> list = AiClassFrameHelper.getInstance().getClassLists();
        if (ToolUtils2.checkList(list)) return list;
        String json = DESLGUtils.getDESData(AppHelper.context());
        if (!ToolUtils2.checkString(json)) return null;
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
}
