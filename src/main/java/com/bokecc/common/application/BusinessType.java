package com.bokecc.common.application;

/**
 * The kind of session the SDK serves; it picks the log directory.
 */
public enum BusinessType {
    DEFAULT,
    LIVE,
    VOD,
    CLASS
}
