/*
 * Builds the Dagger AppComponent from the Application in oncreate, injects this holder, then
 * publishes it and the Application through static fields; until oncreate runs, instance,
 * application and getComponent() are all null.
 */
package com.evdanix.specialarea;

import android.app.Application;

import unnamed.AppComponent;
import unnamed.DaggerAppComponent;

public class SpecialAreaHolder {

    public static Application application;


    AppComponent component;




    public static SpecialAreaHolder instance;


    public void oncreate(Application app) {

        component = DaggerAppComponent
                .builder()
                .application(app)
                .build();


        component.inject(this);
        instance = this;
        application = app;
    }

    public AppComponent getComponent() {
        return component;
    }


}
