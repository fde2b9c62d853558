package com.evdanix.ai_class.ui_new.course_home.bean;

/**
 * The row of service tiles on the class home.
 */
public class FunctionBean {
}
