package com.evdanix.onlineconfig.api;

/**
 * Settings of the online config module: how long (ms) a fetched parameter list stays fresh.
 */
public class Constants {
    public static long INTERVAL_TIME = 5 * 60 * 1000L;
}
