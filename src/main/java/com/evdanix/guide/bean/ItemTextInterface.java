package com.evdanix.guide.bean;

/**
 * An option that a guide popup lists by its text (and, in the profession popup, its image).
 */
public interface ItemTextInterface {

    String getText();

    String getUrl();
}
