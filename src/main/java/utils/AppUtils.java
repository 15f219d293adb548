/*
 * Holds static helpers for checking whether a wallpaper is unlocked and for lightening a colour.
 */
package utils;

import UEnginePackage.Utils.AppConfig;

import android.graphics.Color;

public class AppUtils {



    /**
     * Indices below the configured count are always unlocked. Any later one needs its preference
     * to equal exactly 1.
     */
    public static boolean wallpaperUnlocked(String prefname, int index){
        if (index < AppConfig.unlockedWallpapersCount) {
            return true;
        }else {
            return prefloader.LoadPref(prefname) == 1;
        }
    }

    /**
     * Scales each RGB channel by 1 plus the fraction and keeps alpha: red 100 at 0.5 becomes 150,
     * while 200 becomes 300, which is capped to 255.
     */
    public static int lighten(int color, double fraction) {

        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = lightenColor(red, fraction);
        green = lightenColor(green, fraction);
        blue = lightenColor(blue, fraction);
        int alpha = Color.alpha(color);
        return Color.argb(alpha, red, green, blue);
    }

    private static int lightenColor(int color, double fraction) {
        return (int) Math.min(color + (color * fraction), 255);
    }


}
