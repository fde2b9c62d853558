package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.util.Log;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Root of the modules' screens: an RxAppCompatActivity (so requests can be bound to its
 * lifecycle) that logs which screen is created, shown and destroyed.
 */
public abstract class BaseLogActivity extends RxAppCompatActivity {
    private static final String TAG = "BaseLogActivity";
    protected String tag = getClass().getSimpleName();

    protected abstract void d(Object object);

    protected abstract void e(Object object);

    protected abstract void i(Object object);

    protected abstract void v(Object object);

    protected abstract void w(Object object);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate " + getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume " + getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy " + getClass().getSimpleName());
        super.onDestroy();
    }
}
