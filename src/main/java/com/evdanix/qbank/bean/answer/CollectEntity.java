package com.evdanix.qbank.bean.answer;

import java.util.Map;

/** Adds a question to (type 0) or removes it from (type 1) the user's collection. */
public class CollectEntity {
    private int type;
    private int source;
    private Map<String, Object> info;
    private TitleEntity title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public Map<String, Object> getInfo() {
        return info;
    }

    public void setInfo(Map<String, Object> info) {
        this.info = info;
    }

    public TitleEntity getTitle() {
        return title;
    }

    public void setTitle(TitleEntity title) {
        this.title = title;
    }

    /** The question collected or let go, with the user's answer to it as a hand-in carries it. */
    public static class TitleEntity extends SubmitEntity.TitleEntity {
    }

}
