package com.TELVIMEX.girlgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;

/**
 * The host's part of a start, as the README says: Robolectric creates App, then this opens the
 * manifest's launcher activity and writes what it shows to target/screen.png. Not in the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = App.app.getPackageManager().getLaunchIntentForPackage(App.app.getPackageName());
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // A second of frames, with time for Glide's threads to load the images.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(10);
            Screens.frames(1);
        }
        Bitmap screen = Screens.frame(activity.findViewById(android.R.id.content));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png: " + activity.getClass().getSimpleName());
    }
}
