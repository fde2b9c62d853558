/*
 * Serializable id and status pair for a note; status is an unchecked int that reads 0 until set.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class NoteBean implements Serializable {
    private int id;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
