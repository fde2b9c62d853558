/* Stand-in for the Zego live SDK's pixel layouts of a video frame (com.zego.zegoavkit2.enums); only named as a type by its callers. */
package com.zego.zegoavkit2.enums;

public enum VideoPixelFormat {
    I420,
    NV12,
    NV21,
    BGRA32,
    RGBA32
}
