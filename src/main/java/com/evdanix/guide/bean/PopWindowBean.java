package com.evdanix.guide.bean;

import java.util.List;

/**
 * What a guide popup shows: its icon, the question in Chinese and English, and the options.
 */
public class PopWindowBean<T> {

    private String icon;
    private String titleCn;
    private String titleEn;
    private List<T> datas;

    public PopWindowBean(String icon, String titleCn, String titleEn, List<T> datas) {
        this.icon = icon;
        this.titleCn = titleCn;
        this.titleEn = titleEn;
        this.datas = datas;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitleCn() {
        return titleCn;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public List<T> getDatas() {
        return datas;
    }
}
