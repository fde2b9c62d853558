/*
 * Holds the school part of a student's roll card. ClassListFiltHelper counts the roll card as
 * filled in when the server's SchoolInfoBean has a non-empty name.
 */
package com.evdanix.ai_class.frame;

import java.io.Serializable;

/**
 * The school info of the student (roll card).
 */
public class SchoolInfoBean implements Serializable {
    private long id;
    private String sid;
    private String name;
    private String level;
    private int levelId;
    private int recommendWork;

    public SchoolInfoBean() {
    }

    /** The school info of a roll card (empty when the card has none). */
    public SchoolInfoBean(RollCardInfoEntity card) {
        // A null card and a card without school info are treated alike: the fields keep their
        // defaults, 0 and null.
        SchoolInfoBean info = card == null ? null : card.getSchoolInfo();
        if (info != null) {
            // Copies each field, so the new bean is a separate object from the card's; the String
            // fields point to the same immutable strings.
            id = info.id;
            sid = info.sid;
            name = info.name;
            level = info.level;
            levelId = info.levelId;
            recommendWork = info.recommendWork;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getRecommendWork() {
        return recommendWork;
    }

    public void setRecommendWork(int recommendWork) {
        this.recommendWork = recommendWork;
    }
}
