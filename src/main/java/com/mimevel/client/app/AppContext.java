/*
 * Application subclass whose only work is logging its creation, and only when debug logging is on.
 */
package com.mimevel.client.app;

import android.app.Application;

public class AppContext extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.verbose("Application", "onCreate()");
    }

}
