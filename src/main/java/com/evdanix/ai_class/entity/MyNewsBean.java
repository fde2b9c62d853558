/*
 * Serializable message entry with an id, notice text, content, a long date and a readSign int;
 * reading the bean does not change readSign, so marking a message read is left to the caller.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class MyNewsBean implements Serializable {
    private int id;
    private String notice;
    private String content;
    /**
     * date is a long with no unit fixed here, and it reads 0 when unset.
     */
    private long date;
    private int readSign;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getReadSign() {
        return readSign;
    }

    public void setReadSign(int readSign) {
        this.readSign = readSign;
    }
}
