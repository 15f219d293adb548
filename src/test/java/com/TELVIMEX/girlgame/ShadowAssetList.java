package com.TELVIMEX.girlgame;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Robolectric lists every file below an asset folder, with its path; Android lists only the
 * folder's own entries, which DataAdapter reads as options. robolectric.properties installs this.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetList extends ShadowArscAssetManager14 {
    /** A folder whose listing fails, as on a broken install. */
    static String failingFolder;

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        if (path.equals(failingFolder)) {
            throw new IOException(path);
        }
        LinkedHashSet<String> entries = new LinkedHashSet<>();
        for (String file : ShadowArscAssetManager14.nativeList(ptr, path)) {
            entries.add(file.split("/")[0]);
        }
        return entries.toArray(new String[0]);
    }
}
