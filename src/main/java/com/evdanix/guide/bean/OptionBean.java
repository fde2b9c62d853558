package com.evdanix.guide.bean;

/**
 * One of the three fixed answers (university, work, other) of the older profession popup
 * (ProfessionPopupWindow), handed back to its listener as it was given.
 */
public class OptionBean {
}
