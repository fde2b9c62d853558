package com.evdanix.ai_class.event;

/**
 * Posted by the my-news dialog to confirm that all messages are to be deleted.
 */
public class EventMyNewsDialog {
}
