package com.evdanix.ai_class.event;

import com.evdanix.ai_class.entity.ClassShortInfo;

/**
 * Carries the class short info to the share-lock views.
 */
public class ShareSaleLockViewEvent {
    private ClassShortInfo classDateInfo;

    public ShareSaleLockViewEvent(ClassShortInfo classDateInfo) {
        this.classDateInfo = classDateInfo;
    }

    public ClassShortInfo getClassDateInfo() {
        return classDateInfo;
    }
}
