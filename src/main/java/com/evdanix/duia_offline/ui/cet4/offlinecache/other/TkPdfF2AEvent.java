package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * Tells the question-PDF screen that its list is empty, so it drops its edit controls.
 */
public class TkPdfF2AEvent {
}
