package com.evdanix.specialarea.model.bean;

/** Posted on the event bus after each sign-in attempt of the member zone, so that other screens refresh. */
public class SignInBean {
}
