/*
 * Initializes WHSdk once, when Android creates this process's application object.
 */
package com.unity3d.player;

import android.app.Application;

import com.pelmevia.sdk.WHSdk;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WHSdk.init(this);
    }
}
