package com.evdanix.recruit.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * The self-introduction of a resume (type 7).
 */
public class ResumeIntroduceBean implements Serializable {
    private int id;
    private int type;
    private String content;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Whether other holds the same content (what the edit screen changes). */
    public boolean isSame(ResumeIntroduceBean other) {
        return other != null && Objects.equals(content, other.content);
    }
}
