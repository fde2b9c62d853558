/*
 * Mutable wrapper for one download-type int, zero until setDowntype runs.
 */
package com.evdanix.textdown.download.courseware;

public class TextDownType {

    int downType;

    public int getDowntype() {
        return downType;
    }

    public void setDowntype(int downtype) {

        this.downType = downtype;
    }

}
