package com.evdanix.guide.bean;

/**
 * The older guide script format, which GuideActivity keeps a list of but no longer fills.
 */
public class GuideTotalBean {
}
