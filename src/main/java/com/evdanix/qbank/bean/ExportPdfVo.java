/*
 * Carries one export request or result as plain mutable fields with no checks. Callers fill in the
 * user, the paper and the time range, and read back the outcome.
 */
package com.evdanix.qbank.bean;

/** An export of wrong questions or homework to PDF: code 1 ready at url, -1 refused. */
public class ExportPdfVo {
    /**
     * Defaults to 0 until set, which is neither the ready code nor the refused code.
     */
    private int code;
    private String url;
    private String name;
    private long userId;
    private String userPaperId;
    /**
     * Both range bounds are raw longs stored as given; nothing here orders them or fixes their
     * unit.
     */
    private long startDateTime;
    private long endDateTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }
}
