/*
 * Two text values, big and interview, carried together as a Serializable pair; nothing here parses
 * them, so their format is left to whoever reads them.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class EntryTimeBean implements Serializable {
    private String big;
    private String interview;

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public String getInterview() {
        return interview;
    }

    public void setInterview(String interview) {
        this.interview = interview;
    }
}
