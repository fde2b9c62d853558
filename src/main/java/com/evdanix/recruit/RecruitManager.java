/*
 * Holds the recruit module's process-wide callback and job-share id in a lazily created singleton.
 * getCallBack returns null until init has run. destroy drops the instance along with its callback,
 * so a later getInstance starts empty.
 */
package com.evdanix.recruit;

public class RecruitManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile RecruitManager instance;

    private RecruitCallback callBack;

    private int zwShareId;

    public RecruitCallback getCallBack() {
        return this.callBack;
    }

    public int getZwShareId() {
        // A zero id, the value before init or after destroy, falls back to 15.
        return zwShareId == 0 ? 15 : zwShareId;
    }

    public void setZwShareId(int zwShareId) {
        this.zwShareId = zwShareId;
    }

    public void setCallBack(RecruitCallback callBack) {
        this.callBack = callBack;
    }

    private RecruitManager() {
    }

    public static RecruitManager getInstance() {
        if (instance == null) {
            synchronized (RecruitManager.class) {
                if (instance == null) {
                    instance = new RecruitManager();
                }
            }
        }
        return instance;
    }

    public static void destroy() {
        if (instance == null) {
            return;
        }
        if (null != instance.callBack) {
            instance.callBack = null;
        }
        instance = null;
    }

    public static void init(int shareId, RecruitCallback callback) {
        if (null == instance) {
            RecruitManager.getInstance();
        }
        instance.setZwShareId(shareId);
        instance.setCallBack(callback);
    }
}
