package com.evdanix.bang.compont;

/**
 * A main-screen tab that reloads its content when the user switches the exam subject (SKU).
 */
public interface ISkuChangeListener {

    void skuChange();
}
