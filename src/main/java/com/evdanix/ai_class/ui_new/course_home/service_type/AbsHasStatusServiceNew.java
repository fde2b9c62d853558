package com.evdanix.ai_class.ui_new.course_home.service_type;

/**
 * A service whose state comes from the server: whether it is open (isOpen), the student's application status
 * (status) and the reason text shown when it can't be used; rightIcon marks the tile with a corner icon.
 */
public abstract class AbsHasStatusServiceNew extends AbsServiceNew {

    private int status;

    private int isOpen;

    private String reason;

    private boolean rightIcon;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(boolean rightIcon) {
        this.rightIcon = rightIcon;
    }
}
