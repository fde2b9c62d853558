package com.evdanix.ai_class.ui.home.event;

import com.evdanix.ai_class.frame.ClassListBean;

/**
 * A click on a class card of a list page (type tells which part of the card).
 */
public class ClassListClickEvent {
    private int position;
    private ClassListBean entity;
    private int type;

    public ClassListClickEvent(int position, ClassListBean entity, int type) {
        this.position = position;
        this.entity = entity;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public ClassListBean getEntity() {
        return entity;
    }

    public int getType() {
        return type;
    }
}
