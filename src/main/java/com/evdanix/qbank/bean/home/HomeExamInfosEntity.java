/*
 * Mutable holder for one exam-date record with no logic: each getter returns what its setter, or
 * any code with field access, last stored, and unset fields keep Java defaults (0, false, null).
 */
package com.evdanix.qbank.bean.home;

/** The next exam date of a subject in a city: ext holds the count (days or months, by type). */
public class HomeExamInfosEntity {
    private long id;
    private String cityName;
    private String cityCode;
    private int type;
    /**
     * Kept as a String, so any arithmetic on the count first needs parsing by the caller.
     */
    private String ext;
    private boolean isNextYear;
    private long examTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public boolean isNextYear() {
        return isNextYear;
    }

    /**
     * The is/set pair follows the JavaBean boolean convention, so bean tools see the property as
     * nextYear even though the field is named isNextYear.
     */
    public void setNextYear(boolean isNextYear) {
        this.isNextYear = isNextYear;
    }

    public long getExamTime() {
        return examTime;
    }

    public void setExamTime(long examTime) {
        this.examTime = examTime;
    }

}
