/*
 * Mutable holder for one home-grid module with no logic; unset fields stay 0 or null.
 */
package com.evdanix.qbank.bean.home;

/** One module of the home grid (code 2 chapters, 8 specials, 21 points ...). */
public class HomeModelInfoEntity {
    private long id;
    /**
     * The values in the class comment are examples; nothing here checks the code against a fixed
     * set.
     */
    private int code;
    private String modelName;
    private String icon;
    /**
     * isVip and isDefault are ints, not booleans, so callers compare them as numbers, and no range
     * is enforced.
     */
    private int isVip;
    private int isDefault;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

}
