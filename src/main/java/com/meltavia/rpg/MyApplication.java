/*
 * Application subclass whose onCreate only delegates to the framework.
 */
package com.meltavia.rpg;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
