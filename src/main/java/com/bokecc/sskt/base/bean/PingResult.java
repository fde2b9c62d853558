package com.bokecc.sskt.base.bean;

/**
 * One reachability check of a server: the host, how many tries and how long each may wait
 * (seconds), the log of the tries, and the time it took (milliseconds, "-1" when unreachable).
 */
public class PingResult {
    private final String domain;
    private final int count;
    private final int timeout;
    private final StringBuffer log;
    private String pingTime = "-1";

    public PingResult(String domain, int count, int timeout, StringBuffer log) {
        this.domain = domain;
        this.count = count;
        this.timeout = timeout;
        this.log = log;
    }

    public String getDomain() {
        return domain;
    }

    public int getCount() {
        return count;
    }

    public int getTimeout() {
        return timeout;
    }

    public StringBuffer getLog() {
        return log;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }
}
