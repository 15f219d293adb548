package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the bitmap as a PNG off the UI thread as soon as it is constructed, then hands the file's
 * path to onDataReady, or -1 to onFaild, on the UI thread. Not shared: into the private folder
 * "images", with the file name kept under "wallpapertemp". Shared: into the public pictures folder,
 * which the FileProvider's paths cover.
 */
public class saveAsyncTask extends AsyncTask<Void, Void, String> {
    private final Bitmap bitmap;
    private final UCallback callback;
    private final Context context;
    private final boolean shared;

    public saveAsyncTask(Bitmap bitmap, UCallback callback, Context context, boolean shared) {
        this.bitmap = bitmap;
        this.callback = callback;
        this.context = context;
        this.shared = shared;
        execute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        File dir = shared ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getDir("images", Context.MODE_PRIVATE);
        // A new name each time, so that a changed "wallpaper" pref tells the service to reload.
        String name = System.currentTimeMillis() + ".png";
        File file = new File(dir, name);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (!shared) {
            prefloader.SavePref("wallpapertemp", name);
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            callback.onDataReady(path);
        } else {
            callback.onFaild(-1);
        }
    }
}
