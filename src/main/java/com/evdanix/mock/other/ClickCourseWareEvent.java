package com.evdanix.mock.other;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.OpenMockExamBean;

/** Posted when a mock exam's courseware is tapped: the class mock (bean) or the open one, and the button type. */
public class ClickCourseWareEvent {
    private ClassMockExamsBean bean;
    private OpenMockExamBean openMockExamBean;
    private final int type;

    public ClickCourseWareEvent(ClassMockExamsBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    public ClickCourseWareEvent(OpenMockExamBean openMockExamBean, int type) {
        this.openMockExamBean = openMockExamBean;
        this.type = type;
    }

    public ClassMockExamsBean getBean() {
        return bean;
    }

    public OpenMockExamBean getOpenMockExamBean() {
        return openMockExamBean;
    }

    public int getType() {
        return type;
    }
}
