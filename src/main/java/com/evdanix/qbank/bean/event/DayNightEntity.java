package com.evdanix.qbank.bean.event;

/** Sticky event: the answer screens switched skin (the SkinManager skin type now in force). */
public class DayNightEntity {
    private final int skinType;

    public DayNightEntity(int skinType) {
        this.skinType = skinType;
    }

    public int getSkinType() {
        return skinType;
    }
}
