package com.evdanix.guide.utils;

/**
 * Sizes of the guide chat: how far above the chat list's top the lines are kept when the list
 * moves up (px).
 */
public class GuideSizes {

    public static int chatTopOffset = 0;
}
