package com.evdanix.ai_class.frame;

/**
 * Asks the class home to show the tab that AiClassFrameHelper keeps as the class-list tab index.
 */
public class TabIndexChangeEvent {
}
