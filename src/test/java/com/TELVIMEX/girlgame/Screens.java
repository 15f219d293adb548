package com.TELVIMEX.girlgame;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import UEnginePackage.layers.LayerManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app's screens as Android does (App is already up) and runs the main looper for them.
 */
public class Screens {

    public static MainActivity menu() {
        // The menu's buttons animate for as long as it is shown: frames come only as time passes.
        ShadowChoreographer.setPaused(true);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames(2);
        return menu;
    }

    /**
     * Taps a room button on the menu and opens the screen it starts, laid out, with the girl shown.
     */
    public static ActivityController<DressActivity> roomScreen(MainActivity menu, int button) throws InterruptedException {
        menu.findViewById(button).performClick();
        ActivityController<DressActivity> screen = Robolectric.buildActivity(DressActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        frames(2);
        waitFor(() -> ((ImageView) screen.get().findViewById(R.id.Body)).getDrawable() != null);
        // Drawn once, as a display does, the girl's cross-fades start and then run out.
        frame(screen.get().findViewById(android.R.id.content));
        frames(20);
        return screen;
    }

    public static DressActivity room(MainActivity menu, int button) throws InterruptedException {
        return roomScreen(menu, button).get();
    }

    /**
     * What the view shows, drawn into a new bitmap of its size.
     */
    public static Bitmap frame(View view) {
        Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        return frame;
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /**
     * Runs frames, giving other threads (Glide, saving) time, until done holds; at most 3 s.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            frames(1);
        }
    }

    public static LayerManager layerManager(DressActivity dress) {
        return dress.layerManager;
    }

    public static LayerManager layerManager(MyWallpaperService service) {
        return service.layerManager;
    }
}
