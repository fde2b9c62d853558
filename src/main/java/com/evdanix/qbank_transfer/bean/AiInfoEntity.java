/*
 * Holds one AI exam point of a homework report as a plain mutable bean: id, name, next difficulty
 * and a count map, with getters and setters that only read and write the fields.
 */
package com.evdanix.qbank_transfer.bean;

import java.util.Map;

/** One AI exam point of a homework report. */
public class AiInfoEntity {
    private long pointId;
    private String pointName;
    private int nextDifficulty;
    /**
     * Untyped, unlike the HasNumberMap class in ReportPopEntity, so values come back as Object and
     * need a cast; the getter returns this same map, so changes made through it show here.
     */
    private Map<String, Object> hasNumberMap;

    public long getPointId() {
        return pointId;
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public int getNextDifficulty() {
        return nextDifficulty;
    }

    public void setNextDifficulty(int nextDifficulty) {
        this.nextDifficulty = nextDifficulty;
    }

    public Map<String, Object> getHasNumberMap() {
        return hasNumberMap;
    }

    public void setHasNumberMap(Map<String, Object> hasNumberMap) {
        this.hasNumberMap = hasNumberMap;
    }

}
