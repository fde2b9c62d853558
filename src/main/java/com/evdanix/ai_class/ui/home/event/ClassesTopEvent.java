package com.evdanix.ai_class.ui.home.event;

/**
 * Posted after a class was pinned or unpinned.
 */
public class ClassesTopEvent {
}
