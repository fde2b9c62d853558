/*
 * Read-only agreement row, fixed at construction; CourseHomePresenter uses type 4 opening, 5
 * employment and 6 insurance, always with an empty state.
 */
package com.evdanix.ai_class.ui_new.course_home.bean;

/**
 * One agreement row (name, state, signing info) of the class home.
 */
public class TcpBean {
    private String name;
    private String state;
    private String info;
    /**
     * Tells the rows apart; the text fields carry no kind of their own.
     */
    private int type;

    public TcpBean(String name, String state, String info, int type) {
        this.name = name;
        this.state = state;
        this.info = info;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }
}
