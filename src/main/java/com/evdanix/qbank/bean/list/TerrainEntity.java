/*
 * Mutable region record with no logic.
 */
package com.evdanix.qbank.bean.list;

/** A region that past papers are filed under. */
public class TerrainEntity {
    private int cityCode;
    private String cityName;
    /**
     * The selection flag lives on the record itself, so lists that share the same instances also
     * share selection; it defaults to false.
     */
    private boolean isSelect;

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

}
