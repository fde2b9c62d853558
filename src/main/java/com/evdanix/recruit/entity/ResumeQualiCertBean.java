package com.evdanix.recruit.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * A certificate of a resume (type 6).
 */
public class ResumeQualiCertBean implements Serializable {
    private int id;
    private int type;
    private String title;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Whether other holds the same title (what the edit screen changes). */
    public boolean isSame(ResumeQualiCertBean other) {
        return other != null && Objects.equals(title, other.title);
    }
}
