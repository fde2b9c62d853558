package com.evdanix.recruit.api;

/**
 * The answer of a resume wheel picker: the picked text (null when the placeholder row was confirmed) and the
 * picker's code.
 */
public interface WheelDialogCallBack {
    void getDialogDate(String text, int type);
}
