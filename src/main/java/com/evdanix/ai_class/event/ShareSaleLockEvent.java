package com.evdanix.ai_class.event;

/**
 * Posted when a share-to-unlock lesson was unlocked.
 */
public class ShareSaleLockEvent {
}
