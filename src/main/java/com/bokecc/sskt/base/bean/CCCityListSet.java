/*
 * Holds a list of CCCityInteractBean entries together with the strings baseJson, areacode, loc and
 * result. Each accessor reads or writes its field as is, with no parsing or checks.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

public class CCCityListSet {
    private String baseJson;
    /**
     * The list is returned and stored by reference, and it is null rather than empty until set, so
     * callers check for null before iterating.
     */
    private ArrayList<CCCityInteractBean> liveListSet;
    private String areacode;
    private String loc;
    private String result;

    public String getBaseJson() {
        return baseJson;
    }

    public void setBaseJson(String baseJson) {
        this.baseJson = baseJson;
    }

    public ArrayList<CCCityInteractBean> getLiveListSet() {
        return liveListSet;
    }

    public void setLiveListSet(ArrayList<CCCityInteractBean> liveListSet) {
        this.liveListSet = liveListSet;
    }

    /**
     * The accessors keep the fields' lower-case spelling: getareacode, getloc and getresult.
     */
    public String getareacode() {
        return areacode;
    }

    public void setareacode(String areacode) {
        this.areacode = areacode;
    }

    public String getloc() {
        return loc;
    }

    public void setloc(String loc) {
        this.loc = loc;
    }

    public String getresult() {
        return result;
    }

    public void setresult(String result) {
        this.result = result;
    }
}
