package com.evdanix.ai_class.ui.home.event;

import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/**
 * Posted when the ads above the class list changed: the new banners, or null when there are none.
 */
public class ClassListBannerDataEvent {
    private final List<BannerEntity> datas;

    public ClassListBannerDataEvent(List<BannerEntity> datas) {
        this.datas = datas;
    }

    public List<BannerEntity> getDatas() {
        return datas;
    }
}
