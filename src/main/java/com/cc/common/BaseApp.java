package com.cc.common;

import android.app.Application;

/**
 * Application base of the common module. startInit runs once the user has agreed to the privacy
 * policy; the splash screen registers itself through setSplashClass.
 */
public class BaseApp extends Application {

    private Class<?> splashClass;

    public void startInit() {
    }

    public void setSplashClass(Class<?> splashClass) {
        this.splashClass = splashClass;
    }
}
