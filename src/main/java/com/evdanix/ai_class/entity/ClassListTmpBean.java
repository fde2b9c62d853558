/*
 * Wraps a list of ClassListBean entries in a serializable holder; the list stays null until
 * setClassList stores the caller's reference as given.
 */
package com.evdanix.ai_class.entity;

import com.evdanix.ai_class.frame.ClassListBean;
import java.io.Serializable;
import java.util.List;

public class ClassListTmpBean implements Serializable {
    private List<ClassListBean> classList;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }
}
