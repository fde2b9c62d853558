package com.evdanix.ai_class.event;

/**
 * Posted when an after-sale service of the class has expired.
 */
public class ServicePastEvent {
}
