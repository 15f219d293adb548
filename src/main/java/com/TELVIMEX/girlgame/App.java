/*
 * Application entry point that stores itself in the static App.app. This gives the adapters and
 * MainActivity a context and assets without passing one around. It then initializes the screen
 * metrics and the mobile ads SDK.
 */
package com.TELVIMEX.girlgame;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import utils.Uscreen;

public class App extends Application {

    public static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Uscreen.Init(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }
}
