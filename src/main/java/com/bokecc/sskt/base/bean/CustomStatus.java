package com.bokecc.sskt.base.bean;

/**
 * A user's custom status as the room's socket event carries it: the same custom value and user id as UserCustom.
 */
public class CustomStatus extends UserCustom {
}
