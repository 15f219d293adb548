package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.TELVIMEX.girlgame.App;

import java.io.File;

public class ImageUtils {

    /**
     * The image that saveAsyncTask wrote as "name" into the private folder "dir", or null when
     * there is none.
     */
    public static Bitmap loadImageFromStorage(String dir, String name) {
        File file = new File(App.app.getDir(dir, Context.MODE_PRIVATE), name);
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
