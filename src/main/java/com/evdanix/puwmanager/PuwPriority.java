package com.evdanix.puwmanager;

/**
 * The popups of the home page in the order PuwManager shows them: the lower number comes first.
 */
public enum PuwPriority {
    IMPORTANCE_NOTIFY(1),
    SKU_DOWN(2),
    ORDER_ADD_ADDRESS(3),
    NEW_USER_FULI(4),
    GOOD_REPUUTATION_APP_MARKET(5);

    private final int mPriority;

    PuwPriority(int priority) {
        this.mPriority = priority;
    }

    public int getmPriority() {
        return mPriority;
    }
}
