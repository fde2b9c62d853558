package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * Sources of DownloadingEventBean: the tab of the downloading screen an order is meant for.
 */
public class CacheEventQf {
    /** The videos tab. */
    public static final int VIDEODOWNING = 1;
}
