/*
 * One entry of CCCityListSet's liveListSet, holding an id, a level, an is_abroad flag, names, a
 * domain, a detection url, area code and location strings, and a ping time. Each field is set one
 * at a time and read back unchanged, with no parsing or checks. The int fields read 0 and the
 * strings null until set.
 */
package com.bokecc.sskt.base.bean;

public class CCCityInteractBean {
    private String detect_url;
    private String domain;
    private int id;
    private int is_abroad;
    private int level;
    private String loc_en;
    private String loc_short;
    private String dataareacode;
    private String dataloc;

    /**
     * The snake_case names match their fields one to one, so each getter returns exactly what its
     * setter stored.
     */
    public String getDetect_url() {
        return detect_url;
    }

    public void setDetect_url(String detect_url) {
        this.detect_url = detect_url;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_abroad() {
        return is_abroad;
    }

    public void setIs_abroad(int is_abroad) {
        this.is_abroad = is_abroad;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLoc_en() {
        return loc_en;
    }

    public void setLoc_en(String loc_en) {
        this.loc_en = loc_en;
    }

    public String getLoc_short() {
        return loc_short;
    }

    public void setLoc_short(String loc_short) {
        this.loc_short = loc_short;
    }

    /**
     * The accessors of dataareacode and dataloc keep the fields' lower-case spelling:
     * getdataareacode, setdataareacode, getdataloc and setdataloc.
     */
    public String getdataareacode() {
        return dataareacode;
    }

    public void setdataareacode(String dataareacode) {
        this.dataareacode = dataareacode;
    }

    public String getdataloc() {
        return dataloc;
    }

    public void setdataloc(String dataloc) {
        this.dataloc = dataloc;
    }
    /**
     * Kept as a String, so a caller that compares or sorts entries by ping time must parse it
     * first. It is null until set.
     */
    private String pingTime;

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }
}
