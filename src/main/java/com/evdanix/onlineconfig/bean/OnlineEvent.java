package com.evdanix.onlineconfig.bean;

/**
 * Posted (sticky) when the internal-version offer is closed: isInternal is true when the user
 * took the offer.
 */
public class OnlineEvent {
    private final boolean isInternal;

    public OnlineEvent(boolean isInternal) {
        this.isInternal = isInternal;
    }

    public boolean isInternal() {
        return isInternal;
    }
}
