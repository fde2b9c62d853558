/*
 * Stand-in for AndroidAutoSize's UnitsManager (me.jessyan.autosize.unit), written from this project's callers: the
 * switch for the sub-units (pt, in, mm, and sp among them). This stand-in adapts dp and sp only, through the
 * density, so the switch changes nothing.
 */
package me.jessyan.autosize.unit;

public class UnitsManager {
    public UnitsManager setSupportSP(boolean supportSP) {
        return this;
    }
}
