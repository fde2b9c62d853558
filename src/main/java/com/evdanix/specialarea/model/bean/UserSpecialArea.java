package com.evdanix.specialarea.model.bean;

/** The member zones the user has opened ("area/getUserArea"). */
public class UserSpecialArea {
}
