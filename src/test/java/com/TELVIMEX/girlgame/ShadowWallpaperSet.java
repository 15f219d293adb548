package com.TELVIMEX.girlgame;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own WallpaperManager shadow names a class that SDK 35 lacks, so it cannot load;
 * this one keeps the bitmap that the app sets as the wallpaper. robolectric.properties installs it.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperSet {
    Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = fullImage;
        return 1;
    }
}
