package com.evdanix.ai_class.frame;

/**
 * Posted when the class list has been fetched again and saved to the cache.
 */
public class ClassListFinishEvent {
}
