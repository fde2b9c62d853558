package com.evdanix.recruit.entity;

/**
 * Posted when a new job search starts, so that the results screen of the last search closes.
 */
public class SearchFinishEvent {
}
