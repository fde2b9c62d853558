package com.evdanix.ai_class.ui.home.event;

import com.evdanix.ai_class.frame.ClassListBean;
import java.util.List;

/**
 * The class list to show on the list pages.
 */
public class ClassListDataNewEvent {
    private List<ClassListBean> datas;

    public ClassListDataNewEvent(List<ClassListBean> datas) {
        this.datas = datas;
    }

    public List<ClassListBean> getDatas() {
        return datas;
    }
}
