/*
 * Stand-in for the ID-card quality model of the recognition SDK (a native model that can't be had). The camera
 * only releases it; nothing is loaded, so releasing does nothing.
 */
package com.evdanix.note.ocr.ui.idcardquality;

public class IDcardQualityProcess {
    private static final IDcardQualityProcess INSTANCE = new IDcardQualityProcess();

    public static IDcardQualityProcess getInstance() {
        return INSTANCE;
    }

    public void releaseModel() {
    }
}
