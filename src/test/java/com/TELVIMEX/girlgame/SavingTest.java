/*
 * Exercises the dress screen's finishing steps for the night club room under Robolectric with
 * native graphics, so bitmaps hold real pixels that the tests can read. Each test starts from the
 * room opened in setup, and done() taps Done and waits for the second panel. The save, share and
 * wallpaper paths then read back what the screen wrote: the saved girl image named in preferences,
 * the file behind a shared content URI, the stored wallpaper settings, and the bitmap that
 * ShadowWallpaperSet keeps. Intents are read from the shadow of whichever component started them,
 * the activity or the application.
 */
package com.TELVIMEX.girlgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;

import utils.ImageUtils;
import utils.prefloader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavingTest {
    /**
     * The controller is kept beside the activity so a test can drive its lifecycle, as the share
     * test does with pause and resume.
     */
    ActivityController<DressActivity> screen;
    DressActivity dress;

    @Before
    public void openNightClub() throws InterruptedException {
        // On Android the public folders lie in the external storage; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // The night club button opens room 1, which the wallpaper test's "room1" values reflect.
        screen = Screens.roomScreen(Screens.menu(), R.id.nightClub);
        dress = screen.get();
    }

    void done() throws InterruptedException {
        dress.findViewById(R.id.done).performClick();
        // Returns once the second panel is both visible and fully opaque, or after waitFor's 300
        // tries if that never happens.
        Screens.waitFor(() -> dress.buttonsPanel2.getVisibility() == View.VISIBLE && dress.buttonsPanel2.getAlpha() == 1f);
    }

    Intent nextStarted() throws InterruptedException {
        // peek leaves the intent in place, so the wait does not use it up; the get below then
        // takes it off the list.
        Screens.waitFor(() -> shadowOf(App.app).peekNextStartedActivity() != null);
        return shadowOf(App.app).getNextStartedActivity();
    }

    @Test
    public void doneSavesTheGirlAloneWithFlashParticlesSoundAndVibrationThenShowsThe2ndPanel() throws Exception {
        done();
        View girl = dress.findViewById(R.id.girlHolder);
        // The file name comes from the wallpapertemp preference, which the save triggered by Done
        // writes.
        Bitmap saved = ImageUtils.loadImageFromStorage("images", prefloader.LoadPrefString("wallpapertemp"));
        assertEquals(girl.getWidth(), saved.getWidth());
        assertEquals(girl.getHeight(), saved.getHeight());
        // A transparent corner and an opaque centre show that the girl was saved without a
        // background behind her.
        assertEquals(0, Color.alpha(saved.getPixel(0, 0)));
        assertEquals(255, Color.alpha(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
        assertEquals(View.GONE, dress.buttonsPanel.getVisibility());
        assertEquals(1f, dress.buttonsPanel2.getAlpha(), 0f);
        assertNotNull(Screens.layerManager(dress).getParticleSystem());
        assertTrue(shadowOf(dress.soundPool).wasResourcePlayed(R.raw.camera_sound));
        // Robolectric's vibrator shadow records the duration of the last vibration, here 300 ms.
        assertEquals(300, shadowOf(dress.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void backFromTheFinishedViewReturnsToEditingAndStopsTheParticles() throws Exception {
        done();
        dress.findViewById(R.id.back2).performClick();
        assertEquals(View.VISIBLE, dress.buttonsPanel.getVisibility());
        assertEquals(View.GONE, dress.buttonsPanel2.getVisibility());
        assertNull(Screens.layerManager(dress).getParticleSystem());
    }

    @Test
    public void shareWaitsForStoragePermissionThenOffersTheSceneWithoutParticles() throws Exception {
        dress.recyclerView3.findViewHolderForAdapterPosition(0).itemView.performClick();
        dress.findViewById(R.id.share).performClick();
        // Five frames let the click's work reach the permission request.
        Screens.frames(5);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(App.app).getNextStartedActivity().getAction());
        // Nothing else is started until the permission is granted.
        assertNull(shadowOf(App.app).peekNextStartedActivity());
        shadowOf(App.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pausing and resuming after the grant mirrors a return from the permission dialog, after
        // which the chooser is started.
        screen.pause().resume();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream is a content URI under the app's package
        // authority.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("princess.dress.up.game.for.girls", uri.getAuthority());
        Bitmap scene;
        // The URI is opened through the content resolver, as a receiving app would open it.
        try (InputStream in = App.app.getContentResolver().openInputStream(uri)) {
            scene = BitmapFactory.decodeStream(in);
        }
        assertEquals(dress.findViewById(R.id.scene).getWidth(), scene.getWidth());
        // The colour at (16, 16) of room 1's first particle image; no scene pixel may equal it,
        // which shows that the particles were left out. The scan visits width times height pixels.
        int particle = BitmapFactory.decodeStream(App.app.getAssets().open("particles/room1_1.png")).getPixel(16, 16);
        for (int x = 0; x < scene.getWidth(); x++) {
            for (int y = 0; y < scene.getHeight(); y++) {
                assertTrue(scene.getPixel(x, y) != particle);
            }
        }
    }

    @Test
    public void sharingAMissingFileSaysSo() throws Exception {
        // share(String) is private, so it is reached by reflection and given a file path directly.
        Method share = DressActivity.class.getDeclaredMethod("share", String.class);
        share.setAccessible(true);
        share.invoke(dress, "/nowhere.png");
        assertEquals("could not find image to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsWallpaperStoresTheSceneAndOpensTheLiveWallpaperPicker() throws Exception {
        // Position 2 of recyclerView3 and position 1 of recyclerView4 come back below as particles
        // "2" and behaviors "1".
        dress.recyclerView3.findViewHolderForAdapterPosition(2).itemView.performClick();
        dress.recyclerView4.findViewHolderForAdapterPosition(1).itemView.performClick();
        done();
        dress.findViewById(R.id.setAsWallpaper).performClick();
        assertEquals("2", prefloader.LoadPrefString("particles"));
        assertEquals("1", prefloader.LoadPrefString("behaviors"));
        assertEquals("room1", prefloader.LoadPrefString("folder"));
        assertEquals("1", prefloader.LoadPrefString("effect"));
        assertEquals("bgs/room1.jpg", prefloader.LoadPrefString("bg"));
        // The wallpaper preference takes the name of the image that Done saved.
        assertEquals(prefloader.LoadPrefString("wallpapertemp"), prefloader.LoadPrefString("wallpaper"));
        // Started for a result from the activity, so it is read from the activity's shadow, not
        // the application's.
        Intent picker = shadowOf(dress).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(dress, MyWallpaperService.class), picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void withoutAPickerTheSceneBecomesAStaticWallpaper() throws Exception {
        // With activity checks on, Robolectric throws when no activity resolves an intent, so the
        // live wallpaper picker cannot open and the screen sets the bitmap itself.
        shadowOf(App.app).checkActivities(true);
        shadowOf(App.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No done() here: the scene is used as it stands after setup.
        dress.findViewById(R.id.setAsWallpaper).performClick();
        // The toast marks the end of setting the wallpaper, which the test waits for frame by
        // frame.
        Screens.waitFor(() -> "wallpaper set successfully".equals(ShadowToast.getTextOfLatestToast()));
        // ShadowWallpaperSet keeps the bitmap passed to setBitmap, so its width can be compared
        // with the scene's.
        Bitmap wallpaper = ((ShadowWallpaperSet) Shadow.extract(WallpaperManager.getInstance(App.app))).wallpaper;
        assertEquals(dress.findViewById(R.id.scene).getWidth(), wallpaper.getWidth());
    }
}
