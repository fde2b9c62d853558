package com.evdanix.specialarea.model.bean;

/** The tracking details of a book mailing ("area/getMailDetails"). */
public class LogsticsDetailBean {
}
