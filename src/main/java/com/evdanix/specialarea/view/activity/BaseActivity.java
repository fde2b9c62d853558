/*
 * Base activity for the module's screens: after the platform onCreate it registers each created
 * activity with ActivityStack, and onSaveInstanceState only defers to the superclass.
 */
package com.evdanix.specialarea.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.ActivityStack;

public class BaseActivity extends FragmentActivity {





    @Override
    protected void onCreate(Bundle savedInstanceState) {





        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);




    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


    }


}
