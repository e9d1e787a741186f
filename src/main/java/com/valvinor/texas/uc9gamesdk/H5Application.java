/*
 * Registers the application object with the UC pay SDK's environment as soon as the application is
 * created.
 */
package com.valvinor.texas.uc9gamesdk;

import android.app.Application;

import cn.uc.paysdk.SDKCore;

public class H5Application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SDKCore.registerEnvironment(this);
    }
}
