/*
 * Pairs one play URL with its definition label, both strings kept as given and null until set; a
 * question's analysis may list several.
 */
package com.evdanix.qbank.bean.answer;

/** One stream of a question's video analysis. */
public class VideoEntity {
    private String playurl;
    private String definition;

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

}
