package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

import com.evdanix.offline.frame.ClassDownedBean;

/**
 * One unfinished download of a class, as listed on the downloading screen: a download record with the
 * bytes done (start) out of the whole (end).
 */
public class ClassDowningBean extends ClassDownedBean {
    private long start;
    private long end;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
