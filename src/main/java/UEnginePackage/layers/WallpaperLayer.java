/*
 * A layer that stretches one bitmap over its whole bound and keeps the asset path it was made
 * from; the constructor sets the bound.
 */
package UEnginePackage.layers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws one image stretched over its bound; no image draws nothing.
 */
public class WallpaperLayer extends Layer {
    public String wallpaperPath;
    /**
     * A final holder whose image may be replaced or set to null in place; draw skips a null image.
     */
    public final Wallpaper wallpaper = new Wallpaper();

    public static class Wallpaper {
        public Bitmap image;
    }

    public WallpaperLayer(Bitmap image, Rect bound, String wallpaperPath) {
        wallpaper.image = image;
        this.bound = bound;
        this.wallpaperPath = wallpaperPath;
    }

    @Override
    public void draw(Canvas canvas) {
        if (wallpaper.image != null) {
            canvas.drawBitmap(wallpaper.image, null, bound, null);
        }
    }
}
