package com.evdanix.ai_class.ui.mynews.view;

/**
 * The screen of one message; opening it marks the message read, which needs no answer on the screen.
 */
public interface NewsDetailView {
}
