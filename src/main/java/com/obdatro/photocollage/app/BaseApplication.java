/*
 * Application base that publishes the running instance through a static accessor, which returns
 * null until onCreate has run.
 */
package com.obdatro.photocollage.app;

import android.app.Application;

public abstract class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {

        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

    }
}
