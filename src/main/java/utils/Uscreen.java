package utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class Uscreen {
    public static int width;
    public static int height;

    /**
     * Reads the screen size and stores it as "screenWidth" and "screenHeight" for
     * MyWallpaperService.
     */
    public static void Init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        prefloader.SavePref("screenWidth", width + "");
        prefloader.SavePref("screenHeight", height + "");
    }

    /**
     * The whole screen, as width and height give it.
     */
    public static Rect getBound(Context context) {
        return new Rect(0, 0, width, height);
    }
}
