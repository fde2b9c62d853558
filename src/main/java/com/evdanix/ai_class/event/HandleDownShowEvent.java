package com.evdanix.ai_class.event;

/**
 * Asks the class screens to show or hide their download button again.
 */
public class HandleDownShowEvent {
}
