package com.evdanix.qbank.bean.event;

/** Posted when the user's VIP state may have changed. */
public class RefreshVipEvent {
    private boolean refresh;

    public boolean getRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

}
