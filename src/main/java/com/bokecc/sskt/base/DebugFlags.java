/*
 * Holds one shared debug switch, a boxed Boolean set to false.
 */
package com.bokecc.sskt.base;

/**
 * 调试开关：统一管理调试用开关。
 */
public final class DebugFlags {
    public static final Boolean debugEnabled = false;
}
