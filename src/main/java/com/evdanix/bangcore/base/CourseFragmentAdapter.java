package com.evdanix.bangcore.base;

/**
 * The base of the data layer a view model works on (the repositories); onCleared runs when the view
 * model is done.
 */
public class CourseFragmentAdapter {

    public void onCleared() {
    }
}
