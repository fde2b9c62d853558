package com.evdanix.bang.compont;

/**
 * An activity that decides itself whether a swipe from the edge closes it.
 */
public interface ISwipeBackSupportLister {

    boolean enableSwipeBack();
}
