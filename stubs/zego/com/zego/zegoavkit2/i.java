/* Stand-in for the Zego engine's video frame record (obfuscated name as imported; see g): a width, b height, c stride, d rotation, e pixel format. */
package com.zego.zegoavkit2;

public class i {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
}
