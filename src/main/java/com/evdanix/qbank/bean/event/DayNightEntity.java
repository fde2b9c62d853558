package com.evdanix.qbank.bean.event;

/** Sticky event: the answer screens switched between day and night skins. */
public class DayNightEntity {
    private final boolean isNight;

    public DayNightEntity(boolean isNight) {
        this.isNight = isNight;
    }

    public boolean isNight() {
        return isNight;
    }
}
