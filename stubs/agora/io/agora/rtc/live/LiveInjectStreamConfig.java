/*
 * Stand-in for the Agora RTC SDK's settings of an injected online stream (io.agora.rtc.live). Only the Agora SDK's own
 * internal marshaller in the sources (io.agora.rtc.internal.f, under its obfuscated member names, called by nothing)
 * names it, so it holds no member.
 */
package io.agora.rtc.live;

public class LiveInjectStreamConfig {
}
