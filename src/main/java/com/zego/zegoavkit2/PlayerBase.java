package com.zego.zegoavkit2;

/**
 * 播放器基类
 */
public abstract class PlayerBase {
}
