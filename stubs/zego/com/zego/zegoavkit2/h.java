/* Stand-in for the Zego engine's external capture factory (obfuscated name as imported; see g): the engine asks it for the device. */
package com.zego.zegoavkit2;

public abstract class h {
}
