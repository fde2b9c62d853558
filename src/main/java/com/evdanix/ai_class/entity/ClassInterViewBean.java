/*
 * Wraps a single int type in a serializable holder; it reads 0 until setType is called.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class ClassInterViewBean implements Serializable {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
