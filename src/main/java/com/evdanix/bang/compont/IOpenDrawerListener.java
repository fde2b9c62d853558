package com.evdanix.bang.compont;

/**
 * The main screen, which opens its side drawer (the subject list) when a tab asks.
 */
public interface IOpenDrawerListener {

    void openDrawer();
}
