package com.evdanix.bang;

/**
 * The binding variable ids of the app's layouts, as DataBinderMapperImpl names them.
 */
public class BR {
    public static final int _all = 0;
    public static final int itemviewModel = 1;
    public static final int viewModel = 2;
}
