package com.evdanix.ai_class.ui_new.course_home.bean;

/**
 * A section title of the class home list.
 */
public class TitleBean {
    private String title;

    public TitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
