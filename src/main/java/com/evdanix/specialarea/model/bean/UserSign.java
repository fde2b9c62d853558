package com.evdanix.specialarea.model.bean;

/** The answer to a member zone sign-in: the diligence points the sign-in earned. */
public class UserSign {
    private int diligenceValue;

    public int getDiligenceValue() {
        return diligenceValue;
    }
}
