package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.TELVIMEX.girlgame.App;

/**
 * Every value is kept as a String in the one preferences file named DataFileName.
 */
public class prefloader {
    public static String DataFileName = "data";

    static SharedPreferences prefs() {
        return App.app.getSharedPreferences(DataFileName, Context.MODE_PRIVATE);
    }

    public static void SavePref(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * "" when the key is unset.
     */
    public static String LoadPrefString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * The stored number, or 0 when the key is unset.
     */
    public static int LoadPref(String key) {
        String value = LoadPrefString(key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
