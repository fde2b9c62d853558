/*
 * Plain holder filled by setters and read by getters, with no checks. content keeps the choices in
 * the order they were set. Every field stays null or 0 until its setter runs.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * A vote the teacher started: its id, who started it, its title and type, and its choices in order.
 */
public class BallotData {
    /**
     * The list is returned and stored by reference, so changes made to it through getContent show
     * in this object. It is null, not empty, until set.
     */
    private ArrayList<BallotChoice> content;

    /** One choice of a vote. */
    public static class BallotChoice {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public ArrayList<BallotChoice> getContent() {
        return content;
    }

    public void setContent(ArrayList<BallotChoice> content) {
        this.content = content;
    }

    /**
     * ballotId and publisherId are strings, while ballotType is an int, so they are compared in
     * different ways.
     */
    private String ballotId;
    private int ballotType;
    private String publishName;
    private String publisherId;
    /**
     * Read and written only through getTileName and setTileName, so renaming the field means
     * renaming both accessors.
     */
    private String tileName;

    public String getBallotId() {
        return ballotId;
    }

    public void setBallotId(String ballotId) {
        this.ballotId = ballotId;
    }

    public int getBallotType() {
        return ballotType;
    }

    public void setBallotType(int ballotType) {
        this.ballotType = ballotType;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getTileName() {
        return tileName;
    }

    public void setTileName(String tileName) {
        this.tileName = tileName;
    }
}
