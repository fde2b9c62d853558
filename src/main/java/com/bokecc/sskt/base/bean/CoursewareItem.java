package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

/**
 * One courseware message of the class: its type (draw, page, ...) and its data as sent.
 */
public class CoursewareItem {
    private final String type;
    private final JSONObject data;

    public CoursewareItem(String type, JSONObject data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }
}
