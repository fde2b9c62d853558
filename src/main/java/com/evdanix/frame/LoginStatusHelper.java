package com.evdanix.frame;

/**
 * The live-class jumps' name for the frame's login state: UserInfoHelper's (isLogin() is its own).
 */
public class LoginStatusHelper extends UserInfoHelper {
}
